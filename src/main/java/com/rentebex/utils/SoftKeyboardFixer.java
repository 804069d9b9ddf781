/*
 * Resizes an activity's content view to the visible window area so fields stay above the soft
 * keyboard. install must run after setContentView, because the constructor takes child 0 of
 * android.R.id.content. A global layout listener records the view's first measured height, then on
 * each later layout compares the visible height with the last one and sets a new height. The
 * instance stays alive only through that listener.
 */
package com.rentebex.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/*根据可见区域调整内容高度，解决软键盘弹出时EditText被遮挡问题*/
public class SoftKeyboardFixer {	
	private int originalContentHeight;
	private int lastVisibleHeight;
	private FrameLayout.LayoutParams contentLayoutParams;
	private View contentView;
	private boolean firstLayout = true;
	private int statusBarHeight;
	
	/**解决EditText被遮挡问题
	 * 用法：只需要放在所在的Activity的onCreate方法中即可
	 * Activity.java
	 * protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    SoftKeyboardFixer.install(this);
		}
	*/
	public static void install(Activity activity) {
		new SoftKeyboardFixer(activity);
	}

	private SoftKeyboardFixer(Activity activity) {
		// The status bar height is read from the platform's own dimension resource.
		int resourceId = activity.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		statusBarHeight = activity.getResources().getDimensionPixelSize(
				resourceId);
		FrameLayout content = activity
				.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						if (firstLayout) {
							originalContentHeight = contentView.getHeight();
							firstLayout = false;
						}
						adjustContentHeight();
					}
				});
		// The child's params are FrameLayout.LayoutParams because its parent is the content
		// FrameLayout; the listener reads them only after this assignment.
		contentLayoutParams = (android.widget.FrameLayout.LayoutParams) contentView
				.getLayoutParams();
	}

	private int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		LogUtils.d("r.bottom +++++"+r.bottom);
		LogUtils.d("r.top+++++"+r.top);

		// Visible height is the bottom minus the top of the window's visible frame.
		return r.bottom - r.top;
	}

	private void adjustContentHeight() {
		int visibleHeight = getVisibleHeight();
		// Acting only on a change matters because requestLayout fires another global layout;
		// without this check each layout would start the next one.
		if (visibleHeight != lastVisibleHeight) {
			int rootViewHeight = contentView.getRootView().getHeight();
			int heightDifference = rootViewHeight - visibleHeight;
			// The keyboard counts as shown when more than a quarter of the root is hidden. E.g.
			// root 1920 and visible 1000 give a difference of 920, which is more than 480, so the
			// height is 1000. On API 19+ the status bar height plus 100 is added, so a 72 px
			// status bar gives 1172.
			if (heightDifference > (rootViewHeight / 4)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					contentLayoutParams.height = rootViewHeight
							- heightDifference + statusBarHeight+100;
				} else {
					contentLayoutParams.height = rootViewHeight
							- heightDifference;
				}
			} else {
				// When the keyboard is hidden, the height captured at first layout is restored.
				contentLayoutParams.height = originalContentHeight;
			}
			 LogUtils.d("frameLayoutParams.height+++++"+contentLayoutParams.height);
			contentView.requestLayout();
			lastVisibleHeight = visibleHeight;
		}
	}
}
