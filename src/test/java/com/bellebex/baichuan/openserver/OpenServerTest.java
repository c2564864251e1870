/*
 * Tests the open-server page, which has two OpenServerFragment tabs told apart by their "type"
 * argument: 0 for the default tab and 1 for the second tab. Each tab has a time-slot list, a row
 * list inside a SmartRefreshLayout, and a reserve button on each row. list finds a view in the
 * fragment of one type, firstButton reads the first row's button after the click-guard interval,
 * and login logs in a fresh phone user so that reservations from earlier tests do not count. Tests
 * that move the server clock or go offline undo that in finally.
 */
package com.bellebex.baichuan.openserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.Offline;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.BcOpenServerListInfoEntity;
import com.bellebex.baichuan.bean.requestbean.GameServerSubscribeReq;
import com.bellebex.baichuan.bean.requestbean.OpenServerListSearchReq;
import com.bellebex.baichuan.home.GameLibraryTest;
import com.bellebex.baichuan.home.fragment.MyGameFragment;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.http.CommonApiService;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.openserver.activity.OpenServerActivity;
import com.bellebex.baichuan.openserver.adapter.OpenServerListAdapter;
import com.bellebex.baichuan.openserver.adapter.OpenServerTimeAdapter;
import com.bellebex.baichuan.openserver.fragment.OpenServerFragment;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.bellebex.baichuan.widget.UIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OpenServerTest extends AppTestCase {

    /**
     * Each login call takes the next number, padded to four digits; the third call, for example,
     * gives a phone ending in 0003.
     */
    private static int sPhone = 0;

    static void login() {
        String phone = "1360000" + String.format("%04d", ++sPhone);
        UserViewModule.getInstance().loginSuccess(codeLogin(phone));
    }

    static <T extends android.view.View> T list(OpenServerActivity activity, int type, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by the "type" argument they were created with; the first match
            // wins.
            if (f instanceof OpenServerFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The reserve button of the first row (taps less than 500 ms apart count as one). */
    static TextView firstButton(RecyclerView rows) throws InterruptedException {
        // A real sleep, because the 500 ms guard counts wall time, so 600 ms clears it; the idle
        // then lets pending layout bind the rows.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder is null when row 0 is not laid out, which is why callers first wait for
        // data.
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_operation);
    }

    @Test
    public void theComingSlotIsChosenAndATomorrowServerIsReservedThenCancelled() throws Exception {
        OpenServerActivity activity = Robolectric.buildActivity(OpenServerActivity.class).setup().get();
        OpenServerTimeAdapter times = (OpenServerTimeAdapter) OpenServerTest.<RecyclerView>list(activity, 0, R.id.rcl_time).getAdapter();
        OpenServerListAdapter today = (OpenServerListAdapter) OpenServerTest.<RecyclerView>list(activity, 0, R.id.rcl_content).getAdapter();
        waitFor(() -> today.getData().size() > 0);
        List<BcOpenServerListInfoEntity> slots = times.getData();
        // The expected slot is the lowest index whose HH:mm time is not before now, or the last
        // slot when none qualifies. For slots 10:00, 14:00 and 20:00 at 13:05, the loop sets 2 and
        // then 1, giving index 1.
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        int chosen = slots.size() - 1;
        for (int i = slots.size() - 1; i >= 0; i--) {
            if (slots.get(i).getGameServerTime().compareTo(now) >= 0) {
                chosen = i;
            }
        }
        assertEquals(chosen, times.getSelectPosition());
        // The row list shows the first server of the chosen slot.
        assertEquals(slots.get(chosen).getOpenServerData().get(0).getGameServerId(), today.getData().get(0).getGameServerId());
        // pulling up shows the next slot, pulling down the previous one
        SmartRefreshLayout pull = list(activity, 0, R.id.srl_layout);
        // Loading more moves to the next slot; at the last slot the test refreshes instead, which
        // moves to the previous slot.
        boolean up = chosen < slots.size() - 1;
        if (up) {
            pull.autoLoadMore();
        } else {
            pull.autoRefresh();
        }
        // Two seconds of looper time let the pull's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int next = up ? chosen + 1 : chosen - 1;
        assertEquals(next, times.getSelectPosition());
        assertEquals(slots.get(next).getOpenServerData().get(0).getGameServerId(), today.getData().get(0).getGameServerId());

        GameLibraryTest.tap(activity.findViewById(R.id.tab_content), "明日开区");
        RecyclerView rows = list(activity, 1, R.id.rcl_content);
        OpenServerListAdapter tomorrow = (OpenServerListAdapter) rows.getAdapter();
        waitFor(() -> tomorrow.getData().size() > 0);
        // While logged out, reserving opens the login page instead.
        firstButton(rows).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        waitFor(() -> tomorrow.getData().size() > 0);
        firstButton(rows).performClick();
        // Status 1 is reserved and labels the button for cancelling; status 0 is free. Cancelling
        // needs the confirm button of a dialog.
        waitFor(() -> tomorrow.getData().get(0).getGameServerStatus() == 1);
        assertEquals("取消预约", firstButton(rows).getText().toString());
        firstButton(rows).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> tomorrow.getData().get(0).getGameServerStatus() == 0);
        assertEquals("预约", firstButton(rows).getText().toString());
        // my games reloads its reserved list when next shown
        assertTrue(MyGameFragment.isUnSubscribe);
    }

    @Test
    public void aTimeFromTheHomePageOpensItsSlot() {
        // Request type 1 gives the slots the type 0 tab lists; the last slot's time goes in the
        // "data" extra so the page opens on that slot.
        List<BcOpenServerListInfoEntity> slots = ApiServiceFactory.createApiService().openServerSearch(new OpenServerListSearchReq(1)).blockingFirst().getEntity();
        int last = slots.size() - 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenServerActivity.class).putExtra("data", slots.get(last).getGameServerTime());
        OpenServerActivity activity = Robolectric.buildActivity(OpenServerActivity.class, intent).setup().get();
        OpenServerListAdapter today = (OpenServerListAdapter) OpenServerTest.<RecyclerView>list(activity, 0, R.id.rcl_content).getAdapter();
        waitFor(() -> today.getData().size() > 0);
        assertEquals(last, ((OpenServerTimeAdapter) OpenServerTest.<RecyclerView>list(activity, 0, R.id.rcl_time).getAdapter()).getSelectPosition());
        assertEquals(slots.get(last).getOpenServerData().get(0).getGameServerId(), today.getData().get(0).getGameServerId());
    }

    @Test
    public void aSixthReserveInOneDayIsRefused() throws Exception {
        OpenServerActivity activity = Robolectric.buildActivity(OpenServerActivity.class).setup().get();
        login();
        CommonApiService api = ApiServiceFactory.createApiService();
        List<BcGameListInfoEntity> free = new ArrayList<>();
        // Collects free rows for type 2 (the second tab's day) first, so free.get(0) is the first
        // server the second tab lists.
        for (int type = 2; type >= 1; type--) {
            for (BcOpenServerListInfoEntity slot : api.openServerSearch(new OpenServerListSearchReq(type)).blockingFirst().getEntity()) {
                for (BcGameListInfoEntity row : slot.getOpenServerData()) {
                    if (row.getGameServerStatus() == 0) {
                        free.add(row);
                    }
                }
            }
        }
        // five reserved elsewhere, none of them the first server of tomorrow that the page shows
        for (BcGameListInfoEntity row : free.subList(1, 6)) {
            GameServerSubscribeReq req = new GameServerSubscribeReq();
            req.setType(1);
            req.setBcId(row.getBcId());
            req.setGameServerId(row.getGameServerId());
            assertEquals(0, api.insertOperationReserve(req).blockingFirst().getCode());
        }
        GameLibraryTest.tap(activity.findViewById(R.id.tab_content), "明日开区");
        RecyclerView rows = list(activity, 1, R.id.rcl_content);
        OpenServerListAdapter tomorrow = (OpenServerListAdapter) rows.getAdapter();
        waitFor(() -> tomorrow.getData().size() > 0);
        assertEquals(free.get(0).getGameServerId(), tomorrow.getData().get(0).getGameServerId());
        firstButton(rows).performClick();
        // The sixth reserve is refused with a toast, and the row keeps its reserve label.
        waitFor(() -> "预约失败\n每日预约上限5条".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约", firstButton(rows).getText().toString());
    }

    @Test
    public void aServerThatOpenedSinceTheListLoadedCanBeNeitherCancelledNorReserved() throws Exception {
        OpenServerActivity activity = Robolectric.buildActivity(OpenServerActivity.class).setup().get();
        login();
        List<BcOpenServerListInfoEntity> slots = ApiServiceFactory.createApiService().openServerSearch(new OpenServerListSearchReq(2)).blockingFirst().getEntity();
        GameLibraryTest.tap(activity.findViewById(R.id.tab_content), "明日开区");
        RecyclerView rows = list(activity, 1, R.id.rcl_content);
        OpenServerListAdapter tomorrow = (OpenServerListAdapter) rows.getAdapter();
        waitFor(() -> tomorrow.getData().size() > 0);
        firstButton(rows).performClick();
        waitFor(() -> tomorrow.getData().get(0).getGameServerStatus() == 1);
        // the first two slots open while the page still shows them as before
        LocalDateTime second = LocalDateTime.parse(slots.get(1).getOpenServerData().get(0).getGameServerTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        Duration passed = Duration.between(LocalDateTime.now(), second).plusMinutes(1);
        SERVER.passTime(passed);
        try {
            firstButton(rows).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            // Status 2 marks an opened server: the cancel is refused with code 112, and the row's
            // button is hidden.
            waitFor(() -> tomorrow.getData().get(0).getGameServerStatus() == 2);
            assertEquals("该区服已开服，无法取消预约", ShadowToast.getTextOfLatestToast()); // code 112
            assertEquals(View.GONE, firstButton(rows).getVisibility());
            // Loading more moves to the second slot, whose first row the page still offers for
            // reserving; the server refuses with code 111, and the row turns to status 2.
            OpenServerTest.<SmartRefreshLayout>list(activity, 1, R.id.srl_layout).autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("预约", firstButton(rows).getText().toString());
            firstButton(rows).performClick();
            waitFor(() -> tomorrow.getData().get(0).getGameServerStatus() == 2);
            assertEquals("该区服已开服，无需预约", ShadowToast.getTextOfLatestToast()); // code 111
            assertEquals(View.GONE, firstButton(rows).getVisibility());
        } finally {
            // Moving the clock back keeps the seed's times for later tests even when an assertion
            // fails.
            SERVER.passTime(passed.negated());
        }
    }

    @Test
    public void aDayWithoutServersShowsTheEmptyView() {
        SERVER.passTime(Duration.ofDays(4)); // past the last server of the seed
        OpenServerActivity activity;
        try {
            activity = Robolectric.buildActivity(OpenServerActivity.class).setup().get();
            OpenServerListAdapter today = (OpenServerListAdapter) OpenServerTest.<RecyclerView>list(activity, 0, R.id.rcl_content).getAdapter();
            // The adapter shows its empty layout once the day's request returns no servers.
            waitFor(today::hasEmptyView);
            assertEquals("大哥，这里啥都没有哦", ((UIEmptyView) today.getEmptyLayout().getChildAt(0)).mTitleTextView.getText().toString());
        } finally {
            SERVER.passTime(Duration.ofDays(-4));
        }
        // Checked after the clock is restored: the time list on the page built while the clock was
        // moved stays hidden.
        assertEquals(View.GONE, list(activity, 0, R.id.rcl_time).getVisibility());
    }

    @Test
    public void pullingDownOnTheErrorViewLeavesTheFirstSlotForTheRetry() {
        // Offline makes the requests fail, so the second tab shows its error view; pulling down on
        // it while still offline must not move the selected slot.
        Offline.set(true);
        OpenServerActivity activity;
        OpenServerListAdapter tomorrow;
        try {
            activity = Robolectric.buildActivity(OpenServerActivity.class).setup().get();
            GameLibraryTest.tap(activity.findViewById(R.id.tab_content), "明日开区");
            tomorrow = (OpenServerListAdapter) OpenServerTest.<RecyclerView>list(activity, 1, R.id.rcl_content).getAdapter();
            waitFor(tomorrow::hasEmptyView);
            OpenServerTest.<SmartRefreshLayout>list(activity, 1, R.id.srl_layout).autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            Offline.set(false);
        }
        // Back online, the retry button reloads the rows, and slot 0 is still the one selected.
        tomorrow.getEmptyLayout().findViewById(R.id.tv_error_refresh).performClick();
        waitFor(() -> tomorrow.getData().size() > 0);
        assertEquals(0, ((OpenServerTimeAdapter) OpenServerTest.<RecyclerView>list(activity, 1, R.id.rcl_time).getAdapter()).getSelectPosition());
    }

    @Test
    public void aReserveAnsweredAfterTheRowsChangedMarksOnlyItsOwnRow() throws Exception {
        OpenServerActivity activity = Robolectric.buildActivity(OpenServerActivity.class).setup().get();
        login();
        GameLibraryTest.tap(activity.findViewById(R.id.tab_content), "明日开区");
        RecyclerView rows = list(activity, 1, R.id.rcl_content);
        OpenServerListAdapter tomorrow = (OpenServerListAdapter) rows.getAdapter();
        waitFor(() -> tomorrow.getData().size() > 0);
        // Keeps row 0's button and entity before the click, so that the check can follow that
        // row's object after its views are reused.
        TextView first = firstButton(rows);
        BcGameListInfoEntity reserved = tomorrow.getData().get(0);
        first.performClick();
        // before the answer arrives the user picks the next slot, whose rows take over the views
        RecyclerView times = list(activity, 1, R.id.rcl_time);
        // Picking slot 1 before the reserve answer arrives replaces the rows; measure and layout
        // force the RecyclerView to bind its views to the new rows.
        times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time).performClick();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // The late answer still marks the original entity as reserved.
        waitFor(() -> reserved.getGameServerStatus() == 1);
        // No visible row of the new slot may show the cancel label; rows without a button are
        // skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView button = rows.getChildAt(i).findViewById(R.id.tv_operation);
            assertTrue(button == null || !"取消预约".equals(button.getText().toString()));
        }
    }
}
