/*
 * Two-way answer of a prompt: onConfirm when the user accepts, onCancel when the user declines.
 */
package app.dialog;

public interface PermissionCallback {
    void onConfirm();

    void onCancel();
}
