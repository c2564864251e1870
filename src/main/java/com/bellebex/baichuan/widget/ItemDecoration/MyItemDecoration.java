/*
 * Draws a solid colored divider across the RecyclerView in the gap above every item except the one
 * at adapter position 0. The divider is a ColorDrawable built from a color resource, and its
 * thickness comes from a dimension resource; both are resolved once in the constructor. The
 * shorter constructors fall back to R.dimen.light_line_size and R.color.white_f8f8f8.
 * getItemOffsets reserves the space and onDraw fills the band just above each child's top margin
 * with the color.
 */
package com.bellebex.baichuan.widget.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.R;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect mBounds = new Rect();
    private Drawable mDivider;
    /**
     * Divider thickness in pixels, shared by the offset and the drawn band.
     */
    private int height;

    public MyItemDecoration(Context context, @DimenRes int height, @ColorRes int color) {
        // The float pixel size is truncated by the cast, e.g. 1.5 becomes 1.
        this.height = (int) context.getResources().getDimension(height);
        // ContextCompat resolves the color against the context's theme, so mDivider is never null
        // when built through these constructors.
        mDivider = new ColorDrawable(ContextCompat.getColor(context, color));
    }

    public MyItemDecoration(Context context) {
        this(context, R.dimen.light_line_size);
    }

    public MyItemDecoration(Context context, @DimenRes int height) {
        this(context, height, R.color.white_f8f8f8);
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A missing layout manager means no laid-out children to decorate.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawVertical(canvas, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save here and the restore at the end confine the padding clip to this pass.
        canvas.save();
        final int left;
        final int right;

        // When clipToPadding is true, the line runs only between the side paddings and is clipped
        // to the padded area; otherwise it spans the whole width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // The child at adapter position 0 is skipped, matching its zero top offset; any other child,
        // the first attached one too, gets its line.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band sits right above the top margin, e.g. child top 240, topMargin 0, height 2
            // gives rows 238 to 240.
            final int top = child.getTop() - lp.topMargin - height;
            final int bottom = child.getTop() - lp.topMargin;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }


    // 网格布局只留底部间距，列表布局除第一项外在顶部留出分割线高度
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without an
        // adapter position, so such a view still gets the top offset.
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.set(0, 0, 0, height);
        } else {
            if (mDivider != null && position != 0) {// 第一项上方不需要绘制
                outRect.set(0, height, 0, 0);//只设顶部
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

    }
}
