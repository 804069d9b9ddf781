/*
 * Holder for ListView-style adapters. get either inflates a new row from the layout id and stores
 * the holder as the row's tag, or takes the holder back from a reused convertView's tag and calls
 * onPositionChanged. Child views are looked up by id once and then cached, and the setters return
 * the holder so calls can be chained.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private final SparseArray<View> views;
    private View rootView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // The tag lets get recover this holder from a reused convertView, and a view tagged with
        // anything else fails the cast there.
        rootView.setTag(this);

        com.zhy.autolayout.utils.AutoUtils.autoSize(rootView);
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            ViewHolder existingHelper = (ViewHolder) convertView.getTag();
            // Runs only on reuse, not on first creation, and the default body does nothing.
            existingHelper.onPositionChanged(position);
            return existingHelper;
        }
    }

    public View getRootView() {
        return rootView;
    }

    //复用时的回调，默认不处理
    public void onPositionChanged(int position) {
    }

    /**
     * 按id查找子View并缓存
     *
     * @param <T>    泛型
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        // The first lookup of an id searches the row and caches the result, and the cast is
        // unchecked.
        if (view == null) {
            view = rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置资源
     */
    public ViewHolder setImageResource2(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 设置TextView的值
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        // An id not found in the row is skipped quietly.
        if (tv != null)
            tv.setText(text);
        return this;
    }

}
