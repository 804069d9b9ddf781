// Stand-in for Android-PullToRefresh 2.1.x (com.handmark.pulltorefresh.library.
// PullToRefreshListView), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The list's first row is the (empty) refresh header row: item clicks count it as position 0.
        View headerRow = new View(context);
        // Unlike the library, whose header holds the pull-to-refresh loading layout, this
        // zero-height row never shows a pull indicator or refresh label.
        headerRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(headerRow, null, false);
        return listView;
    }
}
