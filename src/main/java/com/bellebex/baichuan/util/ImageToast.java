/*
 * Builds the toast view by hand, a rounded translucent black box with white centred text and the
 * success icon above it, and shows it briefly in the middle of the screen. It uses the application
 * context, so no activity is needed.
 */
package com.bellebex.baichuan.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bellebex.baichuan.R;
import com.bellebex.baichuan.STApplication;

/**
 * Centred toast with a tick above the message, for completed actions (collected, reserved,
 * copied). Call it on the main thread.
 */
public class ImageToast {

    public static void showToast(String message) {
        Context context = STApplication.getInstance();
        // 16 dp on every side; the icon sits half of that, 8 dp, above the text.
        int padding = QMUIDisplayHelper.dpToPx(16);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(QMUIDisplayHelper.dpToPx(8));

        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setCompoundDrawablePadding(padding / 2);
        // The top slot of the compound drawables, at the drawable's own size, puts the icon above
        // the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_toast_success, 0, 0);
        textView.setBackground(background);

        Toast toast = new Toast(context);
        // The custom view replaces the default toast layout.
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
