/*
 * Paged list fragment. initData finds the RecyclerView and refresh layout in the shared layout,
 * installs the subclass adapter with an empty view and fetches the paging request bean.
 * Pull-to-refresh and load-more both call loadData, which moves the page index, subscribes to
 * getDataList, and replaces or appends the adapter items. loadData changes the page only on
 * mBasePagerRequestBean and passes nothing to getDataList.
 */
package com.common.base;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.R;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.ToastUtils;
import com.common.util.TransformUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRecyclerviewFragment<P extends BasePresenter, T> extends BaseFragment<P> {
    protected RecyclerView rvFragmentCommon;
    protected SmartRefreshLayout refreshFragmentRvCommon;

    protected BaseQuickAdapter mBaseQuickAdapter;
    /**
     * Set at the end of initData; both refresh listeners skip loading while it is null.
     */
    protected BasePagerRequestBean mBasePagerRequestBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_rv;
    }

    @CallSuper
    @Override
    public void initData() {
        // Works because getView is overridden to return the root already inflated in onCreateView.
        rvFragmentCommon = getView().findViewById(R.id.rv_fragment_common);
        refreshFragmentRvCommon = getView().findViewById(R.id.refresh_fragment_rv_common);

        refreshFragmentRvCommon.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
                // Guards against a gesture arriving before initData has set the request bean.
                if (mBasePagerRequestBean != null)
                    loadData(true);
            }

            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                if (mBasePagerRequestBean != null)
                    loadData(false);
            }
        });

        mBaseQuickAdapter = getAdapter();

        rvFragmentCommon.setLayoutManager(getLayoutManager());
        rvFragmentCommon.setAdapter(mBaseQuickAdapter);
        QMUIEmptyView qmuiEmptyView = new QMUIEmptyView(getActivity());
        // The adapter shows this view whenever its list is empty.
        mBaseQuickAdapter.setEmptyView(qmuiEmptyView);
        mBasePagerRequestBean = getBasePagerRequestBean();
    }

    /**
     * Load-more advances the page before the request and refresh resets it to 0. Example with page
     * size 10: from page 2, a load-more asks for page 3. An empty successful answer steps back to
     * 2 and marks no more data, since 0 < 10.
     */
    protected void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            mBasePagerRequestBean.addPageIndex();
        } else {
            mBasePagerRequestBean.setPageIndex(0);
        }

        getDataList()
                .compose(TransformUtil.defaultSchedulers())
                .as(bindToRecycle())
                .subscribe(new HttpResultObserver<List<T>>() {
                    @Override
                    public void onResult(BaseResponseBean<List<T>> baseBean) {
                        List<T> listBeans = baseBean.getEntity();
                        // Every answer ends the pull or load-more that asked for it.
                        refreshFragmentRvCommon.finishRefresh();
                        refreshFragmentRvCommon.finishLoadMore();
                        // Page corrections and list updates happen only when isHttpSuccess accepts
                        // the response.
                        if (HttpResultObserver.isHttpSuccess(baseBean)) {
                            if (listBeans.isEmpty()) {
                                mBasePagerRequestBean.setPageIndex(mBasePagerRequestBean.getPageIndex() - 1);
                            }
                            // A page shorter than the page size ends paging: 7 items with size 10
                            // turns load-more off, while 10 items leaves it on.
                            refreshFragmentRvCommon.setNoMoreData(listBeans.size() < mBasePagerRequestBean.getPageSize());
                            if (!isLoadMore) {
                                // A refresh replaces the whole list; a load-more appends to it.
                                mBaseQuickAdapter.setList(listBeans);
                            } else {
                                mBaseQuickAdapter.addData(listBeans);
                            }
                        } else {
                            // A failed load-more undoes the page change made before the request.
                            // A refresh stays at page 0.
                            if (isLoadMore)
                                mBasePagerRequestBean.minusPageIndex();
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Called once at the end of initData; its page size decides when load-more stops.
     */
    @NotNull
    public abstract BasePagerRequestBean getBasePagerRequestBean();

    /**
     * Called once in initData; the result must be non-null because setEmptyView is called on it.
     */
    @NotNull
    public abstract BaseQuickAdapter getAdapter();

    @NotNull
    public RecyclerView.LayoutManager getLayoutManager() {
        // Defaults to a vertical linear list; override for other layouts.
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Subscribed on every refresh and load-more after the page index has moved, run through
     * TransformUtil.defaultSchedulers and bound to the fragment's ON_STOP scope.
     */
    @NotNull
    public abstract Observable<BaseResponseBean<List<T>>> getDataList();
}
