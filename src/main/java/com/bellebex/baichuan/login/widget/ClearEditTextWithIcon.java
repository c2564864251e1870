/*
 * Text field that shows an optional left icon and, only while it has text and focus, a clear
 * button on the right that empties it when tapped. It registers itself as its own touch, text and
 * focus listener. Every change goes through manageClearButton, which adds or removes the right
 * drawable. Setting another touch or focus listener from outside would replace these.
 */
package com.bellebex.baichuan.login.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bellebex.baichuan.R;

public class ClearEditTextWithIcon extends AppCompatEditText implements View.OnTouchListener, TextWatcher, View.OnFocusChangeListener {
    /**
     * setCompoundDrawables uses the drawable's bounds as they are, so init and the setters set
     * bounds to the intrinsic size before the drawable is shown.
     */
    Drawable deleteImage = getResources().getDrawable(R.drawable.ic_input_clear);
    /**
     * Stays null until setIconResource is called, and a null icon leaves the left side empty.
     */
    Drawable icon;

    public ClearEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
        deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
    }

    public void setIconResource(@DrawableRes int resId) {
        icon = getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        manageClearButton();
    }

    public void setDeleteImage(@DrawableRes int resId) {
        deleteImage = getResources().getDrawable(resId);
        deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        manageClearButton();
    }

    /**
     * Empty text always hides the button, and non-empty text shows it only while the field has
     * focus.
     */
    void manageClearButton() {
        if (this.getText().toString().equals(""))
            removeClearButton();
        else {
            if (this.hasFocus())
                addClearButton();
            else
                removeClearButton();
        }
    }

    void removeClearButton() {
        // Keeps the top and bottom drawables at indexes 1 and 3, and replaces only the left and
        // right ones.
        this.setCompoundDrawables(icon, this.getCompoundDrawables()[1], null, this.getCompoundDrawables()[3]);
    }

    void addClearButton() {
        this.setCompoundDrawables(icon, this.getCompoundDrawables()[1], deleteImage, this.getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        manageClearButton();
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The clear button only reacts to a finger lift inside its area. For example, with width
        // 600, right padding 20 and a 40 px image, any x above 540 clears the text. Returning
        // false lets the field still handle the touch as usual, for the cursor and keyboard.
        if (this.getCompoundDrawables()[2] == null)
            return false;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        if (event.getX() > this.getWidth() - this.getPaddingRight() - deleteImage.getIntrinsicWidth())
        {
            // setText("") already triggers onTextChanged, which hides the button, so the next call
            // repeats that step.
            this.setText("");
            removeClearButton();
        }
        return false;
    }

    @Override
    @Instrumented
    public void onFocusChange(View view, boolean hasFocus) {
        VdsAgent.onFocusChange(this, view, hasFocus);
        // Losing focus always hides the clear button, even when text remains.
        if (hasFocus)
            manageClearButton();
        else
            removeClearButton();
    }
}
