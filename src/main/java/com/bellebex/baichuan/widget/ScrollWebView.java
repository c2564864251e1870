/*
 * Forwards each scroll change of the web page to one registered callback, after the WebView has
 * handled the change itself.
 */
package com.bellebex.baichuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its vertical scroll position, e.g. to shrink a title bar as the page
 * scrolls.
 */
public class ScrollWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one callback is kept; setting another replaces it, and null stops the reports.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Only the vertical offsets are passed on; the horizontal l and oldl are dropped.
            mOnScrollChangedCallback.onScroll(t, oldt);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int scrollY, int oldScrollY);
    }
}
