package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.R;

/**
 * TextView whose compound drawables take the size set in the layout (drawable_width,
 * drawable_height) instead of their intrinsic size; set them with drawableLeft/Top/Right/Bottom.
 * Without both sizes it is a plain TextView.
 */
public class CustomDrawableTextView extends AppCompatTextView {

    public CustomDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomDrawableTextView);
        int width = a.getDimensionPixelSize(R.styleable.CustomDrawableTextView_drawable_width, 0);
        int height = a.getDimensionPixelSize(R.styleable.CustomDrawableTextView_drawable_height, 0);
        a.recycle();
        if (width > 0 && height > 0) {
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, width, height);
                }
            }
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
