/*
 * Binds the views of one game list row and fills them from a BcGameListInfoEntity. The constructor
 * looks up every annotated field through ButterKnife. setHomeGameRankListView then loads the logo,
 * name, game vest text, intro and rank badge, and hands the label strip to refreshLabelLayout,
 * which rebuilds one round button per label. That static helper works for any LinearLayout whose
 * children are inflated from item_label.
 */
package com.bellebex.baichuan.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.util.GlideApp;
import com.common.util.GlideUtils;
import com.common.widget.DrawableCenterTextview;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.BcLabelDataEntity;
import com.socks.library.KLog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GameListViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_icon)
    public QMUIRadiusImageView ivIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_label_layout)
    public LinearLayout llLabelLayout;
    @BindView(R.id.tv_server)
    public TextView tvServer;
    @BindView(R.id.tv_server_time)
    public TextView tv_serverTime;
    @BindView(R.id.tv_operation)
    public DrawableCenterTextview tvOperation;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.iv_rank)
    public ImageView ivRank;
    @BindView(R.id.tv_head)
    public TextView tv_head;
    @BindView(R.id.rl_foot_view)
    public RelativeLayout rlFootView;
    @BindView(R.id.tv_play_time)
    public TextView tvPlayTime;
    @BindView(R.id.tv_district)
    public TextView tvDistrict;
    @BindView(R.id.tv_gameVest)
    public TextView tvGameVest;
    @BindView(R.id.ll_layout)
    public LinearLayout llLayout;

    /**
     * Binding errors are caught and logged with the root view's class and context rather than
     * thrown. A layout that lacks one of the ids therefore leaves some or all fields null, and the
     * first later use of such a field throws NullPointerException.
     */
    public GameListViewHolder(@NotNull View view) {
        super(view);
        try {
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("rootView : " + view.getClass().getName() + "----context : " + view.getContext());
        }
    }

    /**
     * Rebuilds the strip from scratch on each call. The views are cleared first, so a null or
     * empty list leaves the strip empty. For three labels, three item_label views are inflated and
     * then filled in list order. Each inflated child must be a QMUIRoundButton, or the cast below
     * throws ClassCastException.
     */
    public static void refreshLabelLayout(List<BcLabelDataEntity> mLabelDataList,LinearLayout ll_labelLayout) {
        ll_labelLayout.removeAllViews();
        if (mLabelDataList == null || mLabelDataList.size() == 0) {
            return;
        }
        int dataSize = mLabelDataList.size();
        int childCount = ll_labelLayout.getChildCount();
        // The layout was just cleared, so childCount is 0 here and this branch runs for every
        // non-empty list.
        if (dataSize != childCount) {
            if (childCount > 0) {
                ll_labelLayout.removeAllViews();
            }
            // one label view per entry, attached to the layout
            for (BcLabelDataEntity labelDataEntity : mLabelDataList) {
                LayoutInflater.from(ll_labelLayout.getContext()).inflate(R.layout.item_label, ll_labelLayout);
            }
        }
        for (int i = 0; i < dataSize; i++) {
            QMUIRoundButton labelView = (QMUIRoundButton) ll_labelLayout.getChildAt(i);
            labelView.setText(mLabelDataList.get(i).getLabelName());
            // Colours are read through the application context, so the row's own context is not
            // needed for resources.
            Context context = STApplication.getInstance();
            // A labelColor of 1 gives the yellow text and background pair; every other value,
            // including 0, gives the grey pair.
            if (mLabelDataList.get(i).getLabelColor() == 1) {
                labelView.setTextColor(context.getResources().getColor(R.color.yellow_70915109));
                labelView.setBackgroundColor(context.getResources().getColor(R.color.yellow_80f3dfc4));
            } else {
                labelView.setTextColor(context.getResources().getColor(R.color.grey_806a6867));
                labelView.setBackgroundColor(context.getResources().getColor(R.color.gray_ede8e5));
            }
        }
    }

    /**
     * pos is zero-based. Only 0, 1 and 2 set and show a rank image here; ivRank is hidden for
     * any other pos.
     */
    public void setHomeGameRankListView(BcGameListInfoEntity data, int pos, boolean isRank, AdapterView.OnItemClickListener l) {
        // The suffix test needs a non-null URL and is case-sensitive. "a/logo.gif" goes through
        // Glide as an animated GIF, while "a/logo.GIF" or any other URL goes to GlideUtils.load.
        if (data.getBcLogoUrl().endsWith("gif")) {
            GlideApp.with(ivIcon).asGif().load(data.getBcLogoUrl()).into(ivIcon);
        } else {
            GlideUtils.load(data.getBcLogoUrl(), ivIcon);
        }
        tvName.setText(data.getBcName());
        // The listener reports the position captured at bind time, with a null parent and id 0,
        // and does nothing when no listener was passed.
        llLabelLayout.setOnClickListener(v -> {
          if (l != null){
            l.onItemClick(null,v,pos,0);
          }
        });
        tvGameVest.setText(data.getGameVest());
        refreshLabelLayout(data.getLabelData(), llLabelLayout);
        tvServer.setText(data.getBcBasicIntroduction());
        // Visibility is set before the image, and nothing clears the image for pos 3 and above, so
        // a recycled view keeps its old drawable while it is hidden.
        ivRank.setVisibility(pos < 3 ? View.VISIBLE : View.GONE);
        // Hidden on every call, whatever the data holds.
        tvOperation.setVisibility(View.GONE);
        if (pos == 0) {
            ivRank.setImageResource(R.drawable.ic_rank_first);
        }
        if (pos == 1) {
            ivRank.setImageResource(R.drawable.ic_rank_second);
        }
        if (pos == 2) {
            ivRank.setImageResource(R.drawable.ic_rank_third);
        }
    }
}
