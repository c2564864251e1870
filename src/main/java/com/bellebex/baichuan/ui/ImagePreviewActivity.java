/*
 * Shows a full-screen, swipeable preview of banner images. start passes a serializable banner list
 * and a starting index through the intent. initData reads them back and creates one
 * ImgPreviewFragment per banner from its module picture URL. It then jumps to the index and writes
 * a "current/total" counter. The page-change callback keeps that counter current, and it is
 * attached only between onResume and onPause.
 */
package com.bellebex.baichuan.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.common.base.BaseActivity;
import com.common.base.BasePresenter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.HomeBannerEntity;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity<BasePresenter>{
    @BindView(R.id.vp_preview)
    ViewPager2 vpPreview;
    @BindView(R.id.tv_page)
    TextView tvPage;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // The counter reads the total from the adapter, so it follows whatever list the pager
            // currently holds.
            RecyclerView.Adapter adapter = vpPreview.getAdapter();
            if (adapter != null) {
                // Position is zero-based: selecting position 2 of 5 items shows "3/5".
                tvPage.setText(String.format("%s/%s", position + 1, adapter.getItemCount()));
            }
        }
    };

    /**
     * The "data" and "position" keys must match those read in initData; cur is the zero-based
     * index to open at.
     */
    public static void start(Activity act, int cur, ArrayList<HomeBannerEntity> bannerList) {
        Intent intent = new Intent(act, ImagePreviewActivity.class);
        intent.putExtra("data", bannerList);
        intent.putExtra("position", cur);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        // This needs the "data" extra written by start, because the adapter below dereferences the
        // list.
        ArrayList<HomeBannerEntity> homeBannerEntities = (ArrayList<HomeBannerEntity>) getIntent().getSerializableExtra("data");
        vpPreview.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets a fresh fragment built only from that banner's picture URL.
                return ImgPreviewFragment.getInstance(homeBannerEntities.get(position).getModuleHrefPicture());
            }

            @Override
            public int getItemCount() {
                return homeBannerEntities.size();
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // With no "position" extra this opens the first page, 0.
        vpPreview.setCurrentItem(position);
        // The counter is written here directly, because the page callback is attached only in
        // onResume.
        tvPage.setText(String.format("%s/%s", position + 1, homeBannerEntities.size()));
    }

    @Override
    public void initObservers() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_img_preview;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Runs after the base setup so the translucent status bar is applied last.
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the callback is never registered twice and only updates while
        // visible.
        vpPreview.registerOnPageChangeCallback(mPageChangeCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        vpPreview.unregisterOnPageChangeCallback(mPageChangeCallback);
    }
}
