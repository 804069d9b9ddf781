/*
 * Abstract RecyclerView adapter that binds a list of T into rows inflated from one layout id, with
 * optional header and footer slots switched on by flags. Subclasses fill each data row in convert,
 * then receive onItemBound with the same holder and position.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Header and footer views are package-visible and are used only when hasHeader or hasFooter is
     * true.
     */
    View headerView;
    View footerView;
    boolean hasHeader = false;
    boolean hasFooter = false;
    private List<T> data;
    private Context context;
    private int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = items;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (hasHeader && position == 0) {
            return;
        }
        // The footer slot follows the data rows: with a header and 3 items it is position 4, and
        // without a header it is position 3.
        if (hasFooter && position == (hasHeader ? 1 : 0) + data.size()) {
            return;
        }
        // convert runs before onItemBound, so onItemBound sees a holder already filled from the
        // item.
        convert(holder, data.get(position));
        onItemBound(holder, position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (hasHeader && i == 0) {
            return new CommonViewHolder(headerView);
        }
        if (hasFooter && i == ((hasHeader ? 1 : 0) + data.size())) {
            return new CommonViewHolder(footerView);
        }
        CommonViewHolder holder = CommonViewHolder.create(context, viewGroup, layoutId, i);
        return holder;
    }

    public abstract void convert(CommonViewHolder holder, T t);

    public abstract void onItemBound(CommonViewHolder holder, int position);
}
