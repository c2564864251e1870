/*
 * Hosts a tabbed pager of leaderboards. It requests the leaderboard labels and builds one
 * RankFragment page and one tab title for each label, in the labels' order. The label list is
 * shared with the fragments: they call getRankName to learn which tab is selected, and they call
 * gonePlaceholder once their first page has loaded. An optional "position" extra chooses the tab
 * to open on, and the pager stays on the first page if that value is out of range.
 */
package com.bellebex.baichuan.rank.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.base.BaseActivity;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.BcRankLabelDataEntity;
import com.bellebex.baichuan.common.GetTagTask;
import com.bellebex.baichuan.rank.fragment.RankFragment;
import com.bellebex.baichuan.widget.CustomTabLayout;
import com.bellebex.baichuan.widget.UIEmptyView;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    @BindView(R.id.tab_rank_content)
    CustomTabLayout tabRankContent;
    @BindView(R.id.vp_layout)
    QMUIViewPager vpLayout;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;
    @BindView(R.id.ui_empty)
    UIEmptyView uiEmpty;
    private List<BcRankLabelDataEntity> mBcRankLabelDataEntities;
    private int position;

    /**
     * Opens on the first tab, because initData reads a missing "position" extra as 0.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RankActivity.class);
        activity.startActivity(intent);
    }

    /**
     * position is a zero-based tab index, and a value at or past the number of labels leaves the
     * pager on page 0.
     */
    public static void start(Activity activity, int position) {
        Intent intent = new Intent(activity, RankActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initObservers() {

    }

    /**
     * The error view stays up until labels load; its button fetches the labels again and builds
     * the pager. Only the first answer with labels is taken, so a retry tapped while a request is
     * pending adds no tabs twice.
     */
    @Override
    public void initData() {
        // Both label callbacks add only while this list is still empty, so the first callback that
        // brings a non-empty list fills it and later answers are ignored.
        mBcRankLabelDataEntities = new ArrayList<>();
        // Shown as an error from the start so that the retry button is ready if the label request
        // fails; initViewPager hides it once labels arrive.
        uiEmpty.showError();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) uiEmpty.getLayoutParams();
        // Moves the error view below the translucent status bar, which initStatusBar sets, plus a
        // further 44dp.
        params.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this) + QMUIDisplayHelper.dpToPx(44);
        uiEmpty.setBtnListener(v -> {
            VdsAgent.lambdaOnClick(v);
            GetTagTask.getRankLabel(bcRankLabelDataEntities -> {
                if (bcRankLabelDataEntities != null && mBcRankLabelDataEntities.isEmpty()) {
                    mBcRankLabelDataEntities.addAll(bcRankLabelDataEntities);
                    initViewPager();
                }
            });
        });
        // Read before the label request is sent, so the value is already set however soon the
        // callback runs.
        position = getIntent().getIntExtra("position", 0);

        GetTagTask.getRankLabel(bcRankLabelDataEntities -> {
            if (bcRankLabelDataEntities != null && mBcRankLabelDataEntities.isEmpty()) {
                mBcRankLabelDataEntities.addAll(bcRankLabelDataEntities);
                initViewPager();
            }
        });

    }

    public void gonePlaceholder() {
        ivPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Uses the pager's current index into the label list, so it is only valid after initViewPager
     * has filled the list and set the adapter.
     */
    public String getRankName() {
        return mBcRankLabelDataEntities.get(vpLayout.getCurrentItem()).getBcLeaderBoardName();
    }


    private void initViewPager() {
        // Reached when the label request answered with an empty list. The error view stays visible
        // so that the user can retry.
        if (mBcRankLabelDataEntities.size() == 0) {
            ToastUtils.show("数据初始化失败");
            uiEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(uiEmpty, View.VISIBLE);
            return;
        } else {
            uiEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(uiEmpty, View.GONE);
        }
        // Titles are built in label order, so tab i and page i describe the same leaderboard.
        String[] titles = new String[mBcRankLabelDataEntities.size()];
        for (int i = 0; i < mBcRankLabelDataEntities.size(); i++) {
            titles[i] = mBcRankLabelDataEntities.get(i).getBcLeaderBoardName();
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so
        // RankFragment.onResume, which logs exposures, runs when its tab becomes current.
        vpLayout.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return RankFragment.newInstance(mBcRankLabelDataEntities.get(position).getBcLeaderBoardId(), mBcRankLabelDataEntities.get(position).getBcLeaderBoardName());
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // Keeps up to five pages on each side of the current one alive, so their loaded lists
        // survive tab switches.
        vpLayout.setOffscreenPageLimit(5);
        tabRankContent.setupWithViewPager(vpLayout, titles);
        vpLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabRankContent.changeColorStyle();
        // An index past the last tab is ignored; otherwise the pager jumps to that index without
        // animation.
        if (position < titles.length) {
            vpLayout.setCurrentItem(position, false);
        }
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Makes the status bar translucent, which is why the error view's top margin adds the
        // status bar height.
        QMUIStatusBarHelper.translucent(this);
    }
}
