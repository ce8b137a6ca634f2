/*
 * Builds a loading dialog that shows the given text. Back and outside touches are turned off, so
 * the caller must dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.eg3.nza.mgda.R;

public class DialogFactory {

    public static Dialog createLoadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_loading)).setText(text);
        return dialog;
    }
}
