/*
 * Shows a splash ad in the container of the splash layout as soon as the view is set up. It
 * finishes when the ad callback asks for the next page. Unlike SplashActivity, it passes true as
 * the third argument and opens no other screen.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.eg3.nza.mgda.R;

import app.core.ui.common.base.BaseActivity;
import app.core.ui.common.dialog.SplashAdCallback;
import app.core.ui.common.dialog.SplashAdHelper;

//引导页
public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showSplashAd();
    }

    public final void showSplashAd() {
        SplashAdHelper.showSplashAd(this, container, true, new SplashAdCallback() {
            @Override
            public void skipNextPager() {
                finish();
            }
        });
    }

    /**
     * An empty override ignores Back, so only the ad callback can close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
