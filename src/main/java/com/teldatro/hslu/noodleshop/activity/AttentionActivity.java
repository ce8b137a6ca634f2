/*
 * Shows the activity_attention layout and closes the screen when the pop_icon view is tapped.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.os.Bundle;

import com.eg3.nza.mgda.R;

import app.core.ui.common.base.BaseActivity;

/**
 * 注意事项界面
 */

public class AttentionActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupBackButton();
    }

    /**
     * 设置返回按钮
     */
    public void setupBackButton() {
        // pop_icon is the only id passed, so every click this listener receives finishes the
        // activity.
        setOnClickListeners(new int[]{R.id.pop_icon}, v -> {
            int id = v.getId();
            if (id == R.id.pop_icon) {
                finish();
            }
        });

    }
}
