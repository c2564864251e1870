/*
 * A state overlay built from empty_view, holding a loading indicator, error and empty images, a
 * tip line, a library button and a refresh button. Each public show method sets which children are
 * visible and then makes the whole view VISIBLE, and hide sets it to GONE. Visibility changes on
 * the TextViews, the loading indicator and the view itself are also reported to VdsAgent. All
 * showNotData overloads end in showNotData(String, Drawable), which records the last tip and
 * drawable for the getters.
 */
package com.bellebex.baichuan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.bellebex.baichuan.R;

public class UIEmptyView extends FrameLayout {
    private QMUILoadingView mLoadingView;
    private ImageView ivErrorImg;
    private TextView tvToGameLibrary;
    private TextView tvRefresh;
    /**
     * The last tip and drawable given to showNotData; they stay null until that call and are not
     * cleared by the other show methods.
     */
    private String emptyText;
    private Drawable emptyDrawable;
    /**
     * Public, so callers can restyle the empty image and the tip directly.
     */
    public ImageView ivEmptyImg;
    public TextView mTitleTextView;

    public String getEmptyText() {
        return emptyText;
    }

    public Drawable getEmptyDrawable() {
        return emptyDrawable;
    }

    public UIEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public UIEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must provide all six ids, because the show methods dereference the looked-up
     * views without null checks.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, true);
        mLoadingView = findViewById(R.id.empty_view_loading);
        ivErrorImg = findViewById(R.id.iv_error_img);
        ivEmptyImg = findViewById(R.id.iv_empty_img);
        mTitleTextView = findViewById(R.id.tv_tip_content);
        tvToGameLibrary = findViewById(R.id.tv_to_game_library);
        tvRefresh = findViewById(R.id.tv_error_refresh);
    }


    /**
     * Hides the tip and both images, leaving only the optional spinner. The library and refresh
     * buttons keep whatever visibility an earlier call gave them.
     */
    public void show(boolean showLoadingView) {
        setLoadingShowing(showLoadingView);
        mTitleTextView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mTitleTextView, GONE);
        ivErrorImg.setVisibility(GONE);
        ivEmptyImg.setVisibility(GONE);
        show();
    }


    /**
     * Only the spinner and the tip change; a null text hides the tip, and the images and buttons
     * stay as they were.
     */
    public void show(String text) {
        setLoadingShowing(false);
        setTitleText(text);
        show();
    }

    private void show() {
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
    }

    /**
     * Error state: the error image, a fixed tip and the refresh button are shown, while the empty
     * image and the library button are hidden.
     */
    public void showError() {
        setLoadingShowing(false);
        mTitleTextView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mTitleTextView, VISIBLE);
        mTitleTextView.setText("页面找不到了,请点击重试");
        ivErrorImg.setVisibility(VISIBLE);
        ivEmptyImg.setVisibility(GONE);
        tvToGameLibrary.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvToGameLibrary, GONE);
        tvRefresh.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(tvRefresh, VISIBLE);
        show();
    }

    public void showNotData(String tip, @DrawableRes int drawable) {
        showNotData(tip, getResources().getDrawable(drawable));
    }

    /**
     * This call does not touch tvToGameLibrary, so a library button shown earlier stays visible.
     */
    public void showNotData(String tip, Drawable drawable) {
        setLoadingShowing(false);
        emptyText = tip;
        emptyDrawable = drawable;
        mTitleTextView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mTitleTextView, VISIBLE);
        mTitleTextView.setText(tip);
        ivErrorImg.setVisibility(GONE);
        ivEmptyImg.setVisibility(VISIBLE);
        ivEmptyImg.setImageDrawable(drawable);
        tvRefresh.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvRefresh, GONE);
        show();
    }

    public void showNotData(@StringRes int tip) {
        showNotData(getResources().getString(tip));
    }

    /**
     * showError and title are ignored; only errorMsg becomes the tip, shown with the default empty
     * image.
     */
    public void showNotData(boolean showError, String title, String errorMsg) {
        showNotData(errorMsg);
    }

    public void showNotData(String emptyText) {
        showNotData(emptyText, R.drawable.ic_empty_img);
    }

    public void showNotData() {
        showNotData("大哥，这里啥都没有哦");
    }

    public void hide() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
    }


    /**
     * Builds the default empty state first, then adds the library button and its listener on top
     * of it.
     */
    public void showToGameLibraryNotData(View.OnClickListener listener) {
        showNotData("大哥，这里啥都没有哦");
        tvToGameLibrary.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(tvToGameLibrary, VISIBLE);
        tvToGameLibrary.setOnClickListener(listener);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Reads only the spinner's visibility, so this can be true while the whole view is hidden.
     */
    public boolean isLoading() {
        return mLoadingView.getVisibility() == VISIBLE;
    }

    public void setLoadingShowing(boolean showViewLoading) {
        int visibility = showViewLoading ? VISIBLE : View.GONE;
        mLoadingView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mLoadingView, visibility);
    }

    /**
     * Only null hides the tip; an empty string leaves it VISIBLE but blank.
     */
    public void setTitleText(String titleText) {
        mTitleTextView.setText(titleText);
        int visibility = titleText == null ? GONE : VISIBLE;
        mTitleTextView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mTitleTextView, visibility);
    }

    public void setTitleColor(@ColorInt int color) {
        mTitleTextView.setTextColor(color);
    }

    /**
     * The listener goes on the refresh button, which showError makes visible.
     */
    public void setBtnListener(OnClickListener listener) {
        tvRefresh.setOnClickListener(listener);
    }
}
