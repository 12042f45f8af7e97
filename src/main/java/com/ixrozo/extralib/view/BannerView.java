/*
 * Image carousel built on a ViewPager, with a row of dot indicators and timed scrolling every
 * three seconds through a Handler. setImages wraps the list with a copy of the last image in front
 * and a copy of the first at the end, and the pager starts on index 1. When a scroll reaches
 * either copy, onPageScrollStateChanged jumps without animation to the matching real page, so
 * paging seems endless. Attach and detach, visibility changes, touches and page selection all
 * start or stop the timer, and autoScrolling keeps at most one step posted.
 */
package com.ixrozo.extralib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrozo.extralib.DimenIds;
import com.ixrozo.extralib.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * True while a BannerScrollTask is posted; it guards against posting a second one.
     */
    boolean autoScrolling;
    private Handler handler;
    private Runnable run;
    private Context context;
    private Resources resources;
    int pageCount;
    BannerListener bannerListener;

    /**
     * Nothing is posted for a single image or none, or when a step is already pending.
     */
    final void startAutoScroll() {
        if (pageCount > 1 && !autoScrolling) {
            handler.postDelayed(run, 3000 /* 轮播间隔 */);
            autoScrolling = true;
        }
    }

    private void stopAutoScroll() {
        if (autoScrolling) {
            handler.removeCallbacks(run);
            autoScrolling = false;
        }
    }

    /**
     * Maps the two edge copies to their real pages. With images A, B, C the pages are C, A, B, C,
     * A and pageCount is 5: index 0 gives 3, index 4 gives 1, and other indexes are kept.
     */
    private int normalizePosition(int position) {
        if (position == 0) {
            return pageCount - 2;
        } else if (position == pageCount - 1) {
            return 1;
        } else {
            return position;
        }
    }

    private void addIndicators() {
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = resources.getDimensionPixelSize(DimenIds.indicatorBottomMargin);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(indicatorLayout, lp);

        LinearLayout.LayoutParams subLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
        subLp.leftMargin = subLp.rightMargin = resources.getDimensionPixelSize(DimenIds.indicatorSpacing);
        for (int i = 0; i < pageCount; ++i) {
            indicatorLayout.addView(new ImageView(context), subLp);
        }
    }

    public final void setImages(List imageUrls) {
        stopAutoScroll();

        if (imageUrls != null) {
            List images = new ArrayList();
            images.addAll(imageUrls);
            pageCount = images.size();
            // The dots of earlier images go; a new row is added for more than one image.
            removeView(indicatorLayout);

            if (pageCount > 1) {
                addIndicators();

                // Padding happens after the indicators are made, so there is one dot per real
                // image; pageCount then counts the two copies as well.
                String firstImage = (String) images.get(0);
                String lastImage = (String) images.get(pageCount - 1);
                images.add(firstImage);
                images.add(0, lastImage);
                pageCount = images.size();
            }

            PagerAdapter adapter = new BannerPagerAdapter(this, context, images);
            viewPager.setAdapter(adapter);

            if (pageCount > 1) {
                // Index 1 holds the first real image.
                viewPager.setCurrentItem(1, false);
            }
        }

        startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Jumping at the start of a drag or once the pager has settled means a drag begins from,
        // and the pager rests on, a real page rather than a copy.
        if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_IDLE) {
            int current = viewPager.getCurrentItem();
            int normal = normalizePosition(current);
            if (normal != current) {
                viewPager.setCurrentItem(normal, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = indicatorLayout.getChildCount();
        // The dot index is the real page minus one for the leading copy: page 2 (B in the example
        // above) lights dot 1, and page 4 lights dot 0.
        int selected = normalizePosition(position) - 1;
        for (int i = 0; i < count; ++i) {
            ImageView iv = (ImageView) indicatorLayout.getChildAt(i);
            if (i == selected) {
                iv.setImageResource(DrawableIds.indicatorSelected);
            } else {
                iv.setImageResource(DrawableIds.indicatorNormal);
            }
        }

        startAutoScroll();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dragging pauses timed scrolling and lifting or cancelling resumes it; returning false
        // leaves the touch to the ViewPager itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                stopAutoScroll();
                break;
        }

        return false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only an actual change of visibility starts or stops the timer.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                stopAutoScroll();
            } else {
                startAutoScroll();
            }
        }
    }

    View.OnClickListener touchListener;

    public BannerView(Context c, AttributeSet attrs) {
        super(c, attrs);

        handler = new Handler();
        run = new BannerScrollTask(this);
        touchListener = new BannerClickListener(this);

        context = c;
        resources = c.getResources();
        viewPager = new ScrollViewPager(context);
        addView(viewPager);

        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(this);
    }
}
