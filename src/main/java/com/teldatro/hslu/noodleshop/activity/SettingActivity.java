/*
 * Settings screen whose initView reads stored preferences and the VIP state to decide which rows,
 * ads and markers are visible, then keeps some of them current through the event listener set up
 * in registerVipObserver. Every tap on a bound row arrives in onClick, which opens other screens,
 * library pages or dialogs, and writes preference flags that initView reads again on later visits.
 * The depth-mode row leads to PermissionUtils.requestUsagePermission, and onActivityResult stores
 * the outcome under app_usage_permission when request code 20002 comes back.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.eg3.nza.mgda.R;
import com.ms.banner.Banner;

import app.core.ui.common.base.BaseActivity;
import app.dialog.NoodleDialogs;
import app.dialog.PermissionCallback;
import app.dialog.PermissionUtils;
import app.dialog.UserUtils;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.settingBannerView)
    public Banner settingBannerView;
    @BindView(R.id.ll_moreapp)
    public LinearLayout ll_moreapp;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;
    @BindView(R.id.tv_remind)
    public TextView tvRemindMode;
    @BindView(R.id.rl_vip_panel)
    public RelativeLayout rlVipPanel;
    @BindView(R.id.iv_vip_tag)
    public ImageView ivVipTag;
    /**
     * Red-point marker: initView shows it only when two stored values differ, and event type 9
     * hides it again.
     */
    @BindView(R.id.iv_point)
    public ImageView iv_point;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both sides default to "0", so with neither value set the strings match and the marker
        // keeps its layout visibility; a stored value unequal to the config value, say "1" against
        // "2", makes it visible.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }
        // Registered before any visibility is set, so later events from setEventListener can
        // override what initView decides here.
        registerVipObserver();
        updateRemindMode();
        ll_moreapp.setVisibility(View.GONE);
        // Either a close persisted by the iv_close tap or VIP status hides the banner, its close
        // button and the ad image; otherwise they keep their layout visibility.
        if (PreferenceUtil.getBoolean("is_more_app_close", false) || UserUtils.isVip()) {
            iv_close.setVisibility(View.GONE);
            settingBannerView.setVisibility(View.GONE);
            iv_ad.setVisibility(View.GONE);
        }


        // VIP users see neither the panel that opens the buy-VIP dialog nor the tag; everyone else
        // gets both made visible explicitly, whatever the layout says.
        if (UserUtils.isVip()) {
            rlVipPanel.setVisibility(View.GONE);
            ivVipTag.setVisibility(View.GONE);
        } else {
            rlVipPanel.setVisibility(View.VISIBLE);
            ivVipTag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Unlike initView, the type-3 branch only hides and never shows the panel again, so it stays
     * gone until the screen is created anew.
     */
    public final void registerVipObserver() {
        // Event code 3 hides the VIP panel, 9 hides the red point, 6 refreshes the remind mode
        setEventListener(event -> {
            if (event.getType() == 3) {
                rlVipPanel.setVisibility(View.GONE);
                ivVipTag.setVisibility(View.GONE);
            } else if (event.getType() == 9) {
                iv_point.setVisibility(View.GONE);
            }

            if (event.getType() == 6) {
                updateRemindMode();
            }
            event.getType();
        });
    }

    /**
     * Maps the stored voice_mode_type to a label: 0, which is also the default when unset, gives
     * remind_voice, 1 gives remind_shock and 2 gives remind_no; any other value leaves the current
     * text untouched.
     */
    public final void updateRemindMode() {
        int modeType = PreferenceUtil.getInt("voice_mode_type", 0);
        switch (modeType) {
            case 0:
                tvRemindMode.setText(R.string.remind_voice);
                break;
            case 1:
                tvRemindMode.setText(R.string.remind_shock);
                break;
            case 2:
                tvRemindMode.setText(R.string.remind_no);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the usage access permission screen
        if (requestCode == 20002) {
            // The permission is queried again instead of relying on resultCode, and the stored
            // boolean overwrites any earlier value.
            PreferenceUtil.put("app_usage_permission", PermissionUtils.hasUsagePermission(this));
        }

    }

    /**
     * The id list in this annotation is what the generated binding uses to attach listeners, so a
     * row missing from it never reaches this switch.
     */
    @OnClick({R.id.iv_close, R.id.ll_about_us, R.id.iv_left, R.id.ll_depth_mode, R.id.ll_feedback,
            R.id.ll_moreapp, R.id.ll_score, R.id.ll_share, R.id.ll_white_list, R.id.ll_music, R.id.ll_finish_remind, R.id.rl_vip_panel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_music:
                MusicMainActivity.startActivity(this);
                break;
            case R.id.ll_moreapp:
                BFYMethod.openUrl(this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_score:
                BFYMethod.score(this);
                break;
            case R.id.ll_feedback:
                BFYMethod.openUrl(this, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;
            case R.id.ll_share:
                BFYMethod.share(this);
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.iv_close:
                // Persisting the flag makes initView hide the same three views on every later
                // visit.
                PreferenceUtil.put("is_more_app_close", true);
                iv_close.setVisibility(View.GONE);
                settingBannerView.setVisibility(View.GONE);
                iv_ad.setVisibility(View.GONE);
                break;
            case R.id.ll_depth_mode:
                // allowUsa2 is set only when the user confirms the dialog, so the dialog appears
                // until the first confirmation and later taps go straight to the permission
                // request; cancelling leaves both flags unset.
                if (PreferenceUtil.getBoolean("allowUsa2", false)) {
                    PermissionUtils.requestUsagePermission(this);
                } else {
                    NoodleDialogs.showPermissionDialog(this, 44, new PermissionCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            PreferenceUtil.put("allowUsa", true);
                            PreferenceUtil.put("allowUsa2", true);
                            PermissionUtils.requestUsagePermission(SettingActivity.this);
                        }
                    });
                }

                break;
            case R.id.ll_white_list:
                trackEvent("501");
                startActivity(new Intent(this, WhiteListActivity.class));
                break;
            case R.id.ll_finish_remind:
                NoodleDialogs.showVoiceModeDialog(this);
                break;
            case R.id.rl_vip_panel:
                trackEvent("201");
                NoodleDialogs.showBuyVipDialog(this, 200, null, false, 9);
                break;
        }
    }
}
