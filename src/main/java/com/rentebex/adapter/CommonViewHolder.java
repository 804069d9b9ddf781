/*
 * Row holder for RecyclerView that caches child views by id, so repeated lookups of an id skip
 * findViewById once it has been found, and offers a chained text setter.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View rootView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        views = new SparseArray<View>();
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId, int position) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    public <T extends View> T getView(int viewId) {
        // The cast at return is unchecked, so asking for the wrong view type fails with
        // ClassCastException at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置TextView的值
     */
    public CommonViewHolder setText2(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

}
