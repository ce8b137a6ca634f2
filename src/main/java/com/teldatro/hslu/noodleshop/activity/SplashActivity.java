/*
 * Runs the app's startup sequence, from the first check to MainActivity. Two startup callbacks
 * must both report before checkVersionAndPermissions runs. On a first run or a new version, that
 * method shows an agreement dialog and may ask for permissions before startLaunchFlow.
 * startLaunchFlow records launch dates and waits for the application's configReady flag, then
 * hands over to initAdAndShow. initAdAndShow either waits for the ad SDK and shows a splash ad, or
 * skips the ad; both paths end in goToMainActivity. The Back and Home keys are swallowed, and a
 * duplicate launcher instance finishes itself.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.BFYMethodListener;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.MyApplication;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.eg3.nza.mgda.R;

import app.core.ui.common.base.BaseActivity;
import app.core.ui.common.dialog.SplashAdCallback;
import app.core.ui.common.dialog.SplashAdHelper;
import app.dialog.UserUtils;
import app.core.ui.common.dialog.AgreementListener;
import app.dialog.Analytics;
import app.core.ui.common.dialog.PermissionHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

//引导页
public class SplashActivity extends BaseActivity {

    /**
     * Polls MyApplication's configReady every 500 ms for at most 8 s; set to null once a tick has
     * started the ads.
     */
    public CountDownTimer oaidTimer;

    /**
     * Polls the ad SDK's readiness every 500 ms for at most 10 s; set to null once a tick has
     * shown the ad.
     */
    public CountDownTimer adTimer;

    /**
     * These flags join the two startup callbacks in initView, which may report on different
     * threads at once: both are read and set under the activity's lock, so
     * checkVersionAndPermissions runs once, after both have reported.
     */
    public boolean resultReady;
    public boolean tenseCityDone;

    /**
     * Starts both startup queries; neither callback can move on by itself.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 两个回调都返回后才继续
        UserUtils.loadUserState(new UserUtils.ResultCallback() {
            @Override
            public void onResult(boolean data) {
                synchronized (SplashActivity.this) {
                    resultReady = true;
                    if (tenseCityDone) {
                        // runOnUiThread is used because checkVersionAndPermissions may show a
                        // dialog, which must happen on the main thread.
                        runOnUiThread(SplashActivity.this::checkVersionAndPermissions);
                    }
                }
            }
        });
        // The two callbacks are not symmetric. If the user state reports first, this callback sees
        // resultReady and goes straight on, leaving tenseCityDone false. If this one reports
        // first, it only sets tenseCityDone, and onResult goes on later.
        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "huawei", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean show, boolean tencent, String message, String data) {
                synchronized (SplashActivity.this) {
                    if (resultReady) {
                        runOnUiThread(SplashActivity.this::checkVersionAndPermissions);
                    } else {
                        tenseCityDone = true;
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Always records the launch first. It calls initAdAndShow at once if configReady is already
     * true; otherwise it waits. For example, if the flag turns true after 1.5 s, the tick at that
     * moment starts the ads and cancels the timer. If the flag never turns true, onFinish runs at
     * 8 s.
     */
    public final void startLaunchFlow() {
        recordFirstLaunch();

        if (MyApplication.getApp().configReady) {
            initAdAndShow();
        } else {
            oaidTimer = new CountDownTimer(8000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (MyApplication.getApp().configReady) {
                        if (oaidTimer != null) {
                            initAdAndShow();
                            oaidTimer.cancel();
                        }
                        // Nulling after the call stops a tick that is already queued from calling
                        // initAdAndShow a second time.
                        oaidTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // Stores "error" under "oaid_", the key initAdAndShow logs. It also forces
                    // configReady to true, so later calls take the direct path instead of waiting
                    // again.
                    SPStaticUtils.put("oaid_", "error");
                    MyApplication.getApp().configReady = true;
                    initAdAndShow();
                }
            };
            oaidTimer.start();
        }
    }

    /**
     * On the very first run it stores today's date as "firstDay" and sends one analytics event. On
     * every run, "newUser" becomes true only when today's date equals firstDay. For example, a
     * first run on day D gives newUser true all of D and false from D+1 on. A missing firstDay
     * ("") never matches, so newUser is false.
     */
    public final void recordFirstLaunch() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        boolean isFirstInto = PreferenceUtil.getBoolean("firstInto", true);
        if (isFirstInto) {
            PreferenceUtil.put("firstInto", false);
            PreferenceUtil.put("firstDay", df.format(new Date()));
            Analytics.track("001-1.30600.0-new1");
        }

        String today = df.format(new Date());
        String firstDay = PreferenceUtil.getString("firstDay", "");
        if (today.equals(firstDay)) {
            PreferenceUtil.put("newUser", true);
        } else {
            PreferenceUtil.put("newUser", false);
        }
    }

    /**
     * The startup callbacks can arrive after the activity has begun finishing, for example after
     * onPrepareCreate has closed a duplicate instance. This guard keeps the dialog from showing
     * then.
     */
    public final void checkVersionAndPermissions() {
        if (isFinishing()) {
            return;
        }
        // A missing "isApplyInitPermission" parameter yields "", so applyInitPermission becomes false.
        MyApplication.getApp().applyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        String preVersion = PreferenceUtil.getString("app_version", "");
        // The dialog shows when "app_version" is empty or differs from AppUtils.getAppVersionName(). The version is
        // stored only on agreement, so declining shows the dialog again next start.
        if (TextUtils.isEmpty(preVersion) || !preVersion.equals(AppUtils.getAppVersionName())) {
            PermissionHelper.showAgreementDialog(this, new AgreementListener() {
                @Override
                public void onAgree() {
                    MyApplication.getApp().initSdks();
                    PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
                    // "PhoneState" is written only on this agreement path or after a permission
                    // check. When the version is unchanged, initAdAndShow reads whatever the last
                    // run stored.
                    if (!MyApplication.getApp().applyInitPermission) {
                        PreferenceUtil.put("PhoneState", false);
                        startLaunchFlow();
                    } else {
                        requestPhoneStatePermission();
                    }
                }

                @Override
                public void onDisagree() {
                    // Declining closes the splash without saving the version.
                    finish();
                }
            });
        } else {
            startLaunchFlow();
        }
    }

    /**
     * Requested together, but onRequestPermissionsResult looks only at READ_PHONE_STATE when it
     * sets "PhoneState".
     */
    public final String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * If the permissions are not yet granted, the answer arrives in onRequestPermissionsResult
     * under request code 1315, which continues the flow whatever the user chose.
     */
    public final void requestPhoneStatePermission() {
        if (!PermissionHelper.hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 1315);
        } else {
            PreferenceUtil.put("PhoneState", true);
            startLaunchFlow();
        }
    }

    /**
     * Finishing after the start takes the splash off the back stack. On the no-ad path,
     * initAdAndShow already waits 1 s before calling this, so MainActivity opens about 2 s later.
     */
    public final void goToMainActivity() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }, 1000);
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
    }

    /**
     * Filled by SplashActivity_ViewBinding and set back to null by its unbind. The splash ad is
     * placed in this container.
     */
    @BindView(R.id.splash_container)
    public FrameLayout splash_container;

    /**
     * Passes the stored "PhoneState" to the SDK and sends a report. It then initializes ads with
     * the app name plus "_android" and the remote "adJson" parameter. Finally it either waits for
     * the ad SDK or skips the ad.
     */
    public final void initAdAndShow() {
        Log.e("SplashActivity", "oaid=" + SPStaticUtils.getString("oaid_", ""));
        boolean phoneState = PreferenceUtil.getBoolean("PhoneState", false);
        BFYMethod.setPhoneState(phoneState);
        BFYMethod.report(this, "");

        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);

        if (UserUtils.isShowAd()) {
            adTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first tick on which both SDK checks pass shows the ad. For example, if
                    // both become ready at 3 s, the ad shows then. If they never do, onFinish
                    // opens MainActivity at 10 s.
                    if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {
                        if (adTimer != null) {
                            final boolean jump = UserUtils.isVip() || BFYConfig.getTenseCity();
                            // The ad is added to a view, so it must be shown on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SplashAdHelper.showSplashAd(SplashActivity.this, splash_container, jump, new SplashAdCallback() {
                                        @Override
                                        public void skipNextPager() {
                                            goToMainActivity();
                                        }
                                    });
                                }
                            });
                            // Cancelling stops onFinish from later calling goToMainActivity a
                            // second time.
                            adTimer.cancel();
                        }
                        adTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    goToMainActivity();
                }
            };
            adTimer.start();
        } else {
            new Handler().postDelayed(this::goToMainActivity, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home, so the user cannot leave the splash with these
        // keys while startup runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 防止退到后台后重启
    @Override
    public void onPrepareCreate() {
        super.onPrepareCreate();
        // If an app task already exists and this instance was started by a MAIN/LAUNCHER intent,
        // it finishes at once instead of running the startup again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null container means the bindings have been cleared, so the flow is not continued.
        if (null == splash_container) {
            return;
        }
        // An empty permissions array (an interrupted request) does not continue the flow. A denied
        // READ_PHONE_STATE leaves "PhoneState" at its stored value instead of writing false.
        if (permissions.length != 0 && requestCode == 1315) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                PreferenceUtil.put("PhoneState", true);
            }
            startLaunchFlow();
        }
    }

}
