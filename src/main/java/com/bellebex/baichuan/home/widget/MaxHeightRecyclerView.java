/*
 * RecyclerView whose measured height is capped by a maxHeight attribute read from XML. initialize
 * reads the attribute once during inflation. onMeasure then replaces the parent's height spec with
 * an AT_MOST spec of that size whenever the cap is positive, and otherwise measures normally.
 */
package com.bellebex.baichuan.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    /**
     * Instances created in code skip initialize, so mMaxHeight stays 0 and no cap applies.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(final Context context, final AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // When the attribute is absent the default 0 is kept. match_parent and wrap_content come
        // back as negative constants, so onMeasure treats them like no cap.
        mMaxHeight = styledAttributes.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);

        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The two leftmost bits in the height measure spec have
        // a special meaning, hence we can't use them to describe height.
        heightSpec = mMaxHeight > 0
                ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
                : heightSpec;

        // Example: maxHeight 300px gives AT_MOST 300, so 500px of items measures 300 and scrolls,
        // while 120px of items measures 120.
        super.onMeasure(widthSpec, heightSpec);
    }

}
