/*
 * Call at startup: initializes utilcode's Utils and fills AppContext.
 */
package common.tools.android.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import common.app.main.core.AppContext;

public class AppInitializer {

    public static void init(Application app) {
        Utils.init(app);
        AppContext.context = app;
    }
}
