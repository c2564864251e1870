/*
 * Confirmation dialog with a dismiss button and a confirm button. The caller constructs it, calls
 * build with a confirm handler, then shows the returned instance. build must come before show
 * because it supplies the content view. Each call to build inflates a fresh layout and replaces
 * the previous one.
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

public class CancelBinderDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;

    public CancelBinderDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The handler runs on the confirm tap before the dialog closes; passing null makes that tap
     * throw NullPointerException.
     */
    public CancelBinderDialog build(View.OnClickListener confirmClickListener) {
        View contentView = inflater.inflate(R.layout.dialog_cancel_binder, null);
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The dismiss button only closes the dialog and calls nothing back.
            dismiss();
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            confirmClickListener.onClick(v);
            dismiss();
        });
        // Only the two buttons or the back key close it; outside taps do not.
        setCanceledOnTouchOutside(false);
        setContentView(contentView, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
