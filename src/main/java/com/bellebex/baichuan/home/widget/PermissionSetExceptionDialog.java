/*
 * Permission prompt with two actions that is built in the constructor but only shown when
 * showDialog is called. As in PermissionSetDialog, the outer object owns the bound views and a
 * styled inner instance owns the window. tvSet closes that window and calls the listener with an
 * empty string. tvSetting opens the system app-details screen for this package and leaves the
 * prompt open. Callers keep the outer object and call showDialog on it.
 */
package com.bellebex.baichuan.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class PermissionSetExceptionDialog extends Dialog {
    private Context mcontext;
    private PermissionSetExceptionDialog dialog;
    private LayoutInflater inflater;
    private View contentView;

    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    public PermissionSetExceptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be non-null before tvSet is tapped, because the handler calls it without a check.
     */
    private GenericListener<String> mListener;

    public PermissionSetExceptionDialog(Context context, GenericListener<String> listener) {
        super(context);
        mcontext = context;
        mListener = listener;
        dialog = new PermissionSetExceptionDialog(context, R.style.dialog);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_permission_set_exception, null);
        ButterKnife.bind(this, contentView);
        tvSet.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
            mListener.clickListener("");
        });
        tvSetting.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            //跳转到本应用的详情设置界面
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mcontext is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The data URI has the form package:<own package name>, which the app-details settings
            // action uses to choose which app to show.
            intent.setData(Uri.fromParts("package", mcontext.getPackageName(), null));
            mcontext.startActivity(intent);
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must be called after construction, since nothing is visible until then. Repeated calls
     * target the same inner window.
     */
    public void showDialog() {
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
