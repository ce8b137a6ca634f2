/*
 * Exercises the purchase flow under Robolectric, from the VIP dialog down to the payment request
 * layer. The first test prices the lifetime and weekly plans, then restores a purchase once
 * PayServerStub has marked the order paid. The second grants a trial through the reward dialog and
 * shows the cook page, the settings panel and the pending noodle reacting, then lapses the trial
 * by backdating its start. The third feeds WeChat payment responses to WXPayEntryActivity and
 * checks the strings the shared WxPayUtil callback receives. The fourth calls each PayRequest
 * method and waits for its listener, and also sends one request to an unreachable server.
 */
package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.eg3.nza.mgda.R;
import com.eg3.nza.mgda.wxapi.WXPayEntryActivity;
import com.raldator.cn.bafenyilocalpaylib.request.PayEnum;
import com.raldator.cn.bafenyilocalpaylib.request.PayResultListener;
import com.raldator.cn.bafenyilocalpaylib.WxPayUtil;
import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.cn.bafenyilocalpaylib.request.PayRequest;
import com.raldator.zh.bafenyilib.request.http_config.PayServerStub;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.activity.SettingActivity;
import com.teldatro.hslu.noodleshop.fragment.CookFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.dialog.NoodleDialogs;
import app.dialog.UserUtils;

public class PayTest extends AppTest {

