/*
 * Login screen header that inflates view_login_bg into itself, shows a title, and offers an
 * agreement toggle plus links to the user and privacy agreement pages. The toggle starts selected,
 * each tap flips it, and isAgreementEnabled reports its current state. Clicks arrive through the
 * ButterKnife @OnClick binding, and hideAgreementView removes the agreement area when the screen
 * does not need it.
 */
package com.bellebex.baichuan.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.login.activity.BaseWebViewActivity;

public class LoginBgView extends FrameLayout {

    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.tv_register_agreement_selector)
    TextView tvRegisterAgreementSelector;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.ll_register_agreement_layout)
    LinearLayout llRegisterAgreementLayout;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;

    public LoginBgView(@NonNull Context context) {
        this(context, null);
    }

    public LoginBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The other constructors all end here; this four-argument FrameLayout constructor needs API
     * level 21 or higher.
     */
    public LoginBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(@NonNull Context context) {
        // Passing this as root attaches the children directly, and ButterKnife.bind then needs
        // them in place to find the ids.
        LayoutInflater.from(context).inflate(R.layout.view_login_bg, this);
        ButterKnife.bind(this);
        // Starts selected, so the agreement counts as accepted until the user taps to clear it.
        tvRegisterAgreementSelector.setSelected(true);
    }

    @OnClick({R.id.tv_register_agreement_selector, R.id.tv_register_agreement, R.id.tv_privacy_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_agreement_selector:
                boolean isSelected = tvRegisterAgreementSelector.isSelected();
                tvRegisterAgreementSelector.setSelected(!isSelected);
                break;
            case R.id.tv_register_agreement:
                // The cast requires the view to sit in an Activity context, otherwise it throws
                // ClassCastException.
                BaseWebViewActivity.start((Activity) getContext(), "用户协议", "http://app.example/userAgreement.html");
                break;
            case R.id.tv_privacy_agreement:
                BaseWebViewActivity.start((Activity) getContext(), "隐私协议", "http://app.example/privacy.html");
                break;
            default:
                break;
        }
    }

    public boolean isAgreementEnabled() {
        return tvRegisterAgreementSelector.isSelected();
    }

    /**
     * Only hides the views; isAgreementEnabled still returns the selector's last state.
     */
    public void hideAgreementView() {
        llRegisterAgreementLayout.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(llRegisterAgreementLayout, GONE);
        tvPrivacyAgreement.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(tvPrivacyAgreement, GONE);
    }

    public void setTitle(String title) {
        tvLoginTitle.setText(title);
    }
}
