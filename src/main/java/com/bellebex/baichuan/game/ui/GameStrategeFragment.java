package com.bellebex.baichuan.game.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.R;
import com.common.base.BaseActivity;
import com.common.base.BasePagerRequestBean;
import com.common.base.BaseRecyclerviewFragment;
import com.common.base.RecyclerviewRefreshListener;
import com.common.http.BaseResponseBean;
import com.common.http.ResponseUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.game.adapter.GameStrategeImgsAdapter;
import com.bellebex.baichuan.game.presenter.GameDetailPresenter;
import com.bellebex.baichuan.ui.ImagePreviewActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows strategy images taken from the game detail that the host activity's presenter loads. This
 * fragment issues no request of its own for them.
 */
public class GameStrategeFragment extends BaseRecyclerviewFragment<GameDetailPresenter, BcGameListInfoEntity> {
    @Override
    public void initViews() {
        rvStrategy = (RecyclerView) getView().findViewById(R.id.rv_fragment_common);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refresh_fragment_rv_common);
        // The refresh listener gets this fragment, so refresh events are routed back into it.
        refreshLayout.a(new RecyclerviewRefreshListener(this));
        adapter = createAdapter();
        rvStrategy.setLayoutManager(getLayoutManager());
        rvStrategy.setAdapter(adapter);
        adapter.b(new QMUIEmptyView(getActivity()));
        requestBean = createRequestBean();
        refreshLayout.g(false);
        refreshLayout.e(false);
        // Both focus flags are cleared, so the list cannot take focus by either path.
        rvStrategy.setFocusable(false);
        rvStrategy.setFocusableInTouchMode(false);
        // Strategy images come from the game detail loaded by the host activity
        ((GameDetailPresenter) ((BaseActivity) getActivity()).presenter).getGameDetailLiveData().observe(this, bean -> {
            // Failed responses leave the current list unchanged.
            if (ResponseUtils.isSuccess(bean)) {
                adapter.a(new GameStrategeAdapterListener(this));
                adapter.b(bean.getEntity().getBcRaiders());
            }
        });
        // The tapped position is passed with the list cast to ArrayList. That cast throws if the
        // list has another type.
        adapter.o = (quickAdapter, view, position) -> ImagePreviewActivity.start(getActivity(), position, (ArrayList) adapter.a_4);
    }

    @Override
    public Observable<BaseResponseBean<List<BcGameListInfoEntity>>> requestData() {
        BaseResponseBean<List<BcGameListInfoEntity>> baseResponseBean = new BaseResponseBean<>();
        baseResponseBean.setStatus(true);
        return Observable.just(baseResponseBean);
    }

    @Override
    public void onEmptyHook() {
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GameStrategeLayoutManager(this, getActivity());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new GameStrategeImgsAdapter(0);
    }

    @Override
    public BasePagerRequestBean createRequestBean() {
        return new BasePagerRequestBean();
    }
}
