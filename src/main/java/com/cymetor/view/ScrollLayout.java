/*
 * Horizontal pager: it lays its children side by side, each measured with the layout's own specs,
 * and scrolls them with finger drags. On release it snaps to a page chosen by fling velocity or by
 * the nearest page, animated by a Scroller that computeScroll advances each frame.
 * interceptDisabled stays true in this class, so onInterceptTouchEvent returns false and
 * onTouchEvent returns true. The layout therefore never takes events from children and receives
 * only those they leave unhandled.
 */
package com.cymetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollLayout extends LinearLayout {
  /**
   * Counts MOVE events since the last DOWN; -1 marks that no MOVE has been seen yet, so the drag
   * direction is decided once per gesture.
   */
  int moveCount;// 移动事件计数，-1 表示刚按下
  /**
   * When true, MOVE events return false without scrolling.
   */
  boolean isVerticalDrag;// 是否竖直移动
  /**
   * Set when a snap starts, not when its animation ends.
   */
  private int pageIndex; // 当前页
  /**
   * 布局是否拦截事件 true:不拦截 false:拦截
   */
  private boolean interceptDisabled = true;
  private float downX; // 按下点的X坐标
  private float downY;// 按下点的Y坐标
  private OnPageChangeListener pageListener;
  private Scroller scroller;
  private VelocityTracker velocityTracker; // 速度检测器

  public ScrollLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initScroller(context);
  }

  public ScrollLayout(Context context) {
    super(context);
    initScroller(context);
  }

  /**
   * 初始化
   */
  private void initScroller(Context context) {
    pageIndex = 0;
    scroller = new Scroller(context);
  }

  /**
   * 滚动到指定位置
   * 
   * @param page 位置索引值
   */
  public final void scrollToPage(int page) {
    // Clamps to the valid range; with 3 children, 5 becomes 2 and -1 becomes 0, and with no
    // children the result is 0.
    page = Math.max(0, Math.min(page, getChildCount() - 1));
    // The listener fires whenever the offset differs from the target, including a snap back to the
    // same page after a partial drag.
    if (getScrollX() != (getWidth() * page)) {
      final int delta = (getWidth() * page) - getScrollX();
      // Duration is 2 ms per pixel, so a 300 px snap takes 600 ms.
      scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
      pageIndex = page;
      invalidate();
      if (pageListener != null) {
        pageListener.onPageChanged(pageIndex);
      }
    }
  }

  /**
   * 设置页面改变监听器
   */
  public final void setPageChangeListener(OnPageChangeListener listener) {
    pageListener = listener;
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      // Requests another frame until computeScrollOffset reports the animation finished.
      postInvalidate();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return interceptDisabled ? false : this.onTouchEvent(event);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, final int b) {
    // Children are placed only when the layout changed. Each visible child starts where the
    // previous one ended, at its measured width and from the top; GONE children take no space.
    if (changed) {
      int childLeft = 0;
      final int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = getChildAt(i);
        if (child.getVisibility() != View.GONE) {
          final int childWidth = child.getMeasuredWidth();
          child.layout(childLeft, 0, childLeft + childWidth,
              child.getMeasuredHeight());
          childLeft += childWidth;
        }
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }
    // Realigns the offset to the current page after every measure, so a width change keeps the
    // same page in view.
    scrollTo(pageIndex * width, 0);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = false;
    final int action = event.getAction();
    final float x = event.getX();
    final float y = event.getY();
    int xVelocity;// X方向的速度
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // The DOWN event is added only when a new tracker is obtained.
        if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(event);
        }
        // A touch during a snap stops the animation where it is, so the drag continues from the
        // current offset.
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        downX = x;
        downY = y;
        moveCount = -1;
        break;
      case MotionEvent.ACTION_MOVE:
        // deltaX is positive when the finger moves left, which scrolls toward the next page.
        final int deltaX = (int) (downX - x);
        final int deltaY = (int) (downY - y);
        // Direction is decided once per gesture, on its first MOVE, and only while interception is
        // enabled.
        if (!interceptDisabled && moveCount == -1) {
          isVerticalDrag = Math.abs(deltaY) >= Math.abs(deltaX) ? true : false;
        }
        moveCount++;
        if (isVerticalDrag)
          return false;
        final boolean moved = deltaX != 0 ? true : false;
        handled = moved;
        if (moved) {
          final int scrollX = getScrollX();
          boolean move = true;
          // Drags past the first page's left edge or the last page's right edge are ignored.
          if (scrollX <= 0 && deltaX < 0) {// 禁止向左滑动
            move = false;
          } else if (scrollX >= (getChildCount() - 1) * getWidth() && deltaX > 0) { // 禁止从最后向右滑动
            move = false;
          }
          if (move) {
            if (velocityTracker != null) {
              velocityTracker.addMovement(event);
            }
            // downX moves only when a scroll is applied, so each applied delta counts from the
            // last applied position.
            downX = x;
            scrollBy(deltaX, 0);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (velocityTracker != null) {
          velocityTracker.addMovement(event);
          // Velocity is in pixels per second; positive means the finger moved right. For example,
          // 800 px/s on page 2 goes to page 1.
          velocityTracker.computeCurrentVelocity(1000);
          xVelocity = (int) velocityTracker.getXVelocity();
        } else {
          xVelocity = 0;
        }
        // 超过500时,向左滑动
        if (xVelocity > 500 && pageIndex > 0) {
          scrollToPage(pageIndex - 1);
          // 小于-500时,向右滑动
        } else if (xVelocity < -500 && pageIndex < getChildCount() - 1) {
          scrollToPage(pageIndex + 1);
        } else {
          // Rounds to the nearest page: with width 480 and scrollX 250, (250 + 240) / 480 = 1.
          final int whichPage = (getScrollX() + (getWidth() / 2))
              / getWidth();
          scrollToPage(whichPage);
        }
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }
    return handled || interceptDisabled;
  }
}
