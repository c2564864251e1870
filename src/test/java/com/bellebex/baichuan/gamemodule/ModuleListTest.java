/*
 * Tests the module list screens, EditionDetailActivity and ClassicActivity, against the test
 * server. Each test builds the activity with Robolectric and waits until its adapter holds the
 * expected number of items. It then checks the title and header, paging, the error view with its
 * retry, or the click that opens a game's detail. Where a test needs view holders, it measures and
 * lays out the RecyclerView by hand, since nothing draws it.
 */
package com.bellebex.baichuan.gamemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.Offline;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.bean.entity.GameModuleDetailEntity;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.gamemodule.activity.ClassicActivity;
import com.bellebex.baichuan.gamemodule.activity.EditionDetailActivity;
import com.bellebex.baichuan.gamemodule.adapter.ClassicListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ModuleListTest extends AppTestCase {

    /**
     * The module type and title travel as the extras MODULE_TYPE and MODULE_TITLE. setup() takes
     * the activity through create, start and resume, so the first load has started by the time
     * this returns.
     */
    private static EditionDetailActivity openEdition(int type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditionDetailActivity.class)
                .putExtra("MODULE_TYPE", type).putExtra("MODULE_TITLE", title);
        return Robolectric.buildActivity(EditionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void editionDetailListsItsModuleUnderAHeader() {
        EditionDetailActivity a = openEdition(8, "一起冲首区");
        RecyclerView rv = a.findViewById(R.id.rcl_view);
        GameListAdapter adapter = (GameListAdapter) rv.getAdapter();
        // Module 8 serves 8 games in total.
        waitFor(() -> adapter.getData().size() == 8);
        assertEquals("一起冲首区", ((TextView) a.findViewById(R.id.tv_top_bar_title)).getText().toString());
        assertEquals("- 新区开放 一起冲榜 -", ((TextView) adapter.getHeaderLayout().findViewById(R.id.tv_desc)).getText().toString());
        // The false result shows the layout refused another page, because the first one was the
        // last.
        assertFalse(((SmartRefreshLayout) a.findViewById(R.id.srl_layout)).autoLoadMore()); // 8 games: one page

        // Measuring 320 px wide and up to 2000 tall gives the list room to create holders for the
        // header and the first rows, which findViewHolderForAdapterPosition needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 320, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(2).itemView.performClick(); // row 2 is the second game
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // With one header ahead of the data, adapter position 2 maps to data index 1. The started
        // intent must carry that game's bcId as "id".
        assertEquals(adapter.getData().get(1).getBcId(), detail.getIntExtra("id", 0));
    }

    @Test
    public void failedFirstPageShowsTheErrorViewAndRetryLoads() {
        EditionDetailActivity a;
        // Offline is set only around the build and one idle of the looper, so the first page
        // fails. It is cleared in finally so the retry below can succeed.
        Offline.set(true);
        try {
            a = openEdition(9, "独家版本");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Offline.set(false);
        }
        View error = a.findViewById(R.id.ui_empty);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.findViewById(R.id.tv_error_refresh).performClick();
        GameListAdapter adapter = (GameListAdapter) ((RecyclerView) a.findViewById(R.id.rcl_view)).getAdapter();
        // Module 9 serves 4 games; once they arrive, the error view must be hidden.
        waitFor(() -> adapter.getData().size() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void classicShowsOneRowPerSubModuleAndLoadMoreAppendsTheNextPage() {
        ClassicActivity a = Robolectric.buildActivity(ClassicActivity.class).setup().get();
        ClassicListAdapter adapter = (ClassicListAdapter) ((RecyclerView) a.findViewById(R.id.rcl_view)).getAdapter();
        // The first page holds 20 modules.
        waitFor(() -> adapter.getData().size() == 20);
        GameModuleDetailEntity first = adapter.getData().get(0);
        assertEquals("1.76经典", first.getModuleName());
        ((SmartRefreshLayout) a.findViewById(R.id.srl_layout)).autoLoadMore();
        // Load more must add exactly one module, and item 0 must still equal the old first item.
        // This shows the page was appended rather than the list replaced.
        waitFor(() -> adapter.getData().size() == 21);
        assertEquals(first, adapter.getData().get(0));
    }

    @Test
    public void aRecycledClassicRowFollowsOnlyItsNewModule() {
        ClassicActivity a = Robolectric.buildActivity(ClassicActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rcl_view);
        ClassicListAdapter adapter = (ClassicListAdapter) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        rv.setItemViewCacheSize(0); // rows scrolled away are rebound to the next modules shown
        // A full measure and layout after each jump to 0, 10 and 19 moves a 600 px window down the
        // list. Row views are recycled and bound to other modules along the way.
        for (int position : new int[]{0, 10, 19}) {
            rv.scrollToPosition(position);
            rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 320, 600);
        }
        // Each visible row holds its own horizontal list under the same id, and scrolling it by
        // 100 px fires that row's scroll handling.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ((RecyclerView) rv.getChildAt(i).findViewById(R.id.rcl_view)).smoothScrollBy(100, 0);
        }
        // The first ten modules, shown earlier by rows that were since reused, must keep
        // isNotScroll. A reused row's scroll must only touch the module it now shows.
        for (int i = 0; i < 10; i++) {
            assertTrue(adapter.getData().get(i).isNotScroll);
        }
    }
}
