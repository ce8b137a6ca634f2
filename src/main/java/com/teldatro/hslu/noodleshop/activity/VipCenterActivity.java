/*
 * Shows the VIP center layout; initView adds no setup, so the screen shows only what the layout
 * defines.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.os.Bundle;

import com.eg3.nza.mgda.R;

import app.core.ui.common.base.BaseActivity;

//VIP中心
public class VipCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
