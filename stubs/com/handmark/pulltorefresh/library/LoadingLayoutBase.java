// Stand-in for the loading-layout base class of the Android-PullToRefresh fork
// (com.handmark.pulltorefresh.library.LoadingLayoutBase), written for this project. A subclass
// draws the header or footer; PullToRefreshBase calls these methods as the pull goes on.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** Height in px shown while refreshing; pulling this far and letting go starts a refresh. 0: the measured height. */
    public abstract int getContentSize();

    /** The pull has started, or came back under getContentSize(): letting go now cancels. */
    public abstract void pullToRefresh();

    /** The pull went past getContentSize(): letting go now refreshes. */
    public abstract void releaseToRefresh();

    /** Called on each move; scaleOfLayout is the pulled distance divided by getContentSize(). */
    public abstract void onPull(float scaleOfLayout);

    /** The refresh listener has been called; shown until onRefreshComplete(). */
    public abstract void refreshing();

    /** Back to rest, after onRefreshComplete() or a cancelled pull. */
    public abstract void reset();
}
