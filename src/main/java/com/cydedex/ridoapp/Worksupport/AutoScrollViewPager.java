/*
 * Advances the pager one page per interval on the main thread through a Runnable that reposts
 * itself, from startAutoScroll until the view is detached.
 */
package com.cydedex.ridoapp.Worksupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once started, moves to the next page every interval and wraps to the first
 * after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay in milliseconds; the task reads it each time it reposts, so setInterval applies from
     * the next step.
     */
    private long interval = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps by modulo: with 4 pages, item 3 moves to (3 + 1) % 4 = 0. Needs an adapter
            // with at least one page.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from running two loops at once.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop; startAutoScroll must be called again to resume.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
