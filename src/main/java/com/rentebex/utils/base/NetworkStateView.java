/*
 * A LinearLayout that sets its own visibility, and that of its loading, error, no-network and
 * empty child views, from an integer state code. Construction reads layout ids, reload view ids,
 * method names and empty-data styling from the NetworkStateView styleable, falling back to default
 * layouts and values, then paints a white background. Once inflation finishes, the view is reset
 * to state 0, which hides it entirely.
 */
package com.rentebex.utils.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rentebex.R;

public class NetworkStateView extends LinearLayout {

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;

    private int state;


    public NetworkStateView(Context context) {
        this(context, null);
    }

    public NetworkStateView(Context context, AttributeSet attrs) {
        // Uses the theme attribute styleNetworkStateView as the default style source.
        this(context, attrs, R.attr.styleNetworkStateView);
    }

    public NetworkStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values missing from XML come from the theme attribute, then from NetworkStateView_Style;
        // the array is recycled only after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetworkStateView, defStyleAttr,
                R.style.NetworkStateView_Style);

        // Attributes are read by their index within R.styleable.NetworkStateView
        int loadingViewLayout = typedArray.getResourceId(2, R.layout.view_loading);
        int errorViewLayout = typedArray.getResourceId(1, R.layout.view_network_error);
        // -1 means no reload view id was configured; the same holds for the other id reads below.
        int errorReloadViewId = typedArray.getResourceId(6, -1);
        String errorReloadMethodName = typedArray.getString(7);
        int noNetworkViewLayout = typedArray.getResourceId(3, R.layout.view_no_network);
        int noNetworkReloadViewId = typedArray.getResourceId(8, -1);
        String noNetworkReloadMethodName = typedArray.getString(9);
        int emptyViewLayout = typedArray.getResourceId(0, R.layout.view_empty);
        int emptyReloadViewId = typedArray.getResourceId(4, -1);
        String emptyReloadMethodName = typedArray.getString(5);
        int emptyDataViewId = typedArray.getResourceId(10, -1);
        // Defaults are a translucent black colour and 14dp converted through the application-wide
        // density, so App must already have been created.
        int emptyDataViewBg = typedArray.getColor(11, 0x8A000000);
        int emptyDataViewTextSize = typedArray.getDimensionPixelSize(12, ResourceUtils.dpToPx(14.0f));
        typedArray.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Resolved through ResourceUtils, which depends on App.getInstance() being set.
        setBackgroundColor(ResourceUtils.getColor2(R.color.white));
    }

    public void setOnRefreshListener(NetworkStateListener listener) {

    }

    /**
     * State codes: 0 hides the whole view, while 1 loading, 2 error, 3 no network and 4 empty each
     * make this view visible and show only that child. Null children are skipped.
     */
    private void updateVisibility(int currentState) {
        setVisibility(currentState == 0 ? GONE : VISIBLE);

        if (loadingView != null) {
            loadingView.setVisibility(currentState == 1 ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(currentState == 2 ? VISIBLE : GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(currentState == 3 ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(currentState == 4 ? VISIBLE : GONE);
        }
    }

    /**
     * Records state 0 and hides the view.
     */
    public void reset() {
        state = 0;
        updateVisibility(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after any XML children are attached, so the view starts out hidden.
        this.reset();
    }

    public interface NetworkStateListener {

    }
}
