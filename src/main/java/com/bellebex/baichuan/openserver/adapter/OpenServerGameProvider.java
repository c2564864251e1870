/*
 * Renders one game-server row inside a multi-type adapter and lets the user reserve a server,
 * cancel a reservation or open the game's detail page. convert fills the row and sets its clicks
 * on every bind. The action button's click branches on the entity's status (0, 1 or 2), and
 * subscribe sends the reserve or cancel request. A successful response changes the entity in place
 * and redraws its row through redrawRow, which finds the row in the owning adapter's list. The
 * context activity starts screens and bounds each request's lifetime.
 */
package com.bellebex.baichuan.openserver.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.common.base.BaseActivity;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.util.GlideUtils;
import com.common.util.ToastUtils;
import com.common.util.TokenUtils;
import com.common.util.TransformUtil;
import com.common.widget.DrawableCenterTextview;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.requestbean.GameServerSubscribeReq;
import com.bellebex.baichuan.game.ui.GameDetailActivity;
import com.bellebex.baichuan.home.fragment.MyGameFragment;
import com.bellebex.baichuan.home.widget.CancelSubscribeDialog;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.listener.GameListeItemClickListener;
import com.bellebex.baichuan.login.activity.LoginActivity;
import com.bellebex.baichuan.util.FastOperationUtil;
import com.bellebex.baichuan.util.ImageToast;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jetbrains.annotations.NotNull;

public class OpenServerGameProvider extends BaseItemProvider<BcGameListInfoEntity> {

    /**
     * Activity used to start screens and resolve colors; it also scopes each request so the
     * request is disposed when this activity is destroyed.
     */
    BaseActivity mContext;
    /**
     * May be null, and every call on it is guarded. It receives 4 for a row or label click, 0 or 1
     * for an action click, and 2 after a reservation succeeds.
     */
    private GameListeItemClickListener mGenericListener;

    public OpenServerGameProvider(BaseActivity context, GameListeItemClickListener genericListener) {
        mContext = context;
        mGenericListener = genericListener;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_list;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BcGameListInfoEntity data) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvGameVest = helper.getView(R.id.tv_gameVest);
        LinearLayout llLabelLayout = helper.getView(R.id.ll_label_layout);

        DrawableCenterTextview tvOperation = helper.getView(R.id.tv_operation);

        GlideUtils.load(data.getBcLogoUrl(), ivIcon);
        tvName.setText(data.getBcName());
        tvGameVest.setText(data.getGameVest());


        // Listeners are set again on every bind, so each lambda captures the entity this recycled
        // holder now shows.
        helper.itemView.setOnClickListener(v -> {
            GameDetailActivity.start(mContext, data.getBcId());
            if (null != mGenericListener) {
                mGenericListener.onClick(4, helper.getAdapterPosition());
            }
        });

        llLabelLayout.setOnClickListener(v -> {
            GameDetailActivity.start(mContext, data.getBcId());
            if (null != mGenericListener) {
                mGenericListener.onClick(4, helper.getAdapterPosition());
            }
        });


