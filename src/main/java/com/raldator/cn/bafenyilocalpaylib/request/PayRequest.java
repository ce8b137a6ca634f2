/*
 * Builds signed query maps and calls the payment backend for order parameters, payment status,
 * server time and error reports, passing each outcome to a listener. Each signed request puts its
 * fields plus the app secret into one map and derives a sign from it. It then copies the same
 * fields, without the secret and with the sign, into a string map that is sent as the query.
 * Requests subscribe on the IO scheduler with no observeOn, so listener calls are not moved to the
 * main thread, except the report success.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ComponentActivity;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.request.Bean.BaseEntity;
import com.raldator.zh.bafenyilib.request.http_config.RxService;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Objects;

public class PayRequest {

    /**
     * 获取微信和阿里的支付参数
     * @param payType 支付方式：微信或阿里
     */
    public static void getPayInfo(PayEnum.PayType payType, BFYBaseActivity activity, String appId, String appSecret, String timeStamp, String goodsName, String goodsCode, String amount, boolean production, PayResultListener.GetPayInfoResult getPayInfoResult) {
        // The signed map holds the query fields plus appSecret; the secret only feeds the sign and
        // is never put into the query map.
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("appId", appId);
        map2.put("appSecret", appSecret);
        map2.put("timeStamp", timeStamp);
        map2.put("deviceId", Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        map2.put("goodsName", goodsName);
        map2.put("goodsCode", goodsCode);
        map2.put("amount", amount);
        map2.put("production", production + "");
        // The sign covers every value in map2, so any field added to or changed in the query must
        // get the same value here to keep the two maps in step.
        String sign = BFYRequest.getSign(map2);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", sign);
        map.put("appId", appId);
        map.put("timeStamp", timeStamp);
        map.put("deviceId", Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        map.put("goodsName", goodsName);
        map.put("goodsCode", goodsCode);
        map.put("amount", amount);
        map.put("production", production + "");
        // Only the WeChat and Alipay types send a request; any other payType returns without ever
        // calling getPayInfoResult.
        if (payType == PayEnum.PayType.PayForWechat) {
            RxService.createApi(APIFunction.class).getWechatPayInfo(map).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseEntity<OrderInfoBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseEntity<OrderInfoBean> response) {
                    // An order is accepted only when msg equals "success" exactly; any other msg
                    // goes to onError with a prefix, and data is not read.
                    if (response.getMsg().equals("success")) {
                        getPayInfoResult.onResult(payType, response.getData());
                    } else {
                        getPayInfoResult.onError(payType, "网络回调成功 " + response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parsing failures pass on the throwable's message, which may be
                    // null.
                    getPayInfoResult.onError(payType, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (payType == PayEnum.PayType.PayForAlipay) {
            RxService.createApi(APIFunction.class).getAliPayInfo(map).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseEntity<OrderInfoBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseEntity<OrderInfoBean> response) {
                    // Uses the same success test and error reporting as the WeChat branch.
                    if (response.getMsg().equals("success")) {
                        getPayInfoResult.onResult(payType, response.getData());
                    } else {
                        getPayInfoResult.onError(payType, "网络回调成功 " + response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    getPayInfoResult.onError(payType, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 查询是否支付完成
     */
    @SuppressLint("HardwareIds")
    public static void getOrderStatus(BFYBaseActivity activity, String appId, String appSecret, String timeStamp, String goodsCode, PayResultListener.GetCheckOrderResult getPayResult) {

        // The IMEI value stays empty below Android M. On M through P it is the telephony device id
        // when READ_PHONE_STATE is granted, and otherwise the Android ID; above P it is always the
        // Android ID.
        String deviceId = "";

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 低于 M 时不读取设备号，保持为空
            } else if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = tm.getDeviceId();
            } else {
                deviceId = Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        } else {
            deviceId = Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("appId", appId);
        map2.put("appSecret", appSecret);
        map2.put("timeStamp", timeStamp);
        // userId is read from SPUtils' default store and is an empty string when none was saved.
        map2.put("userId", SPUtils.getInstance().getString("userId", ""));
        // deviceId is always the Android ID, independent of the IMEI branch above, so both fields
        // can carry the same value.
        map2.put("deviceId", Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        map2.put("IMEI", deviceId);
        map2.put("goodsCode", goodsCode);
        String sign = BFYRequest.getSign(map2);

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", sign);
        map.put("appId", appId);
        map.put("timeStamp", timeStamp);
        map.put("userId", SPUtils.getInstance().getString("userId", ""));
        // Copies deviceId from the signed map, so the query and the sign use the same string.
        map.put("deviceId", Objects.requireNonNull(map2.get("deviceId")).toString());
        map.put("IMEI", deviceId);
        map.put("goodsCode", goodsCode);
        RxService.createApi(APIFunction.class).getPayResult(map).subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HashMap<String, Object> response) {
                if (getPayResult != null) {
                    // True only when the response msg is exactly "payed"; any other status yields
                    // false. A null getPayResult means the response is dropped.
                    getPayResult.onResult(response.get("msg").toString().equals("payed"));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getPayResult != null) {
                    getPayResult.onError(e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取服务端时间戳
     */
    public static void getTimeStamp(PayResultListener.TimeStampResult resultListener) {
        // Unsigned and without parameters; the listener gets the response's data entry, or null if
        // that key is absent.
        RxService.createApi(APIFunction.class).getTimeStampApi().subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HashMap<String, String> stringObjectHashMap) {
                resultListener.onResult(stringObjectHashMap.get("data"));
            }

            @Override
            public void onError(Throwable e) {
                resultListener.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 发送上报
     */
    public static void reportError(ComponentActivity activity, String level, String appId, String appSecret, String timeStamp, String desc,
                                   String detail, String deviceId, PayResultListener.ReportResult reportResult) {
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("appId", appId);
        map2.put("appSecret", appSecret);
        map2.put("timeStamp", timeStamp);
        map2.put("level", level);
        // type is the same for every report and appears in both maps, so it is part of the sign.
        map2.put("type", "5");
        // Model, system version and app version are gathered on each call rather than passed in,
        // and each is read separately for the signed map and the query map.
        map2.put("model", DeviceUtils.getModel());
        map2.put("sysVersion", DeviceUtils.getSDKVersionName());
        map2.put("desc", desc);
        map2.put("detail", detail);
        map2.put("deviceId", deviceId);
        map2.put("appVersion", AppUtils.getAppVersionName());
        String sign = BFYRequest.getSign(map2);
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("sign", sign);
        map.put("timeStamp", timeStamp);
        map.put("level", level);
        map.put("type", "5");
        map.put("model", DeviceUtils.getModel());
        map.put("sysVersion", DeviceUtils.getSDKVersionName());
        map.put("desc", desc);
        map.put("detail", detail);
        map.put("deviceId", deviceId);
        map.put("appVersion", AppUtils.getAppVersionName());
        RxService.createApi(APIFunction.class).reportError(map).subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HashMap<String, Object> response) {
                // Success is posted to the activity's UI thread and the response body is ignored.
                // onError below is called on whatever thread delivers the failure.
                activity.runOnUiThread(reportResult::onSuccess);
            }

            @Override
            public void onError(Throwable e) {
                reportResult.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
