/*
 * Shows an agreement web page in a fixed-size dialog with a dismiss button and, in FORCE mode, an
 * exit button, and reports the user's choice through a GenericListener. All the work happens in
 * the four-argument constructor. It inflates the layout and binds the views to this object. It
 * then puts them into a second AgreementDialog built with R.style.dialog and shows that second
 * instance. The buttons dismiss that inner dialog, not the object the caller created.
 */
package com.bellebex.baichuan.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.listener.GenericListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;

public class AgreementDialog extends Dialog {

    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;
    private AgreementDialog dialog;
    private LayoutInflater inflater;
    private View contentView;
    private Context mcontext;
    @BindView(R.id.webView)
    WebView webView;

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AgreementDialog(Context mcontext, String url, @Type int type, GenericListener<Integer> listener) {
        super(mcontext);

        this.mcontext = mcontext;
        // The inner dialog uses the themed constructor; it is the one that gets the content view,
        // is shown, and is dismissed by the buttons.
        this.dialog = new AgreementDialog(mcontext, R.style.dialog);
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_agreement, null);
        // Fills this object's @BindView fields from contentView; it must run before any of
        // webView, tvDismiss or tvExit is used.
        ButterKnife.bind(this, contentView);
        // Clearing the cache here, together with LOAD_NO_CACHE and a disabled app cache, makes
        // each opening load the page from the network.
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        // 打开js支持
        settings.setJavaScriptEnabled(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        //设置编码格式
        settings.setDefaultTextEncodingName("gb2312");
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // On a certificate error the load is cancelled, so the dialog shows no page rather than
        // continuing past the error.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时停止加载
                handler.cancel();
            }
        });
        webView.loadUrl(url);
        // The VdsAgent calls tell the GrowingIO SDK about the same load, visibility change, click
        // or show that the adjacent line performs.
        VdsAgent.loadUrl(webView, url);
        // Only FORCE mode reveals the exit button and relabels dismiss as "同意并进入"; in other modes
        // tvExit keeps its layout visibility.
        if (type == Type.FORCE) {
            tvExit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvExit, View.VISIBLE);
            tvDismiss.setText("同意并进入");
        }
        tvDismiss.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // The listener hears FORCE only in FORCE mode; in other modes this button just closes
            // the dialog.
            if (type == Type.FORCE) {
                if (listener != null) {
                    listener.clickListener(Type.FORCE);
                }
            }
            dialog.dismiss();
        });
        tvExit.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (listener != null) {
                listener.clickListener(Type.EXIT);
            }
            dialog.dismiss();
        });
        // Outside taps do not close it, and its size is 307 by 499 dp converted to pixels for the
        // current screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(mcontext, 307), QMUIDisplayHelper.dp2px(mcontext, 499)));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @BindView(R.id.tv_exit)
    TextView tvExit;

    public @interface Type {
        int EXIT = 2;
        int FORCE = 1;
    }

}
