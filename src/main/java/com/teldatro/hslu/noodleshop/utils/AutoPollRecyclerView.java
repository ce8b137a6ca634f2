/*
 * Scrolls by 2 px on each axis about every 16 ms: start() posts scrollTask, which re-posts itself
 * until stop() clears running and removes it.
 */
package com.teldatro.hslu.noodleshop.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps scrolling by itself between start() and stop().
 */
public class AutoPollRecyclerView extends RecyclerView {
    public static final long DELAY_MILLIS = 16;
    public boolean running;
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            scrollBy(2, 2);
            postDelayed(this, DELAY_MILLIS);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first keeps repeated start() calls from stacking chains that would scroll
        // faster.
        stop();
        running = true;
        postDelayed(scrollTask, DELAY_MILLIS);
    }

    public void stop() {
        running = false;
        removeCallbacks(scrollTask);
    }
}
