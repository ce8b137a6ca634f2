/*
 * Lists the installed apps in a RecyclerView and keeps a white-list switch stored under
 * "use_white_list". Any change to the switch is saved by its listener. Turning it on without VIP
 * also opens the buy-VIP dialog, and onResume turns it off again for non-VIP users. Three events
 * turn the switch on: an event of type 3, a save from the adapter, and a saved true state restored
 * on start.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.adapter.WhiteListAdapter;
import com.teldatro.hslu.noodleshop.bean.AppInfo;
import com.eg3.nza.mgda.R;

import app.core.ui.common.base.BaseActivity;
import app.dialog.UserUtils;
import app.dialog.NoodleDialogs;
import app.dialog.ShareUtils;

import java.util.ArrayList;
import java.util.List;

//应用白名单
public class WhiteListActivity extends BaseActivity implements WhiteListAdapter.OnSaveListener {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.switch_bar)
    public Switch switchBar;

    public Activity activity;
    public PackageManager packageManager;
    public List<AppInfo> appList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_white_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;
        packageManager = getPackageManager();
        appList = new ArrayList<>();

        // The switch state is loaded before the change listener is attached, so restoring a saved
        // true neither opens the VIP dialog nor saves again.
        loadSwitchState();
        checkWhiteListStatus();


        // Each app starts unchecked, with its label and package name. A null package list leaves
        // appList empty, and then no adapter is set.
        List<PackageInfo> packages = ShareUtils.getInstalledPackages(activity);
        if (null != packages) {
            for (int i = 0; i < packages.size(); i++) {
                AppInfo appInfo = new AppInfo();
                appInfo.setCheck(false);
                appInfo.setName(packageManager.getApplicationLabel(packages.get(i).applicationInfo).toString());
                appInfo.setPackageName(packages.get(i).packageName);
                appList.add(appInfo);
            }
        }

        if (null != appList && appList.size() > 0) {
            WhiteListAdapter adapter = new WhiteListAdapter(this, appList, this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(adapter);
        }

        // Saves every change, including true for a non-VIP user after the dialog is shown. For
        // example, a non-VIP user turns it on: the dialog opens and true is saved. Back in
        // onResume, the switch goes off unless the user is now VIP, and this listener then saves
        // false.
        switchBar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !UserUtils.isVip()) {
                NoodleDialogs.showBuyVipDialog((BaseActivity) activity, 500, null, true, 9);
            }
            PreferenceUtil.put("use_white_list", isChecked);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserUtils.isVip()) {
            switchBar.setChecked(false);
        }
    }

    /**
     * An event of type 3 turns the switch on, and the change listener then saves true.
     */
    public final void checkWhiteListStatus() {
        setEventListener(event -> {
            if (event.getType() == 3) {
                switchBar.setChecked(true);
            }
        });
    }

    public final void loadSwitchState() {
        switchBar.setChecked(PreferenceUtil.getBoolean("use_white_list", false));
    }

    /**
     * Called by the adapter through OnSaveListener. setChecked(true) already fires the change
     * listener, which saves true and may open the VIP dialog; the put that follows writes the same
     * value again.
     */
    @Override
    public void onSaved() {
        if (!switchBar.isChecked()) {
            switchBar.setChecked(true);
            PreferenceUtil.put("use_white_list", true);
        }
    }

    @OnClick(R.id.iv_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

}
