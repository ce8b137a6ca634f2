/*
 * Runs a cold start under Robolectric. It resolves the manifest's launcher intent and builds that
 * activity, then taps agree. It polls until the splash starts another activity, checks that this
 * is MainActivity and builds it. It then walks the window's views for visible text and renders the
 * decor view into a bitmap.
 */
package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eg3.nza.mgda.R;
import com.teldatro.hslu.noodleshop.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android does: the launcher entry of the manifest, the first-start agreement
 * agreed, the looper run until MainActivity is in front. Prints the texts on that screen and draws
 * it to target/main-screen.png. Not part of the test run: the README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Going by the launcher entry means a changed launcher activity is tested without editing
        // this code.
        Class<? extends Activity> launcherActivity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcherActivity, launcher).setup().get();
        // Half a second gives the splash time to show its first-start dialog before agree is
        // tapped.
        idleFor(500);
        tap(dialog(), R.id.tv_agree);
        Intent next = null;
        // Steps of 100 ms stop as soon as an activity is started, after at most 100 steps, which
        // is ten seconds.
        for (int i = 0; i < 100 && next == null; i++) {
            idleFor(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()));
        // Robolectric only records the started intent, so MainActivity is built from it here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(500);

        View screen = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("MainActivity shows:" + texts);

        // An exact 1080×1920 measure and layout give the drawing the same size as the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/main-screen.png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or fully off-screen view is skipped along with its children, so only text a
        // user could see is listed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
