/*
 * Adapts a list of SortModel to item_sort rows. getView shows the letter header only on the row
 * that getPositionForSection returns for that row's letter. When the list is ordered by letter,
 * each letter group therefore shows one header.
 */
package com.rentebex.ordersearching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentebex.R;

import java.util.List;

/**
 * Rows of a picker list sorted by letter; the first row of each letter shows the letter above it.
 */
public class SortAdapter extends BaseAdapter {

    private final Context context;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows the given list instead of the current one. */
    public void updateListView(List<SortModel> list) {
        // The adapter keeps the caller's list itself, not a copy, so later changes to that list
        // appear on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        }
        SortModel model = list.get(position);
        TextView letter = view.findViewById(R.id.catalog);
        // Rows are recycled, so the visibility is set in both directions every time. Otherwise a
        // reused row would keep the header state of its previous position.
        letter.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        ((TextView) view.findViewById(R.id.title)).setText(model.getName());
        return view;
    }

    /** The first row whose letter is section, or -1 when no row has it. */
    public int getPositionForSection(int section) {
        // This is a linear scan, so each getView walks the list up to the first row of its letter.
        for (int i = 0; i < getCount(); i++) {
            // The row's letter is upper-cased before it is compared with section, which is a char
            // code, e.g. 'B' is 66.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
