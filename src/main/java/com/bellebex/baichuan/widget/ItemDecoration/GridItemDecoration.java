/*
 * Gives every RecyclerView item a gap of space pixels on its right and bottom edges and draws
 * nothing into it.
 */
package com.bellebex.baichuan.widget.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The base call leaves outRect at zero, so left and top stay 0; space is taken as raw
        // pixels, not a resource id.
        outRect.right = outRect.bottom = space;
    }
}
