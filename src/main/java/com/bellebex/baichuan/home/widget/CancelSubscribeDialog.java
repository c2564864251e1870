/*
 * Same construct, build, show pattern as CancelBinderDialog, but with the dialog_cancel_subscribe
 * layout. Dismiss just closes the dialog. Confirm calls the caller's handler with the tapped view
 * and then closes. Because build calls setContentView, showing the dialog before build leaves it
 * without content.
 */
package com.bellebex.baichuan.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;

public class CancelSubscribeDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;

    public CancelSubscribeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns this so a caller can chain show() after build. A null confirmClickListener only
     * fails when confirm is tapped.
     */
    public CancelSubscribeDialog build(View.OnClickListener confirmClickListener) {
        View contentView = inflater.inflate(R.layout.dialog_cancel_subscribe, null);
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The callback fires before dismiss, so the handler still sees the dialog open.
            confirmClickListener.onClick(v);
            dismiss();
        });
        setCanceledOnTouchOutside(false);
        setContentView(contentView, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