        tvOperation.setOnClickListener(v -> {

            // A tap that isFastOperation(500) reports as too soon is dropped before any login
            // check or request.
            if (FastOperationUtil.isFastOperation(500)) {
                return;
            }

            // Status 0 sends a reserve request and status 2 opens the detail page. Any other
            // value, 1 included, asks for confirmation before a cancel request. Both request
            // branches send a logged-out user to login first.
            if (data.getGameServerStatus() == 0) {                     //预约
                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(mContext);
                    return;
                }
                // The listener gets 0 as soon as the request is sent, before its response arrives.
                subscribe(helper, data, mGenericListener, helper.getAdapterPosition());
                if (null != mGenericListener) {
                    mGenericListener.onClick(0, helper.getAdapterPosition());
                }
            } else if (data.getGameServerStatus() == 2) {                     //开启游戏
                GameDetailActivity.start(mContext, data.getBcId());
                if (null != mGenericListener) {
                    mGenericListener.onClick(1, helper.getAdapterPosition());
                }
            } else {                                                      //取消预约
                if (!TokenUtils.isLogin()) {
                    LoginActivity.start(mContext);
                    return;
                }

                // The cancel request starts only from the dialog's button callback, while the
                // listener below gets 1 as soon as the dialog is shown.
                CancelSubscribeDialog cancelDialog = new CancelSubscribeDialog(mContext)
                        .build(btn -> {
                            // The position is read when the button is pressed, not when the dialog
                            // opened.
                            subscribe(helper, data, mGenericListener, helper.getAdapterPosition());
                        });
                cancelDialog.show();
                if (null != mGenericListener) {
                    mGenericListener.onClick(1, helper.getAdapterPosition());
                }
            }

        });


        helper.setText(R.id.tv_server, data.getGameServerName());
        GameListViewHolder.refreshLabelLayout(data.getLabelData(), llLabelLayout);
        setSubscribeStatus(helper, data);

        // The cast needs the button's parent to be a LinearLayout. The size is reset to 68 by 26
        // dp, converted to pixels, on every bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOperation.getLayoutParams();
        layoutParams.width = QMUIDisplayHelper.dpToPx(68);
        layoutParams.height = QMUIDisplayHelper.dpToPx(26);
        tvOperation.setLayoutParams(layoutParams);

    }


    private void setSubscribeStatus(BaseViewHolder helper, BcGameListInfoEntity data) {
        // Statuses 0, 1 and 2 each set the button's visibility outright, which matters because
        // holders are reused. Any other status leaves the button as an earlier bind left it.
        switch (data.getGameServerStatus()) {
            case 0:
                helper.setText(R.id.tv_operation, "预约");
                helper.setVisible(R.id.tv_operation, true);
                helper.setTextColor(R.id.tv_operation, mContext.getResources().getColor(R.color.yellow_fff7d8));
                helper.setBackgroundResource(R.id.tv_operation, R.drawable.ic_open_server_time_select_light);
                break;
            case 1:
                helper.setText(R.id.tv_operation, "取消预约");
                helper.setVisible(R.id.tv_operation, true);
                helper.setTextColor(R.id.tv_operation, mContext.getResources().getColor(R.color.yellow_ffe889));
                helper.setBackgroundResource(R.id.tv_operation, R.drawable.ic_open_server_time_select);
                break;
            case 2:
                helper.setVisible(R.id.tv_operation, false);
                break;
            default:
                break;
        }
    }

    /**
     * The request type comes from the status at send time: status 0 gives type 1, and any other
     * status gives 4. genericListener and position are used only to report a successful
     * reservation.
     */
    private void subscribe(BaseViewHolder helper, BcGameListInfoEntity gameListInfoEntity, GameListeItemClickListener genericListener, int position) {
        GameServerSubscribeReq gameServerSubscribeReq = new GameServerSubscribeReq();
        gameServerSubscribeReq.setBcId(gameListInfoEntity.getBcId());
        gameServerSubscribeReq.setType(gameListInfoEntity.getGameServerStatus() == 0 ? 1 : 4);
        gameServerSubscribeReq.setGameServerId(gameListInfoEntity.getGameServerId());

        // AutoDispose ties the subscription to mContext, so once that activity is destroyed the
        // observer is disposed and onResult does not run.
        ApiServiceFactory.createApiService().insertOperationReserve(gameServerSubscribeReq)
                .compose(TransformUtil.defaultSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mContext, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> baseResponseBean) {
                        if (HttpResultObserver.isHttpSuccess(baseResponseBean)) {
                            //预约或取消预约成功
                            if (gameListInfoEntity.getGameServerStatus() == 0) {
                                MyGameFragment.isSubscribe = true;
                                if (genericListener != null) {
                                    genericListener.onClick(2, position);
                                }
                            } else {
                                MyGameFragment.isUnSubscribe = true;
                            }
                            // The count and the toast text use the old status before it flips on
                            // the line after the toast. For example, status 0 with 7 reservations
                            // becomes 8 with status 1, and status 1 with 8 becomes 7 with status
                            // 0. Flipping the status first would invert both.
                            gameListInfoEntity.setReserveCount(gameListInfoEntity.getGameServerStatus() == 0 ? gameListInfoEntity.getReserveCount() + 1 : gameListInfoEntity.getReserveCount() - 1);
                            ImageToast.showToast(gameListInfoEntity.getGameServerStatus() == 0 ? "预约成功\n开服前15分钟短信提醒" : "取消预约成功");
                            gameListInfoEntity.setGameServerStatus(gameListInfoEntity.getGameServerStatus() == 0 ? 1 : 0);
                            // The holder may show another row by now, so this game's row is rebound
                            // wherever it is, if it is still listed.
                            redrawRow(gameListInfoEntity);
                        } else {
                            // Code 108 gets a fixed daily-limit message; any other failure shows
                            // the message the server returned.
                            if (baseResponseBean.getCode() == 108) {
                                ToastUtils.show("预约失败\n每日预约上限10条");
                            } else {
                                ToastUtils.show(baseResponseBean.getMsg());
                            }
                            // On 111 or 112 the entity moves to status 2, which hides the button
                            // when the row is redrawn and makes a later tap open the detail page.
                            if (baseResponseBean.getCode() == 111 || baseResponseBean.getCode() == 112) {
                                gameListInfoEntity.setGameServerStatus(2);
                                redrawRow(gameListInfoEntity);
                            }

                        }
                    }
                });

    }

    /**
     * Redraws the game's own row, wherever it is by now, if it is still listed.
     */
    private void redrawRow(BcGameListInfoEntity game) {
        // getItemPosition looks the entity up in the owning adapter's data and returns -1 once it
        // is gone. The header count is added because notifyItemChanged takes positions that
        // include header rows.
        int index = getAdapter().getItemPosition(game);
        if (index != -1) {
            getAdapter().notifyItemChanged(index + getAdapter().getHeaderLayoutCount());
        }
    }
}
