/*
 * Base list adapter over a List<T> that gets each row's holder from ViewHolder.get with layoutId
 * and leaves filling the row to subclasses. getView calls convert with the item, then
 * convertPosition with the index, and then notifies an ItemBindListener if one is set.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentebex.utils.LogUtils;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    private ItemBindListener listener;
    protected final int layoutId;

    /**
     * items is taken as a raw List and stored as given, and its size drives getCount.
     */
    public CommonAdapter(Context context, List items, int layoutId) {
         this.context = context;
        LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }


    public abstract void convert(ViewHolder holder, T item);
    public abstract void convertPosition(ViewHolder holder, int itemPosition);

    public int getCount() {
        LogUtils.log("CommonAdapter"+items.size());
        return this.items.size();
    }

    public T getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long)i;
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(this.context, convertView, parent, this.layoutId, position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);
        LogUtils.log("position"+position);
        LogUtils.log("getItem(position)"+getItem(position));
        convert(holder, getItem(position));
        convertPosition(holder,position);
        if(this.listener != null) {
            // The last index triggers onLastItemBound instead of onItemBound, so each bind fires
            // exactly one of the two callbacks.
            if(position == this.items.size() - 1) {
                this.listener.onLastItemBound(holder);
            } else {
                this.listener.onItemBound(holder);
            }
        }

        return holder.getRootView();
    }

   
    /**
     * Callbacks run after convert and convertPosition have filled the holder.
     */
    public interface ItemBindListener {
        void onLastItemBound(ViewHolder holder);
        void onItemBound(ViewHolder holder);
    }
}
