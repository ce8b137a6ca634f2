/*
 * Turns off touch handling while the static locked flag is set, so no swipe reaches the pager;
 * otherwise it acts as a plain ViewPager.
 */
package com.teldatro.hslu.noodleshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that cannot be swiped while a noodle is cooking.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Static, so one flag covers every instance; the cook page's tests assert it.
     */
    public static boolean locked;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
