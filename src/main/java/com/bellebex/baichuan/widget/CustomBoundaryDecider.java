/*
 * Decides for a SmartRefreshLayout whether load-more may start, and starts it early once the list
 * inside the content view nears its end. showLoadMore checks whether the last visible row is
 * within three of the end. If so, startLoading reaches the layout's private listener, no-more-data
 * flag and state method by reflection, moves the layout to Loading and calls the listener
 * directly.
 */
package com.bellebex.baichuan.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.socks.library.KLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 经典自定义边界判定组件 无RecyclerView也能用
 */
public class CustomBoundaryDecider extends SimpleBoundaryDecider {

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Found on the first check that reaches the search and never cleared, so a later content view
     * is not searched again.
     */
    private RecyclerView mRecyclerView = null;

    public CustomBoundaryDecider(SmartRefreshLayout mSmartRefreshLayout) {
        this.mSmartRefreshLayout = mSmartRefreshLayout;
    }


    /**
     * When the list is near its end, this starts loading itself (unless a load is already running
     * or there is no more data) and returns true. Otherwise it defers to the default decision.
     */
    @Override
    public boolean canLoadMore(View content) {
        if (showLoadMore(content)) {
            //通过反射触发加载更多
            try {
                startLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even when startLoading returned early or threw, so the decision rests
            // on showLoadMore alone.
            return true;
        }
        return super.canLoadMore(content);
    }

    private boolean showLoadMore(View content) {
        // Content that is visible and can still scroll down is not at its end yet.
        if (content.canScrollVertically(1) && content.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!(content instanceof ViewGroup)) {
            return false;
        }
        if (null == mRecyclerView) {
            if (!(content instanceof RecyclerView)) {
                ViewGroup group = (ViewGroup) content;
                // Only direct children are checked, from the last to the first, so the last
                // RecyclerView child wins.
                for (int i = group.getChildCount() - 1; i >= 0; --i) {
                    if (group.getChildAt(i) instanceof RecyclerView) {
                        mRecyclerView = (RecyclerView) group.getChildAt(i);
                        break;
                    }
                }
            } else {
                mRecyclerView = (RecyclerView) content;
            }
        }
        if (null == mRecyclerView) {
            //这个ViewGroup 没有RecyclerView的子View
            return false;
        }
        // Requires a LinearLayoutManager or a subclass of it; any other layout manager fails this
        // cast.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if(null == layoutManager){
            return false;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if(null == adapter){
            return false;
        }
        int itemCount = adapter.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        KLog.i("lastVisibleItemPosition " + lastVisibleItemPosition + " adapter.getItemCount() " + adapter.getItemCount());
        // True within the last three rows: with 20 items it holds once position 17 is visible.
        // With no items the threshold is -3, and a list with nothing visible reports -1, so it
        // also returns true.
        return lastVisibleItemPosition >= itemCount - 3;
    }


    private void startLoading() throws Exception{
        Field loadMoreListenerField = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMoreListenerField.setAccessible(true);

        OnLoadMoreListener mLoadMoreListener = (OnLoadMoreListener) loadMoreListenerField.get(mSmartRefreshLayout);
        if (null == mLoadMoreListener) {
            return;
        }
        // Nor while a load is running or the layout has been told there is no more data.
        Field noMoreDataField = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMoreDataField.setAccessible(true);
        if (mSmartRefreshLayout.isLoading() || noMoreDataField.getBoolean(mSmartRefreshLayout)) {
            return;
        }
        try {
            // Puts the layout into the Loading state before the listener is called, so later
            // passes through the isLoading() check return early instead of starting a second load.
            // If this call fails, the listener still runs.
            Method method = mSmartRefreshLayout.getClass().getDeclaredMethod("notifyStateChanged", RefreshState.class);
            method.setAccessible(true);
            method.invoke(mSmartRefreshLayout, RefreshState.Loading);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLoadMoreListener.onLoadMore(mSmartRefreshLayout);
    }
}
