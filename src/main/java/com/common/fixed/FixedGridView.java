/*
 * A GridView that measures itself at the full height of all its rows instead of scrolling within a
 * limited height. Only measuring is changed; the four constructors pass straight through to
 * GridView.
 */
package com.common.fixed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FixedGridView extends GridView {

    public FixedGridView(Context context) {
        super(context);
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // 高度不受限，展开全部条目
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // AT_MOST with Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for its
        // size, so GridView measures every row as if height were unbounded and reports their
        // total.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
