// Stand-in for an outside vendor setup SDK (package common.sdk.vendor.setup), not the real one; written from the app's calls.
package common.sdk.vendor.setup;

import android.app.Application;

public final class SdkHelper {

    private SdkHelper() {
    }

    /** No-op. */
    public static void init(Application application, String key, boolean debug) {
    }
}
