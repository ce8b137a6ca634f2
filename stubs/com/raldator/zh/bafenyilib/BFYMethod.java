// Stand-in for the maker's app SDK (package com.raldator.zh.bafenyilib), not the real one; written from the app's calls.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raldator.zh.bafenyilib.util.Enum;

public final class BFYMethod {

    private static final String TAG = "BFYMethod";
    private static final String VERSION = "1.0.0";

    private static volatile boolean phoneState;

    private BFYMethod() {
    }

    /** Answers that no restricted-region mode applies: onShowResult(false, false, "", ""), posted on the main looper. */
    public static void getTenseCity(String appId, String appSecret, String channel,
                                    BFYMethodListener.ITenseCityCallback cb) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onShowResult(false, false, "", ""));
    }

    /** Opens the page of that type in a browser. */
    public static void openUrl(Activity activity, Enum.UrlType type) {
        view(activity, Uri.parse(urlFor(type)));
    }

    static String urlFor(Enum.UrlType type) {
        switch (type) {
            case UrlTypeUserAgreement:
                return "https://www.example.com/agreement.html";
            case UrlTypePrivacy:
                return "https://www.example.com/privacy.html";
            case UrlTypeMoreApp:
                return "https://www.example.com/more-apps.html";
            case UrlTypeFeedBack:
                return "https://www.example.com/feedback.html";
            default:
                throw new IllegalArgumentException("unknown url type " + type);
        }
    }

    /** Opens the app's page in the market app. */
    public static void score(Activity activity) {
        view(activity, Uri.parse("market://details?id=" + activity.getPackageName()));
    }

    /** Shares the app's label as plain text through the system chooser. */
    public static void share(Activity activity) {
        String label = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, label);
        activity.startActivity(Intent.createChooser(send, label));
    }

    /** This stand-in knows of no newer version: always ShowUpdateTypeNone. */
    public static void getUpdateType(boolean showToast, boolean manual, BFYMethodListener.GetUpdateResult listener) {
        listener.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Sends the user to the app's market page. */
    public static void updateApk(Activity activity) {
        score(activity);
    }

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    /** Nothing is sent anywhere; the call is logged. */
    public static void report(Activity activity, String message) {
        Log.i(TAG, "report(" + message + ") phoneState=" + phoneState);
    }

    /** The version of this SDK. */
    public static String getRelyVersion(Context context) {
        return VERSION;
    }

    private static void view(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity can open " + uri, e);
        }
    }
}
