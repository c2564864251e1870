/*
 * Shows a paged list of game sub-modules that loads more items on scroll, with pull-to-refresh
 * off. ClassicPresenter posts each response to liveData. The observer uses mPresenter.isFirst() to
 * choose between filling the list and showing the empty or error view on the first page, and
 * appending items on later pages. Load-more asks the presenter for the next page, and the empty
 * view's retry button asks it to load again.
 */
package com.bellebex.baichuan.gamemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.base.BaseActivity;
import com.common.fixed.BaseObserver;
import com.common.fixed.FixedLinearLayoutManager;
import com.common.http.BaseResponseBean;
import com.common.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.GameModuleEntity;
import com.bellebex.baichuan.gamemodule.adapter.ClassicListAdapter;
import com.bellebex.baichuan.gamemodule.presenter.ClassicPresenter;
import com.bellebex.baichuan.widget.UIEmptyView;

public class ClassicActivity extends BaseActivity<ClassicPresenter> {

    @BindView(R.id.ui_empty)
    UIEmptyView mUIEmptyView;
    @BindView(R.id.rcl_view)
    RecyclerView rclView;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;

    private FixedLinearLayoutManager mFixedLinearLayoutManager ;
    private ClassicListAdapter mClassicListAdapter ;
    public static void start (Activity context){
        context.startActivity(new Intent(context, ClassicActivity.class));
    }

    @Override
    public void initObservers() {
        mPresenter.liveData.observe(this, new BaseObserver<BaseResponseBean<GameModuleEntity>>() {
            @Override
            public void saveOnChanged(BaseResponseBean<GameModuleEntity> listBaseResponseBean) {
                // Every response, good or bad, hides the loading dialog and stops the load-more
                // spinner before any other step.
                dismissLoadingDialog();
                srlLayout.finishLoadMore();
                if (!listBaseResponseBean.isStatus()){
                    ToastUtils.show(R.string.network_is_not_available);
                    // A failed first page shows the error view with its retry button; a failed
                    // later page calls minusPageIndex and keeps the items already shown.
                    if (mPresenter.isFirst()){
                        mUIEmptyView.showError();
                        mUIEmptyView.setVisibility(View.VISIBLE);
                    }
                    else
                        mPresenter.minusPageIndex();
                    return;
                }
                GameModuleEntity moduleEntity = listBaseResponseBean.getEntity();
                if (mPresenter.isFirst()){
                    // Checks each level for null before reading the list; an entity, module or
                    // list that is missing or empty counts as no data.
                    if (moduleEntity == null || moduleEntity.getGameModuleVO()==null || moduleEntity.getGameModuleVO().getSubModuleList() == null ||moduleEntity.getGameModuleVO().getSubModuleList().size() == 0){
                        mUIEmptyView.showNotData();
                        mUIEmptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    mUIEmptyView.setVisibility(View.GONE);
                    mClassicListAdapter.setList(moduleEntity.getGameModuleVO().getSubModuleList());
                    // A page shorter than the page size is the last one; with a page size of 10
                    // and 7 items returned, load-more is turned off.
                    if (moduleEntity.getGameModuleVO().getSubModuleList().size() < mPresenter.getPagerSize())
                        srlLayout.setNoMoreData(true);
                }
                else {
                    if (moduleEntity == null || moduleEntity.getGameModuleVO()==null|| moduleEntity.getGameModuleVO().getSubModuleList() == null ||moduleEntity.getGameModuleVO().getSubModuleList().size() == 0){
                        // An empty later page also ends paging.
                        srlLayout.setNoMoreData(true);
                        return;
                    }
                    mClassicListAdapter.addData(moduleEntity.getGameModuleVO().getSubModuleList());
                }
            }
        });
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    public void initData() {
        mFixedLinearLayoutManager = new FixedLinearLayoutManager(this);
        mClassicListAdapter = new ClassicListAdapter(this);
        rclView.setLayoutManager(mFixedLinearLayoutManager);
        rclView.setAdapter(mClassicListAdapter);
        // Only load-more and the retry button start a load.
        srlLayout.setEnableRefresh(false);
        // The adapter is made before mPresenter.init(), so it exists when any response reaches
        // setList or addData.
        mPresenter.init();
        initListener();
    }

    private void initListener(){
        // Load-more passes false, while the retry button passes true.
        srlLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.setData(false));
        mUIEmptyView.setBtnListener(v -> {
            // The loading dialog shown here is hidden by the observer when the next response
            // arrives.
            showLoadingDialog();
            mPresenter.setData(true);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classic;
    }
}
