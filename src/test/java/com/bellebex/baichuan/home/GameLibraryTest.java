/*
 * Checks the game library tab of the main activity. This covers its filter groups, the play-type
 * dropdown, the empty-result header with its chips, the error view with retry, paging on scroll,
 * opening from a home label, row rebinding and the click event recorded by GrowingIO. Tests find
 * GameLibraryFragment in the activity's fragment manager and poll its adapter. The adapter's data
 * holds the matching games followed by a hot list of 5, whose first entry is flagged as a head.
 * Two tests shrink the page size through the fragment's private screenReq field so that the seeded
 * games span several pages.
 */
package com.bellebex.baichuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.Offline;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.requestbean.HomeGameLibraryListScreenReq;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.fragment.GameLibraryFragment;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.collection.GrowingIO;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GameLibraryTest extends AppTestCase {

    /**
     * Runs after each test, so a test that fails while offline does not leave the next one
     * offline.
     */
    @After
    public void online() {
        Offline.set(false);
    }

    /** Taps the view showing this text (or its clickable parent). */
    public static boolean tap(View view, String text) {
        // The text is trimmed before an exact compare. A TextView with no click listener of its
        // own hands the click to its direct parent.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            // If performClick reports that no listener ran, the result is false and the search
            // goes on with later siblings.
            return (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        }
        // Children are searched depth first. The first successful click ends the walk, and false
        // means no view in the tree took it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static GameLibraryFragment library(MainActivity main) {
        // The first GameLibraryFragment attached to the activity is returned; the test fails if
        // the tab has none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameLibraryFragment) {
                return (GameLibraryFragment) f;
            }
        }
        throw new AssertionError("no library");
    }

    static List<String> names(GameListAdapter adapter, int count) {
        List<String> names = new ArrayList<>();
        // Only the first count names are collected, so callers compare the order of the top rows
        // whatever follows them.
        for (BcGameListInfoEntity game : adapter.getData().subList(0, count)) {
            names.add(game.getBcName());
        }
        return names;
    }

    static String summary(View lib) {
        AppBarLayout bar = lib.findViewById(R.id.app_bar);
        // The app bar is collapsed without animation, and the looper idles 100 ms before the
        // summary is read. The collapsed bar's summary joins the chosen filters with a dot, as the
        // assertions show.
        bar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) lib.findViewById(R.id.tv_allSelect)).getText().toString();
    }

    @Test
    public void filtersNarrowTheLibraryAndAnEmptyResultOffersThemAsChips() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_main_game_library).performClick();
        View lib = library(main).getView();
        GameListAdapter adapter = (GameListAdapter) ((RecyclerView) lib.findViewById(R.id.rcl_List)).getAdapter();
        // all 8 games on one page, the hot list after them under its title
        waitFor(() -> adapter.getData().size() == 8 + 5);
        // Index 8, right after the 8 games, is the head row of the hot list.
        assertTrue(adapter.getData().get(8).isGameLibraryHead);

        tap(lib.findViewById(R.id.gv_profession), "单职业");
        // Each profession choice is identified by the names of its first three games.
        waitFor(() -> names(adapter, 3).equals(Arrays.asList("烈焰传说", "冰雪传奇", "蓝月战神")));
        tap(lib.findViewById(R.id.gv_profession), "三职业");
        waitFor(() -> names(adapter, 3).equals(Arrays.asList("龙城霸业", "热血沙城", "荣耀王城")));
        lib.findViewById(R.id.ll_played_layout).performClick();
        RecyclerView dropdown = lib.findViewById(R.id.rlc_screen);
        waitFor(() -> dropdown.getChildCount() == 3);
        tap(dropdown, "传奇");
        // Picking the play type leaves 2 games, still followed by the 5 hot ones.
        waitFor(() -> adapter.getData().size() == 2 + 5);
        assertEquals("传奇", ((TextView) lib.findViewById(R.id.tv_played)).getText().toString());
        assertEquals("三职业 · 传奇", summary(lib));

        tap(lib.findViewById(R.id.gv_variation), "超变");
        // A variation that matches nothing leaves no games. The adapter then gains one header, and
        // its data is only the hot list, led by its head row.
        waitFor(() -> adapter.getHeaderLayoutCount() == 1);
        assertEquals(5, adapter.getData().size());
        assertTrue(adapter.getData().get(0).isGameLibraryHead);
        View header = adapter.getHeaderLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The header's chip group holds 3 chips, one for each chosen filter.
        assertEquals(3, ((ViewGroup) header.findViewById(R.id.gv_label)).getChildCount());
        // Tapping the variation's chip in the header drops that filter, bringing the 2 games back
        // and removing the header.
        tap(header.findViewById(R.id.gv_label), "超变");
        waitFor(() -> adapter.getData().size() == 2 + 5 && adapter.getHeaderLayoutCount() == 0);

        tap(lib.findViewById(R.id.gv_variation), "超变");
        waitFor(() -> adapter.getHeaderLayoutCount() == 1);
        // The header's clear button resets every filter: all 8 games return, the play-type label
        // goes back to its default and the summary shows no filter.
        adapter.getHeaderLayout().findViewById(R.id.tv_clear).performClick();
        waitFor(() -> adapter.getData().size() == 8 + 5);
        assertEquals("玩法", ((TextView) lib.findViewById(R.id.tv_played)).getText().toString());
        assertEquals("全部游戏", summary(lib));
    }

    @Test
    public void aFailedCallShowsTheRetryViewAndLaterPagesLoadOnScroll() throws Exception {
        // Offline covers only the build and the tab switch, so the first call fails and the retry
        // view shows.
        Offline.set(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_main_game_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Offline.set(false);
        GameLibraryFragment fragment = library(main);
        View lib = fragment.getView();
        GameListAdapter adapter = (GameListAdapter) ((RecyclerView) lib.findViewById(R.id.rcl_List)).getAdapter();
        View retry = lib.findViewById(R.id.ui_empty);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.findViewById(R.id.tv_error_refresh).performClick();
        waitFor(() -> adapter.getData().size() == 8 + 5);
        assertEquals(View.GONE, retry.getVisibility());

        // the seed has fewer games than a page: pages of 3 instead
        Field req = GameLibraryFragment.class.getDeclaredField("screenReq");
        req.setAccessible(true);
        ((HomeGameLibraryListScreenReq) req.get(fragment)).setPageSize(3);
        // Tapping the tab again reloads the list with the smaller page size.
        main.findViewById(R.id.fl_main_game_library).performClick();
        waitFor(() -> adapter.getData().size() == 3);
        SmartRefreshLayout pages = lib.findViewById(R.id.refresh_layout);
        pages.autoLoadMore();
        waitFor(() -> adapter.getData().size() == 6);
        // a failed page is asked for again by the next scroll
        Offline.set(true);
        // A load while offline fails, and the 6 rows already shown are kept as they were.
        pages.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Offline.set(false);
        assertEquals(6, adapter.getData().size());
        // The next load asks for the failed page again. The last 2 games arrive, and since that
        // page is not full, the hot list follows, giving 8 + 5.
        pages.autoLoadMore();
        waitFor(() -> adapter.getData().size() == 8 + 5);
        // Index 7 holds the last seeded game, so no page was skipped or repeated.
        assertEquals("荣耀王城", adapter.getData().get(7).getBcName());
    }

    @Test
    public void aHomeLabelOpensTheLibraryOnIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View lib = library(main).getView();
        GameListAdapter adapter = (GameListAdapter) ((RecyclerView) lib.findViewById(R.id.rcl_List)).getAdapter();
        waitFor(() -> adapter.getData().size() == 8 + 5);

        // The home label 1002 switches the pager to item 2 and sets the library's time filter to
        // that label.
        main.homeNewServerClick(1002);
        assertEquals(2, main.getCurrentItem());
        assertEquals("即将开区", ((TextView) lib.findViewById(R.id.tv_time)).getText().toString().trim());
        HomeGameLibraryListScreenReq later = new HomeGameLibraryListScreenReq();
        later.setOpenServerTimeLabel(1002);
        // The expected count comes straight from the API with the same label, so the test does not
        // depend on how many seeded games carry it.
        int count = ApiServiceFactory.createApiService().gameLibrarySearch(later).blockingFirst().getEntity().getGameLibraryList().size();
        // The hot list head must come right after those games and carry a name.
        waitFor(() -> adapter.getData().size() == count + 5 && !adapter.getData().get(count).getBcName().isEmpty()
                && adapter.getData().get(count).isGameLibraryHead);
    }

    @Test
    public void aRowBoundAgainDropsTheServerTimeAndFilterPanelOfItsLastGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_main_game_library).performClick();
        RecyclerView list = library(main).getView().findViewById(R.id.rcl_List);
        GameListAdapter adapter = (GameListAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 8 + 5);
        // The holder at position 0 is rebound below with other games through convert().
        GameListViewHolder row = (GameListViewHolder) list.findViewHolderForAdapterPosition(0);
        View panel = row.itemView.findViewById(R.id.rl_auxiliary_screen_layout);
        BcGameListInfoEntity open = null;
        BcGameListInfoEntity coming = null;
        // Among the 8 games, open ends as the last one with server status 2, and coming as the
        // first other game whose label list is empty.
        for (BcGameListInfoEntity game : adapter.getData().subList(0, 8)) {
            if (game.getGameServerStatus() == 2) {
                open = game;
            } else if (coming == null && game.mLabelEntityList.isEmpty()) {
                coming = game;
            }
        }
        // A status 2 game shows its server time. Rebinding the same holder to coming must hide it
        // again rather than keep the previous game's state.
        adapter.convert(row, open);
        assertEquals(View.VISIBLE, row.tv_serverTime.getVisibility());
        adapter.convert(row, coming);
        assertEquals(View.GONE, row.tv_serverTime.getVisibility());

        // the fifth game carries the filter chips; a game with a single chip shows none
        BcGameListInfoEntity chips = adapter.getData().get(4);
        adapter.convert(row, chips);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Giving coming one chip tests the single-chip case: the panel the previous game made
        // visible must be hidden again.
        coming.mLabelEntityList.add(chips.mLabelEntityList.get(0));
        adapter.convert(row, coming);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aGameTappedWithoutAHotListIsReportedAsAPlainRow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameLibraryFragment fragment = library(main);
        View lib = fragment.getView();
        RecyclerView list = lib.findViewById(R.id.rcl_List);
        GameListAdapter adapter = (GameListAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 8 + 5);
        // a full first page of 3 has no hot list behind it
        Field req = GameLibraryFragment.class.getDeclaredField("screenReq");
        req.setAccessible(true);
        ((HomeGameLibraryListScreenReq) req.get(fragment)).setPageSize(3);
        // The back-to-top button reloads the list, now with pages of 3.
        lib.findViewById(R.id.iv_home_top).performClick();
        waitFor(() -> adapter.getData().size() == 3);
        // The list is laid out first so that a holder exists for position 1.
        MyGamesTest.laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The newest event GrowingIO tracked must be the game click.
        GrowingIO.Event click = GrowingIO.getInstance().getTrackedEvents().get(GrowingIO.getInstance().getTrackedEvents().size() - 1);
        assertEquals("gameClick", click.name);
        assertEquals(adapter.getData().get(1).getBcName(), click.variables.getString("gameName_var"));
        // Without a hot list the module variable is empty, and the position is 1-based: adapter
        // index 1 reports "2".
        assertEquals("", click.variables.getString("module_var"));
        assertEquals("2", click.variables.getString("position_var"));
    }
}
