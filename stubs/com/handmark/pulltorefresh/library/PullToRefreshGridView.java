// Stand-in for Android-PullToRefresh 2.1.x (com.handmark.pulltorefresh.library.
// PullToRefreshGridView), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Gives a plain GridView with no id set, unlike the library, which builds its own GridView
        // subclass with a generated id.
        return new GridView(context, attrs);
    }
}
