// Stand-in for the maker's app SDK (package com.raldator.zh.bafenyilib), not the real one; written from the app's calls.
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

/** App-level settings of the SDK. This stand-in has no config server. */
public final class BFYConfig {

    private static volatile Application app;

    private BFYConfig() {
    }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        init(appName, packageName, appId, appSecret, versionName, versionCode, channel, "", application);
    }

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, String oaid,
                            Application application) {
        setApp(application);
    }

    public static void setApp(Application application) {
        app = application;
    }

    /** The application given to {@link #setApp} or {@code init}; null before that. */
    public static Application getApp() {
        return app;
    }

    /**
     * The value the config server gave for {@code key}, or {@code def} when it gave nothing.
     * This stand-in has no config server, so it always returns {@code def}.
     */
    public static String getOtherParamsForKey(String key, String def) {
        return def;
    }

    public static boolean getTenseCity() {
        return false;
    }

    public static String getAdServer() {
        return "";
    }
}
