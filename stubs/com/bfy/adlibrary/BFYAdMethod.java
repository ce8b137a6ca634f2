// Stand-in for the outside ad SDK (package com.bfy.adlibrary), not the real one; written from the app's calls.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

/** Plain stand-in ads: no network, fixed timings. */
public final class BFYAdMethod {

    static final long REWARD_VIDEO_MS = 500;
    static final long SPLASH_MS = 3000;

    private static volatile boolean initialised;

    private BFYAdMethod() {
    }

    public static void initAd(Context context, String appName, boolean debug, String channelOrJson, boolean multiProcess) {
        initialised = true;
    }

    public static boolean isNotInitAd() {
        return !initialised;
    }

    public static boolean isTTInit() {
        return initialised;
    }

    /** Posts onShowRewardVideo(true), then about 500 ms later onCloseRewardVideo(true): the video counts as watched. */
    public static void showRewardVideoAd(Activity activity, boolean showLoading, String adServer, String adJson,
                                         RewardVideoAdCallBack cb) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> cb.onShowRewardVideo(true));
        main.postDelayed(() -> cb.onCloseRewardVideo(true), REWARD_VIDEO_MS);
    }

    /** Shows a plain grey "广告" view in the container and calls cb.onClose() 3000 ms later. */
    public static void showSplashAd(Activity activity, ViewGroup container, boolean canJump, SplashAdCallBack cb) {
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.GRAY);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(cb::onClose, SPLASH_MS);
    }
}
