/*
 * Callbacks around swiping a RecyclerView item: swipe start, completed swipe, view reset, and each
 * drawing step with the canvas, x and y offsets, and whether the touch is still active.
 */
package com.mividex.base.adapter.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean
            isCurrentlyActive);
}
