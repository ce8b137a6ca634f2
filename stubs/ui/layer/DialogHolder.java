// Stand-in for the outside dialog layer library (package ui.layer), written from the app's calls.
package ui.layer;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A full-screen dialog layer: a coloured background filling the window with the content layout
 * placed on it by gravity.
 */
public class DialogHolder extends DialogBuilder {

    private final Context context;
    private Dialog dialog;
    private View content;
    private Animator inAnimator;
    private boolean showing;

    private DialogHolder(Context context) {
        this.context = context;
    }

    public static DialogHolder create(Context context) {
        return new DialogHolder(context);
    }

    public DialogHolder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogHolder cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogHolder cancelableOnBack(boolean cancelable) {
        this.cancelableOnBack = cancelable;
        return this;
    }

    public DialogHolder backgroundColor(int colorInt) {
        this.backgroundColor = colorInt;
        return this;
    }

    public DialogHolder gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogHolder animDuration(long duration) {
        this.animDuration = duration;
        return this;
    }

    public DialogHolder contentAnimator(AnimatorCreator creator) {
        this.animatorCreator = creator;
        return this;
    }

    public DialogHolder bindData(DataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    public DialogHolder onClick(int viewId, OnClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public DialogHolder onClickToDismiss(int viewId, int... moreIds) {
        dismissIds.add(viewId);
        for (int id : moreIds) {
            dismissIds.add(id);
        }
        return this;
    }

    public DialogHolder addOnClickListener(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clickListeners.put(id, listener);
        }
        return this;
    }

    public DialogHolder onVisibleChangeListener(DialogListener listener) {
        this.dialogListener = listener;
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    /** Finds a view in the content; null before show(). */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }

    public void show() {
        if (showing) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = gravity;
        root.addView(content, lp);
        // Taps on the content stay there; taps on the background reach the root.
        content.setClickable(true);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });

        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        Set<Integer> ids = new LinkedHashSet<>(clickListeners.keySet());
        ids.addAll(dismissIds);
        for (int id : ids) {
            View view = content.findViewById(id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                OnClickListener listener = clickListeners.get(id);
                if (listener != null) {
                    listener.onClick(this, v);
                }
                if (dismissIds.contains(id)) {
                    dismiss();
                }
            });
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelableOnBack) {
                    DialogHolder.this.dismiss();
                }
            }
        };
        dialog.setCancelable(cancelableOnBack);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Covers a dismissal that does not go through dismiss() (e.g. the system dismissing it).
        dialog.setOnDismissListener(d -> markDismissed());

        showing = true;
        dialog.show();
        if (animatorCreator != null) {
            inAnimator = animatorCreator.inAnim(content);
            if (inAnimator != null) {
                if (animDuration >= 0) {
                    inAnimator.setDuration(animDuration);
                }
                inAnimator.start();
            }
        }
        if (dialogListener != null) {
            dialogListener.onShow(this);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (inAnimator != null) {
            inAnimator.cancel();
            inAnimator = null;
        }
        if (animatorCreator != null && content != null) {
            Animator out = animatorCreator.outAnim(content);
            if (out != null) {
                if (animDuration >= 0) {
                    out.setDuration(animDuration);
                }
                out.start();
            }
        }
        Dialog d = dialog;
        markDismissed();
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }

    private void markDismissed() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialogListener != null) {
            dialogListener.onDismiss(this);
        }
    }
}
