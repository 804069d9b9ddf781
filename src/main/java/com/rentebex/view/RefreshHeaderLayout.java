/*
 * Builds one centred row holding a hidden small spinner and a grey label, and the pull-to-refresh
 * library drives it through its state callbacks. Each callback only swaps the label text, while
 * refreshing and reset show and hide the spinner. Subclasses pass their own three texts through
 * the protected constructor.
 */
package com.rentebex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;

/**
 * Pull-down header of the refreshable lists: a label for the pull and release states, a spinner
 * beside it while refreshing.
 */
public class RefreshHeaderLayout extends LoadingLayoutBase {

    private final ProgressBar progressBar;
    private final TextView labelText;
    private final String pullLabel;
    private final String releaseLabel;
    private final String refreshingLabel;

    public RefreshHeaderLayout(Context context) {
        this(context, "下拉刷新", "松开刷新", "正在刷新...");
    }

    protected RefreshHeaderLayout(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        // 12 dp in pixels, used around the row and between spinner and label; a density of 2.0
        // gives 24 px.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        row.addView(progressBar);
        labelText = new TextView(context);
        labelText.setTextColor(Color.GRAY);
        labelText.setPadding(padding, 0, 0, 0);
        row.addView(labelText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts in the idle state, with the spinner hidden and the pull text shown.
        reset();
    }

    @Override
    public int getContentSize() {
        // Reports a content size of 0 to the base class, whatever the row measures.
        return 0;
    }

    @Override
    public void pullToRefresh() {
        labelText.setText(pullLabel);
    }

    @Override
    public void releaseToRefresh() {
        labelText.setText(releaseLabel);
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        labelText.setText(refreshingLabel);
    }

    @Override
    public void reset() {
        // Also runs after refreshing, hiding the spinner that refreshing showed.
        progressBar.setVisibility(View.GONE);
        labelText.setText(pullLabel);
    }
}
