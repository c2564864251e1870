/*
 * Error dialog offering to close or to go home. The caller constructs it, calls build with the
 * go-home handler, then shows the returned instance. The dismiss button only closes the dialog.
 * tv_go_home runs the handler and then closes, and each call to build replaces the content with a
 * newly inflated layout.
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

public class GameErrorDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;

    public GameErrorDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * confirmClickListener is tied to the tv_go_home view and is not checked for null, so a null
     * value throws on that tap.
     */
    public GameErrorDialog build(View.OnClickListener confirmClickListener) {
        View contentView = inflater.inflate(R.layout.dialog_game_error, null);
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        contentView.findViewById(R.id.tv_go_home).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            confirmClickListener.onClick(v);
            dismiss();
        });
        // Outside taps are ignored so only the buttons or the back key close it.
        setCanceledOnTouchOutside(false);
        setContentView(contentView, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
