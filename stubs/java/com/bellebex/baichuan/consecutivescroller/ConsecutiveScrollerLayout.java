// Stand-in for the ConsecutiveScroller library: a vertical scroll container that stacks all its
// children one after another (like a vertical LinearLayout) and scrolls them as one, reporting
// each scroll with its state (0 idle, 1 dragged by touch, 2 moving on after the finger lifted).
package com.bellebex.baichuan.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class ConsecutiveScrollerLayout extends NestedScrollView {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_FLING = 2;
    private static final long IDLE_DELAY = 100;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    private final LinearLayout mContent;
    private OnScrollChangeListener mOnVerticalScrollChangeListener;
    private boolean mTouching;
    private int mScrollState = SCROLL_STATE_IDLE;

    // Runs once no scroll has happened for IDLE_DELAY after the finger is up.
    private final Runnable mIdleCheck = () -> setScrollState(SCROLL_STATE_IDLE);

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        // Later children are put inside this one LinearLayout, so getChildCount and getChildAt on
        // the layout see only that wrapper. The library's ConsecutiveScrollerLayout, by contrast,
        // is a ViewGroup that holds its children directly.
        super.addView(mContent, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Children from the layout or code go into the vertical stack that scrolls.
    @Override
    public void addView(View child) {
        mContent.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        mContent.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        mContent.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        mContent.addView(child, index, params);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        mOnVerticalScrollChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                removeCallbacks(mIdleCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (mScrollState != SCROLL_STATE_IDLE) {
                    mScrollState = SCROLL_STATE_FLING;
                    postIdleCheck();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mScrollState = mTouching ? SCROLL_STATE_TOUCH_SCROLL : SCROLL_STATE_FLING;
        notifyScroll(t, oldt);
        if (!mTouching) {
            postIdleCheck();
        }
    }

    private void postIdleCheck() {
        removeCallbacks(mIdleCheck);
        postDelayed(mIdleCheck, IDLE_DELAY);
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            notifyScroll(getScrollY(), getScrollY());
        }
    }

    private void notifyScroll(int scrollY, int oldScrollY) {
        if (mOnVerticalScrollChangeListener != null) {
            mOnVerticalScrollChangeListener.onScrollChange(this, scrollY, oldScrollY, mScrollState);
        }
    }
}
