/*
 * Shows a consent prompt whose body text holds two tappable titles, each opening a web page, plus
 * two buttons that report a choice code to the caller's listener. All the work happens in the
 * two-argument constructor. It builds a second instance with the dialog style, inflates the
 * layout, binds the views into the outer instance, assembles the spanned text, wires the buttons
 * and shows the second instance at once. The outer object only builds; the visible window belongs
 * to the field dialog, so callers never call show themselves.
 */
package com.bellebex.baichuan.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.listener.GenericListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.login.activity.BaseWebViewActivity;

public class AgreementPrivacyDialog extends Dialog {
    private Context mcontext;
    /**
     * The instance that is actually displayed. It is created with the themed constructor so it
     * carries R.style.dialog, and both buttons dismiss it.
     */
    private AgreementPrivacyDialog dialog;
    private LayoutInflater inflater;
    private View contentView;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    /**
     * Used only to create the styled inner instance, so it leaves every field of its own unset.
     */
    public AgreementPrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public AgreementPrivacyDialog(Context context, GenericListener<Integer> mListener) {
        super(context);
        mcontext = context;
        dialog = new AgreementPrivacyDialog(context, R.style.dialog);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_agreement_privacy, null);
        // Views are bound into this outer object, not into dialog, so tvContent, tvDismiss and
        // tvExit are null until this line runs.
        ButterKnife.bind(this, contentView);
        // The text is concatenated as preamble, linked agreement title, joiner, linked privacy
        // title and closing sentence. Each span covers its own SpannableString from 0 to its
        // length, so after appending it still covers only that title.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("您在使用SF游戏盒产品或服务前，请认真阅读并充分理解相关用户条款、平台规则及隐私政策，当您点击同意相关条款，并开始使用产品或服务，即表示您已经理解并同意该条款。您可阅读");

        // The click handler casts context to Activity, so this dialog must be built from an
        // Activity or a link tap throws ClassCastException.
        ClickableSpanNoUnderline spanUserAgreement = new ClickableSpanNoUnderline(context.getResources().getColor(R.color.yellow_ffe889), view -> BaseWebViewActivity.start((Activity) context, "用户协议", "http://site.example/userAgreement.html"));
        SpannableString spannableStringUserAgreement = new SpannableString("《用户协议》");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right before or after the title from
        // joining the link.
        spannableStringUserAgreement.setSpan(spanUserAgreement, 0, spannableStringUserAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableStringUserAgreement);

        stringBuilder.append("和");

        ClickableSpanNoUnderline spanPrivacy = new ClickableSpanNoUnderline(context.getResources().getColor(R.color.yellow_ffe889), view -> BaseWebViewActivity.start((Activity) context, "隐私条款", "http://site.example/privacy.html"));
        SpannableString spannableStringPrivacy = new SpannableString("《隐私条款》");
        spannableStringPrivacy.setSpan(spanPrivacy, 0, spannableStringPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableStringPrivacy);

        stringBuilder.append("了解详情，如您同意，请点击“同意并进入”开始接受我们的服务。");
        tvContent.setText(stringBuilder);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps on them would do
        // nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setSelected(true);

        // This button sends code 1 and tvExit sends code 2. With a null listener either button
        // just closes the window.
        tvDismiss.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mListener != null) {
                mListener.clickListener(1);
            }
            dialog.dismiss();
        });
        tvExit.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mListener != null) {
                mListener.clickListener(2);
            }
            dialog.dismiss();
        });
        // Taps outside the window are ignored so the choice comes from a button; the back key is
        // not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
