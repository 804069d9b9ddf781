// Stand-in for Android-PullToRefresh 2.1.x with its header/footer-layout fork
// (com.handmark.pulltorefresh.library.PullToRefreshBase), written for this project. Pulling down
// at the top (or up at the end) past the header's (footer's) size and letting go calls the
// listener; the loading layout stays in its refreshing state until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    protected final FrameLayout refreshableViewWrapper;
    private final LoadingFrame headerFrame;
    private final LoadingFrame footerFrame;
    private final int touchSlop;
    /**
     * Starts as BOTH here, unlike Android-PullToRefresh, whose default mode without a ptrMode
     * attribute is PULL_FROM_START.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> onRefreshListener;
    private float downY;
    /** 1 while pulling down from the start, -1 while pulling up from the end, else 0. */
    private int pulling;
    private boolean pastThreshold;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only the wrapped widget here; Android-PullToRefresh also reads its own
     * attributes such as ptrMode from them, which this stub ignores.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // The attributes are the widget's own (numColumns, divider...); id, padding and visibility stay with this view.
        refreshableView.setId(View.NO_ID);
        refreshableView.setPadding(0, 0, 0, 0);
        refreshableView.setVisibility(View.VISIBLE);
        headerFrame = new LoadingFrame(context, true);
        footerFrame = new LoadingFrame(context, false);
        headerFrame.setLayout(new DefaultLoadingLayout(context));
        footerFrame.setLayout(new DefaultLoadingLayout(context));
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(headerFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Only OnRefreshListener2 is accepted here; the library also takes a single-method
     * OnRefreshListener.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public void setHeaderLayout(LoadingLayoutBase layout) {
        headerFrame.setLayout(layout);
    }

    public void setFooterLayout(LoadingLayoutBase layout) {
        footerFrame.setLayout(layout);
    }

    /** Ends the refreshing state; the header or footer goes back out of sight. */
    public void onRefreshComplete() {
        // The header or footer vanishes at once here, where the library scrolls it back out of
        // sight with an animation.
        if (refreshing) {
            refreshing = false;
            headerFrame.setVisibleHeight(0);
            footerFrame.setVisibleHeight(0);
            headerFrame.layout.reset();
            footerFrame.layout.reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    startPull(event.getY() - downY);
                }
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                return (allows(Mode.PULL_FROM_START) && isReadyForPullStart())
                        || (allows(Mode.PULL_FROM_END) && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    startPull(event.getY() - downY);
                }
                if (pulling != 0) {
                    movePull(event.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    endPull();
                }
                return true;
            default:
                return false;
        }
    }

    private boolean pullEnabled() {
        // While refreshing, this stub lets touches through to the list, where the library by
        // default consumes them so the list does not scroll. MANUAL_REFRESH_ONLY only turns
        // pulling off here, as there is no setRefreshing to start a refresh from code.
        return !refreshing && (mode == Mode.PULL_FROM_START || mode == Mode.PULL_FROM_END || mode == Mode.BOTH);
    }

    private boolean allows(Mode direction) {
        return mode == direction || mode == Mode.BOTH;
    }

    private void startPull(float dy) {
        if (dy > touchSlop && allows(Mode.PULL_FROM_START) && isReadyForPullStart()) {
            pulling = 1;
        } else if (dy < -touchSlop && allows(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
            pulling = -1;
        } else {
            return;
        }
        pastThreshold = false;
        activeFrame().layout.pullToRefresh();
    }

    private void movePull(float dy) {
        LoadingFrame frame = activeFrame();
        // Half the finger's travel, so the layout follows with some resistance.
        int distance = Math.max(0, Math.round(pulling * dy / 2));
        int size = frame.contentSize();
        frame.setVisibleHeight(distance);
        frame.layout.onPull(distance / (float) size);
        boolean past = distance >= size;
        if (past != pastThreshold) {
            pastThreshold = past;
            if (past) {
                frame.layout.releaseToRefresh();
            } else {
                frame.layout.pullToRefresh();
            }
        }
    }

    private void endPull() {
        LoadingFrame frame = activeFrame();
        boolean fromStart = pulling > 0;
        pulling = 0;
        if (!pastThreshold) {
            frame.setVisibleHeight(0);
            frame.layout.reset();
            return;
        }
        pastThreshold = false;
        refreshing = true;
        frame.setVisibleHeight(frame.contentSize());
        frame.layout.refreshing();
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private LoadingFrame activeFrame() {
        return pulling > 0 ? headerFrame : footerFrame;
    }

    /**
     * Holds a loading layout at its natural height and shows only visibleHeight of it: the bottom
     * part for the header, the top part for the footer.
     */
    private static class LoadingFrame extends ViewGroup {
        private final boolean alignBottom;
        private LoadingLayoutBase layout;
        private int visibleHeight;

        LoadingFrame(Context context, boolean alignBottom) {
            super(context);
            this.alignBottom = alignBottom;
        }

        void setLayout(LoadingLayoutBase layout) {
            removeAllViews();
            this.layout = layout;
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setVisibleHeight(int height) {
            visibleHeight = height;
            requestLayout();
        }

        int contentSize() {
            int size = layout.getContentSize();
            if (size <= 0) {
                if (layout.getMeasuredHeight() == 0) {
                    layout.measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                }
                size = layout.getMeasuredHeight();
            }
            return Math.max(size, 1);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(width, visibleHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int height = layout.getMeasuredHeight();
            int top = alignBottom ? (b - t) - height : 0;
            layout.layout(0, top, r - l, top + height);
        }
    }

    /** Used until setHeaderLayout/setFooterLayout: a spinning progress bar. */
    private static class DefaultLoadingLayout extends LoadingLayoutBase {

        DefaultLoadingLayout(Context context) {
            super(context);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }

        @Override
        public int getContentSize() {
            return 0;
        }

        @Override
        public void pullToRefresh() {
        }

        @Override
        public void releaseToRefresh() {
        }

        @Override
        public void onPull(float scaleOfLayout) {
        }

        @Override
        public void refreshing() {
        }

        @Override
        public void reset() {
        }
    }
}
