/*
 * Shows two switches for usage-access and notification permission and keeps them matching what
 * PermissionUtils reports. Turning a switch on requests that permission, and turning it off sets
 * it back to the actual permission state. onResume resyncs both switches without firing their
 * listeners and stores both states in preferences, so a change made while the activity was paused
 * is picked up.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.eg3.nza.mgda.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.core.ui.common.base.BaseActivity;
import app.dialog.PermissionUtils;

/**
 * 权限设置
 */
public class PermissionActivity extends BaseActivity {
    @BindView(R.id.sb_usage)
    public SwitchButton sb_usage;
    @BindView(R.id.sb_notice)
    public SwitchButton sb_notice;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PermissionActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The initial state is set before the listeners are attached, so it triggers no request.
        syncPermissionSwitches();
        sb_usage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                // Unchecking sets the switch back to whether the permission is held.
                sb_usage.setChecked(PermissionUtils.hasUsagePermission(this));
            } else {
                PermissionUtils.requestUsagePermission(this);
            }
        });
        sb_notice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                sb_notice.setChecked(PermissionUtils.hasNoticePermission(this));
            } else {
                PermissionUtils.requestNoticePermission(this);
            }
        });
        setupBackButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }

    @SuppressLint("NonConstantResourceId")
    public final void setupBackButton() {
        setOnClickListeners(new int[]{R.id.pop_icon}, view -> {
            // Taps that isFastClick reports are ignored.
            if (isFastClick()) return;
            if (view.getId() == R.id.pop_icon) {
                finish();
            }
        });
    }

    public final void syncPermissionSwitches() {
        // setCheckedNoEvent updates the switches without running their change listeners, so
        // syncing starts no request.
        sb_usage.setCheckedNoEvent(PermissionUtils.hasUsagePermission(this));
        sb_notice.setCheckedNoEvent(PermissionUtils.hasNoticePermission(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        syncPermissionSwitches();
        // Both permission states are saved under fixed preference keys each time the activity
        // resumes.
        PreferenceUtil.put("app_usage_permission", PermissionUtils.hasUsagePermission(this));
        PreferenceUtil.put("notice_permission", PermissionUtils.hasNoticePermission(this));
    }
}
