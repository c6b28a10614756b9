/*
 * Plain RecyclerView holder that only hands the item view to the superclass.
 */
package com.mividex.base.widgets.baseview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder{

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
