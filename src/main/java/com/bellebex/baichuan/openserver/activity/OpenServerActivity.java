/*
 * Hosts a two-tab pager of OpenServerFragment pages, one per title, and turns swiping off so pages
 * change only through the tabs. The start overloads put an optional int "page" extra or String
 * "data" extra on the launch intent. initData reads both extras, passes the string to every
 * fragment it creates, and opens on the requested tab when that index exists.
 */
package com.bellebex.baichuan.openserver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.openserver.fragment.OpenServerFragment;
import com.bellebex.baichuan.widget.CustomTabLayout;

public class OpenServerActivity extends BaseActivity {

    @BindView(R.id.tab_content)
    CustomTabLayout tabContent;
    @BindView(R.id.vp_layout)
    QMUIViewPager vpLayout;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;
    private int page;
    /**
     * String from the "data" extra, or null when the activity was started without one; it is
     * passed unchanged to each page fragment.
     */
    private String time;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, OpenServerActivity.class));
    }

    public static void start(Activity context, int page) {
        Intent intent = new Intent(context, OpenServerActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    public static void start(Activity context, String time) {
        Intent intent = new Intent(context, OpenServerActivity.class);
        intent.putExtra("data", time);
        context.startActivity(intent);
    }

    public void gonePlaceholder() {
        ivPlaceholder.setVisibility(View.GONE);
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_server;
    }

    @Override
    public void initData() {
        final String[] titles = {"今日开区", "明日开区"};
        // Both extras are read before the adapter is set, so getItem has the launch value when it
        // builds the pages.
        time = getIntent().getStringExtra("data");
        page = getIntent().getIntExtra("page", 0);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the
        // resumed state; the other page stays started.
        vpLayout.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return OpenServerFragment.newInstance(position, time);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        tabContent.setupWithViewPager(vpLayout, titles);
        vpLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabContent.changeColorStyle();
        vpLayout.setSwipeable(false);
        // A page of 2 or more fails this check, so the pager stays on the first tab; passing false
        // switches tabs without the scroll animation.
        if (page < titles.length) {
            vpLayout.setCurrentItem(page, false);
        }
    }

    @Override
    public void initObservers() {

    }
}
