/*
 * Static holder for the application Context, set by AppInitializer.init.
 */
package common.app.main.core;

import android.content.Context;

public class AppContext {
    public static Context context;
}
