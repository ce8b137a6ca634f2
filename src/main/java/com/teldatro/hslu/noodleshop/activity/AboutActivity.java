/*
 * Shows the about screen: app name, a version line hidden until five quick taps on ll_about, a
 * badge for a newer build from MyApplication.hasNewVersion, and a dot marking an unseen privacy
 * policy. The dot shows when the value saved under "HomeFragment_point" differs from the remote
 * "PrivacyPolicy" parameter; opening the privacy page saves the remote value, hides the dot and
 * sends an EventMessage of type 9. Navigation clicks are ignored while isFastClick reports a fast
 * repeat.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.MyApplication;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eg3.nza.mgda.R;

import common.app.main.core.AppContext;
import app.core.ui.common.base.BaseActivity;
import app.event.EventMessage;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.text_view_app_name)
    public TextView text_view_app_name;
    @BindView(R.id.tvVersionCode)
    public TextView tvVersionCode;
    @BindView(R.id.iv_point)
    public ImageView iv_point;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Both sides default to "0". Example: saved "0" and remote "3" differ, so the dot shows;
        // after the privacy page is opened "3" is saved and the dot stays hidden on later visits.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }

        text_view_app_name.setText(AppUtils.getAppName());
        // Shows the localized version label, the version name and, in parentheses, the value from
        // BFYMethod.getRelyVersion.
        tvVersionCode.setText(String.format("%s %s (%s)", getString(R.string.version), AppUtils.getAppVersionName(), BFYMethod.getRelyVersion(AppContext.context)));
        updateNewUpdateIcon();
        setupNavListeners();
        // INVISIBLE hides the version line but keeps its space in the layout until isFiveQuickTaps
        // returns true.
        tvVersionCode.setVisibility(View.INVISIBLE);
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFiveQuickTaps()) tvVersionCode.setVisibility(View.VISIBLE);
            }
        });
    }

    //返回按钮，更新APP，联系我们
    public void setupNavListeners() {
        setOnClickListeners(new int[]{R.id.pop_icon, R.id.push_update, R.id.push_contact, R.id.push_termsofuse, R.id.push_privacy, R.id.push_attention}, v -> {
            if (isFastClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.pop_icon) {
                finish();
            } else if (id == R.id.push_contact) {
                startActivity(new Intent(this, ContactUsActivity.class));
            } else if (id == R.id.push_termsofuse) {
                BFYMethod.openUrl(this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
            } else if (id == R.id.push_update) {
                // The result arrives in the callback: ShowUpdateTypeNone shows the latest-version
                // toast, any other type starts updateApk.
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type == com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showShort(getResources().getString(R.string.toast_latest_version));
                    } else {
                        BFYMethod.updateApk(this);
                    }
                });
            } else if (id == R.id.push_attention) {
                startActivity(new Intent(this, AttentionActivity.class));

            }else if (id == R.id.push_privacy) {
                // 更新上次点击的版本
                if (!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0").equals("0")) {
                    // A remote "0" is not saved, because "0" is already the default on both sides
                    // of the comparison in initView.
                    PreferenceUtil.put("HomeFragment_point", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
                }
                iv_point.setVisibility(View.GONE);
                EventMessage model = new EventMessage();
                model.setType(9);
                sendEvent(model);
                BFYMethod.openUrl(this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
            }
        });
    }


    /**
     * ButterKnife
     */
    @BindView(R.id.ll_about)
    public LinearLayout ll_about;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    public int clickCount = 0;        // 记录快速连续点击次数
    public long lastTapTime = 0; // 上一次点击的时间戳

    // 返回 true 表示触发了五次连续点击
    public final boolean isFiveQuickTaps() {
        long now = System.currentTimeMillis();
        // A tap within 400 ms of the previous one extends the run; a longer gap, including the
        // first tap when lastTapTime is still 0, restarts it at 1. Example: taps at 0, 300, 600,
        // 900 and 1,200 ms count 1 to 5 and return true; a 500 ms pause before the fifth tap
        // resets the count to 1.
        if (Math.abs(now - lastTapTime) < 400) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastTapTime = now;
        if (clickCount >= 5) {
            // After a true result another five quick taps are needed for the next one.
            clickCount = 0;  // 重置计数，防止重复触发
            return true;
        }
        return false;
    }

    public final void updateNewUpdateIcon() {
        // Only read from initView, so a change to hasNewVersion while the screen is open leaves
        // the badge as it was.
        if (MyApplication.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }
}
