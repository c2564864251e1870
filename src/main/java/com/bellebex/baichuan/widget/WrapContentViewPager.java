package com.bellebex.baichuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIViewPager;

public class WrapContentViewPager extends QMUIViewPager {

    public WrapContentViewPager(Context context) {
        this(context, null);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height follows the current page's natural height, measured without a height limit and
     * clamped at 0. The child index is taken to equal the current item; with no child there the
     * plain ViewPager measure is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super为了拿到宽
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 重新测量高
        View view = this.getChildAt(getCurrentItem());
        // No page at that index (no adapter, no pages, or the index past the retained pages):
        // the measure of super stands.
        if (view == null) {
            return;
        }
        view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // ViewPagerHeightMeasured是当前VP的高度
        int viewPagerHeightMeasured = view.getMeasuredHeight();
        viewPagerHeightMeasured = viewPagerHeightMeasured <= 0 ? 0 : viewPagerHeightMeasured;
        // 测量结束重走super
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewPagerHeightMeasured, MeasureSpec.EXACTLY));
    }
}
