/*
 * Gives linked text a fixed colour and passes taps to an ordinary View.OnClickListener.
 */
package com.bellebex.baichuan.home.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Link span drawn in the given colour without an underline.
 */
public class ClickableSpanNoUnderline extends ClickableSpan {

    private final int mColor;
    private final View.OnClickListener mListener;

    public ClickableSpanNoUnderline(int color, View.OnClickListener listener) {
        mColor = color;
        mListener = listener;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass is not called, so the text view's link colour and the underline it would
        // add are never applied.
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The tapped widget is passed on as the listener's view.
        mListener.onClick(widget);
    }
}
