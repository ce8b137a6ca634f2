/*
 * Called once a rewarded ad has been shown successfully.
 */
package app.dialog;

public interface RewardCallback {
    void onRewardSuccessShow();
}
