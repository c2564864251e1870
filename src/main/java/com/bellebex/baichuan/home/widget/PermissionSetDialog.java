/*
 * Shows a single-button prompt as soon as it is constructed with a listener. As in
 * AgreementPrivacyDialog, the outer object inflates the layout and holds the bound tvSet. A second
 * instance built with the dialog style takes the content and is the one shown. Tapping tvSet
 * closes that window and then calls the listener with an empty string.
 */
package com.bellebex.baichuan.home.widget;

import android.app.Dialog;
import android.content.Context;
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

public class PermissionSetDialog extends Dialog {
    private Context mcontext;
    private PermissionSetDialog dialog;
    private LayoutInflater inflater;
    private View contentView;

    @BindView(R.id.tv_set)
    TextView tvSet;

    /**
     * Only used to create the styled inner instance; its fields stay unset.
     */
    public PermissionSetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be non-null: the click handler calls it without a check.
     */
    private GenericListener<String> mListener;

    public PermissionSetDialog(Context context, GenericListener<String> listener) {
        super(context);
        mcontext = context;
        mListener = listener;
        dialog = new PermissionSetDialog(context, R.style.dialog);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_permission_set, null);
        ButterKnife.bind(this, contentView);
        tvSet.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Dismissal comes first, so the listener runs after the prompt has started closing.
            dialog.dismiss();
            mListener.clickListener("");
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
