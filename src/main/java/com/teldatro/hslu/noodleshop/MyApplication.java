/*
 * Sets up the process when it starts: onCreate stores the singleton, compares the saved app
 * version with the running one, configures the default Realm database, starts remote configuration
 * and, only for an unchanged version, the analytics and ad SDKs. Remote configuration goes through
 * initConfig, which either uses a cached OAID at once or fetches one first and then initializes
 * again on the main thread, raising configReady when done. registerLifecycleCallbacks counts
 * started activities to flip isBackground, and on a return to the foreground it may open
 * SplashAdActivity. instance must be set before initConfig and initSdks run, because both pass it
 * on.
 */
package com.teldatro.hslu.noodleshop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.api.utils.JCollectionAuth;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.SplashActivity;
import com.teldatro.hslu.noodleshop.activity.SplashAdActivity;
import com.teldatro.hslu.noodleshop.db.DataRealmMigration;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import common.app.main.core.util.ChannelUtils;
import common.app.main.core.util.OaidHelper;
import app.dialog.UserUtils;
import common.sdk.vendor.setup.SdkHelper;
import common.tools.android.util.AppInitializer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Date;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it is null for any code that reads it before the Application has
     * been created.
     */
    public static MyApplication instance;
    /**
     * Read by AboutActivity to show the update badge; nothing in this class sets it.
     */
    public static boolean hasNewVersion;
    public boolean applyInitPermission = false;
    /**
     * True when the version name stored under "app_version" equals the running version name; an
     * empty or different stored value makes it false and skips initSdks for this process.
     */
    public boolean isSameVersion;
    /**
     * Becomes true only after BFYConfig.init has run with an OAID value: at once when one is
     * cached, otherwise later on the main thread from the OaidHelper callback.
     */
    public boolean configReady = false;
    public String oaid = "";

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApp() {
        return instance;
    }

    /**
     * 初始化解析服务器的配置。
     */
    public final void initConfig() {
        // An empty value under "oaid_" means no OAID was stored yet, so config is initialized once
        // without it and again when OaidHelper answers. On failure the value "error" is cached, so
        // later launches take the else branch and reuse "error".
        if (SPStaticUtils.getString("oaid_", "").equals("")) {
            //第一次进程序，先初始化BFYConfig，获取OAID后再次初始化BFYConfig
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "", "", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "", instance);
            new OaidHelper(new OaidHelper.Callback() {
                @Override
                public void onSuccess(@NonNull String oaid) { // 成功
                    SPStaticUtils.put("oaid_", oaid);
                    MyApplication.this.oaid = oaid;
                    // Posting to the main looper runs the second init and the configReady write on
                    // the main thread, whatever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // 成功后再初始化BFYConfig
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "", "", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "", MyApplication.this.oaid, getInstance());
                        configReady = true;  // 标记配置完毕
                    });
                }

                @Override
                public void onError(@NonNull String errMsg) {
                    oaid = "error";
                    SPStaticUtils.put("oaid_", oaid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // 失败后也要初始化BFYConfig
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "", "", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "", oaid, getInstance());
                        configReady = true;  // 标记配置完毕
                    });
                }
            }).start(this);
        } else {
            // 已经保存有oaid，使用缓存初始化
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "", "", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "", SPStaticUtils.getString("oaid_", ""), instance);
            configReady = true;  // 标记配置完毕

        }
    }

    /**
     * 初始化SDK
     */
    public void initSdks() {
        // Turns collection consent back on after onCreate turned it off on a version change, then
        // starts analytics and ads; onCreate calls this only when isSameVersion holds.
        JCollectionAuth.setAuth(instance, true);//极光收集权限
        SdkHelper.init(instance,"",false);
        JAnalyticsInterface.init(instance);
        BFYAdMethod.initAd(instance, AppUtils.getAppName() + "_android", true, ChannelUtils.getChannel(), false);
    }

    /* 生命周期管理相关变量 */
    public int startedActivityCount = 0;        // 统计进入 Started 状态的 Activity 数量
    public boolean isBackground = false;
    // 记录上次切到后台的时间戳
    public long lastBackgroundTime = 0;

    /**
     * 距上次记录的时间小于间隔时返回 true，否则更新时间戳
     * 解决连续切换问题
     */
    public final boolean isThrottled(int intervalMillis) {
        // Returns true when fewer than intervalMillis have passed since lastBackgroundTime, which
        // onActivityStopped sets, and leaves the stamp unchanged. Example with 700: background at
        // 10,000 ms and foreground at 10,500 gives 500 < 700, so true; foreground at 11,000 gives
        // 1,000, so the stamp becomes 11,000 and it returns false.
        long now = System.currentTimeMillis();
        if (now - lastBackgroundTime < intervalMillis) {
            return true;
        }
        lastBackgroundTime = now;
        return false;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate, so classes outside the main dex can be
        // resolved.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        BFYConfig.setApp(this);// 全家桶初始化
        // The default "" never equals a real version name, so a missing stored version counts as a
        // version change.
        isSameVersion = PreferenceUtil.getString("app_version", "").equals(AppUtils.getAppVersionName());
        if (!isSameVersion) {
            JCollectionAuth.setAuth(instance, false);//极光收集权限
        }

        // 初始化数据库环境
        Realm.init(this);

        AppInitializer.init(this);

        // 设置数据库默认配置
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // Schema version 1 with DataRealmMigration upgrades older databases; assetFile makes Realm
        // copy the bundled music.json file as the initial database when none exists yet.
        builder.schemaVersion(1L);
        builder.migration(new DataRealmMigration());
        builder.assetFile("music.json");
        // Has to be set before any code opens Realm through the default configuration.
        Realm.setDefaultConfiguration(builder.build());

        // 初始化配置
        initConfig();

        // 相同版本下才初始化sdk
        if (isSameVersion) {
            initSdks();
        }

        // 统一注册生命周期回调
        registerLifecycleCallbacks();

        // The isFirstLogin flag lets firstStartTime be written only once per install, as
        // milliseconds since the epoch.
        if (PreferenceUtil.getBoolean("isFirstLogin", true)) {
            // 以ms为单位，记录下
            PreferenceUtil.put("firstStartTime", new Date().getTime());
            PreferenceUtil.put("isFirstLogin", false);
        }
    }

    /**
     * 注册全局 ActivityLifecycle 回调，统一管理前后台及开屏逻辑
     */
    public final void registerLifecycleCallbacks() {
        // The count goes up in onActivityStarted and down in onActivityStopped; a foreground or
        // background change is detected only when it crosses between 0 and 1.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // 不显示广告，仅做监听，无额外处理
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // 增加启动 Activity 计数
                startedActivityCount++;
                // 首次可见时，判断是否从后台切回
                if (startedActivityCount == 1 && isBackground) {
                    // isBackground starts false, so the first launch never reaches this branch,
                    // only a return after the app was marked as backgrounded. The returns below
                    // skip the ad for returns within 700 ms, for the splash screens themselves and
                    // for ad-free users.
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    isBackground = false;
                    //防抖逻辑，防止短时间内重复显示广告
                    if (isThrottled(700)) {
                        return;
                    }
                    if (PreferenceUtil.getBoolean("", false)) {
                        PreferenceUtil.put("", false);
                        return;
                    }
                    //如果是splashActivity或者AdActivity，则不显示广告
                    if (activity instanceof SplashActivity || activity instanceof SplashAdActivity) {
                        return;
                    }
                    if (UserUtils.isAdFree()) {
                        return;
                    }

                    //跳转广告页
                    if (activity instanceof BFYBaseActivity) {
                        // Only BFYBaseActivity subclasses lead to the ad page; the 100 ms delay
                        // runs on the looper of the calling thread, the main thread for lifecycle
                        // callbacks.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have begun finishing during the delay, and then
                                // no ad is started from it.
                                if (activity.isFinishing()) return;
                                activity.startActivity(new Intent(activity
                                        , SplashAdActivity.class
                                ));
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // 不显示广告，仅做监听，无额外处理
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // 不显示广告，仅做监听，无额外处理
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // 减少启动 Activity 计数
                startedActivityCount--;
                // 全部 Activity 都不可见时，标记为后台
                if (startedActivityCount <= 0 && !isBackground) {
                    // Reached when no activity remains started; <= 0 also covers a count that went
                    // negative, and the !isBackground check keeps further stops from moving the
                    // timestamp.
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    isBackground = true;
                    // isThrottled compares the next foreground return against this timestamp.
                    lastBackgroundTime = System.currentTimeMillis();
                    PreferenceUtil.put("banService", false);// 切换到后台时置为false
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                // 不显示广告，仅做监听，无额外处理
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // 不显示广告，仅做监听，无额外处理
            }
        });
    }

}
