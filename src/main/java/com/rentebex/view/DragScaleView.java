/*
 * Turns the view into its own touch listener: a drag either resizes it through the right edge (and
 * the top or bottom near a corner) or slides it sideways, placing it directly with View.layout. A
 * touch-down records the view's bounds, the raw pointer position, the width and the left edge in
 * shared fields, and picks a drag direction. Each move applies the raw delta to those recorded
 * edges, limited by the grid mode and cell count from setFatherWidth. On release the width change
 * or the sideways shift is snapped by dragThreshold.
 */
package com.rentebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.rentebex.R;
import com.rentebex.utils.DisplayUtil;
import com.rentebex.utils.LogUtils;

/**
 * 此类可单独作为一个自定义控件使用：接收绑定的控件的触摸、拖动事件，并处理控件的大小、位置
 *
 */
public class DragScaleView extends View implements View.OnTouchListener{


	/**
	 * Each constructor registers the view as its own touch listener and reads the display sizes,
	 * so onTouch runs whichever constructor creates the view.
	 */
	public DragScaleView(Context context) {
		super(context);
		setOnTouchListener(this);
		initSizes(context);
	}

	public DragScaleView(Context context, AttributeSet attrs){
		super(context, attrs);
		setOnTouchListener(this);
		initSizes(context);
	}

