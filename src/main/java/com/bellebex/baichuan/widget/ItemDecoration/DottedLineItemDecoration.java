/*
 * Draws a dotted divider drawable across the RecyclerView in the gap above every item except the
 * one at adapter position 0. getItemOffsets reserves the gap: a top offset of height for non-grid
 * layouts, a bottom offset for GridLayoutManager. onDraw paints mDivider into the band just above
 * each child's top margin. The thickness comes from a dimension resource read once in the
 * constructor, and the shorter constructors fall back to R.dimen.line_2dp and a dotted-line shape
 * drawable.
 */
package com.bellebex.baichuan.widget.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellebex.baichuan.R;

public class DottedLineItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect mBounds = new Rect();
    private Drawable mDivider;
    /**
     * Divider thickness in pixels, used both as the reserved offset and as the drawn band's
     * height.
     */
    private int height;

    public DottedLineItemDecoration(Context context, @DimenRes int height, Drawable drawable) {
        // getDimension returns density-scaled pixels as a float; the cast truncates, so 2.75
        // becomes 2.
        this.height = (int) context.getResources().getDimension(height);
        mDivider = drawable;
    }

    public DottedLineItemDecoration(Context context) {
        this(context, R.dimen.line_2dp);
    }

    public DottedLineItemDecoration(Context context, @DimenRes int height) {
        this(context, height, context.getDrawable(R.drawable.shape_dotted_line_gray_d1d1d1));
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager nothing is laid out; mDivider is null only when the first
        // constructor was given null.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawVertical(canvas, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save here and the restore after the loop keep the padding clip from applying to
        // later drawing on this canvas.
        canvas.save();
        final int left;
        final int right;

        // With clipToPadding on, the line spans only the area inside the padding and the clip
        // stops it from painting over the padding; otherwise it spans the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // The child at adapter position 0 gets no line above it, matching its zero top offset; any
        // other child, the first attached one too, gets its line.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band ends where the child's top margin begins, e.g. child top 100, topMargin 8,
            // height 3 gives top 89 and bottom 92.
            final int top = child.getTop() - lp.topMargin - height;
            final int bottom = child.getTop() - lp.topMargin;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
