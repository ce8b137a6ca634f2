// Stand-in for the outside analytics SDK (package cn.jiguang), not the real one; written from the app's calls.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Logs calls only; nothing is kept or sent. */
public final class JAnalyticsInterface {

    private static final String TAG = "JAnalyticsInterface";

    private JAnalyticsInterface() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> extras) {
        Log.i(TAG, "onEvent(" + eventId + ", " + extras + ")");
    }
}
