/*
 * Callbacks for the start, each move, and end of dragging a RecyclerView item, given view holders
 * and adapter positions.
 */
package com.mividex.base.adapter.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);
    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
