/*
 * Holds two helpers. One shows the first-start agreement dialog and reports the choice to an
 * AgreementListener; the other checks whether runtime permissions are granted.
 */
package app.core.ui.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.eg3.nza.mgda.R;

import ui.layer.DialogHolder;

public class PermissionHelper {

    /**
     * The first-start user agreement; only a tap on agree or disagree closes it.
     */
    public static void showAgreementDialog(Activity activity, AgreementListener listener) {
        DialogHolder dialog = DialogHolder.create(activity);
        dialog.contentView(R.layout.dialog_agreement);
        // With both kinds of cancel turned off, the listener is not left waiting for an answer
        // that never comes.
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(ContextCompat.getColor(activity, R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.onClick(R.id.tv_agree, (holder, view) -> {
            // The dialog is dismissed before the listener runs, so it is already gone when the
            // caller goes on or leaves the activity.
            holder.dismiss();
            listener.onAgree();
        });
        dialog.onClick(R.id.tv_disagree, (holder, view) -> {
            holder.dismiss();
            listener.onDisagree();
        });
        dialog.show();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
