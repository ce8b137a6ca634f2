/*
 * Drives MainActivity's cook page under Robolectric, each test starting as the new user that
 * AppTest prepares. Noodles are chosen by paging the banner's inner ViewPager, and a hidden banner
 * counts as a running cook. idleFor moves simulated time, so countdowns, the service's one-second
 * polls and a 15-minute cook finish quickly. Shared state is read directly to check the screens:
 * PreferenceUtil keys, DBMgr rows, NoScrollViewPager.locked and MusicPlayer's static player.
 */
package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.eg3.nza.mgda.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.activity.MusicMainActivity;
import com.teldatro.hslu.noodleshop.bean.AppInfo;
import com.teldatro.hslu.noodleshop.db.DBMgr;
import com.teldatro.hslu.noodleshop.fragment.CookFragment;
import com.teldatro.hslu.noodleshop.service.BackgroundService;
import com.teldatro.hslu.noodleshop.widget.NoScrollViewPager;

import org.junit.Test;

import java.util.List;
import java.util.TimeZone;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.dialog.NoodleDialogs;
import app.dialog.UserUtils;
import lib.noodle.app.core.util.MusicPlayer;

public class CookPageTest extends AppTest {

    private static ViewPager banner(CookFragment cook) {
        // The banner widget's first child is a ViewPager; setting its item stands in for a swipe.
        return (ViewPager) cook.bannerView.getChildAt(0);
    }

    private static boolean cooking(CookFragment cook) {
        // The cook page hides the banner while cooking, so its visibility stands for the cook
        // state.
        return cook.bannerView.getVisibility() == View.GONE;
    }

