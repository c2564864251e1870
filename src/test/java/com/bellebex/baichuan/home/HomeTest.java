/*
 * Runs the main screen against the seeded test server and checks the home tab: the sections it
 * builds, where each tap leads, recovery from a failed load, pull-to-refresh and paging, the
 * privacy page opened from the splash dialog, and a shortened tile row. openHome builds
 * MainActivity, stores it in main and blocks until the games are in, so it (or another assignment
 * of main) must run before clickRow and next, which both read main. clickRow forces a layout so
 * the row's holder exists, clicks, then drains the main looper so the started screen is recorded.
 * Each next call takes one started intent off the activity's queue, so every screen-opening tap is
 * followed by exactly one next, in the same order.
 */
package com.bellebex.baichuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.Offline;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.bean.requestbean.HomeGameLibraryListScreenReq;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.gamemodule.activity.ClassicActivity;
import com.bellebex.baichuan.gamemodule.activity.EditionDetailActivity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.activity.SplashActivity;
import com.bellebex.baichuan.home.fragment.HomeFragment;
import com.bellebex.baichuan.home.presenter.HomePresenter;
import com.bellebex.baichuan.login.activity.BaseWebViewActivity;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.openserver.activity.OpenServerActivity;
import com.bellebex.baichuan.rank.activity.RankActivity;
import com.bellebex.baichuan.widget.CustomTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.BaseFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestCase {

    /**
     * Set by openHome or directly by a test; clickRow and next read it.
     */
    private MainActivity main;

    /** Starts the main screen and waits until the home tab has its "you may like" rows. */
    private List<?> openHome() {
        // setup() takes the activity through create, start and resume, so the home fragment begins
        // loading at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_home_hot_recommend);
        // An item count above zero is not enough: the module rows arrive first and the "you may
        // like" games are appended last, so the wait also requires the last row to be a game
        // entity.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && data(list).get(data(list).size() - 1) instanceof BcGameListInfoEntity);
        return data(list);
    }

    /**
     * Assumes the adapter is a BaseQuickAdapter; the test that needs a fixed snapshot copies the
     * result itself.
     */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /**
     * viewId 0 clicks the whole row; any other id clicks that child of the row, which is returned
     * so the caller can read it.
     */
    private View clickRow(int recyclerId, int position, int viewId) {
        RecyclerView rv = main.findViewById(recyclerId);
        rv.scrollToPosition(position);
        // Without a measure and layout the list binds no holders, and
        // findViewHolderForAdapterPosition below would return null; the height is AT_MOST 1920 so
        // the list may wrap its rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        View clicked = viewId == 0 ? row : row.findViewById(viewId);
        clicked.performClick();
        // Runs the work the click posted, so the start of the next screen is recorded before next
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return clicked;
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Compares class names, so the assertion message shows which screen opened instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsEverySectionFromTheServer() {
        List<?> rows = openHome();
        // All counts below come from the server seed: 3 banners, 7 icons, 3 rank tabs and 3 picks.
        assertEquals(3, ((Banner<?, ?>) main.findViewById(R.id.banner_home)).getRealCount());
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.rv_selection_home)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("热门榜", "新游榜", "预约榜"), Arrays.asList(((CustomTabLayout) main.findViewById(R.id.tab_server_rank)).getTitles()));
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_new_server)).getAdapter().getItemCount() > 0);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_home_ad_recommend)).getAdapter().getItemCount());
        // module 8 (title + 7 games), 10 (title + tiles), 9 (title + 3 games + tiles), then "you may like" + all 8 games
        assertEquals("一起冲首区", ((GameModuleEntity) rows.get(0)).getGameModuleVO().getModuleName());
        assertEquals("经典合集", ((GameModuleEntity) rows.get(8)).getGameModuleVO().getModuleName());
        assertTrue(rows.get(9) instanceof GameModuleDetailEntity);
        assertEquals("独家版本", ((GameModuleEntity) rows.get(10)).getGameModuleVO().getModuleName());
        assertEquals("您可能感兴趣", ((GameModuleEntity) rows.get(15)).getGameModuleVO().getModuleName());
        // Rows 0–7 are module 8, rows 8–9 module 10, rows 10–14 module 9 and rows 15–23 "you may
        // like", so 8 + 2 + 5 + 9 = 24.
        assertEquals(24, rows.size());
    }

    @Test
    public void iconTapsRouteByHrefId() {
        openHome();
        // Icon positions map to: 0 ranks, 1 open servers, 2 and 3 edition detail with module types
        // 8 and 9, 4 classics, 6 login, because this test signs no user in.
        clickRow(R.id.rv_selection_home, 0, 0);
        next(RankActivity.class);
        clickRow(R.id.rv_selection_home, 1, 0);
        next(OpenServerActivity.class);
        clickRow(R.id.rv_selection_home, 2, 0);
        assertEquals(8, next(EditionDetailActivity.class).getIntExtra("MODULE_TYPE", 0));
        clickRow(R.id.rv_selection_home, 3, 0);
        assertEquals(9, next(EditionDetailActivity.class).getIntExtra("MODULE_TYPE", 0));
        clickRow(R.id.rv_selection_home, 4, 0);
        next(ClassicActivity.class);
        clickRow(R.id.rv_selection_home, 6, 0);
        next(LoginActivity.class);
        // Position 5 starts no screen, so no next follows it; it switches the main pager to page
        // 2, and is tapped after the icons whose taps stay on the home page.
        clickRow(R.id.rv_selection_home, 5, 0);
        assertEquals(2, ((QMUIViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void bannerAndSectionTapsOpenTheirScreens() {
        List<?> rows = openHome();
        Banner<?, ?> banner = main.findViewById(R.id.banner_home);
        // The first child of the ViewPager2 is its internal RecyclerView, which holds the banner
        // page views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        // The page shown first links to game 1.
        assertEquals(1, next(GameDetailActivity.class).getIntExtra("id", 0));
        // Position 3 of the page adapter is a web link; the expected address is the server base
        // with "/api/" replaced by "/page/strategy/2".
        banner.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent web = next(BaseWebViewActivity.class);
        assertEquals(SERVER.baseUrl().replace("/api/", "/page/strategy/2"), web.getStringExtra("data"));

        clickRow(R.id.rv_new_server, 0, 0);
        next(GameDetailActivity.class);
        // The time label of a new-server row has its own click: it opens the open-server screen
        // and passes the label's text as "data".
        TextView time = (TextView) clickRow(R.id.rv_new_server, 0, R.id.tv_new_server_time);
        assertEquals(time.getText().toString(), next(OpenServerActivity.class).getStringExtra("data"));
        // Page 0 of the rank pager is the first tab; child 1 of its container is the second game
        // in that rank.
        RecyclerView rankPages = (RecyclerView) ((ViewPager2) main.findViewById(R.id.vp_server_rank)).getChildAt(0);
        ((ViewGroup) rankPages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_game_rank_container)).getChildAt(1).performClick();
        assertEquals(2, next(GameDetailActivity.class).getIntExtra("id", 0)); // second of the hot rank
        clickRow(R.id.rv_home_ad_recommend, 0, 0);
        assertEquals(2, next(GameDetailActivity.class).getIntExtra("id", 0)); // first of today's picks
        // The "more" link beside the rank tabs opens the ranks on their first tab.
        main.findViewById(R.id.tv_server_rank_more).performClick();
        assertEquals(0, next(RankActivity.class).getIntExtra("position", -1));

        // Row 0 is module 8's title row; its "more" opens edition detail with that module type.
        clickRow(R.id.rv_home_hot_recommend, 0, R.id.tv_home_recommend_more);
        assertEquals(8, next(EditionDetailActivity.class).getIntExtra("MODULE_TYPE", 0));
        // Row 9 is module 10's tile row; tile fl2 opens the classics.
        clickRow(R.id.rv_home_hot_recommend, 9, R.id.fl2);
        next(ClassicActivity.class);
        // Row 16 is the first "you may like" game; the detail screen must get that row's bcId.
        clickRow(R.id.rv_home_hot_recommend, 16, 0);
        assertEquals(((BcGameListInfoEntity) rows.get(16)).getBcId(), next(GameDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void failedLoadShowsErrorViewAndRetryReloads() {
        // Offline only while the activity is built, so its first load fails; the finally restores
        // the network even if the wait fails, so later tests are not left offline.
        Offline.set(true);
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View error = main.findViewById(R.id.view_error);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            Offline.set(false);
        }
        // The retry happens online and must bring back the full 24 rows and hide the error view.
        main.findViewById(R.id.tv_error_refresh).performClick();
        RecyclerView list = main.findViewById(R.id.rv_home_hot_recommend);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        assertEquals(View.GONE, main.findViewById(R.id.view_error).getVisibility());
    }

    @Test
    public void pullToRefreshRebuildsTheListAndAShortPageEndsPaging() {
        Object firstRow = openHome().get(0);
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_home);
        assertFalse(refresh.autoLoadMore()); // the first page had fewer than 20 games
        List<RefreshState> states = new ArrayList<>();
        // Records every state the refresh layout passes through, so the wait below can tell a
        // refresh that finished from one that never started.
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                states.add(newState);
            }
        });
        main.findViewById(R.id.fl_main_home).performClick(); // tapping the current tab pulls it to refresh
        // Both conditions are needed: None alone is also the state before the refresh begins.
        waitFor(() -> states.contains(RefreshState.RefreshFinish) && refresh.getState() == RefreshState.None);
        RecyclerView list = main.findViewById(R.id.rv_home_hot_recommend);
        // A different first row shows the list was rebuilt from a new response; the exact count of
        // 24 then rules out the new page being appended to the old rows.
        waitFor(() -> data(list).get(0) != firstRow && data(list).size() >= 24);
        assertEquals(24, data(list).size());
    }

    @Test
    public void loadMoreAppendsTheNextPageOfGamesYouMayLike() throws Exception {
        List<?> all = new ArrayList<>(openHome());
        // the seed has fewer games than a page: pages of 4 instead
        Field presenter = BaseFragment.class.getDeclaredField("mPresenter");
        Field req = HomePresenter.class.getDeclaredField("mHomeGameLibraryListScreenReq");
        presenter.setAccessible(true);
        req.setAccessible(true);
        HomeFragment home = MyGamesTest.fragment(main, HomeFragment.class, -1);
        ((HomeGameLibraryListScreenReq) req.get(presenter.get(home))).setPageSize(4);
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_home);
        // Reloads with the new page size: 16 module rows plus the first 4 games.
        refresh.autoRefresh();
        RecyclerView list = main.findViewById(R.id.rv_home_hot_recommend);
        waitFor(() -> data(list).size() == 16 + 4 && refresh.getState() == RefreshState.None);
        refresh.setNoMoreData(false); // the home takes a page of fewer than 20 as the last one
        assertTrue(refresh.autoLoadMore());
        // Gives the refresh layout two seconds of main-looper time to run its delayed load-more
        // steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> data(list).size() == 16 + 8);
        // The snapshot from openHome holds all 8 games in one page, so rows 16–23 of the paged
        // list must carry the same bcIds in the same order.
        for (int i = 16; i < 24; i++) { // the second page follows the first, as one page of 20 had them
            assertEquals(((BcGameListInfoEntity) all.get(i)).getBcId(), ((BcGameListInfoEntity) data(list).get(i)).getBcId());
        }
    }

    @Test
    public void privacyLinkOpensTheWebScreenWithItsTitleAndTheBarShrinksOnScroll() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The agreement dialog's text holds clickable spans; links[1] is the one whose page title
        // is asserted below.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[1].onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        // The web screen is built from the very intent the link started, so title and address come
        // from its extras.
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, page).setup().get();
        assertEquals("隐私条款", ((TextView) web.findViewById(R.id.tv_top_bar_title)).getText().toString());
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("http://site.example/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // Full height of the title bar in pixels; the bar shrinks by the scroll offset and stops
        // at zero.
        int full = QMUIDisplayHelper.dpToPx(34);
        webView.scrollTo(0, 10);
        ViewGroup.LayoutParams bar = web.findViewById(R.id.fl_title_home).getLayoutParams();
        // A scroll of 10 leaves full − 10.
        assertEquals(full - 10, bar.height);
        webView.scrollTo(0, full + 10);
        // A scroll of full + 10 would give −10; the height is held at 0.
        assertEquals(0, bar.height);
    }

    @Test
    public void aClassicTileWithoutItsSubModuleStillOpensTheClassics() {
        List<?> rows = openHome();
        GameModuleDetailEntity tiles = (GameModuleDetailEntity) rows.get(9);
        // Keeps only the first three sub modules; notifyItemChanged then rebinds row 9 from the
        // shortened list before the tap.
        tiles.setSubModuleList(new ArrayList<>(tiles.getSubModuleList().subList(0, 3)));
        ((RecyclerView) main.findViewById(R.id.rv_home_hot_recommend)).getAdapter().notifyItemChanged(9);
        clickRow(R.id.rv_home_hot_recommend, 9, R.id.fl4);
        next(ClassicActivity.class);
    }
}
