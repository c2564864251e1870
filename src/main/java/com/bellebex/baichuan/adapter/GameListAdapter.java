/*
 * Binds BcGameListInfoEntity rows into a game list: icon, name, tags, an optional "recently
 * played" footer, an optional filter-suggestion panel and a server or introduction line. The
 * constructor picks the row layout and mode, and the setters change flags that convert reads each
 * time a row is bound. Rows that are already bound keep their old look until they are bound again.
 * Clicks go to a GameListeItemClickListener as an action code plus adapter position, the exposure
 * listener hears about every row attach, and the screen listener receives the filter label tapped
 * in the panel.
 */
package com.bellebex.baichuan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.BaseActivity;
import com.common.http.BaseResponseBean;
import com.common.http.HttpResultObserver;
import com.common.listener.GenericListener;
import com.common.util.DateUtils;
import com.common.util.GlideApp;
import com.common.util.GlideUtils;
import com.common.util.ToastUtils;
import com.common.util.TransformUtil;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.adapter.viewholder.GameListViewHolder;
import com.bellebex.baichuan.bean.entity.BcGameListInfoEntity;
import com.bellebex.baichuan.bean.entity.GameLibraryEmptyLabelEntity;
import com.bellebex.baichuan.bean.requestbean.GameServerSubscribeReq;
import com.bellebex.baichuan.http.ApiServiceFactory;
import com.bellebex.baichuan.listener.GameListeItemClickListener;
import com.bellebex.baichuan.util.ImageToast;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jetbrains.annotations.NotNull;

public class GameListAdapter extends BaseQuickAdapter<BcGameListInfoEntity, GameListViewHolder> {


    /**
     * Receives an action code with the adapter position: 1 for the start-game button, 4 for the
     * row or its tag strip, 5 after a cancelled reservation.
     */
    private GameListeItemClickListener mGenericListener;

    /**
     * Used for image loading, inflating and drawables, and cast to BaseActivity in subscribe, so
     * that path needs an activity context.
     */
    private Context mContext;

    /**
     * Only the rank constructor sets this; it switches on the rank number and the header rule in
     * convert.
     */
    private boolean isRank;

    /**
     * Read only for server status 2; the two-argument constructor with a Context defaults it to 2
     * and the rank constructor leaves it at 0.
     */
    private int mType;

    /**
     * Read only for statuses 0 and 1, where it swaps the server name for the introduction text.
     */
    private boolean isCollect;

    /**
     * When false, no row shows the footer, even if it has a play time.
     */
    private boolean isShowFootView;

    /**
     * Chooses the recommend background for rows that do not show the footer.
     */
    private boolean isHomeRecommend;

    private boolean isPlay; //运行玩过的 显示开始游戏

