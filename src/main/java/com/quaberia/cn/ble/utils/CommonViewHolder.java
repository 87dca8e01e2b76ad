/*
 * Row holder whose setText returns the holder itself, so several calls can be chained on one row.
 */
package com.quaberia.cn.ble.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The row holder CommonAdapter creates for every row type.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * context is not kept.
     */
    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * Throws when viewId is not in this row or is not a TextView.
     */
    public CommonViewHolder setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
