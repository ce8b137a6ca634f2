/*
 * Sends named events to JAnalytics with the application context from Utils. The one-argument form
 * sends an empty extras map; the other adds a single key and value.
 */
package app.dialog;

import com.blankj.utilcode.util.Utils;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    public static void track(String event) {
        JAnalyticsInterface.onEvent(Utils.getApp(), event, new HashMap<>());
    }

    public static void track(String event, String key, String value) {
        Map<String, String> extras = new HashMap<>();
        extras.put(key, value);
        JAnalyticsInterface.onEvent(Utils.getApp(), event, extras);
    }
}
