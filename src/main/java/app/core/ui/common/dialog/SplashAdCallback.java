/*
 * Lets the splash page move on to the next page when the ad is over.
 */
package app.core.ui.common.dialog;

public interface SplashAdCallback {
    void skipNextPager();
}
