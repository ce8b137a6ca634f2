// Stand-in for the outside device id (OAID) service (class common.app.main.core.util.OaidHelper), not the real one; written from the app's calls.
package common.app.main.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

/** This stand-in's device offers no OAID: start() always reports an error. */
public class OaidHelper {

    public interface Callback {
        void onSuccess(@NonNull String oaid);

        void onError(@NonNull String errMsg);
    }

    private final Callback callback;

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public void start(Context context) {
        callback.onError("OAID is not supported on this device");
    }
}
