/*
 * Shows a web page in a full-screen activity. start packs a title and a URL into the intent.
 * initData, run by the base activity, configures the web view, loads the URL and sets the top bar
 * title, which comes from the "title" extra or, when that is empty, from the page itself. A scroll
 * callback shrinks the title background from 34 dp toward zero as the page scrolls down, and
 * onDestroy stops and destroys the web view.
 */
package com.bellebex.baichuan.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.base.BaseActivity;
import com.common.base.BasePresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.widget.ScrollWebView;
import com.bellebex.baichuan.widget.TopBarView;

public class BaseWebViewActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.webview)
    ScrollWebView webView;

    @BindView(R.id.fl_title_home)
    View bgView;

    /**
     * The URL travels under the "data" key, which initData reads back; the title may be null or
     * empty, in which case the page's own title is used.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", url);
        activity.startActivity(intent);
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void initData() {
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置适应Html5 的一些方法
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Text without a declared charset is decoded as GB2312.
        settings.setDefaultTextEncodingName("gb2312");
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setLightTouchEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding, so a page with a
                // certificate problem stays blank.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // With no "title" extra the bar takes the page's own title once it has loaded.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    topbar.setTitleText(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra("data");
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to the web view's current title, and to the
        // page's title when it has loaded (onPageFinished).
        if (TextUtils.isEmpty(title)) {
            title = webView.getTitle();
        }
        topbar.setTitleText(title);
        // maxHeight is the full background height in pixels; the lambda below captures it and this
        // same LayoutParams object, so it edits the view's params in place.
        int maxHeight = QMUIDisplayHelper.dpToPx(34);
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        // Shrink the title background as the page scrolls
        webView.setOnScrollChangedCallback((scrollY, oldScrollY) -> {
            // The height is maxHeight minus the scroll distance, clamped to 0..maxHeight: with
            // maxHeight 102 px, scrollY 40 gives 62 and scrollY 150 gives 0.
            int v = Math.min(maxHeight,Math.max(0,maxHeight - Math.abs(scrollY)));
            // Layout is requested only when the height actually changes, so scrolling on after it
            // reaches zero triggers no further layout.
            if (v!=layoutParams.height) {
                layoutParams.height = v;
                bgView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void onDestroy() {
        // The page load is stopped and the view destroyed before the base activity's own teardown
        // runs.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
        webView = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web_view;

    }
}
