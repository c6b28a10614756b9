/*
 * Spaces the items of a grid and fills the gaps with a color. getItemOffsets splits each row's gap
 * among the columns and puts dividerSize after every row. onDraw then paints the bands between
 * each child's own bounds and its decorated bounds. A layout manager other than GridLayoutManager
 * is handled as a single column.
 */
package com.mividex.base.adapter.recyclerdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：网格间距。同一行的间距在各列间平分，使每列宽度一致，行与行之间隔 dividerSize（px）；
 * 非 GridLayoutManager 按一列处理
 */
public class RecyclerGridDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerSize;
    private final Paint mPaint;

    public RecyclerGridDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        mOrientation = orientation;
        mDividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These defaults give start 0 and end 0, so a non-grid list only gets the gap after each
        // row.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            spanSize = params.getSpanSize();
        }
        // 第i列左边留 i*size/n，右边留 size-(i+1)*size/n，相邻两列合起来正好 size
        int start = spanIndex * mDividerSize / spanCount;
        // Worked example with size 10 and 3 columns. Column 0 gets start 0 and end 7, column 1
        // gets start 3 and end 4, and column 2 gets start 6 and end 0. Each pair of neighbouring
        // columns adds up to exactly 10, and each item gives up 7, 7 or 6 pixels, which are equal
        // apart from integer rounding. An item spanning every column gets 0 on both sides.
        int end = mDividerSize - (spanIndex + spanSize) * mDividerSize / spanCount;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(start, 0, end, mDividerSize);
        } else {
            // In a horizontal grid the spans are rows, so the split goes to the top and bottom,
            // and the gap after each column goes on the right.
            outRect.set(0, start, mDividerSize, end);
        }
    }

    /**
     * 用颜色填满每个条目四周留出的间距
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The getDecorated* bounds include the offsets set in getItemOffsets, so the band between
        // those bounds and the child's own edges is exactly the reserved space.
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the child's translation keeps the bands moving with a child during an item
            // animation.
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            int outLeft = manager.getDecoratedLeft(child) + tx;
            int outTop = manager.getDecoratedTop(child) + ty;
            int outRight = manager.getDecoratedRight(child) + tx;
            int outBottom = manager.getDecoratedBottom(child) + ty;
            int left = child.getLeft() + tx;
            int top = child.getTop() + ty;
            int right = child.getRight() + tx;
            int bottom = child.getBottom() + ty;
            // The left and right bands cover the full decorated height, while the top and bottom
            // bands cover only the child's width, so each corner is painted once.
            c.drawRect(outLeft, outTop, left, outBottom, mPaint);
            c.drawRect(right, outTop, outRight, outBottom, mPaint);
            c.drawRect(left, outTop, right, top, mPaint);
            c.drawRect(left, bottom, right, outBottom, mPaint);
        }
    }
}
