package app.core.ui.common.dialog;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.BFYAdMethod;

public class SplashAdHelper {

    /**
     * Shows the ad SDK's splash in the container; the callback runs when the ad ends.
     */
    public static void showSplashAd(Activity activity, ViewGroup container, boolean jump, SplashAdCallback callback) {
        BFYAdMethod.showSplashAd(activity, container, jump, callback::skipNextPager);
    }
}
