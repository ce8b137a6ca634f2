/*
 * The main screen: a pager with a cook page and a record page, two tabs that switch pages and a
 * settings button. Tab taps change the page only while NoScrollViewPager.locked is false; the
 * settings button works either way. When the user returns from the usage-access settings screen,
 * the current grant is saved to preferences.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eg3.nza.mgda.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.fragment.CookFragment;
import com.teldatro.hslu.noodleshop.fragment.RecordFragment;
import com.teldatro.hslu.noodleshop.widget.NoScrollViewPager;

import app.core.ui.common.base.BaseActivity;
import app.dialog.NoodleDialogs;
import app.dialog.PermissionUtils;

/**
 * Page 0 cooks noodles, page 1 shows the noodles cooked so far.
 */
public class MainActivity extends BaseActivity {
    public NoScrollViewPager viewPager;
    public TextView tvCookingTitle;
    /**
     * Array index is the page position: 0 is the cook page and 1 is the record page. getItem
     * returns these same instances.
     */
    public final Fragment[] pages = {new CookFragment(), new RecordFragment()};

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.view_pager);
        tvCookingTitle = findViewById(R.id.tv_cooking_title);
        // Only the page in front is resumed, so the record page refreshes each time it is shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // The tab of the page in front is highlighted.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(R.id.tv_tab_cook)).setTextColor(getColor(position == 0 ? R.color.main_theme : R.color.text_black_333333));
                ((TextView) findViewById(R.id.tv_tab_record)).setTextColor(getColor(position == 1 ? R.color.main_theme : R.color.text_black_333333));
            }
        });
        // All three clicks go to onTabClick, which tells them apart by view id.
        setOnClickListeners(new int[]{R.id.tv_tab_cook, R.id.tv_tab_record, R.id.iv_setting}, this::onTabClick);
    }

    public final void onTabClick(View view) {
        if (view.getId() == R.id.iv_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (!NoScrollViewPager.locked) {
            // Any tab other than the cook tab leads to page 1.
            setCurrentPage(view.getId() == R.id.tv_tab_cook ? 0 : 1);
        }
    }

    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    public void setTitleVisible(boolean visible) {
        tvCookingTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Offered when the VIP dialog is closed: a reward video instead of buying.
     */
    public void showRewardAd() {
        NoodleDialogs.showRewardVideo(this, () -> {
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the usage access settings that the cook page opened.
        if (requestCode == 20002) {
            // resultCode is not used, because the settings screen returns no result; the grant is
            // checked directly instead. true or false is stored either way, so the preference
            // reflects the state after the user comes back.
            PreferenceUtil.put("app_usage_permission", PermissionUtils.hasUsagePermission(this));
        }
    }
}
