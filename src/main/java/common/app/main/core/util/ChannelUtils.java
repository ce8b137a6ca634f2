/*
 * Reads the CHANNEL meta-data through AppContext.context, which must be set before the first call.
 */
package common.app.main.core.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import common.app.main.core.AppContext;

public class ChannelUtils {

    /**
     * The release channel from the manifest's CHANNEL meta-data, "" when there is none.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = AppContext.context.getPackageManager()
                    .getApplicationInfo(AppContext.context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package also gives the empty string.
            return "";
        }
    }
}