    /**
     * Reads a dialog label as a plain string so it can be compared with the expected text.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void buyDialogPricesPlansAndRestore() throws InterruptedException {
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings.rlVipPanel);
        Dialog buy = dialog();
        assertEquals("¥ 12", text(buy, R.id.tv_price));
        assertEquals("¥ 5", text(buy, R.id.tv_seven_price));
        assertEquals("12元 购买终身会员", text(buy, R.id.tv_open));
        // Selecting the weekly plan changes the button text and gives that card its selected
        // background.
        tap(buy, R.id.rtl_free);
        assertEquals("5元 体验一周", text(buy, R.id.tv_open));
        assertEquals(R.drawable.background_vip_select_s,
                shadowOf(buy.findViewById(R.id.rtl_free).getBackground()).getCreatedFromResId());
        // Switches back to the lifetime plan, so the order placed next carries the 12 yuan price.
        tap(buy, R.id.rtl_buy);

        tap(buy, R.id.rtl_open);
        // No WeChat app is present under Robolectric, so payment stops at this toast. The server
        // side still records the order, which the amount check below relies on.
        waitFor(() -> "您的微信版本太低或不支持支付".equals(toastText()));
        // The order's price is the one on the button.
        assertEquals("12", PayServerStub.amountOf("noodleShop_vip"));
        assertFalse(UserUtils.isVip());

        // With no paid order recorded, restore shows the "no record" toast and leaves the user
        // without VIP.
        tap(buy, R.id.tv_restore);
        waitFor(() -> "未查询到购买记录".equals(toastText()));
        assertFalse(UserUtils.isVip());

        // After the order is marked paid, restore sets the is_vip preference, closes the dialog
        // and hides the settings VIP panel.
        PayServerStub.markPaid("noodleShop_vip");
        tap(buy, R.id.tv_restore);
        waitFor(UserUtils::isVip);
        assertTrue(PreferenceUtil.getBoolean("is_vip", false));
        assertFalse(buy.isShowing());
        assertEquals(View.GONE, settings.rlVipPanel.getVisibility());
    }

    @Test
    public void trialActivationHidesTagsCooksThePendingNoodleAndLapses() {
        MainActivity main = launch(MainActivity.class);
        // Each activity keeps its own views, so the cook page and the settings panel can both be
        // checked after one VIP change.
        CookFragment cook = cookPage(main);
        SettingActivity settings = launch(SettingActivity.class);
        ((androidx.viewpager.widget.ViewPager) cook.bannerView.getChildAt(0)).setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, cook.ivVipTag.getVisibility());

        // The trial is granted while the reward dialog is being shown. Its effects appear on both
        // screens before the start button is tapped.
        NoodleDialogs.showVipRewardDialog(main, 301, "炸酱面", false);
        idle();
        assertTrue(UserUtils.isVip());
        assertEquals(View.GONE, cook.ivVipTag.getVisibility());
        assertEquals(View.GONE, settings.rlVipPanel.getVisibility());
        tap(dialog(), R.id.tv_start_use);
        // The main screen is brought back, not opened a second time.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, again.resolveActivityInfo(app.getPackageManager(), 0).launchMode);
        assertEquals(View.GONE, cook.bannerView.getVisibility());
        // The noodle passed to the dialog is stored as the pending cooking noodle.
        assertEquals("炸酱面", PreferenceUtil.getString("cooking_noodle_name", ""));

        // Backdates the trial start to now − VIP_TRIAL_MILLIS − 1, so the elapsed time exceeds the
        // trial length by 1 ms and isVip turns false.
        PreferenceUtil.put("is_vip_time", System.currentTimeMillis() - UserUtils.VIP_TRIAL_MILLIS - 1);
        assertFalse(UserUtils.isVip());
    }

    @Test
    public void weChatResultsReachTheWaitingPayment() {
        List<String> results = new ArrayList<>();
        // WxPayUtil is a singleton. The test sets its API handle and callback directly, so each
        // WXPayEntryActivity below reports to this recorder.
        WxPayUtil pay = WxPayUtil.getInstance();
        pay.iwxapi = WXAPIFactory.createWXAPI(app, "wx-test", true);
        pay.iWxPayCallback = new WxPayUtil.IWxPayCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFaild(String reason) {
                results.add(reason);
            }

            @Override
            public void onInterrupt() {
                results.add("interrupt");
            }
        };
        // The four cases map to outcomes as follows: OK gives success, user cancel gives the
        // cancel text, a comm error with errStr passes that text on, and a comm error without
        // errStr gives the "unknown reason" text.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_COMM};
        String[] errors = {null, null, "签名错误", null};
        for (int i = 0; i < codes.length; i++) {
            // A fresh entry activity handles each response, and each must finish itself after
            // onResp.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            resp.errStr = errors[i];
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        // Letting the payment countdown run out over 25 seconds makes onInterrupt fire, and it is
        // appended last.
        pay.countDownTimer.start();
        idleFor(25_000);
        assertEquals(List.of("success", "取消支付", "签名错误", "未知原因", "interrupt"), results);
    }

    @Test
    public void payRequestsReachTheirListenersAndFailuresTheirErrors() throws InterruptedException {
        MainActivity main = launch(MainActivity.class);
        List<Object> results = new ArrayList<>();
        PayRequest.getTimeStamp(new PayResultListener.TimeStampResult() {
            @Override
            public void onResult(String timeStamp) {
                results.add(timeStamp);
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
            }
        });
        waitFor(() -> results.size() == 1);
        String timeStamp = (String) results.get(0);
        // Long.valueOf throws on a non-numeric stamp, so this line really checks that the stamp is
        // made only of digits.
        assertNotNull(Long.valueOf(timeStamp));

        for (PayEnum.PayType type : PayEnum.PayType.values()) {
            PayRequest.getPayInfo(type, main, "app", "secret", timeStamp, "会员", "vip", "12", true, new PayResultListener.GetPayInfoResult() {
                @Override
                public void onResult(PayEnum.PayType payType, OrderInfoBean orderInfo) {
                    results.add(payType + ":" + orderInfo.getAppid());
                }

                @Override
                public void onError(PayEnum.PayType payType, String message) {
                    results.add(message);
                }
            });
            // Each pay type adds one result after the timestamp's entry. Ordinal 0 brings the list
            // size to 2 and ordinal 1 to 3; the next asserts expect exactly these two types,
            // WeChat first.
            waitFor(() -> results.size() == 2 + type.ordinal());
        }
        assertEquals(List.of("PayForWechat:app", "PayForAlipay:app"), results.subList(1, 3));

        PayRequest.getOrderStatus(main, "app", "secret", timeStamp, "vip", new PayResultListener.GetCheckOrderResult() {
            @Override
            public void onResult(boolean isPaid) {
                results.add(isPaid);
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
            }
        });
        waitFor(() -> results.size() == 4);
        // Nothing in this test marks the order paid, so the status query reports false.
        assertEquals(false, results.get(3));

        PayRequest.reportError(main, "1", "app", "secret", timeStamp, "desc", "detail", "device-1", new PayResultListener.ReportResult() {
            @Override
            public void onSuccess() {
                results.add("reported");
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
            }
        });
        waitFor(() -> results.size() == 5);
        assertEquals("reported", results.get(4));

        // Points the requests at a local port that should refuse the connection, so the timestamp
        // call ends in onError. The finally block restores the default server for later tests.
        System.setProperty("bfy.server.url", "http://127.0.0.1:1/");
        try {
            PayRequest.getTimeStamp(new PayResultListener.TimeStampResult() {
                @Override
                public void onResult(String stamp) {
                    results.add(stamp);
                }

                @Override
                public void onError(Throwable e) {
                    results.add(e);
                }
            });
            waitFor(() -> results.size() == 6);
            assertTrue(results.get(5) instanceof Throwable);
        } finally {
            System.clearProperty("bfy.server.url");
        }
    }
}
