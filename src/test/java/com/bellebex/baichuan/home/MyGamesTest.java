/*
 * Signs in fresh users on the test server and checks the My games tab: its three lists and
 * first-play guide, the offline fallback, handing a game to the game client, cancelling a
 * reservation, the dialog for a game that cannot start, settings, and rebuilding the tab's view.
 * login creates a user through the API, records plays with blocking calls and stores the login
 * info so the next MainActivity starts signed in. fragment searches the whole fragment tree of the
 * main screen, list finds a page's RecyclerView and lays it out so rows exist, and tap waits out
 * the app's repeat-click guard in real time. These helpers are static and shared; HomeTest also
 * uses fragment. settle drains the main looper after each test.
 */
package com.bellebex.baichuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellebex.baichuan.AppTestCase;
import com.bellebex.baichuan.Offline;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.GameListAdapter;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.bean.requestbean.GameServerSubscribeReq;
import com.bellebex.baichuan.bean.requestbean.OperationCreateReq;
import com.bellebex.baichuan.game.GameSubscribeDialogFragment;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.home.activity.MainActivity;
import com.bellebex.baichuan.home.fragment.MyGameFragment;
import com.bellebex.baichuan.home.fragment.UserContentFragment;
import com.bellebex.baichuan.home.widget.GameErrorDialog;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.http.CommonApiService;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.setting.view.SettingActivity;
import com.common.base.BaseApplication;
import com.common.http.BaseResponseBean;
import com.common.util.Convert;
import com.common.util.SharedPreferencesUtil;
import com.common.util.TokenUtils;
import com.zalvidor.bellebex.ui.activity.LogoActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MyGamesTest extends AppTestCase {

    /**
     * Incremented before use, so the first login of a run gets 1 and the phone "13510000001";
     * above 9999 the %04d field widens and the number grows past 11 digits.
     */
    private static int sPhone = 0;

    /** A new phone user who played the given games and is still signed in from an earlier run. */
    static LoginUserInfoEntity login(int... played) {
        String phone = "1351000" + String.format("%04d", ++sPhone);
        // Signs in by phone code through the helper of the test base.
        BaseResponseBean<LoginUserInfoEntity> bean = codeLogin(phone);
        CommonApiService api = ApiServiceFactory.createApiService();
        for (int bcId : played) {
            // Type 2 records that the game was played; blockingFirst waits for each reply, so
            // every play is on the server before the app loads the list.
            api.operationCreate(new OperationCreateReq(bcId, 2)).blockingFirst();
        }
        bean.getEntity().password = null;
        // Stores the user as JSON in the app's login store, which the app reads as an existing
        // sign-in when the main screen starts.
        BaseApplication.setLoginInfo(Convert.toJson(bean.getEntity()));
        return bean.getEntity();
    }

    /** A fragment of the main screen or of its pages (My games keeps its pages as its children). */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type, int page) {
        // A copy, because the loop appends to it: each visited fragment's children are added at
        // the end, so fragments nested at any depth are checked, parents before children.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // page below 0 accepts any fragment of the type; otherwise the fragment's "type"
            // argument must equal page, so it must have arguments.
            if (type.isInstance(f) && (page < 0 || f.getArguments().getInt("type") == page)) {
                return type.cast(f);
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        // A failed search ends the test with a clear message instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Measures and lays the list out at 480 by 800 so it binds rows; without it findViewByPosition
     * returns null. Returns the same list for chaining.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The list of a My games page (type 0 played, 2 collected, 1 reserved), laid out. */
    static RecyclerView list(MainActivity main, int type) {
        // Looked up afresh on every call, so a wait that calls it again sees the current view and
        // adapter.
        return laidOut(fragment(main, UserContentFragment.class, type).getView().findViewById(R.id.rcl_view));
    }

    static GameListAdapter adapter(RecyclerView list) {
        return (GameListAdapter) list.getAdapter();
    }

    /** Taps a view once the app's guard against quick repeats (FastOperationUtil, real time) has passed. */
    static void tap(View v) throws InterruptedException {
        // The guard compares wall-clock time, which idling the looper does not advance, so only a
        // real sleep lets the next click through.
        Thread.sleep(1000);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted work run (ButterKnife re-enables clicks through a post) before the next test. */
    @After
    public void settle() {
        // Without this, a post left by one test could run during the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myGamesShowsTheUserTheirListsAndTheFirstPlayGuide() throws Exception {
        LoginUserInfoEntity user = login(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_main_mygame).performClick();
        TextView name = fragment(main, MyGameFragment.class, -1).getView().findViewById(R.id.tv_name);
        // The nickname shown must match the one the server gave at login.
        waitFor(() -> user.getNickName().equals(name.getText().toString()));
        // One played game from login(3); the reserved list (type 1) and, below, the collected list
        // (type 2) are empty and show their empty views.
        waitFor(() -> adapter(list(main, 0)).getData().size() == 1 && adapter(list(main, 1)).hasEmptyView());
        assertTrue(adapter(list(main, 2)).hasEmptyView());

        // the first look at the played list explains a row once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue((boolean) SharedPreferencesUtil.getData("FIRST_PLAY", false));

        // Tapping the only played row opens that game's detail, id 3.
        tap(list(main, 0).getLayoutManager().findViewByPosition(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));

        // an empty list offers the game library
        list(main, 2).findViewById(R.id.tv_to_game_library).performClick();
        // The empty view's library link switches the main pager to page 2.
        assertEquals(2, main.getCurrentItem());
    }

    @Test
    public void withoutNetworkTheStoredUserIsShownAndTheListOffersARetry() {
        LoginUserInfoEntity user = login(2);
        Offline.set(true);
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the posted loads while still offline, so they fail before the network comes
            // back.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Offline.set(false);
        }
        // The name still shows, taken from the stored login info rather than the server.
        assertEquals(user.getNickName(), ((TextView) fragment(main, MyGameFragment.class, -1).getView().findViewById(R.id.tv_name)).getText().toString());
        // The played list shows the error view; its retry, made online, loads the one played game.
        list(main, 0).findViewById(R.id.tv_error_refresh).performClick();
        waitFor(() -> adapter(list(main, 0)).getData().size() == 1);
    }

    @Test
    public void playingFromThePlayedListHandsTheGameToTheClient() throws Exception {
        // Plays game 3 and then game 1.
        LoginUserInfoEntity user = login(3, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.fl_main_mygame).performClick();
        // Both plays appear in the played list.
        waitFor(() -> adapter(list(main, 0)).getData().size() == 2);

        // Row 1's operation button is tapped; the token below shows that row holds game 3, so the
        // later play, game 1, is listed first.
        tap(list(main, 0).getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_operation));
        Intent[] next = new Intent[1];
        // Polled, because the client is started only after work the tap sets going; the array lets
        // the lambda keep the intent it found.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LogoActivity.class.getName(), next[0].getComponent().getClassName());
        // The "token" extra is JSON carrying the game, its agent and the signed-in user's name and
        // login token.
        JSONObject token = new JSONObject(next[0].getStringExtra("token"));
        assertEquals(3, token.getInt("gameId"));
        assertEquals("热血沙城", token.getString("gameName"));
        assertEquals("百川运营", token.getString("agentName"));
        assertEquals(user.getUserName(), token.getString("userName"));
        assertEquals(user.getLoginToken(), token.getString("token"));

        // back in the app the played list has the game on top (operationCreate type 2)
        controller.pause().resume();
        waitFor(() -> adapter(list(main, 0)).getData().get(0).getBcId() == 3);
        // and the next start opens My games
        assertEquals(1, Robolectric.buildActivity(MainActivity.class).setup().get().getCurrentItem());
    }

    @Test
    public void cancellingAReservationEmptiesTheReservedList() throws Exception {
        login();
        GameServerSubscribeReq reserve = new GameServerSubscribeReq();
        // Reserves server 103 of game 1 through the API before the app opens, so the reserved list
        // has one row.
        reserve.setBcId(1);
        reserve.setGameServerId(103);
        reserve.setType(1);
        ApiServiceFactory.createApiService().insertOperationReserve(reserve).blockingFirst();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.fl_main_mygame).performClick();
        ViewGroup tabs = fragment(main, MyGameFragment.class, -1).getView().findViewById(R.id.tab_user_content);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        waitFor(() -> adapter(list(main, 1)).getData().size() == 1);

        tap(list(main, 1).getLayoutManager().findViewByPosition(0));
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The placeholder goes away once the detail has loaded; the subscribe button is tapped
        // only after that.
        waitFor(() -> detail.findViewById(R.id.tv_placeholder).getVisibility() == View.GONE);
        tap(detail.findViewById(R.id.tv_game_detail_subscribe));
        // The dialog fragment is looked up by its tag; its list holds the servers of the game.
        RecyclerView servers = ((GameSubscribeDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("GameSubscribeDialogFragment"))
                .getView().findViewById(R.id.rv_game_subscribe);
        waitFor(() -> servers.getAdapter().getItemCount() > 0);
        // Tapping the reserved server cancels it; the static flag on MyGameFragment shows the
        // change was made.
        laidOut(servers).getChildAt(0).performClick();
        waitFor(() -> MyGameFragment.isSubscribe);

        // Resuming the main screen reloads the reserved list, now empty and showing its empty
        // view.
        controller.pause().resume();
        waitFor(() -> adapter(list(main, 1)).getData().isEmpty());
        assertTrue(adapter(list(main, 1)).hasEmptyView());
    }

    @Test
    public void aGameWithoutOpenServerCannotBeStarted() throws Exception {
        login();
        // Game 4 has no open server in the seed, so play must be refused.
        Intent intent = new Intent().putExtra("id", 4);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.tv_placeholder).getVisibility() == View.GONE);
        tap(detail.findViewById(R.id.tv_game_detail_play));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_go_home).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Going home opens the main screen on page 0.
        assertEquals(0, home.getIntExtra("position", -1));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 2048-byte file in the cache makes the size shown by settings end in "KB".
        Files.write(new File(main.getCacheDir(), "img.tmp").toPath(), new byte[2048]);
        main.findViewById(R.id.fl_main_mygame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, MyGameFragment.class, -1).getView().findViewById(R.id.iv_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        TextView cache = setting.findViewById(R.id.tv_cache);
        assertTrue(cache.getText().toString().endsWith("KB"));

        setting.findViewById(R.id.rl_clear).performClick();
        // Clearing is waited on; the label then reads "0 B" and the cache directory holds no
        // files.
        waitFor(() -> "0 B".equals(cache.getText().toString()));
        assertEquals(0, main.getCacheDir().listFiles().length);

        setting.findViewById(R.id.tv_quit).performClick();
        // Logging out takes a confirm in a dialog; afterwards the user is signed out, the main
        // pager is back on page 0, login is started and settings closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(TokenUtils.isLogin());
        assertEquals(0, main.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void myGamesPagesShowAgainWhenItsViewIsRebuilt() {
        login(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_main_mygame).performClick();
        MyGameFragment myGames = fragment(main, MyGameFragment.class, -1);
        waitFor(() -> adapter(list(main, 0)).getData().size() == 1);
        // Detaching and attaching destroys and rebuilds the tab's view while the fragment itself
        // is kept.
        main.getSupportFragmentManager().beginTransaction().detach(myGames).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(myGames).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = myGames.getView().findViewById(R.id.vp_layout);
        // The page fragment's view must sit in the new pager, not in the one that was destroyed.
        assertEquals(pages, fragment(main, UserContentFragment.class, 0).getView().getParent());
        // The rebuilt played page loads its one game again.
        waitFor(() -> adapter(list(main, 0)).getData().size() == 1);
    }
}
