// Stand-in for the outside dialog layer library (package ui.layer), written from the app's calls.
package ui.layer;

import android.animation.Animator;
import android.view.Gravity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Keeps a dialog's settings and holds the callback interfaces. */
public class DialogBuilder {

    public interface AnimatorCreator {
        Animator inAnim(View root);

        Animator outAnim(View root);
    }

    public interface DataBinder {
        void bind(DialogHolder holder);
    }

    public interface OnClickListener {
        void onClick(DialogHolder holder, View view);
    }

    public interface DialogListener {
        void onShow(DialogHolder holder);

        void onDismiss(DialogHolder holder);
    }

    int layoutId;
    boolean cancelableOnTouchOutside = true;
    boolean cancelableOnBack = true;
    int backgroundColor;
    int gravity = Gravity.CENTER;
    long animDuration = -1;
    AnimatorCreator animatorCreator;
    DataBinder dataBinder;
    DialogListener dialogListener;
    final Map<Integer, OnClickListener> clickListeners = new LinkedHashMap<>();
    final Set<Integer> dismissIds = new LinkedHashSet<>();
}
