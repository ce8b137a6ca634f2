/*
 * Polls usage events every CHECK_MILLIS on the main looper while the service runs. onStartCommand
 * resets the window and schedules checkTask, which runs checkForegroundApp and posts itself again;
 * onDestroy removes it. Each check reads the events between lastCheck and now and takes the
 * package of the last ACTIVITY_RESUMED event in that window. If that app is this app or a
 * white-listed app for a VIP, the check does nothing; otherwise it dispatches an EventMessage to
 * the application through BaseActivity.
 */
package com.teldatro.hslu.noodleshop.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.db.DBMgr;

import app.core.ui.common.base.BaseActivity;
import app.dialog.UserUtils;
import app.event.EventMessage;

/**
 * Deep focus: while a noodle cooks, watches which app comes to the front. Another app that is not
 * on a VIP's white list fails the cook (event type 5).
 */
public class BackgroundService extends Service {
    public static final long CHECK_MILLIS = 1000;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long lastCheck;
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, CHECK_MILLIS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the window now leaves out apps that were resumed before the cook began.
        lastCheck = System.currentTimeMillis();
        // Removing first keeps a repeated start from running two polling chains at once.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_MILLIS);
        return START_STICKY;
    }

    public void checkForegroundApp() {
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(lastCheck, now);
        // The next query starts where this one ended, so no event is counted twice.
        lastCheck = now;
        String foreground = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Later resumes overwrite earlier ones: resumes of A then B in one window give B.
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                foreground = event.getPackageName();
            }
        }
        // Coming back to this app, or no resume at all, leaves the cook running.
        if (foreground == null || foreground.equals(getPackageName())) return;
        if (UserUtils.isVip() && PreferenceUtil.getBoolean("use_white_list", false) && DBMgr.isExitApp(foreground) > 0) return;
        EventMessage message = new EventMessage();
        message.setType(5);
        BaseActivity.dispatch(getApplication(), message);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
