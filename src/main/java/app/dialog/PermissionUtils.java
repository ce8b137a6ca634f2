/*
 * Checks and requests two special permissions, usage stats access and notifications. Neither is a
 * runtime prompt, so each request sends the user to a system settings screen; the grant is known
 * only by checking again afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtils {

    public static boolean hasUsagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so the default and ignored modes return false.
        // unsafeCheckOpNoThrow needs API 29.
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens the usage access settings; the caller checks request code 20002 on return.
     */
    public static void requestUsagePermission(Activity activity) {
        // MainActivity.onActivityResult matches 20002 and stores the new state then.
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 20002);
    }

    public static boolean hasNoticePermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestNoticePermission(Activity activity) {
        // Started without a result, so nothing reports back; calling hasNoticePermission again is
        // the only way to see the change.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
