/*
 * Drives the rank screen under Robolectric. RankActivity builds one tab and one RankFragment per
 * board, and each fragment's RecyclerView is fed by a GameListAdapter. The tests read those
 * adapters after waiting, through AppTestCase's waitFor, for the asynchronous loads to finish.
 * board and rows are the shared way in: a board is found by its "name" argument and its rows
 * through its view, so both need an activity that has been set up. The second test turns Offline
 * on so that a board's games fail to load, and the @After method turns it off again. The third
 * test reaches into static and private fields by reflection, so renaming those fields breaks these
 * tests.
 */
package com.bellebex.baichuan.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.Offline;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.bean.requestbean.RankReq;
import com.bellebex.baichuan.common.GetTagTask;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.rank.activity.RankActivity;
import com.bellebex.baichuan.rank.fragment.RankFragment;
import com.bellebex.baichuan.rank.presenter.RankFragmentPresenter;
import com.bellebex.baichuan.widget.CustomTabLayout;
import com.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RankTest extends AppTestCase {

    /**
     * Runs after every test, so a test that stops between Offline.set(true) and Offline.set(false)
     * cannot leave the following tests offline.
     */
    @After
    public void online() {
        Offline.set(false);
    }

    /**
     * Scans the fragments attached to the activity. The instanceof check comes first, so
     * getArguments is only read on RankFragments. A missing board fails the test with its name
     * rather than with a null further on.
     */
    static RankFragment board(RankActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankFragment && name.equals(f.getArguments().getString("name"))) {
                return (RankFragment) f;
            }
        }
        throw new AssertionError("no board " + name);
    }

    /**
     * Reads the adapter of the board's rcl_view list. getView is null until the fragment's view
     * exists, so call this only on an activity that has been set up.
     */
    static GameListAdapter rows(RankFragment board) {
        return (GameListAdapter) ((RecyclerView) board.getView().findViewById(R.id.rcl_view)).getAdapter();
    }

    @Test
    public void boardsShowTheirTopThreeAboveTheRestAndRowsOpenTheGame() {
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        CustomTabLayout tabs = activity.findViewById(R.id.tab_rank_content);
        // The titles stay null until the board list has arrived, so the assertion below waits for
        // them.
        waitFor(() -> tabs.getTitles() != null);
        assertEquals(Arrays.asList("热门榜", "新游榜", "预约榜", "经典榜", "新秀榜"), Arrays.asList(tabs.getTitles()));
        GameListAdapter hot = rows(board(activity, "热门榜"));
        // Waits for the hot board's games. Its header's ll_layout then holds one view per top
        // game, three here, and the header title repeats the board's name.
        waitFor(() -> hot.getData().size() == 3);
        ViewGroup top = hot.getHeaderLayout().findViewById(R.id.ll_layout);
        assertEquals(3, top.getChildCount());
        assertEquals("热门榜", ((TextView) hot.getHeaderLayout().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("复古神途", hot.getData().get(0).getBcName());

        // Tapping the first top game starts GameDetailActivity with that game's id in the "id"
        // extra, here 1.
        top.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
        RecyclerView list = board(activity, "热门榜").getView().findViewById(R.id.rcl_view);
        // The row is laid out only after the scroll and an idle main looper; without them
        // findViewHolderForAdapterPosition can give null. The row at adapter position 1 here opens
        // game 4.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));

        // a board without games yet
        GameListAdapter fresh = rows(board(activity, "新秀榜"));
        // An empty board is signalled by this toast, so waiting for it means the load has finished
        // before the empty view is checked.
        waitFor(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fresh.hasEmptyView());
    }

    @Test
    public void aFailedBoardRetriesAndItsLastPageLeadsToTheLibrary() throws Exception {
        // The main screen is built first because the library link at the end switches its page,
        // which is checked as item 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up one RankActivity online first fills the board list. The activity built
        // offline below then still gets its tabs, and only its games fail.
        RankActivity first = Robolectric.buildActivity(RankActivity.class).setup().get();
        waitFor(() -> ((CustomTabLayout) first.findViewById(R.id.tab_rank_content)).getTitles() != null);
        Offline.set(true);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        // Lets the offline loads fail before going back online, so the retry below is the first
        // load that can succeed.
        shadowOf(Looper.getMainLooper()).idle();
        Offline.set(false);
        RankFragment hot = board(activity, "热门榜");
        GameListAdapter rows = rows(hot);
        // The failed load left the empty layout, with its retry button, in place of rows.
        assertTrue(rows.hasEmptyView());

        // the seed's boards are shorter than a page: pages of 4 instead
        Field presenter = BaseFragment.class.getDeclaredField("mPresenter");
        Field req = RankFragmentPresenter.class.getDeclaredField("mRankReq");
        presenter.setAccessible(true);
        req.setAccessible(true);
        ((RankReq) req.get(presenter.get(hot))).setPageSize(4);
        // Retrying with pages of 4 gives one list row on the first page. Loading more then brings
        // the list to three rows and, because that page is the last, adds the footer.
        rows.getEmptyLayout().findViewById(R.id.tv_error_refresh).performClick();
        waitFor(() -> rows.getData().size() == 1);
        ((SmartRefreshLayout) hot.getView().findViewById(R.id.srl_layout)).autoLoadMore();
        waitFor(() -> rows.getData().size() == 3 && rows.hasFooterLayout());

        // The footer's tv_more finishes the rank screen and moves the main screen to its third
        // page, index 2.
        rows.getFooterLayout().findViewById(R.id.tv_more).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, main.getCurrentItem());
    }

    @Test
    public void retryTappedWhileTheBoardsLoadAddsNoTabsTwice() throws Exception {
        // The board list is held in a static field, so it is read with get(null). Emptying it
        // makes the activity ask the server for the boards.
        Field cache = GetTagTask.class.getDeclaredField("sBcRankLabelDataEntities");
        cache.setAccessible(true);
        ((List<?>) cache.get(null)).clear(); // the boards are asked of the server, as at the first visit
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        // Tapping retry while the first request is still out sends a second request for the same
        // boards.
        activity.findViewById(R.id.ui_empty).findViewById(R.id.tv_error_refresh).performClick();
        CustomTabLayout tabs = activity.findViewById(R.id.tab_rank_content);
        waitFor(() -> tabs.getTitles() != null);
        // Gives the second answer time to arrive; idling then runs its callback. If the boards
        // were added twice, the check below would see 10 titles instead of 5.
        Thread.sleep(1000); // the second answer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, tabs.getTitles().length);
    }
}
