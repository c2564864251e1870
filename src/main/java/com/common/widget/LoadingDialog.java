/*
 * Builds the loading dialog's view in code: a vertical, centred layout with a ProgressBar above a
 * white TextView, whose text and visibility setMessage keeps in step. The theme passed in decides
 * the dialog's window look.
 */
package com.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @Desc：加载框: a spinner with an optional message below it. Back closes it, a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessageView;

    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        // 16dp in pixels, e.g. 32 at density 2.0; the text line gets half of it, 16, as its top
        // gap.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(mMessageView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        // Runs after the TextView exists; a null or empty message starts the dialog with the text
        // line hidden.
        setMessage(message);
    }

    /**
     * An empty message hides the text line.
     */
    public void setMessage(String message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
