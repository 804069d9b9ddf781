/*
 * Extends GridView so that it measures tall enough to show all of its rows instead of scrolling
 * within a limited height.
 */
package com.rentebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按全部内容展开的GridView
 */

public class MyGridView extends GridView {


    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyGridView(Context context, AttributeSet attributeSet,int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * An AT_MOST spec with a huge size (MAX_VALUE shifted right by 2, since the top two bits of a
     * spec hold its mode) lets GridView measure the full height of every row.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//        抵消原始GridView的onMeasure实现方法即可
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
