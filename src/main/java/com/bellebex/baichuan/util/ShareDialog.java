/*
 * Bottom sheet that shares a fixed web page to WeChat chat or WeChat Moments through Umeng's
 * ShareAction. shareApp shows it on an activity's fragment manager, and ButterKnife binds the
 * views once the layout is inflated. Clicks are dispatched by view id. The WeChat options first
 * check that WeChat is installed, then share and dismiss. The QQ option is hidden and, if reached,
 * only dismisses.
 */
package com.bellebex.baichuan.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.base.BaseActivity;
import com.common.base.BasePresenter;
import com.common.util.AppInfoUtils;
import com.common.util.ToastUtils;
import com.common.widget.CustomDrawableTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends BottomSheetDialogFragment {

    /**
     * These fields are assigned by ShareDialog_ViewBinding during ButterKnife.bind and are null
     * until onViewCreated has run.
     */
    @BindView(R.id.tv_share_wx)
    CustomDrawableTextView tvShareWx;
    @BindView(R.id.tv_share_wxcircle)
    CustomDrawableTextView tvShareWxcircle;
    @BindView(R.id.tv_share_qq)
    CustomDrawableTextView tvShareQq;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog_share layout must contain all four bound ids, because the binding throws when
        // any of them is missing.
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before tvShareQq is touched on the next line, or the field is
        // still null.
        ButterKnife.bind(this, view);
        tvShareQq.setVisibility(View.GONE);
        // VdsAgent is told about the same visibility change so its view tracking matches the
        // screen.
        VdsAgent.onSetViewVisibility(tvShareQq, View.GONE);
    }

    public static void shareApp(BaseActivity<? extends BasePresenter> context) {
        ShareDialog shareDialog = new ShareDialog();
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        shareDialog.show(fragmentManager, "ShareDialog");
        // The tracker is given the same fragment manager and tag used for show.
        VdsAgent.showDialogFragment(shareDialog, fragmentManager, "ShareDialog");
    }

    @OnClick({R.id.tv_share_qq, R.id.tv_share_wx, R.id.tv_share_wxcircle, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_qq:
                dismiss();
                break;
            case R.id.tv_share_wx:
                // When WeChat is missing, a toast asks the user to install it. The method returns
                // before dismiss, so the sheet stays open.
                if (!AppInfoUtils.WxInstalled()) {
                    ToastUtils.show("请先安装微信 ");
                    return;
                }
                share(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.tv_share_wxcircle:
                if (!AppInfoUtils.WxInstalled()) {
                    ToastUtils.show("请先安装微信 ");
                    return;
                }
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Builds a web share with a fixed link, title, thumbnail and description, and sends it to the
     * chosen platform. Only a successful result gives feedback; start, error and cancel are
     * silent.
     */
    private void share(SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb("http://share.example/download.html?type=share");
        web.setTitle("推荐一个找服工具");//标题
        // getActivity() is read here, before the caller dismisses the sheet, while the fragment is
        // still attached.
        web.setThumb(new UMImage(getActivity(), R.drawable.icon_share));  //缩略图
        web.setDescription("我正在玩一个服，很重视非RMB玩家和散人的体验，很有03年的感觉！");//描述
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();

    }

}
