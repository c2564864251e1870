/*
 * Hosts three non-swipeable pages (home, my games, game library) in a view pager and keeps the
 * bottom tab buttons in step with the page shown. Page changes go through setCurrentPage, which
 * also informs the my-games fragment, replays the my-games tab animation and swaps tab highlights
 * through setSelected. Changes come from tab clicks, login-status changes, an event-bus event, a
 * new intent's position extra, and callers of homeNewServerClick or toMyGamePage. On start it
 * checks for an app update and, when no update dialog appears, may show a one-time guide dialog
 * tracked in shared preferences.
 */
package com.bellebex.baichuan.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.http.HttpResultObserver;
import com.common.util.SharedPreferencesUtil;
import com.common.util.ToastUtils;
import com.common.util.TokenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.home.event.ToGameLibraryEvent;
import com.bellebex.baichuan.home.fragment.GameLibraryFragment;
import com.bellebex.baichuan.home.fragment.HomeFragment;
import com.bellebex.baichuan.home.fragment.MyGameFragment;
import com.bellebex.baichuan.home.presenter.MainPresenter;
import com.bellebex.baichuan.home.widget.TipsDialog;
import com.bellebex.baichuan.home.widget.VersionUpdateDialog;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.statistic.AppReportUtil;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainPresenter> {
    @BindView(R.id.vp_main)
    QMUIViewPager vpMain;
    @BindView(R.id.fl_main_home)
    FrameLayout flMainHome;
    @BindView(R.id.fl_main_mygame)
    FrameLayout flMainMygame;
    @BindView(R.id.fl_main_game_library)
    FrameLayout flMainGameLibrary;
    @BindView(R.id.tv_main_home)
    TextView tvMainHome;
    @BindView(R.id.tv_main_mygame)
    TextView tvMainMygame;
    @BindView(R.id.tv_main_game_library)
    TextView tvMainGameLibrary;
    @BindView(R.id.iv_main_top)
    ImageView ivMainTop;
    @BindView(R.id.iv_main_my_game)
    ImageView ivMainMyGame;

    private UserViewModule mUserViewModule;

    /**
     * Indexes 0, 1 and 2 hold the home, my-games and game-library fragments; the click handlers
     * cast by these positions.
     */
    private List<Fragment> mMainFragmentList = new ArrayList<>();

    public static void start(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The page index travels in the "position" extra, which onNewIntent reads.
     */
    public static void start(Activity activity, int page) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("position", page);
        activity.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The pager is checked because an intent can arrive before views are bound; a missing
        // extra selects page 0.
        if (null != vpMain) {
            setCurrentPage(intent.getIntExtra("position", 0));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initObservers() {
        mUserViewModule = STApplication.getAppScopeViewModel(UserViewModule.class);
        mUserViewModule.loginStatus.observe(this, loginStatus -> {

            //登录状态有变则切换到首页
            setCurrentPage(0);
        });

        // The update dialog and the guide dialog exclude each other: the guide shows only when the
        // check fails or reports no update, and only while the preference allows it.
        mPresenter.mVersionUpdateLiveData.observe(this, checkUpdateData -> {
            boolean isHttpSuccess = HttpResultObserver.isHttpSuccessWithErrorToast(checkUpdateData);

            if (isHttpSuccess) {
                if (checkUpdateData.getEntity().needUpdate()) {
                    //需要更新
                    VersionUpdateDialog.showDialog(getSupportFragmentManager(), checkUpdateData.getEntity());
                } else if (isShowHomeGuideDialog()) {
                    showHomeGuideDialog();
                }
            } else if (isShowHomeGuideDialog()) {
                showHomeGuideDialog();
            }
        });
    }

    @Override
    public void initData() {
        // A limit of 3 keeps all three fragments alive across switches, and with swiping off the
        // tabs are the only way to change page.
        vpMain.setOffscreenPageLimit(3);
        vpMain.setSwipeable(false);

        mMainFragmentList.add(HomeFragment.getInstance());
        mMainFragmentList.add(MyGameFragment.getInstance());
        mMainFragmentList.add(GameLibraryFragment.getInstance());

        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mMainFragmentList.get(position);
            }
        });

        // The pager starts on page 0, so setCurrentPage(0) returns early without highlighting
        // anything, which is why the else branch selects the home tab itself. Page 1 is chosen
        // only for a logged-in user whose preference records a played game.
        if ((boolean) SharedPreferencesUtil.getData("EXIST_PLAY", false) && TokenUtils.isLogin()) {
            //如果有玩过游戏就跳转到游戏界面
            setCurrentPage(1);
        } else {
            //默认首页
            setCurrentPage(0);
            setSelected(vpMain.getCurrentItem(), true);
            tvMainHome.setSelected(true);
        }

        mPresenter.checkUpdate();

        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppReportUtil.report(0);

        // initStatusBar makes the status bar translucent, so the top image and pager are padded by
        // its height to keep content below it.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        ivMainTop.setPadding(0, statusBarHeight, 0, 0);
        vpMain.setPadding(0, statusBarHeight, 0, 0);

        ViewGroup.LayoutParams topLayoutParams = ivMainTop.getLayoutParams();
        topLayoutParams.height += statusBarHeight;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
    }

    @Subscribe
    public void onToGameLibraryEvent(ToGameLibraryEvent event) {
        setCurrentPage(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.fl_main_home, R.id.fl_main_mygame, R.id.fl_main_game_library})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_main_home:
                // Tapping the tab of the page already shown refreshes that fragment instead of
                // switching.
                if (vpMain.getCurrentItem() == 0) {
                    HomeFragment homeFragment = (HomeFragment) mMainFragmentList.get(0);
                    homeFragment.refreshData();
                } else {
                    setCurrentPage(0);
                }
                break;
            case R.id.fl_main_mygame:
                // The my-games tab needs a login; without one the login screen opens and the page
                // stays as it is.
                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(MainActivity.this);
                    return;
                }

                if (vpMain.getCurrentItem() == 1) {
                    MyGameFragment myGameFragment = (MyGameFragment) mMainFragmentList.get(1);
                    myGameFragment.refreshData();
                }

                // Called even when already on page 1 so the tab animation replays; the page switch
                // itself then returns early.
                setCurrentPage(1);
                break;
            case R.id.fl_main_game_library:
                if (vpMain.getCurrentItem() == 2) {
                    GameLibraryFragment gameLibraryFragment = (GameLibraryFragment) mMainFragmentList.get(2);
                    gameLibraryFragment.refreshData();
                } else {
                    setCurrentPage(2);
                }
                break;
        }
    }

    /**
     * Returns -1 while the pager is not bound.
     */
    public int getCurrentItem() {
        if (vpMain == null) {
            return -1;
        }
        return vpMain.getCurrentItem();
    }

    public void setCurrentPage(int currentItem) {
        boolean firstIsPlay = (boolean) SharedPreferencesUtil.getData("FIRST_PLAY", false);

        // While the first-play preference is false, the my-games fragment is told every requested
        // page number.
        if (!firstIsPlay) {
            MyGameFragment myGameFragment = (MyGameFragment) mMainFragmentList.get(1);
            myGameFragment.setHomePageNum(currentItem);
        }

        if (currentItem == 1) {
            AnimationDrawable rocketAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_main_my_game);
            ivMainMyGame.setImageDrawable(rocketAnimation);
            rocketAnimation.start();
        }

        // Reselecting the current page stops here, after the preference and animation steps above
        // have already run.
        if (vpMain.getCurrentItem() == currentItem) {
            return;
        }

        // The old tab is deselected while the pager still shows the old page; setSelected relies
        // on that to reset the my-games icon.
        setSelected(vpMain.getCurrentItem(), false);
        vpMain.setCurrentItem(currentItem, false);
        setSelected(vpMain.getCurrentItem(), true);
    }

    /**
     * Any index outside 0 to 2 falls back to the home tab.
     */
    private void setSelected(int selectedIndex, boolean selected) {
        ViewGroup viewGroup;
        switch (selectedIndex) {
            case 0:
                viewGroup = flMainHome;
                break;
            case 1:
                viewGroup = flMainMygame;
                break;
            case 2:
                viewGroup = flMainGameLibrary;
                break;
            default:
                viewGroup = flMainHome;
                break;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            // A tab's second child is shown or hidden with the selection; each other child takes
            // the selected state.
            if (i == 1) {
                int visibility = selected ? View.VISIBLE : View.GONE;
                child.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(child, visibility);
            } else {
                child.setSelected(selected);
            }

            // When leaving page 1, the tab's first child, if it is an ImageView, gets its static
            // icon back in place of the animation started in setCurrentPage.
            if (vpMain.getCurrentItem() == 1 && !selected) {
                if (i == 0) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setImageResource(R.drawable.ic_mygame_normal);
                    }
                }
            }
        }
    }

    /**
     * Switches to the library page before passing the index to its fragment.
     */
    public void homeNewServerClick(int selectedIndex) {
        setCurrentPage(2);
        Fragment fragment = mMainFragmentList.get(2);
        if (fragment instanceof GameLibraryFragment) {
            GameLibraryFragment gameLibraryFragment = (GameLibraryFragment) fragment;
            gameLibraryFragment.jumpConfig(selectedIndex);
        }
    }

    public void toMyGamePage(int page) {
        if (!TokenUtils.isLogin()) {
            LoginActivity.start(MainActivity.this);
            return;
        }
        setCurrentPage(1);
        Fragment fragment = mMainFragmentList.get(1);
        if (fragment instanceof MyGameFragment) {
            MyGameFragment myGameFragment = (MyGameFragment) fragment;
            myGameFragment.setCurrentPage(page);
        }
    }

    public void showHomeGuideDialog() {
        TipsDialog tipsDialog = new TipsDialog(this).build();
        tipsDialog.show();
        VdsAgent.showDialog(tipsDialog);

        // Clearing the preference makes isShowHomeGuideDialog false from then on, so the guide
        // shows once.
        SharedPreferencesUtil.putData("SHOW_GUIDE_DIALOG", false);
    }

    public boolean isShowHomeGuideDialog() {
        return (boolean) SharedPreferencesUtil.getData("SHOW_GUIDE_DIALOG", true);
    }

    @Override
    public void onBackPressed() {
        // Only a true result from FastOperationUtil ends the app, reporting the process kill to
        // analytics and exiting; otherwise a toast is shown.
        if (FastOperationUtil.isFastOperation()) {
            super.onBackPressed();

            MobclickAgent.onKillProcess(STApplication.getInstance());
            System.exit(0);
        } else {
            ToastUtils.show("再按一次退出程序");
        }
    }
}
