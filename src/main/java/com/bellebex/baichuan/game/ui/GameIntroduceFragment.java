/*
 * Shows a game's introduction text and a horizontal strip of images, taking its data from the
 * hosting activity's presenter instead of loading any itself. The host must be a BaseActivity
 * whose mPresenter is a GameDetailPresenter, or the cast in initData fails. Each successful result
 * replaces both the image list and the text.
 */
package com.bellebex.baichuan.game.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.base.BaseActivity;
import com.common.base.BaseFragment;
import com.common.http.HttpResultObserver;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.bean.entity.GameDetailEntity;
import com.bellebex.baichuan.game.adapter.GameIntroduceImgsAdapter;
import com.bellebex.baichuan.game.presenter.GameDetailPresenter;
import com.bellebex.baichuan.ui.ImagePreviewActivity;

import java.util.ArrayList;

public class GameIntroduceFragment extends BaseFragment<GameDetailPresenter> {

    @BindView(R.id.rv_game_des_imgs)
    RecyclerView rvGameDesImgs;
    @BindView(R.id.tv_game_des)
    TextView tvGameDes;

    public static GameIntroduceFragment getInstance() {
        return new GameIntroduceFragment();
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void initData() {
        // Nested scrolling is turned off so this horizontal list does not take vertical scroll
        // gestures from the scrolling parent.
        rvGameDesImgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvGameDesImgs.setNestedScrollingEnabled(false);
        GameIntroduceImgsAdapter adapter = new GameIntroduceImgsAdapter();
        // The preview opens at the tapped position i over the adapter's whole current list, so a
        // tap on the third image starts the preview at index 2.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> ImagePreviewActivity.start(getActivity(), i, (ArrayList) baseQuickAdapter.getData()));
        rvGameDesImgs.setAdapter(adapter);

        // The game detail is loaded by the hosting activity's presenter
        ((GameDetailPresenter) ((BaseActivity) getActivity()).mPresenter).getGameDetailEntityMutableLiveData().observe(this, data -> {
            // A failed result shows a toast and leaves the previous images and text unchanged.
            if (HttpResultObserver.isHttpSuccessWithErrorToast(data)) {
                GameDetailEntity entity = data.getEntity();
                adapter.setList(entity.getBcPicture());
                // A line break is appended after the introduction text.
                tvGameDes.setText(entity.getBcBasicIntroduction() + "\n");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_introduce;
    }

    @Override
    public void onDestroyView() {
        if (rvGameDesImgs != null) {
            rvGameDesImgs = null;
        }
        super.onDestroyView();
    }
}