    @Test
    public void swipingTheBannerShowsEachNoodleAndItsVipTag() {
        CookFragment cook = cookPage(launch(MainActivity.class));
        // Before any swipe the first noodle is shown as name/minutes.
        assertEquals("阳春面/15min", cook.tvNoodleName.getText().toString());

        banner(cook).setCurrentItem(1);
        idle();
        assertEquals("牛肉面/25min", cook.tvNoodleName.getText().toString());
        // Noodle 1 is free on a new user's first day.
        assertEquals(View.GONE, cook.ivVipTag.getVisibility());

        banner(cook).setCurrentItem(2);
        idle();
        assertEquals("炸酱面/45min", cook.tvNoodleName.getText().toString());
        // Noodle 2 carries the VIP tag even on the first day.
        assertEquals(View.VISIBLE, cook.ivVipTag.getVisibility());

        // Moving the first start back by 2×24×3600×1000 ms ends the free first day, so noodle 1
        // shows the tag as well.
        PreferenceUtil.put("firstStartTime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        banner(cook).setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, cook.ivVipTag.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width
    public void cookCancelAndGiveUp() {
        // The time left must not move with a zone whose offset has half hours.
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so a countdown formatted in local time would be off by 30 minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MainActivity main = launch(MainActivity.class);
        CookFragment cook = cookPage(main);
        tap(cook.llCook);
        // While cooking, the name field shows the time left as mm:ss; just after the tap that is
        // 15:00 or a little under, so it matches 1[45].
        assertTrue(cook.tvNoodleName.getText().toString().matches("1[45]:[0-9]{2}"));
        // Restored once the countdown has been checked, so later tests run in the usual zone.
        TimeZone.setDefault(zone);
        assertTrue(cooking(cook));
        assertEquals(View.VISIBLE, cook.clPlayer.getVisibility());
        assertEquals(View.VISIBLE, main.tvCookingTitle.getVisibility());
        assertTrue(NoScrollViewPager.locked);
        assertTrue(MusicPlayer.player.isPlaying());
        idleFor(1000);
        // One second in, the button still offers cancelling and counts down in its label.
        assertEquals("取消(8s)", cook.tvCookType.getText().toString());
        // The cooking title stands beside the tabs, not over them.
        int[] tab = new int[2], title = new int[2];
        View recordTab = main.findViewById(R.id.tv_tab_record);
        recordTab.getLocationInWindow(tab);
        main.tvCookingTitle.getLocationInWindow(title);
        // The title's left edge must lie at or right of the record tab's right edge.
        assertTrue(title[0] >= tab[0] + recordTab.getWidth());

        // A tap inside the cancel window ends the cook without a give-up: the player is released
        // and the pager unlocked.
        tap(cook.llCook);
        assertFalse(cooking(cook));
        assertEquals("煮一碗面", cook.tvCookType.getText().toString());
        assertNull(MusicPlayer.player);
        assertFalse(NoScrollViewPager.locked);

        tap(cook.llCook);
        // After 11 s the cancel window is over, so the next tap asks whether to give up.
        idleFor(11_000);
        assertEquals("放弃煮面", cook.tvCookType.getText().toString());
        tap(cook.llCook);
        assertTrue(showing(R.id.tv_give_up));
        String left = cook.tvNoodleName.getText().toString();
        // While the give-up dialog is open the time left stays frozen; going on starts it again.
        idleFor(3000);
        assertEquals(left, cook.tvNoodleName.getText().toString());
        tap(dialog(), R.id.tv_go_on);
        idleFor(2000);
        assertFalse(left.equals(cook.tvNoodleName.getText().toString()));

        // The first give-up only warns, every later one punishes.
        tap(cook.llCook);
        // The first give-up ends the cook, shows the tv_sure dialog and stores give_up_once.
        tap(dialog(), R.id.tv_give_up);
        assertFalse(cooking(cook));
        assertTrue(showing(R.id.tv_sure));
        assertTrue(PreferenceUtil.getBoolean("give_up_once", false));

        tap(cook.llCook);
        idleFor(11_000);
        tap(cook.llCook);
        tap(dialog(), R.id.tv_give_up);
        // With give_up_once stored, the same path shows the punishment view.
        assertTrue(showing(R.id.ll_punishment));
    }

    @Test
    public void finishedCookIsCountedStoredAndShared() {
        // Set before launch, so the page reads it when it is built.
        PreferenceUtil.put("voice_mode_type", 1);
        MainActivity main = launch(MainActivity.class);
        CookFragment cook = cookPage(main);
        tap(cook.llCook);
        // Fifteen minutes for the first noodle plus one second of slack lets the cook finish.
        idleFor(15 * 60_000 + 1000);

        // Today's minutes and the total minutes both grow by the cook's 15.
        assertEquals(15, PreferenceUtil.getInt("today_time", 0));
        assertEquals(15, PreferenceUtil.getInt("all_time", 0));
        assertEquals(1, DBMgr.queryCount("阳春面"));
        assertEquals("阳春面", DBMgr.getAllNoodlesInfo().get(0).getName());
        assertFalse(cooking(cook));
        // A finished cook vibrates for 1000 ms.
        assertEquals(1000, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Dialog success = dialog();
        assertTrue(showing(R.id.tv_goto_see));
        assertEquals(2, ((LinearLayout) success.findViewById(R.id.ll_tip)).getChildCount());

        // Sharing asks for storage first.
        tap(success, R.id.tv_share);
        tap(dialog(), R.id.tvKnow);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Sharing requests permissions under code 1011; the grant is fed back by calling
        // onRequestPermissionsResult directly.
        assertEquals(1011, request.requestCode);
        shadowOf(main).getNextStartedActivity(); // the system's permission prompt
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(1011, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the permissions are granted, sharing opens a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        tap(success, R.id.tv_goto_see);
        // The go-to-see button switches the main pager to page 1.
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void lockedNoodleUnlocksByWatchingAnAd() {
        CookFragment cook = cookPage(launch(MainActivity.class));
        // Noodle 2 needs VIP for a new user, so tapping cook opens the VIP dialog and no cook
        // starts.
        banner(cook).setCurrentItem(2);
        idle();
        tap(cook.llCook);
        assertFalse(cooking(cook));
        assertTrue(NoodleDialogs.getVipDialog.isShow());

        tap(dialog(), R.id.ll_ad);
        // One second lets the ad flow finish; the VIP dialog then closes and the to-cook dialog is
        // left.
        idleFor(1000);
        assertFalse(NoodleDialogs.getVipDialog.isShow());
        tap(dialog(), R.id.tv_to_cook);
        assertTrue(cooking(cook));
        // The running noodle's name is stored under cooking_noodle_name.
        assertEquals("炸酱面", PreferenceUtil.getString("cooking_noodle_name", ""));
    }

    @Test
    public void deepFocusFailsTheCookWhenAnotherAppComesToTheFront() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        CookFragment cook = cookPage(main);
        // AppTest leaves usage access at its default mode, so the page shows the permission tip.
        assertEquals(View.VISIBLE, cook.llPermission.getVisibility());

        // The permission tip: dialog first, then the usage access settings.
        tap(main.findViewById(R.id.tv_open_perm));
        tap(dialog(), R.id.tvKnow);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Granting the app op, returning from settings and then pausing and resuming makes the
        // page check again and hide the tip.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertEquals(View.GONE, cook.llPermission.getVisibility());

        AppInfo white = new AppInfo();
        white.setPackageName("com.white.app");
        DBMgr.saveWhiteApp(white);
        PreferenceUtil.put("use_white_list", true);
        // A VIP start time of now makes UserUtils.isVip true, which the service needs before it
        // consults the white list.
        PreferenceUtil.put("is_vip_time", System.currentTimeMillis());
        tap(cook.llCook);
        // Robolectric only records the started service, so BackgroundService is built and started
        // from that intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);

        UsageStatsManager usage = main.getSystemService(UsageStatsManager.class);
        // The 5 ms sleep puts the next poll's end time after the event, so the event falls in its
        // window; one second of idling runs that poll.
        shadowOf(usage).addEvent("com.white.app", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        Thread.sleep(5);
        idleFor(1000);
        // A white-listed app for a VIP leaves the cook running.
        assertTrue(cooking(cook));

        shadowOf(usage).addEvent("com.other.app", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        Thread.sleep(5);
        idleFor(1000);
        // Any other app fails the cook: it vibrates for 1000 ms and shows the tv_sure dialog.
        assertFalse(cooking(cook));
        assertEquals(1000, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(showing(R.id.tv_sure));

        // The white list is a VIP's: once the week is over, a white-listed app fails the cook too.
        PreferenceUtil.put("is_vip_time", System.currentTimeMillis() - UserUtils.VIP_TRIAL_MILLIS - 1);
        tap(cook.llCook);
        assertTrue(cooking(cook));
        shadowOf(usage).addEvent("com.white.app", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        Thread.sleep(5);
        idleFor(1000);
        assertFalse(cooking(cook));
    }

    @Test
    public void playerTogglesAndTakesTheTrackChosenInTheShop() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        CookFragment cook = cookPage(main);
        tap(cook.llCook);
        // The default track is shown by name and starts with the cook.
        assertEquals("雨声", cook.tvPlayer.getText().toString());
        assertTrue(MusicPlayer.player.isPlaying());
        // Each tap on the player pauses or resumes the same track.
        tap(cook.clPlayer);
        assertFalse(MusicPlayer.player.isPlaying());
        tap(cook.clPlayer);
        assertTrue(MusicPlayer.player.isPlaying());

        // Held past the long-press time and lifted: the track pauses for the shop, and no tap follows.
        long down = SystemClock.uptimeMillis();
        cook.clPlayer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling past the tap and long-press timeouts lets the view see a long press before the up
        // event arrives.
        idleFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        cook.clPlayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertFalse(MusicPlayer.player.isPlaying());
        Intent shopIntent = shadowOf(main).getNextStartedActivity();
        // The shop is told through the isCooking extra that a cook is running.
        assertTrue(shopIntent.getBooleanExtra("isCooking", false));
        MusicMainActivity shop = Robolectric.buildActivity(MusicMainActivity.class, shopIntent).setup().get();
        idleFor(1000);
        // Picks the second track in the shop.
        tap(shop.rvMusicShopItem.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clCardView));
        // Once the shop closes, the system names the main screen as the top one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        // Confirming in the dialog finishes the shop.
        tap(dialog(), R.id.lnVip);
        assertTrue(shop.isFinishing());

        // Pausing and resuming the main screen makes the cook page take the chosen track and play
        // it.
        controller.pause().resume();
        assertEquals("森林", cook.tvPlayer.getText().toString());
        idle();
        assertTrue(MusicPlayer.player.isPlaying());
    }
}
