package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.raldator.zh.bafenyilib.request.http_config.PayServerStub;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.fragment.CookFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test as a user who has not paid, on a device whose media files all play for a minute.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public MyApplication app;

    @Before
    public void startAsNewUser() {
        app = ApplicationProvider.getApplicationContext();
        // utilcode keeps its preference instances across Robolectric's per-test applications.
        SPUtils.getInstance().clear();
        PayServerStub.reset();
        // A new device has not granted usage access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Frames wait for the clock: the player's endless spin must not move time on by itself.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** Runs what is due, and the next frame with it. */
    public static void idle() {
        idleFor(20);
    }

    /**
     * Moves the clock on in small steps: a frame that is due holds back the other tasks until the
     * step ends, as a screen that redraws all the time would.
     */
    public static void idleFor(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
        }
    }

    /** Waits for work on background threads (the pay server) that reports on the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean showing(int viewId) {
        Dialog dialog = dialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
    }

    public static void tap(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        idle();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** utilcode shows its toasts with a view of its own. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(ApplicationProvider.getApplicationContext(), type)).setup().get();
        idleFor(100);
        return activity;
    }

    public static CookFragment cookPage(MainActivity activity) {
        return (CookFragment) activity.pages[0];
    }
}
