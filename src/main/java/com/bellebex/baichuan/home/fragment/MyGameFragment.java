/*
 * Shows the signed-in user's name and avatar above a three-page pager of game lists, and routes
 * refresh, page changes and first-use guide requests to those pages. initData builds the pages,
 * tab strip and page listener, and asks the presenter for header data when logged in.
 * initObservers fills the header from the presenter result, from the stored login JSON when that
 * result fails, or from the app-scope user view model. The static isSubscribe flag badges the
 * third tab until that page is shown. The guide is forwarded to the first page only while the
 * FIRST_PLAY preference is unset.
 */
package com.bellebex.baichuan.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.BaseFragment;
import com.common.util.GlideUtils;
import com.common.util.SharedPreferencesUtil;
import com.common.util.TokenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.LoginUserInfoEntity;
import com.bellebex.baichuan.home.presenter.MyGamePresenter;
import com.bellebex.baichuan.setting.view.SettingActivity;
import com.bellebex.baichuan.viewmodule.UserViewModule;
import com.bellebex.baichuan.widget.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyGameFragment extends BaseFragment<MyGamePresenter> {

    @BindView(R.id.riv_head)
    QMUIRadiusImageView rivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tab_user_content)
    CustomTabLayout tabUserContent;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.vp_layout)
    QMUIViewPager vpLayout;
    /**
     * The child pages in pager order, created in initData; showGuide treats null or empty as
     * nothing to guide.
     */
    private List<UserContentFragment> mMyGameFragmentList;
    /**
     * Arguments are set to an empty Bundle; no values are read back from it in this class.
     */
    public static MyGameFragment getInstance() {
        MyGameFragment myGameFragment = new MyGameFragment();
        Bundle bundle = new Bundle();
        myGameFragment.setArguments(bundle);
        return myGameFragment;
    }
    /**
     * Static and shared by all instances: isSubscribe makes onResume badge the third tab, and
     * either flag makes the type-1 UserContentFragment reload on its next resume, which clears
     * both.
     */
    public static boolean isSubscribe = false;
    public static boolean isUnSubscribe = false;


    @Override
    public void onResume() {
        super.onResume();
        if (isSubscribe) {
            // If page 2 is already showing, no badge is added; isSubscribe stays set either way.
            if (vpLayout.getCurrentItem() == 2) {
                return;
            }
            if (tabUserContent != null) {
                tabUserContent.updateTabTextWithNotification(2, true);
            }
        }
        // homePageNum starts at 0, so the guide on resume only runs after the host has called
        // setHomePageNum(1).
        if (homePageNum == 1) {
            showGuide(500);
        }
    }

    @Override
    public void initObservers() {
        UserViewModule userViewModule = STApplication.getAppScopeViewModel(UserViewModule.class);
        // On failure the header falls back to the login JSON stored in STApplication; with nothing
        // stored it stays as it was, and an empty head image skips only the avatar load.
        mPresenter.userData.observe(this, userInfoEntity -> {
            if (userInfoEntity.isStatus()) {
                tvName.setText(userInfoEntity.getEntity().getNickName());
                GlideUtils.load(userInfoEntity.getEntity().getHeadImg(), rivHead);
            } else {
                if (TextUtils.isEmpty(STApplication.getLoginInfo())) {
                    return;
                }
                LoginUserInfoEntity userInfo = new Gson().fromJson(STApplication.getLoginInfo(), LoginUserInfoEntity.class);
                tvName.setText(userInfo.getNickName());
                if (TextUtils.isEmpty(userInfo.getHeadImg())) {
                    return;
                }
                GlideUtils.load(userInfo.getHeadImg(), rivHead);
            }
        });
        // Only successful results update the header; a failed result from the view model changes
        // nothing.
        userViewModule.userData.observe(this, userInfoEntityBaseResponseBean -> {
            if (userInfoEntityBaseResponseBean.isStatus()) {
                tvName.setText(userInfoEntityBaseResponseBean.getEntity().getNickName());
                GlideUtils.load(userInfoEntityBaseResponseBean.getEntity().getHeadImg(), rivHead);
            }
        });
    }

    private void showGuide(long delay) {
        // The default of false means the guide is requested until UserContentFragment.showGuide
        // stores true after displaying it.
        if (!(boolean) SharedPreferencesUtil.getData("FIRST_PLAY", false)) {
            if (mMyGameFragmentList == null || mMyGameFragmentList.size() == 0) {
                return;
            }
            mMyGameFragmentList.get(0).showGuide(delay);
        }
    }

    private int homePageNum;

    public void setHomePageNum(int num) {
        homePageNum = num;
    }

    @Override
    public void initData() {
        // Pages and types differ in order: position 0 uses type 0, position 1 uses type 2 and
        // position 2 uses type 1, so the tab-2 badge belongs to the type-1 list that reloads on
        // the subscribe flags.
        String[] title = new String[]{"玩过", "收藏", "预约"};
        mMyGameFragmentList = new ArrayList<>();
        mMyGameFragmentList.add(UserContentFragment.newInstance(0, title[0]));
        mMyGameFragmentList.add(UserContentFragment.newInstance(2, title[1]));
        mMyGameFragmentList.add(UserContentFragment.newInstance(1, title[2]));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so each
        // page's onResume reload check runs when it becomes current.
        vpLayout.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mMyGameFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return title.length;
            }
        });
        tabUserContent.setupWithViewPager(vpLayout, title);
        tabUserContent.changeColorStyle();
        vpLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returning to the first page retries the guide with a shorter 200 ms delay.
                if (position == 0) {
                    showGuide(200);
                }
                if (position == 2) {
                    // Clears only the badge; the isSubscribe flag is cleared by the type-1 page's
                    // onResume.
                    tabUserContent.updateTabTextWithNotification(2, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 covers both non-visible pages, so none of the three lists is torn down
        // while swiping.
        vpLayout.setOffscreenPageLimit(3);
        if (TokenUtils.isLogin()) {
            mPresenter.setData();
        }
    }

    public void refreshData() {
        // A new refresh starts only from idle, with the app bar expanded first.
        if (mMyGameFragmentList.get(vpLayout.getCurrentItem()).isIdle()) {
            appBar.setExpanded(true);
            mMyGameFragmentList.get(vpLayout.getCurrentItem()).refreshData();
        }
    }

    /**
     * Requests for the current page or for pages above 2 are ignored; the switch happens without
     * animation.
     */
    public void setCurrentPage(int page) {
        if (vpLayout.getCurrentItem() == page) {
            return;
        }
        if (page > 2) {
            return;
        }
        vpLayout.setCurrentItem(page, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_game;
    }

    /**
     * The settings icon opens SettingActivity from the host activity.
     */
    @OnClick(R.id.iv_setting)
    public void onViewClicked() {
        SettingActivity.start(getActivity());
    }
}
