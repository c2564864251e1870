/*
 * Error dialog for a failed login captcha that uses the R.style.dialog theme. build inflates the
 * layout, makes the dismiss button call the given listener and then close the dialog, and returns
 * this, so the caller chains show() after it.
 */
package com.bellebex.baichuan.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;

public class LoginCaptchaErrorDialog extends Dialog {

    private Context mContext;
    private LayoutInflater inflater;

    public LoginCaptchaErrorDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The listener must not be null, because it is called without a check before dismiss.
     */
    public LoginCaptchaErrorDialog build(View.OnClickListener listener) {
        View view = inflater.inflate(R.layout.dialog_login_captcha_error, null);
        View tvDismiss = view.findViewById(R.id.tv_dismiss);
        tvDismiss.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onClick(v);
            dismiss();
        });
        setCanceledOnTouchOutside(false);
        // The content fills the window width and takes only the height it needs.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

}
