/*
 * Tests app start under Robolectric, beginning from the launcher intent. On the first start the
 * agreement dialog must be accepted; that records the version, first day and new-user flag, and
 * the splash later opens MainActivity. Declining finishes the splash, and a matching stored
 * version skips the dialog. The last two tests stop and restart MainActivity to check that a
 * return from the background opens the splash ad for non-VIP users only, and that this ad cannot
 * be dismissed with back until it ends.
 */
package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.AppUtils;
import com.eg3.nza.mgda.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.activity.SplashActivity;
import com.teldatro.hslu.noodleshop.activity.SplashAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartupTest extends AppTest {

    /**
     * Uses the package manager's launch intent so the splash starts as it would from the home
     * screen. The idle lets the agreement dialog appear before the test checks for it.
     */
    private SplashActivity startFromLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle();
        return splash;
    }

    @Test
    public void firstStartAgreeRecordsLaunchAndOpensMainAfterSplashAd() {
        SplashActivity splash = startFromLauncher();
        assertTrue(showing(R.id.tv_agree));
        tap(dialog(), R.id.tv_agree);

        assertEquals(AppUtils.getAppVersionName(), PreferenceUtil.getString("app_version", ""));
        // The first day is stored as a yyyy-MM-dd date string of the day of agreement.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), PreferenceUtil.getString("firstDay", ""));
        assertTrue(PreferenceUtil.getBoolean("newUser", false));
        // Back is swallowed while the splash runs.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Ten seconds covers the splash ad's 3000 ms close callback and the hand-over to
        // MainActivity.
        idleFor(10_000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeClosesTheAppAndTheDialogReturnsNextStart() {
        SplashActivity splash = startFromLauncher();
        tap(dialog(), R.id.tv_disagree);
        assertTrue(splash.isFinishing());
        // Declining stores no version, so the agreement dialog comes back on the next start.
        assertEquals("", PreferenceUtil.getString("app_version", ""));
    }

    @Test
    public void laterStartSkipsTheAgreement() {
        // A stored version equal to the current one marks a later start, which skips the
        // agreement.
        PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
        SplashActivity splash = startFromLauncher();
        assertFalse(showing(R.id.tv_agree));
        idleFor(10_000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningFromBackgroundShowsSplashAdUntilItEnds() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.pause().stop();
        // The app ignores returns within 700 ms of leaving.
        Thread.sleep(800);
        // 800 ms clears the 700 ms window by 100 ms, so the return counts.
        main.start().resume();
        idleFor(200);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());

        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, next).setup().get();
        // Back is ignored while the splash ad runs, so the activity stays open.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        // The ad reports itself closed after 3000 ms, and the activity then finishes.
        idleFor(3_000);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void vipUserReturnsWithoutAd() throws InterruptedException {
        PreferenceUtil.put("is_vip", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        Thread.sleep(800);
        main.start().resume();
        idleFor(200);
        // For a VIP user the same return starts no activity at all.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
