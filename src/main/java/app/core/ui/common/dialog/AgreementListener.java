/*
 * Two-way answer of the user agreement dialog: one method for each button.
 */
package app.core.ui.common.dialog;

public interface AgreementListener {
    void onAgree();

    void onDisagree();
}
