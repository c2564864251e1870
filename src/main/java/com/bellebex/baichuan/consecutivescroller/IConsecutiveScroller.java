/*
 * Lets a view expose its real content container and the child views that scroll.
 */
package com.bellebex.baichuan.consecutivescroller;

import android.view.View;

import java.util.List;

public interface IConsecutiveScroller {
    /**
     * 返回真实的内容容器
     */
    View getCurrentScrollerView();

    /**
     * 返回需要滚动的子View
     */
    List<View> getScrolledViews();
}