	public DragScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
		initSizes(context);
	}

	/**
	 * The default of 1536 is replaced in initSizes by 1536 dp converted to pixels, so the
	 * right-edge limit scales with screen density.
	 */
	protected int screenWidth, screenHeight, maxWidth = 1536;

	//触屏监听
	protected int lastTouchX,lastTouchY;
	/**
	 * The four edges are the bounds being built during a drag. dragDirection holds one of the
	 * direction constants, and is 0 after release.
	 */
	private int leftEdge,rightEdge,topEdge,bottomEdge,dragDirection;

	//整个控件的初始宽度，出现移动后，图片的宽度会随着手指滑动而缩放
	private int initialWidth, initialLeft;

	//对拖拽之后的图片位置有所限制，此处是最小宽度
	private int dragThreshold = 32, offset = 0;

	protected Paint paint = new Paint();

	/**
	 * Only gridMode values 1, 2 and 4 turn cellCount into a right-hand limit; any other mode
	 * leaves the grid limit off.
	 */
	private int cellCount;

	private int gridMode;

	protected void initSizes(Context context) {

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The bottom edge is held at or above screenHeight plus offset, so the 40 subtracted here
		// shrinks the area a drag can reach.
		screenHeight = screenHeight-40;
		Log.e("test","screenHeight: "+screenHeight +"    screenWidth:" +screenWidth);
		maxWidth =  DisplayUtil.dip2px(context,1536);
		dragThreshold =  DisplayUtil.dip2px(context,32);
	}


	/**
	 * With offset at 0, both cut sizes equal the view's own size.
	 */
	public int getCutHeight() {
		return getHeight() - offset * 2;
	}
	public int getCutWidth() {
		return getWidth() - offset * 2;
	}

	/**
	 * 设置拍摄模式（gridMode）和当前有几个格子
	 */
	public void setFatherWidth(int request_code,int nCount){
		// Both values are only stored; they take effect on the next move or right-edge adjustment.
		gridMode = request_code;
		cellCount = nCount;
		LogUtils.log("+++++++++++++++++++++++++++++++++++++++++++++++++"+nCount);
		LogUtils.log("+++++++++++++++++++++++++++++++++++++++++++++++++"+cellCount);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(getResources().getColor(R.color.login_botton_color));
		paint.setStyle(Paint.Style.FILL);

		Log.e("DRAG", "onDraw offset:" + offset);
		Log.e("DRAG", "onDraw viewWidth:" + getWidth() + "       DisplayUtil.dip2px(getContext(),getWidth()):" + DisplayUtil.dip2px(getContext(),getWidth()));
		// The bar runs from offset to the dp conversion of the pixel width, between 16 dp and 60
		// dp from the top.
		canvas.drawRect(offset, DisplayUtil.dip2px(getContext(),16), DisplayUtil.dip2px(getContext(),getWidth()), DisplayUtil.dip2px(getContext(),60), paint);//实心矩形
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogUtils.log("v.getMeasuredWidth()+wwwww++++++"+v.getMeasuredWidth());
		// This stops a parent, such as a scrolling container, from taking over the gesture midway.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		final int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			Log.e("test", "view onTouch down");
			leftEdge = v.getLeft();
			rightEdge = v.getRight();
			topEdge = v.getTop();
			bottomEdge = v.getBottom();
			lastTouchY = (int) event.getRawY();
			lastTouchX = (int) event.getRawX();
			initialWidth = v.getWidth();
			initialLeft = v.getLeft();
			// Direction uses view-local coordinates, while the deltas use raw screen coordinates,
			// which do not shift as the view is relaid out under the finger.
			dragDirection = getDragDirection(v, (int) event.getX(), (int) event.getY());
		}

		handleAction(v, event, action);

		invalidate();
		// Returning false lets the event continue on to the view's own onTouchEvent.
		return false;
	}

	protected void handleAction(View v, MotionEvent event, int action) {
		if (action != MotionEvent.ACTION_UP) {
			if (action == MotionEvent.ACTION_MOVE) {
				int currentX = (int) event.getRawX();
				int currentY = (int) event.getRawY();

				// These are deltas from the previous move event, because lastTouchX and lastTouchY
				// are refreshed after every move.
				int dx = currentX - lastTouchX;
				int dy = currentY - lastTouchY;

				switch (dragDirection) {
					case LEFT:
						adjustLeftEdge(v, dx);
						break;
					case RIGHT:
						adjustRightEdge(v, dx);
						break;
					case TOP:
						adjustTopEdge(v, dy);
						break;
					case BOTTOM:
						adjustBottomEdge(v, dy);
						break;
					case LEFT_TOP:
						adjustLeftEdge(v, dx);
						adjustTopEdge(v, dy);
						break;
					case RIGHT_TOP:
						adjustRightEdge(v, dx);
						adjustTopEdge(v, dy);
						break;
					case RIGHT_BOTTOM:
						adjustRightEdge(v, dx);
						adjustBottomEdge(v, dy);
						break;
					case LEFT_BOTTOM:
						adjustLeftEdge(v, dx);
						adjustBottomEdge(v, dy);
						break;
					case CENTER:
						Log.e("test", "view onTouch-delDrag move-CENTER");
						moveCenter(v, dx, dy);
						break;
				}

				if (dragDirection != CENTER) {
					//此处对拖拽之后的图片位置有所限制，此处是最小宽度
					Log.e("TAG1", "dragDirection != CENTER dx: " + dx + "  oriRight:" + rightEdge+"  oriLeft: "+ leftEdge);

					// The new edges are laid out only while the width stays above dragThreshold;
					// otherwise the view keeps its last layout.
					if (rightEdge - leftEdge > dragThreshold)
						v.layout(leftEdge, topEdge, rightEdge, bottomEdge);
				}

				lastTouchX = (int) event.getRawX();
				lastTouchY = (int) event.getRawY();
			}
		} else {
			//此处对拖拽之后的图片位置有所限制，此处是最小宽度
			if (dragDirection != CENTER) {
				// Snap on release when dragThreshold is 32: a width going from 200 to 250 becomes
				// 250 - 50%32 = 232; a width going from 200 to 150 becomes 150 - 32 + 50%32 = 136,
				// a change of 64.
				if (v.getWidth() - initialWidth >= 0)
					v.layout(leftEdge, topEdge, rightEdge - (v.getWidth() - initialWidth) % dragThreshold, bottomEdge);
				else if (v.getWidth() > dragThreshold)
					v.layout(leftEdge, topEdge, rightEdge - dragThreshold + (initialWidth - v.getWidth()) % dragThreshold,
							bottomEdge);
			} else {
				// Sideways shifts are rounded away from the start: +50 becomes +64 after moving by
				// 32 - 18, and -50 becomes -64 after moving by 18 - 32.
				if (v.getLeft() - initialLeft > 0)
					moveCenter(v, dragThreshold - (v.getLeft() - initialLeft) % dragThreshold, 0);
				else if (v.getLeft() - initialLeft < 0)
					moveCenter(v, (initialLeft - v.getLeft()) % dragThreshold - dragThreshold, 0);
			}

			// The value 0 matches no case in the switch, so a new down event must set the
			// direction before the next drag.
			dragDirection = 0;
		}
	}


	//申明一个在iMGE右边的马大小控制区域
	private static final int RIGHT_BOUND = 40;
	//申明一个在iMGE下边的马大小控制区域
	private static final int BOTTOM_BOUND = 40;

	private static final int LEFT = 22;
	private static final int RIGHT = 24;
	private static final int TOP = 21;
	private static final int BOTTOM = 23;
	private static final int LEFT_TOP = 17;
	private static final int RIGHT_TOP = 18;
	private static final int RIGHT_BOTTOM = 20;
	private static final int LEFT_BOTTOM = 19;
	private static final int CENTER = 25;

	/**
	 * Only the strip 40 px wide at the right edge resizes. For a width of 300 and x = 280 (300 -
	 * 280 = 20 < 40), a y under 40 gives RIGHT_TOP, a y within 40 of the bottom gives
	 * RIGHT_BOTTOM, and any other y gives RIGHT; an x of 100 gives CENTER.
	 */
	protected int getDragDirection(View v, int x, int y) {
		LogUtils.log("v.getMeasuredWidth()+++hhhhhhhhhhhh++++"+v.getMeasuredWidth());
		int left = v.getLeft();
		int right = v.getRight();
		int bottom = v.getBottom();
		int top = v.getTop();
		boolean isLeftTopBoundX = y < RIGHT_BOUND;
		boolean isLeftTopBoundY = right - left - x < BOTTOM_BOUND;
		boolean isLeftBottomBoundX = right - left - x < RIGHT_BOUND;
		boolean isLeftBottomBoundY = bottom - top - y < BOTTOM_BOUND;
		boolean isRightBoundX = right - left - x < RIGHT_BOUND;
		if (isLeftTopBoundX && isLeftTopBoundY) {
			Log.e("test", "RIGHT_TOP-RIGHT");
			return RIGHT_TOP;
		} else if (isLeftBottomBoundX && isLeftBottomBoundY) {
			Log.e("test", "RIGHT_BOTTOM-RIGHT");
			return RIGHT_BOTTOM;
		} else if (isRightBoundX) {
			Log.e("test", "RIGHT-RIGHT");
			return RIGHT;
		} else
			return CENTER;
	}

	/**
	 * Slides the view sideways only, since the layout keeps the current top and bottom. The left
	 * edge is held at or above paddingLeft7 and at or below the grid limit minus viewWidth; for
	 * example, mode 2 with 5 cells gives 5*96 + 92 - 192 = 380. The right edge is held at or below
	 * maxWidth + offset.
	 */
	private void moveCenter(View v, int dx, int dy) {
		int oldLeft = v.getLeft() + dx;
		int oldTop = v.getTop() + dy;
		int oldRight = v.getRight() + dx;
		int oldBottom = v.getBottom() + dy;

		if (oldLeft < paddingLeft7) {
			oldLeft = paddingLeft7;
			oldRight = oldLeft + v.getWidth();
		}

		//阻尼
		LogUtils.log(" ooooooooooooooooooo++++right++++++"+(cellCount*2*96 + paddingLeft7));
		LogUtils.log(" ooooooooooooooooooo++++right++++++"+(cellCount));
		LogUtils.log(" ooooooooooooooooooo++++ViewWidth++++++"+(viewWidth));
		// 模式 1、2、4 对应每个格子不同的宽度
		if (gridMode==1){
			if (oldLeft > cellCount * 2 * 96 + paddingLeft7-viewWidth ){
				oldLeft = cellCount * 2 * 96 + paddingLeft7-viewWidth;
				oldRight = oldLeft + v.getWidth();
			}
		}else if (gridMode==2){
			if (oldLeft > cellCount * 96 + paddingLeft7-viewWidth){
				oldLeft = cellCount * 96 + paddingLeft7-viewWidth;
				oldRight = oldLeft + v.getWidth();
			}
		}else if (gridMode == 4){
			if (oldLeft > cellCount * 48 + paddingLeft7 -viewWidth){
				oldLeft = cellCount * 48 + paddingLeft7-viewWidth;
				oldRight = oldLeft + v.getWidth();
			}
		}
		if (oldRight > maxWidth+offset) {
			oldRight = maxWidth+offset;
			oldLeft = oldRight - v.getWidth();
			v.getMeasuredWidth();
		}
		if (oldTop < -offset)
			oldBottom = -offset + v.getHeight();
		if (oldBottom > screenHeight + offset)
			oldBottom = oldBottom + v.getHeight();
		v.layout(oldLeft, v.getTop(), oldRight, v.getBottom());
	}

	/**
	 * The top edge is held at or above -offset, but a minimum height of 200 plus both offsets is
	 * applied last and wins.
	 */
	private void adjustTopEdge(View v, int dy) {
		LogUtils.log("v.getMeasuredWidth()+++xxxxxxxxxx++++"+v.getMeasuredWidth());
		topEdge += dy;
		if (topEdge < -offset)
			topEdge = -offset;
		if (bottomEdge - topEdge - offset * 2 < 200)
			topEdge = bottomEdge - offset * 2 - 200;
	}


	/**
	 * The bottom edge is held at or below screenHeight + offset, then pushed down if needed to
	 * keep the height at least 200 plus both offsets.
	 */
	private void adjustBottomEdge(View v, int dy) {
		LogUtils.log("v.getMeasuredWidth()+++tttttttt++++"+v.getMeasuredWidth());
		bottomEdge += dy;
		if (bottomEdge > screenHeight + offset)
			bottomEdge = screenHeight + offset;
		if (bottomEdge - topEdge - offset * 2 < 200)
			bottomEdge = topEdge + 200 + offset * 2;

	}

	/**
	 * The left edge gets the same floor and 200-pixel minimum width as the top edge.
	 */
	private void adjustLeftEdge(View v, int dx) {
		LogUtils.log("v.getMeasuredWidth()+++iiiiiiiiii++++"+v.getMeasuredWidth());
		leftEdge += dx;
		if (this.leftEdge < -offset)
			leftEdge = -offset;
		if (rightEdge - leftEdge - offset * 2 < 200)
			leftEdge = rightEdge - offset * 2 - 200;
	}

	//设置图片横向阻力距离
	private static final int paddingLeft7 = 92;

	/**
	 * Recomputed in adjustRightEdge as the width rounded down to a multiple of 96; moveCenter
	 * subtracts it from the grid limit.
	 */
	private int viewWidth = 2*96;

	/**
	 * The grid clamp runs before dx is added, so a single move can carry the edge past it; for
	 * example, mode 1 with 3 cells clamps the previous edge to 3*192 + 92 = 668. dx is accepted
	 * only if the width stays above dragThreshold, and maxWidth + offset is applied last.
	 */
	private void adjustRightEdge(View v, int dx) {
		Log.e("TAG1", "dx: " + dx + "  oriRight:" + rightEdge+"  v.getLeft(): "+ v.getLeft());
		if (gridMode==1){
			if (rightEdge>cellCount*2*96 + paddingLeft7)
				rightEdge = cellCount*2*96 + paddingLeft7;
		}else if (gridMode==2){
			if (rightEdge>cellCount*96 + paddingLeft7)
				rightEdge = cellCount*96 + paddingLeft7;
		}else if (gridMode == 4){
			if (rightEdge> cellCount*48 + paddingLeft7 )
				rightEdge =cellCount*48 + paddingLeft7;
		}

		if (rightEdge + dx - v.getLeft() > dragThreshold) {
			rightEdge += dx;
		}
		// Example: right 500 and left 92 give 408, which becomes 408 - 24 = 384.
		viewWidth = rightEdge-v.getLeft();
		if (viewWidth%96!=0){
			viewWidth = viewWidth - viewWidth%96;
		}

		LogUtils.log("right++++screenWidth1 + offset+++++++"+maxWidth + offset);
		LogUtils.log("right++++ViewWidth+++++++"+viewWidth);
		if (rightEdge > maxWidth + offset)
			rightEdge = maxWidth + offset;

	}

}