    public void setHomeRecommend(boolean homeRecommend) {
        isHomeRecommend = homeRecommend;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public GameListAdapter(Context mContext, int mType) {
        super(R.layout.item_game_list);
        this.mType = mType;
        this.mContext = mContext;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public GameListAdapter(Context mContext) {
        super(R.layout.item_game_list);
        mType = 2;
        this.mContext = mContext;
    }

    /**
     * Fired from onViewAttachedToWindow, so a row scrolled out of view and back reports its
     * position again.
     */
    private GenericListener<Integer> mExposureListener ;

    public void setExposureListener(GenericListener<Integer> listener) {
        this.mExposureListener = listener;
    }


    private GenericListener<GameLibraryEmptyLabelEntity> mScreenListener ;

    public void setScreenListener(GenericListener<GameLibraryEmptyLabelEntity> listener) {
        this.mScreenListener = listener;
    }

    /**
     * Uses the rank layout, so the holder's rank views come from item_rank_game_list.
     */
    public GameListAdapter(Context mContext, boolean isRank) {
        super(R.layout.item_rank_game_list);
        this.isRank = isRank;
        this.mContext = mContext;
    }

    public void setGenericListener(GameListeItemClickListener listener) {
        mGenericListener = listener;
    }

    public void setShowFootView(boolean showFootView) {
        isShowFootView = showFootView;
    }

    @Override
    public void convert(@NotNull GameListViewHolder holder, BcGameListInfoEntity item) {
        // URLs ending in "gif" load through asGif so the animation plays; all others go through
        // GlideUtils.
        if (item.getBcLogoUrl().endsWith("gif")) {
            GlideApp.with(mContext).asGif().load(item.getBcLogoUrl()).into(holder.ivIcon);
        } else {
            GlideUtils.load(item.getBcLogoUrl(), holder.ivIcon);
        }
        holder.tvName.setText(item.getBcName());


        // Holders are reused, so the tag strip is emptied here and refilled by refreshLabelLayout
        // further down.
        holder.llLabelLayout.removeAllViews();
        // The lambdas read getAdapterPosition at click time, so they report the row's current
        // position even after items move; this button acts only for status 2.
        holder.tvOperation.setOnClickListener(view -> {
            if (item.getGameServerStatus() == 2) {
                //开始游戏
                if (mGenericListener != null) {
                    mGenericListener.onClick(1, holder.getAdapterPosition());
                }
            }
        });
        holder.tvGameVest.setText(item.getGameVest());
        holder.tv_head.setVisibility(item.isGameLibraryHead ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(view -> {

            if (null != mGenericListener) {
                mGenericListener.onClick(4, holder.getAdapterPosition());
            }
        });
        // Taps on the tag strip report the same code 4 as the row itself.
        holder.llLabelLayout.setOnClickListener(view -> {

            if (null != mGenericListener) {
                mGenericListener.onClick(4, holder.getAdapterPosition());
            }
        });



        TextView newDay = holder.getView(R.id.tv_upLibraryAdvert);

        // Only the value 1 shows the new-listing badge; every other value hides it, so a reused
        // holder never keeps a stale badge.
        if (item.getUpLibraryAdvert() == 1) {
            newDay.setVisibility(View.VISIBLE);
        } else {
            newDay.setVisibility(View.GONE);
        }
        // Needs a listener and a non-null, non-empty label list. addScreenView hides the panel for
        // fewer than 3 labels.
        if (mScreenListener != null && item.mLabelEntityList.size() > 0) {
            addScreenView(holder, item, mScreenListener);
        } else {
            View screenView = holder.findView(R.id.rl_auxiliary_screen_layout);
            screenView.setVisibility(View.GONE);
        }

        GameListViewHolder.refreshLabelLayout(item.getLabelData(),holder.llLabelLayout);
        if (isRank) {
            //设置游戏排行
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.ivRank.setVisibility(View.GONE);
            // The rank shown is the position plus 3, e.g. position 0 shows "3" and position 1
            // shows "4"; in rank mode the header shows only at position 1, overriding the
            // isGameLibraryHead setting above.
            holder.tvRank.setText((holder.getAdapterPosition() + 3) + "");
            if (holder.getAdapterPosition() == 1) {
                holder.tv_head.setVisibility(View.VISIBLE);
            } else {
                holder.tv_head.setVisibility(View.GONE);
            }
        }
        // The footer and the top-rounded background appear only when the flag is on and the play
        // time is non-empty; otherwise the background depends on isHomeRecommend.
        if (isShowFootView) {
            if (!TextUtils.isEmpty(item.getPlayGameServerTime())) {
                holder.rlFootView.setVisibility(View.VISIBLE);
                holder.tvPlayTime.setText("最近玩过：" + DateUtils.getTimeShowString(item.getPlayGameServerTime(), true));
                holder.tvDistrict.setText(item.getGameServerName());
                holder.llLayout.setBackgroundResource(R.drawable.ic_my_game_list_top_bg);
            } else {
                holder.rlFootView.setVisibility(View.GONE);
                if (isHomeRecommend) {
                    holder.llLayout.setBackgroundResource(R.drawable.ic_game_list_recommend_bg);
                } else {
                    holder.llLayout.setBackgroundResource(R.drawable.layer_item_game_list);
                }
            }
        } else {
            holder.rlFootView.setVisibility(View.GONE);
            if (isHomeRecommend) {
                holder.llLayout.setBackgroundResource(R.drawable.ic_game_list_recommend_bg);
            } else {
                holder.llLayout.setBackgroundResource(R.drawable.layer_item_game_list);
            }
        }
        // Statuses 0 and 1 hide the button; collect mode shows the introduction, else the server
        // name. Status 2 shows "开始游戏" only if isPlay, and its text depends on mType (1 server, 3
        // server plus time, other introduction). The server time is hidden unless that case shows
        // it; other statuses leave the other views as last bound.
        holder.tv_serverTime.setVisibility(View.GONE);
        switch (item.getGameServerStatus()) {
            case 0:
                if (isCollect) {
                    holder.tvServer.setText(item.getBcBasicIntroduction());
                    setTextDrawable(R.drawable.ic_game_list_desc, holder.tvServer);
                } else {
                    holder.tvServer.setText(item.getGameServerName());
                    setTextDrawable(R.drawable.ic_game_list_server, holder.tvServer);
                }
                holder.tvOperation.setVisibility(View.GONE);

                break;
            case 1:
                holder.tvOperation.setVisibility(View.GONE);
                if (isCollect) {
                    holder.tvServer.setText(item.getBcBasicIntroduction());
                    setTextDrawable(R.drawable.ic_game_list_desc, holder.tvServer);
                } else {
                    holder.tvServer.setText(item.getGameServerName());
                    setTextDrawable(R.drawable.ic_game_list_server, holder.tvServer);
                }
                break;
            case 2:
                if (isPlay) {
                    holder.tvOperation.setText("开始游戏");
                    holder.tvOperation.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOperation.setVisibility(View.GONE);
                }
                if (mType == 1) {
                    holder.tvServer.setText(item.getGameServerName());
                    setTextDrawable(R.drawable.ic_game_list_server, holder.tvServer);
                } else if (mType == 3) {
                    holder.tv_serverTime.setText(item.getGameServerTime());
                    holder.tv_serverTime.setVisibility(View.VISIBLE);
                    holder.tvServer.setText(item.getGameServerName());
                    setTextDrawable(R.drawable.ic_game_list_server, holder.tvServer);
                } else {
                    holder.tvServer.setText(item.getBcBasicIntroduction());
                    setTextDrawable(R.drawable.ic_game_list_desc, holder.tvServer);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onViewAttachedToWindow(@NotNull GameListViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reports the adapter position of each row as it is attached to the window.
        if (mExposureListener != null) {
            mExposureListener.clickListener(holder.getAdapterPosition());
        }
    }

    public static void bindData(GameListViewHolder holder, BcGameListInfoEntity entity) {
    }

    private void addScreenView(GameListViewHolder holder, BcGameListInfoEntity item, GenericListener<GameLibraryEmptyLabelEntity> listener) {
        // With fewer than 3 labels the panel is hidden and nothing else in it is touched.
        if (item.mLabelEntityList == null || item.mLabelEntityList.size() < 3) {
            holder.findView(R.id.rl_auxiliary_screen_layout).setVisibility(View.GONE);
            return;
        }
        RelativeLayout rlAuxiliaryScreenLayout = holder.getView(R.id.rl_auxiliary_screen_layout);
        // 拦截点击，避免触发条目点击
        rlAuxiliaryScreenLayout.setOnClickListener(view -> {
        });
        View screenView = holder.findView(R.id.rl_auxiliary_screen_layout);
        screenView.setVisibility(View.VISIBLE);
        LinearLayout topLayout = holder.getView(R.id.ll_auxiliary_screen_top_layout);
        LinearLayout bottomLayout = holder.getView(R.id.ll_auxiliary_screen_bottom_layout);
        TextView textView = holder.getView(R.id.tv_auxiliary);
        // Both rows are emptied first because holders are reused and chips would otherwise pile
        // up.
        bottomLayout.removeAllViews();
        topLayout.removeAllViews();
        // More than 4 labels shows both rows with the type-themed prompt; 3 or 4 labels hides the
        // top row and uses the time-themed prompt and background.
        if (item.mLabelEntityList.size() > 4) {
            View layout = holder.findView(R.id.ll_auxiliary_screen_layout);
            layout.setBackgroundResource(R.drawable.ic_game_library_screen_auxiliary_bg);
            topLayout.setVisibility(View.VISIBLE);
            textView.setText("刷了这么久，大哥究竟想玩什么类型的游戏？不如试试这些筛选条件吧~");
        } else {
            View layout = holder.findView(R.id.ll_auxiliary_screen_layout);
            layout.setBackgroundResource(R.drawable.ic_game_library_screen_auxiliary_time_bg);
            topLayout.setVisibility(View.GONE);
            textView.setText("刷了这么久，大哥究竟想玩什么时候开区的游戏？不如试试这些筛选条件吧~");
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < item.mLabelEntityList.size(); i++) {
            GameLibraryEmptyLabelEntity entity = item.mLabelEntityList.get(i);
            // Inflating with a null parent means the chip's root layout_ attributes are not
            // applied.
            View view = inflater.inflate(R.layout.item_home_ganme_libray_screen_auxiliary, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(entity.getLabelName());
            // Each chip passes its own label entity to the screen listener.
            view.setOnClickListener(view1 -> {
                listener.clickListener(entity);
            });
            // Labels 0 to 3 go into the bottom row and the rest into the top row; e.g. 6 labels
            // put 4 below and 2 above.
            if (i >= 4) {
                topLayout.addView(view);
            } else {
                bottomLayout.addView(view);
            }
        }
    }

    private void setTextDrawable(int resId, TextView textView) {
        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to
        // its minimum size first.
        Drawable drawable = mContext.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Sends a reservation request of type 4 for the item's game and server; on success it removes
     * the row at the given position and reports code 5, otherwise it shows the server message.
     */
    private void subscribe(int position, BcGameListInfoEntity item) {
        GameServerSubscribeReq req = new GameServerSubscribeReq();
        req.setBcId(item.getBcId());
        req.setType(4);
        req.setGameServerId(item.getGameServerId());
        // AutoDispose ties the request to the activity's ON_DESTROY, so no result is handled after
        // that activity is destroyed.
        ApiServiceFactory.createApiService().insertOperationReserve(req)
                .compose(TransformUtil.defaultSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((BaseActivity) mContext, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    public void onResult(BaseResponseBean<Object> bean) {
                        if (HttpResultObserver.isHttpSuccess(bean)) {
                            ImageToast.showToast("取消预约成功");
                            // The data is removed before notifyItemRemoved so the list animates
                            // the removal against the updated data.
                            getData().remove(position);
                            notifyItemRemoved(position);

                            if (mGenericListener != null) {
                                mGenericListener.onClick(5, position);
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });

    }
}
