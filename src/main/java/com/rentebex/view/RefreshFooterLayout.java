/*
 * Reuses the header's row, spinner and state handling, with pull-up texts in place of the
 * pull-down ones.
 */
package com.rentebex.view;

import android.content.Context;

/**
 * Pull-up footer of the refreshable lists, loading the next page.
 */
public class RefreshFooterLayout extends RefreshHeaderLayout {

    public RefreshFooterLayout(Context context) {
        super(context, "上拉加载更多", "松开加载更多", "正在加载...");
    }
}
