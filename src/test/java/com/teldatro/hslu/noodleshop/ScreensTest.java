/*
 * Walks the secondary screens under Robolectric: settings, about, contact, attention, the VIP
 * centre, the white list and permissions. Each tap is checked by the intent it starts, which
 * nextStarted reduces to a class name or an action, by the dialog it opens, or by the preference
 * or database row it changes. The white-list test also installs a package, fails a WeChat
 * purchase, then restores it through PayServerStub before editing the list. The permission test
 * changes Robolectric's notification and app-ops state and uses pause/resume to make the screen
 * re-read it.
 */
package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.eg3.nza.mgda.R;
import com.raldator.zh.bafenyilib.request.http_config.PayServerStub;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.AboutActivity;
import com.teldatro.hslu.noodleshop.activity.AttentionActivity;
import com.teldatro.hslu.noodleshop.activity.ContactUsActivity;
import com.teldatro.hslu.noodleshop.activity.MusicMainActivity;
import com.teldatro.hslu.noodleshop.activity.PermissionActivity;
import com.teldatro.hslu.noodleshop.activity.SettingActivity;
import com.teldatro.hslu.noodleshop.activity.VipCenterActivity;
import com.teldatro.hslu.noodleshop.activity.WhiteListActivity;
import com.teldatro.hslu.noodleshop.db.DBMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {

    /**
     * Robolectric removes the intent it returns, so each call takes the next started activity.
     * Explicit intents give their class name and implicit ones give their action. If nothing was
     * started, the intent is null and this throws.
     */
    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void settingsRowsReachTheirTargetsAndKeepChoices() {
        SettingActivity settings = launch(SettingActivity.class);
        // The default reminder mode is sound, stored as voice_mode_type 0. Choosing vibration
        // stores 1 and changes the label.
        assertEquals("声音", settings.tvRemindMode.getText().toString());
        assertEquals(View.VISIBLE, settings.rlVipPanel.getVisibility());

        tap(settings.findViewById(R.id.ll_finish_remind));
        tap(dialog(), R.id.tv_shock);
        assertEquals("振动", settings.tvRemindMode.getText().toString());
        assertEquals(1, PreferenceUtil.getInt("voice_mode_type", 0));

        tap(settings.iv_close);
        assertEquals(View.GONE, settings.settingBannerView.getVisibility());
        // A second SettingActivity keeps the banner's close button hidden, so the choice survives
        // a new launch.
        assertEquals(View.GONE, launch(SettingActivity.class).iv_close.getVisibility());

        tap(settings.findViewById(R.id.ll_music));
        assertEquals(MusicMainActivity.class.getName(), nextStarted(settings));
        tap(settings.findViewById(R.id.ll_about_us));
        assertEquals(AboutActivity.class.getName(), nextStarted(settings));
        tap(settings.findViewById(R.id.ll_white_list));
        assertEquals(WhiteListActivity.class.getName(), nextStarted(settings));
        tap(settings.findViewById(R.id.ll_score));
        // Rating and feedback both leave the app through ACTION_VIEW intents, and sharing goes
        // through a chooser.
        assertEquals(Intent.ACTION_VIEW, nextStarted(settings));
        tap(settings.findViewById(R.id.ll_feedback));
        assertEquals(Intent.ACTION_VIEW, nextStarted(settings));
        tap(settings.findViewById(R.id.ll_share));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(settings));
        tap(settings.rlVipPanel);
        assertTrue(showing(R.id.tv_restore));

        // Deep focus: the explanation once, then straight to the usage access settings.
        tap(settings.findViewById(R.id.ll_depth_mode));
        tap(dialog(), R.id.tvKnow);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted(settings));
        // The second tap skips the explanation dialog and goes straight to the settings.
        tap(settings.findViewById(R.id.ll_depth_mode));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted(settings));
    }

    @Test
    public void aboutShowsVersionAfterFiveQuickTapsAndOpensItsPages() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("专注面馆", about.text_view_app_name.getText().toString());
        assertEquals(View.INVISIBLE, about.tvVersionCode.getVisibility());
        // The five performClick calls run with no idle in between, so they count as quick taps and
        // reveal the version label.
        for (int i = 0; i < 5; i++) {
            about.ll_about.performClick();
        }
        assertEquals(View.VISIBLE, about.tvVersionCode.getVisibility());
        assertTrue(about.tvVersionCode.getText().toString().contains("1.0.0"));

        // Each one-second idle keeps a tap separate in time from the one before it.
        idleFor(1000);
        tap(about.findViewById(R.id.push_update));
        assertEquals("已是最新版本", toastText());
        idleFor(1000);
        tap(about.findViewById(R.id.push_contact));
        assertEquals(ContactUsActivity.class.getName(), nextStarted(about));
        idleFor(1000);
        tap(about.findViewById(R.id.push_attention));
        assertEquals(AttentionActivity.class.getName(), nextStarted(about));
        idleFor(1000);
        tap(about.findViewById(R.id.push_privacy));
        // Opening the privacy page clears the red dot and starts a view intent.
        assertEquals(View.GONE, about.iv_point.getVisibility());
        assertEquals(Intent.ACTION_VIEW, nextStarted(about));
    }

    @Test
    public void contactAttentionAndVipCentreOpenAndClose() {
        ContactUsActivity contact = launch(ContactUsActivity.class);
        tap(contact.findViewById(R.id.pop_icon));
        assertTrue(contact.isFinishing());
        AttentionActivity attention = launch(AttentionActivity.class);
        tap(attention.findViewById(R.id.pop_icon));
        assertTrue(attention.isFinishing());
        // Unlike the two pages above, the VIP centre stays open after launch.
        assertFalse(launch(VipCenterActivity.class).isFinishing());
    }

    @Test
    public void whiteListNeedsVipThenAddsAndRemovesApps() throws InterruptedException {
        // Installs an extra package so the list has a row to tap. The test assumes this app is at
        // position 0.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.name = "Other";
        shadowOf(app.getPackageManager()).installPackage(other);

        // The activity is kept through its controller so the test can pause and resume it.
        ActivityController<WhiteListActivity> controller = Robolectric.buildActivity(WhiteListActivity.class).setup();
        idleFor(100);
        WhiteListActivity whiteList = controller.get();
        View row = whiteList.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Without VIP, tapping a row only opens the buy dialog and does not add the app, so
        // isExitApp stays 0.
        tap(row);
        assertTrue(showing(R.id.tv_restore));
        assertEquals(0, DBMgr.isExitApp("com.other.app"));

        whiteList.switchBar.setChecked(true);
        idle();
        assertTrue(showing(R.id.tv_restore));
        // After pause and resume, the switch falls back to off because the user is still not VIP.
        controller.pause().resume();
        assertFalse(whiteList.switchBar.isChecked());

        // Buy: WeChat is not here, but the server records the order; once it is paid, restore it.
        tap(dialog(), R.id.rtl_open);
        waitFor(() -> "您的微信版本太低或不支持支付".equals(toastText()));
        PayServerStub.markPaid("noodleShop_vip");
        tap(dialog(), R.id.tv_restore);
        // The start-use dialog appears once restore grants VIP, and the switch then turns on.
        waitFor(() -> showing(R.id.tv_start_use));
        assertTrue(whiteList.switchBar.isChecked());

        // With VIP, a tap adds the app (isExitApp 1) and shows the check icon; a second tap
        // removes it again.
        tap(row);
        assertEquals(1, DBMgr.isExitApp("com.other.app"));
        ImageView check = whiteList.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check);
        assertEquals(R.mipmap.icon_check_on, shadowOf(check.getDrawable()).getCreatedFromResId());
        tap(whiteList.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(0, DBMgr.isExitApp("com.other.app"));
    }

    @Test
    public void permissionSwitchesFollowTheRealPermissions() {
        // Usage access is not granted in Robolectric by default, and notifications are switched
        // off here, so both switches start unchecked.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity permission = controller.get();
        assertFalse(permission.sb_usage.isChecked());
        assertFalse(permission.sb_notice.isChecked());

        // Turning a switch on only opens the system settings page. Permission state is re-read on
        // resume, so with nothing granted the switch is off again.
        permission.sb_usage.setChecked(true);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted(permission));
        permission.sb_notice.setChecked(true);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(permission));
        controller.pause().resume();
        assertFalse(permission.sb_usage.isChecked());

        // Grants usage access the way the system would. On the next resume the switch reads it,
        // checks itself and stores app_usage_permission.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        // Granted elsewhere: the switch follows without opening the settings again.
        assertNull(shadowOf(permission).getNextStartedActivity());
        assertTrue(permission.sb_usage.isChecked());
        assertTrue(PreferenceUtil.getBoolean("app_usage_permission", false));
        // Notifications are still disabled, so that switch stays off.
        assertFalse(permission.sb_notice.isChecked());
        // Revoking happens in the system settings: unchecking snaps back.
        permission.sb_usage.setChecked(false);
        assertTrue(permission.sb_usage.isChecked());
    }
}
