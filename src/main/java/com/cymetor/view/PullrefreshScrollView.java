/*
 * ScrollView with a pull-to-refresh header. When the view is scrolled to the top and dragged down,
 * the first child is laid out lower by a third of each finger movement. Once the child passes the
 * header's height, the arrow flips and a refresh is armed. On release the child animates back to
 * its saved bounds; if a refresh is armed, the loading views appear and AccountRefreshTask starts.
 * Every touch also sends message 0 to a RefreshHandler.
 */
package com.cymetor.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cymetor.R;

/**
 * 带有下拉刷新功能的ScrollView。
 */
public class PullrefreshScrollView extends ScrollView {
	
	/**
	 * Holds the child's bounds from before the pull; empty means no pull is in progress. It is set
	 * on the first move at the top edge and cleared on release.
	 */
	private Rect originalBounds = new Rect();
	private View headerView;
	private float lastY;
	/**
	 * arrowUp and refreshing flip together, so each arrow animation runs once each time the child
	 * crosses the header height.
	 */
	private boolean arrowUp = true;
	private boolean refreshing = false;
	private RotateAnimation flipUpAnim;
	private RotateAnimation flipDownAnim;
	boolean touchLocked;
	
	/**
	 * 内容View对像。
	 */
	private View contentView;

	public PullrefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
		headerView = findViewById(R.id.pull_header);
		arrowView = findViewById(R.id.pull_arrow);
		loadingView = findViewById(R.id.pull_loading);
		refreshingView = findViewById(R.id.pull_refreshing);
		statusText = (TextView) findViewById(R.id.pull_status);
		handler = new RefreshHandler(context);
		flipUpAnim = flip(0, -180);
		flipDownAnim = flip(-180, 0);
	}

	/**
	 * A 200 ms half turn about the view's centre; fill-after keeps the arrow at its final angle.
	 */
	private static RotateAnimation flip(float from, float to) {
		RotateAnimation anim = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(200);
		anim.setFillAfter(true);
		return anim;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		}
		
		handler.sendEmptyMessage(0);
		
		// When the lock is set, the pull logic is skipped and events go straight to the
		// ScrollView.
		if (touchLocked == true) {
			return super.onTouchEvent(ev);		
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float newY = ev.getY();
			// Positive when the finger moves up.
			int deltaY = (int)(lastY - newY);
			scrollBy(0, deltaY);
			lastY = newY;

			if (getScrollY() == 0) {
				if (originalBounds.isEmpty() == true) {
					originalBounds.set(contentView.getLeft(),
							contentView.getTop(),
							contentView.getRight(),
							contentView.getBottom());
				}

				int newTop = contentView.getTop();
				int ref = headerView.getMeasuredHeight();
				if (newTop > ref) {
					statusText.setText("");
					
					if (arrowUp == true) {
						arrowView.clearAnimation();
						arrowView.startAnimation(flipUpAnim);
						arrowUp = false;
						refreshing = true;
					}
				}
				else {
					statusText.setText("");
					if (refreshing == true) {
						arrowView.clearAnimation();
						arrowView.startAnimation(flipDownAnim);
						refreshing = false;
						arrowUp = true;
					}
				}
				
				// The child moves by integer thirds of the finger movement: dragging 30 pixels
				// down (deltaY -30) lowers it by 10.
				contentView.layout(contentView.getLeft(),
						newTop-deltaY/3,
						contentView.getRight(),
						contentView.getBottom()-deltaY/3);
			}
			break;
			
		case MotionEvent.ACTION_UP:
			// Runs only if a pull started; a release without a move at the top edge leaves the
			// layout alone.
			if (originalBounds.isEmpty() == false) {
				// 将位置还原
				int currentY = refreshing == true ?
						contentView.getTop() - headerView.getMeasuredHeight() : contentView.getTop();
				// The offsets are relative to the restored layout. When refreshing, the start is
				// reduced by the header height.
				TranslateAnimation anim = new TranslateAnimation(0, 0, currentY, originalBounds.top);
				anim.setDuration(200);
				contentView.startAnimation(anim);
				contentView.layout(originalBounds.left,
						originalBounds.top,
						originalBounds.right,
						originalBounds.bottom);
				originalBounds.setEmpty();
				
				// 如果此时状态为"正在刷新..."，则执行刷新任务。
				if (refreshing == true) {
					loadingView.setVisibility(View.VISIBLE);
					arrowView.clearAnimation();
					arrowView.setVisibility(View.GONE);
					refreshingView.setVisibility(View.VISIBLE);
					statusText.setText("正在刷新账户信息...");
					new AccountRefreshTask(this).execute("");
				}
			}
			break;
			
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
	
	View arrowView;
	View loadingView;
	View refreshingView;
	TextView statusText;
	Handler handler;
	Context context;
}
