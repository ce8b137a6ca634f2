/*
 * Base of the app's activities. onCreate runs its steps in a fixed order: onPrepareCreate, then
 * the layout, then ButterKnife binding, then initAnylayerShow, then initView. Beside this it keeps
 * an application-wide event bus in the static listeners map, which is guarded by the class lock.
 * Each activity holds at most one listener on that bus: setEventListener swaps it in and onDestroy
 * takes it out. Permission results are passed to permissionsListener when one is set.
 */
package app.core.ui.common.base;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.dialog.Analytics;
import app.event.EventMessage;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseActivity extends BFYBaseActivity {

    /**
     * The global event bus: every live activity and fragment of one application hears every event.
     */
    public static final Map<Application, List<ActivityResultListener>> listeners = new WeakHashMap<>();
    /**
     * Static, so a single throttle is shared by every activity and every caller of isFastClick in
     * the process.
     */
    public static long lastClickTime;

    public PermissionsListener permissionsListener;
    /**
     * Kept so a later setEventListener or onDestroy can remove exactly this listener from the bus.
     */
    public ActivityResultListener eventListener;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a subclass can act before any view exists.
        onPrepareCreate();
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because it looks views up in the inflated layout.
        // initView comes after it, so the bound fields are already set there.
        ButterKnife.bind(this);
        initAnylayerShow();
        initView(savedInstanceState);
    }

    public void onPrepareCreate() {
    }

    public void initAnylayerShow() {
    }

    public void setOnClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // Each id must be in the current layout: findViewById returns null for a missing id
            // and this call would then throw.
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * True when the previous click was less than 500 ms ago.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // The time is recorded even for a fast click, so taps every 400 ms all count as fast. For
        // example, last click 1000 and now 1300 gives 300 < 500, which is fast. A stored 0 means
        // no click yet, which is not fast.
        boolean fast = lastClickTime > 0 && now >= lastClickTime && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public void sendEvent(EventMessage eventMessage) {
        dispatch(getApplication(), eventMessage);
    }

    public void setEventListener(ActivityResultListener listener) {
        // Removing the previous listener first means repeated calls leave one registration, not
        // several.
        subscribe(getApplication(), eventListener, listener);
        eventListener = listener;
    }

    public void trackEvent(String event) {
        Analytics.track(event);
    }

    /**
     * Gives the view the height of the status bar.
     */
    public void setStatusHeight(View view) {
        // The system dimension is looked up by name; when it is not found, resId is 0 and the
        // height becomes 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        view.setLayoutParams(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsListener != null) {
            permissionsListener.onResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity's listener off the bus so that later events no longer reach a
        // destroyed activity.
        subscribe(getApplication(), eventListener, null);
        eventListener = null;
    }

    /**
     * Replaces old with listener on the application's bus; either may be null.
     */
    public static synchronized void subscribe(Application app, ActivityResultListener old, ActivityResultListener listener) {
        List<ActivityResultListener> list = listeners.get(app);
        if (list == null) {
            // A copy-on-write list lets dispatch iterate while a listener subscribes or
            // unsubscribes during delivery.
            list = new CopyOnWriteArrayList<>();
            listeners.put(app, list);
        }
        // When old is null or not in the list, the list is left unchanged.
        list.remove(old);
        if (listener != null) list.add(listener);
    }

    /**
     * Delivers the event on the main thread to every listener of the application.
     */
    public static void dispatch(Application app, EventMessage eventMessage) {
        List<ActivityResultListener> list;
        synchronized (BaseActivity.class) {
            list = listeners.get(app);
        }
        if (list == null) return;
        // The list is read when the runnable runs, so a listener added between posting and running
        // also gets the event.
        Runnable deliver = () -> {
            for (ActivityResultListener listener : list) {
                listener.onEvent(eventMessage);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            // From a background thread the event is queued and delivered later, in order with
            // other posted work.
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    public interface ActivityResultListener {
        void onEvent(EventMessage eventMessage);
    }

    public interface PermissionsListener {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
