/*
 * Tip dialog that shows an animated GIF and one button that closes it. The caller constructs it,
 * calls build, then shows the returned instance. build inflates a new layout on each call and
 * replaces the content view.
 */
package com.bellebex.baichuan.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.common.util.GlideApp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bellebex.baichuan.R;

public class TipsDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public TipsDialog build() {
        View contentView = inflater.inflate(R.layout.dialog_tips, null);
        ImageView ivContent = contentView.findViewById(R.id.iv_content);
        // asGif makes Glide decode the resource as an animated GIF, so ivContent plays it rather
        // than showing a still frame.
        GlideApp.with(mContext).asGif().load(R.drawable.gif_tips).into(ivContent);
        contentView.findViewById(R.id.tv_go_play).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        // Only the button or the back key close it; outside taps do not.
        setCanceledOnTouchOutside(false);
        setContentView(contentView, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
