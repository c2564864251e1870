/*
 * Drives the game detail screen against the test server, checking it both on screen and on the
 * server. Each test opens a detail activity for a game id and logs a phone in through the
 * GameTestCase helpers. It then taps the page's buttons and polls until labels, toasts or
 * server-side counts match. Server state is read back through the API service with blocking calls,
 * so a collection or a reservation is confirmed on both sides. The reserve dialog is reached
 * through servers(), which taps the reserve button, finds the dialog by its fragment tag and waits
 * for its rows; close() leaves it through its back button. Later tests cover a rotation, a failed
 * page of the dialog's list and the app-wide APK download model.
 */
package com.bellebex.baichuan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.Offline;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.requestbean.AddCollectionReq;
import com.bellebex.baichuan.bean.requestbean.GameDetailReq;
import com.bellebex.baichuan.bean.requestbean.GameServerSubscribeReq;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.game.ui.GameDetailActvity;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.util.SystemDownLoadUtil;
import com.bellebex.baichuan.viewmodule.BcApkDownLoadViewModule;
import com.common.base.BaseApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GameDetailTest extends GameTestCase {

    /**
     * Fetches the game's detail with a blocking first emission and returns its collection flag.
     * The tests expect 1 after a collect and 0 after an uncollect, so this reads the server's
     * state rather than the page's label.
     */
    private static int collected(int gameId) {
        return ApiServiceFactory.createApiService().gameDetailSearch(new GameDetailReq(gameId)).blockingFirst().getEntity().getIsCollection();
    }

    @Test
    public void detailShowsTheGameReportsTheViewAndRefreshes() {
        GameDetailActivity a = open(1);
        // The count is taken after open() has loaded the detail and before the login reload. The
        // wait below expects exactly one more view across that span.
        int views = SERVER.views(1);
        login(a, "13700000001");
        assertEquals("龙城霸业", text(a.findViewById(R.id.tv_game_name)));
        assertEquals("运营商：传奇", text(a.findViewById(R.id.tv_game_des)));
        assertEquals(5, ((LinearLayout) a.findViewById(R.id.ll_game_labels)).getChildCount());
        assertTrue(text(a.findViewById(R.id.tv_game_new_server)).endsWith("\n2区 霸业"));
        assertTrue(text(a.findViewById(R.id.tv_game_soon_new_server)).endsWith("\n3区 王者"));
        assertEquals("预约", text(a.findViewById(R.id.tv_game_detail_subscribe)));
        // The strategy page URL is built from the API base by swapping its "/api/" segment for the
        // page path of game 1. The web view must therefore load from the same host as the API.
        assertEquals(SERVER.baseUrl().replace("/api/", "/page/strategy/1"),
                shadowOf((WebView) a.findViewById(R.id.nsl_web_view)).getLastLoadedUrl());
        waitFor(() -> SERVER.views(1) == views + 1);
        // A report only counts if it names this activity as pageName and carries subType 2; any
        // other reports the page sends are passed over by anyMatch.
        waitFor(() -> SERVER.reports().stream().anyMatch(r -> r.contains("\"pageName\":\"GameDetailActivity\"") && r.contains("\"subType\":2")));

        // Game 1 is collected straight through the API, without the page knowing. Its label can
        // then only change if the pull-to-refresh below fetches the detail again.
        AddCollectionReq collect = new AddCollectionReq();
        collect.setBcId(1);
        collect.setType(1);
        ApiServiceFactory.createApiService().insertCollection(collect).blockingFirst();
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh();
        // Idling the main looper for 2 s lets the refresh animation and its delayed steps run
        // before the label is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "已收藏".equals(text(a.findViewById(R.id.tv_game_detail_collect))));
    }

    @Test
    public void collectAndUncollect() {
        GameDetailActivity a = open(2);
        login(a, "13700000002");
        TextView collect = a.findViewById(R.id.tv_game_detail_collect);
        tap(collect);
        waitFor(() -> "已收藏".equals(text(collect)));
        assertEquals("收藏成功", toast());
        // The label alone could change without a request, so the server's own flag is checked as
        // well.
        assertEquals(1, collected(2));
        tap(collect);
        waitFor(() -> "收藏".equals(text(collect)));
        assertEquals(0, collected(2));
    }

    /** Opens the reserve dialog and waits for its server list. */
    private static RecyclerView servers(GameDetailActivity a, int count) {
        tap(a.findViewById(R.id.tv_game_detail_subscribe));
        // The dialog is found by the tag it was added under; a null here means the page did not
        // open it.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("GameSubscribeDialogFragment");
        RecyclerView rv = d.getView().findViewById(R.id.rv_game_subscribe);
        // Both counts must match, because the adapter can hold the rows before the RecyclerView
        // has laid out its children, and callers click getChildAt(0).
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    private static void close(RecyclerView servers) {
        // The back button sits two parents above the list, in the dialog's layout, so it is
        // reached through the list instead of through the fragment.
        click(((View) servers.getParent().getParent()).findViewById(R.id.tv_back));
    }

    @Test
    public void reserveAndCancelAServer() {
        // Game 4 offers two servers in its reserve list, which is the count servers() waits for.
        GameDetailActivity a = open(4);
        login(a, "13700000003");
        TextView subscribe = a.findViewById(R.id.tv_game_detail_subscribe);
        RecyclerView rv = servers(a, 2);
        click(rv.getChildAt(0));
        waitFor(() -> rv.getChildAt(0).findViewById(R.id.iv_game_subscribed).getVisibility() == View.VISIBLE);
        assertEquals("预约成功", toast());
        close(rv);
        // Once the dialog closes, the page's reserve button must show the reserved state.
        assertEquals("已预约", text(subscribe));

        // The dialog is opened again, so this second click toggles the now-reserved first row
        // back, and the button returns to its first text.
        RecyclerView again = servers(a, 2);
        click(again.getChildAt(0));
        waitFor(() -> "取消预约成功".equals(toast()));
        close(again);
        assertEquals("预约", text(subscribe));
    }

    @Test
    public void sixthReservationOfADayIsRefused() {
        GameDetailActivity a = open(4);
        login(a, "13700000004");
        // Five reservations of other servers are made directly through the API, each required to
        // answer code 0. This reaches the daily cap before the page tries a sixth.
        for (int server : new int[]{103, 104, 202, 203, 302}) {
            GameServerSubscribeReq req = new GameServerSubscribeReq();
            req.setGameServerId(server);
            req.setType(1);
            assertEquals(0, ApiServiceFactory.createApiService().insertOperationReserve(req).blockingFirst().getCode());
        }
        RecyclerView rv = servers(a, 2);
        click(rv.getChildAt(0));
        // The refusal toast joins the failure text and the limit of 5 with a newline; the wait
        // polls until exactly that text is the latest toast.
        waitFor(() -> "预约失败\n每日预约上限5条".equals(toast()));
        close(rv);
        // The refused reservation changed nothing, so the button keeps its unreserved text.
        assertEquals("预约", text(a.findViewById(R.id.tv_game_detail_subscribe)));
    }

    @Test
    public void actionsNeedALoginAndALoadedDetail() {
        GameDetailActivity a = open(3);
        // Each of the four buttons is tapped while logged out, since the base class logs out
        // before every test, and each must start the login screen. started() takes that intent off
        // the queue, so each loop step sees only its own.
        for (int id : new int[]{R.id.tv_game_detail_collect, R.id.tv_game_detail_subscribe, R.id.tv_strategy_add, R.id.tv_game_detail_computer_play}) {
            tap(a.findViewById(id));
            assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        }

        // Game id 999 has no detail, yet open() still returns because the page publishes a value
        // even for the failure, and the error view is shown.
        GameDetailActivity missing = open(999);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.view_error).getVisibility());
        login(missing, "13700000009");
        tap(missing.findViewById(R.id.tv_game_detail_collect));
        // Once logged in, collect is answered with a load-failure toast instead of the login
        // screen.
        assertEquals("数据加载失败请退出后再试！", toast());
        tap(missing.findViewById(R.id.tv_game_detail_subscribe));
        // Reserve does nothing without a loaded detail: no dialog fragment is added.
        assertNull(missing.getSupportFragmentManager().findFragmentByTag("GameSubscribeDialogFragment"));
    }

    /** Waits while time passes, for what animations and delayed posts finish. */
    private static void settle(BooleanSupplier condition) {
        // Each poll first moves the main looper's clock on by 100 ms, so waiting also lets time
        // pass instead of checking one frozen moment.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void reserveDialogKeepsItsGameAcrossARotation() {
        // The controller is kept here, rather than using open(), so that recreate() can rebuild
        // the activity as a configuration change does.
        ActivityController<GameDetailActivity> c = Robolectric.buildActivity(GameDetailActivity.class, new Intent().putExtra("id", 4)).setup();
        waitFor(() -> c.get().mPresenter.getGameDetailEntityMutableLiveData().getValue() != null);
        login(c.get(), "13720000001");
        servers(c.get(), 2);
        // recreate() returns a new activity instance, and the dialog is looked up again in that
        // activity's fragment manager.
        GameDetailActivity turned = c.recreate().get();
        DialogFragment d = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("GameSubscribeDialogFragment");
        RecyclerView rv = d.getView().findViewById(R.id.rv_game_subscribe);
        // The restored dialog must load game 4's two servers again and reserve on click. It can
        // only do that if it kept the game across the rebuild.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        click(rv.getChildAt(0));
        waitFor(() -> "预约成功".equals(toast()));
    }

    @Test
    public void aFailedServerPageEndsTheLoadMore() {
        GameDetailActivity a = open(4);
        login(a, "13720000002");
        RecyclerView rv = servers(a, 2);
        SmartRefreshLayout more = ((View) rv.getParent().getParent()).findViewById(R.id.refresh_server);
        // The no-more-data flag is cleared so that autoLoadMore() starts a load at all.
        more.setNoMoreData(false);
        // The toast count is taken first, so the wait below sees the new toast raised by the
        // failed page.
        int toasts = ShadowToast.shownToastCount();
        Offline.set(true);
        try {
            assertTrue(more.autoLoadMore());
            settle(() -> ShadowToast.shownToastCount() > toasts); // the failed page
            // The layout must go back to its idle state; if the failure left it stuck loading, the
            // final autoLoadMore() would return false.
            settle(() -> more.getState() == RefreshState.None);
        } finally {
            Offline.set(false);
        }
        // Back online, a further load must be accepted again.
        assertTrue(more.autoLoadMore());
    }

    @Test
    public void launcherDetailWithoutAGameStillShowsTheDownloadAndInstalls() throws Exception {
        // GameDetailActvity is a separate activity class from GameDetailActivity. For id 999 it
        // must still finish its load and keep the download row working.
        GameDetailActvity a = Robolectric.buildActivity(GameDetailActvity.class, new Intent().putExtra("id", 999)).setup().get();
        waitFor(() -> a.mPresenter.getGameDetailEntityMutableLiveData().getValue() != null);
        // The model is app-scoped, so values set on its live data reach the activity's observers
        // directly.
        BcApkDownLoadViewModule download = BaseApplication.getAppScopeViewModel(BcApkDownLoadViewModule.class);
        download.getDownloadProgressLiveData().setValue(42);
        assertEquals("正在下载中 (42%)", text(a.tvDownloadProgress));
        // Progress at 100, together with an existing file at the APK path, is the state in which
        // clicking the download row must start an install.
        download.getDownloadProgressLiveData().setValue(100);
        assertTrue(new File(SystemDownLoadUtil.getAbsoluteApkPath("baichuan.apk")).createNewFile());
        try {
            click(a.llDownloadProgress);
            // The started intent's type must be the APK MIME type, which is how an install request
            // is recognised here.
            assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        } finally {
            // The provider keeps the folders of the first run in the process; later tests have others.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            // The static cache map is reached by reflection and emptied, so that the next lookup
            // builds its roots from the current test's folders.
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        }
    }

    @Test
    public void aRemovedLauncherDownloadIsNoLongerRunning() {
        BcApkDownLoadViewModule download = BaseApplication.getAppScopeViewModel(BcApkDownLoadViewModule.class);
        // The download is queued with the system DownloadManager, where the query below must find
        // a job.
        download.startDownLoad("https://download.example.com/baichuan.apk");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(download.isDownloading());
        DownloadManager manager = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        try (Cursor all = manager.query(new DownloadManager.Query())) {
            assertTrue(all.moveToFirst());
            // The job is removed by its id, as a user could do from the system's download list.
            manager.remove(all.getLong(all.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the looper runs again, the model must no longer count the removed job as running.
        assertFalse(download.isDownloading());
    }
}
