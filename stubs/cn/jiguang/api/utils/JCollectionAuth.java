// Stand-in for the outside analytics SDK (package cn.jiguang), not the real one; written from the app's calls.
package cn.jiguang.api.utils;

import android.content.Context;
import android.util.Log;

public final class JCollectionAuth {

    private JCollectionAuth() {
    }

    /** Logs the collection consent; nothing is collected. */
    public static void setAuth(Context context, boolean auth) {
        Log.i("JCollectionAuth", "setAuth(" + auth + ")");
    }
}
