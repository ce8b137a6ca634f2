/*
 * Drives the noodle cooking screen: the user picks a noodle on a banner, starts a countdown timer
 * for its minutes, and background music plays with a spinning disc. The state field moves from
 * STATE_COOKING (idle, ready to start) to STATE_CANCEL during the ten-second cancel window, then
 * to STATE_GIVE_UP, and stopCooking puts it back. Events from subscribe drive the same paths from
 * outside: start, pause, resume, finish, VIP change, give-up and music change. Flags shared with
 * other classes (NoodleData.cooking, NoodleData.gaveUp, NoScrollViewPager.locked) are set on start
 * and cleared in stopCooking. onInitView must run before onResume and the events, because it opens
 * the Realm and fills musicNames.
 */
package com.teldatro.hslu.noodleshop.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.activity.MusicMainActivity;
import com.teldatro.hslu.noodleshop.bean.MusicBean;
import com.teldatro.hslu.noodleshop.bean.NoodleBean;
import com.teldatro.hslu.noodleshop.db.DBMgr;
import com.teldatro.hslu.noodleshop.service.BackgroundService;
import com.teldatro.hslu.noodleshop.widget.NoScrollViewPager;
import com.eg3.nza.mgda.R;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;

import app.NoodleData;
import app.core.ui.common.base.BaseActivity;
import lib.noodle.app.core.base.BaseFragment;
import app.event.EventMessage;
import lib.noodle.app.core.adapter.NoodleBannerAdapter;
import app.dialog.Analytics;
import lib.noodle.app.core.util.MusicPlayer;
import app.dialog.NoodleDialogs;
import app.dialog.PermissionCallback;
import app.dialog.PermissionUtils;
import app.dialog.ShareUtils;
import lib.noodle.app.core.util.TimeUtils;
import app.dialog.UserUtils;

import com.blankj.utilcode.util.SPUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import ui.layer.DialogHolder;

public class CookFragment extends BaseFragment {

    @BindView(R.id.tv_noodle_name)
    public TextView tvNoodleName;
    @BindView(R.id.ll_cook)
    public LinearLayout llCook;
    @BindView(R.id.iv_cooking_img)
    public ImageView bigNoodleIcon;
    @BindView(R.id.clPlayer)
    public ConstraintLayout clPlayer;
    @BindView(R.id.clPlayerTip)
    public ConstraintLayout clPlayerTip;
    @BindView(R.id.bannerView)
    public Banner bannerView;
    @BindView(R.id.tv_cook_type)
    public TextView tvCookType;
    @BindView(R.id.ll_permission)
    public LinearLayout llPermission;
    @BindView(R.id.tvPlayer)
    public TextView tvPlayer;
    @BindView(R.id.ivPlayer)
    public ImageView ivPlayer;
    @BindView(R.id.iv_vip_tag)
    public ImageView ivVipTag;
    // Seconds during which a running cook can still be cancelled without penalty.
    public int countdown = 10;
    /**
     * Replaced by each startCountdown call; event 8 cancels it to pause and event 7 builds a new
     * one from remainingMillis.
     */
    public CountDownTimer countDownTimer;
    public Activity activity;
    /**
     * Banner page the user chose; it indexes noodleList, and indexes 0 and 1 decide whether the
     * noodle is free.
     */
    public int selectedIndex = 0;
    /**
     * Value held while no cook is running; a cook click in this state starts a new cook.
     */
    public int STATE_COOKING = 1;
    public int STATE_CANCEL = 2;
    public int STATE_GIVE_UP = 3;
    /**
     * Changed only by the timer ticks and by stopCooking, so it still reads STATE_COOKING right
     * after startCooking returns.
     */
    public int state = STATE_COOKING;
    public List<NoodleBean> noodleList;
    public String noodleName;
    public String cookTime;
    /**
     * Index into musicNames, read from the "unlockMusicAmount" SPUtils entry in onResume and on
     * event 10.
     */
    public int unlockMusicIndex = 0;
    public Realm realm;
    /**
     * Holds every track name in Realm order, while unlockedMusicNames holds only the tracks this
     * user may play; both are rebuilt by loadMusicNames.
     */
    public List<String> musicNames = new ArrayList<>();
    public List<String> unlockedMusicNames = new ArrayList<>();
    public long remainingMillis = 0;
    /**
     * Whether music should be playing; it decides between starting and clearing the disc rotation
     * in updatePlayerAnimation.
     */
    public boolean playing = true;
    public RealmResults<MusicBean> unlockedMusic;
    public RealmResults<MusicBean> allMusic;
    public MusicBean currentMusic;
    /**
     * Only read in onClick, where a showing dialog blocks player taps.
     */
    public DialogHolder dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cook;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        activity = getActivity();
        initBanner();
        registerEvents();
        if (PreferenceUtil.getBoolean("first_opened_app", false)) {
            PreferenceUtil.getBoolean("today_is_chicken_soup_showed", false);
        }

        // Records the first launch so later runs see the flag already set.
        if (!PreferenceUtil.getBoolean("first_opened_app", false)) {
            PreferenceUtil.put("first_opened_app", true);
        }

        // Opened here and closed in onDestroy; every query in this class uses this instance.
        realm = Realm.getInstance(UserUtils.getRealmConfig());

        // The first MusicBean in Realm order becomes the default track until onResume or event 10
        // picks another by index.
        currentMusic = realm.where(MusicBean.class).findAll().first();
        tvPlayer.setText(currentMusic.getName());
        allMusic = realm.where(MusicBean.class).findAll();
        // Unlocked tracks are those with isLock false or isVipUnlock true.
        RealmQuery<MusicBean> query = realm.where(MusicBean.class);
        query.equalTo("isLock", false);
        query.or();
        query.equalTo("isVipUnlock", true);
        unlockedMusic = query.findAll();
        loadMusicNames();
        // A long press on the player opens the music page and turns playing on; returning true
        // stops the plain click from firing as well.
        clPlayer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                playing = true;
                openMusicPage();
                return true;
            }
        });
        // The listener is a static field, so this replaces any earlier one; each reported result
        // replays currentMusic.
        MusicPlayer.resultListener = new MusicPlayer.ResultListener() {
            @Override
            public void onResult(String url) {
                playMusic();
            }
        };
    }

    /**
     * Routes a cook click by state: idle starts a cook if the noodle is free or the user is VIP,
     * the cancel window stops the cook at once, and after the window it pauses the timer and asks
     * to give up.
     */
    public final void handleCookClick() {
        Analytics.track("008-1.30700.0-function", "type", UserUtils.getNoodleType(selectedIndex));
        if (state == STATE_COOKING) {
            noodleName = noodleList.get(selectedIndex).getName();
            cookTime = noodleList.get(selectedIndex).getTime();
            if (!UserUtils.isVip()) {
                // The first noodle is always free, the second one becomes locked one day after the first start.
                if (selectedIndex == 0
                        || (selectedIndex == 1 && new Date().getTime() < PreferenceUtil.getLong("firstStartTime", 0L) + 24 * 60 * 60 * 1000)) {
                    startCooking();
                } else {
                    // A locked noodle for a non-VIP user tracks event "301" and opens the VIP
                    // offer for that noodle instead of cooking.
                    if (noodleList != null) {
                        NoodleBean noodleBean = noodleList.get(selectedIndex);
                        trackEvent("301");
                        NoodleDialogs.showGetVipDialog((BaseActivity) activity, noodleBean, null, 301);
                    }
                }
            } else {
                startCooking();
            }
        }

        // These checks are separate ifs, but stopCooking sets STATE_COOKING, so at most one of the
        // last two runs per click.
        if (state == STATE_CANCEL) {
            stopCooking();
        }

        // The timer is cancelled while the give-up dialog is open; event 7 resumes it and event 5
        // ends the cook.
        if (state == STATE_GIVE_UP) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            NoodleDialogs.showGiveUpDialog((BaseActivity) activity, noodleName);
        }
    }

    @SuppressLint("MissingPermission")
    public final void registerEvents() {
        // Event types: 1 start with the given noodle, 8 pause, 7 resume, 2 stop, 3 VIP gained, 5
        // gave up, 10 music unlock changed.
        subscribe(event -> {
            if (event.getType() == 1) {
                noodleName = event.getNoodleName();
                cookTime = event.getNoodleTime();
                startCooking();
            } else if (event.getType() == 8) {
                if (countDownTimer != null)
                    countDownTimer.cancel();
            } else if (event.getType() == 7) {
                // Restarts from whole seconds left: remainingMillis 125400 gives 125 s, so the
                // fraction of a second is dropped; countdown is not reset, so the cancel window
                // carries on where it was.
                startCountdown(remainingMillis / 1000, Integer.parseInt(cookTime));
            }
            // onFinish posts type 2 itself, so a finished cook also comes back through here to
            // reset the screen.
            if (event.getType() == 2) {
                stopCooking();
            }

            // After a VIP purchase the lock tag is hidden, the music lists are rebuilt with all
            // tracks, and any open VIP offer is closed.
            if (event.getType() == 3) {
                ivVipTag.setVisibility(View.GONE);
                loadMusicNames();
                if (NoodleDialogs.getVipDialog != null && NoodleDialogs.getVipDialog.isShow())
                    NoodleDialogs.getVipDialog.dismiss();
            }

            // Handles a give-up: one-second vibration, failure sound two seconds later, reset of
            // the screen, then a dialog chosen by VIP status and past give-ups.
            if (event.getType() == 5) {
                // The flag set here is cleared again by stopService, which stopCooking calls a few
                // lines below.
                if (NoodleData.gaveUp) return;
                NoodleData.gaveUp = true;
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(1000);
                new Handler().postDelayed(() -> ShareUtils.playSound(activity, R.raw.failure), 2000);
                stopCooking();
                trackEvent("003_1.0.0_function3");
                if (UserUtils.isVip()) {
                    NoodleDialogs.showLoseTipDialog((BaseActivity) activity, noodleName);
                } else {
                    // For non-VIP users the first give-up shows the lose tip and stores
                    // "give_up_once"; every later one shows the punishment dialog with this
                    // noodle's image.
                    if (PreferenceUtil.getBoolean("give_up_once", false)) {
                        // noodleName must appear in NoodleData.noodleNames, because its index selects
                        // the image.
                        NoodleDialogs.showPunishmentDialog((BaseActivity) activity, NoodleData.images[ShareUtils.indexOfName(noodleName, NoodleData.noodleNames)]);
                    } else {
                        NoodleDialogs.showLoseTipDialog((BaseActivity) activity, noodleName);
                        PreferenceUtil.put("give_up_once", true);
                    }
                }
            }
            // Reacts only when MainActivity is the top activity; the track at the stored unlock
            // index becomes current and plays if playing is on.
            if (event.getType() == 10) {
                if (isTopActivity(requireContext(), MainActivity.class.getName())) {
                    unlockMusicIndex = SPUtils.getInstance().getInt("unlockMusicAmount", 0);
                    RealmQuery<MusicBean> query = realm.where(MusicBean.class);
                    query.equalTo("name", musicNames.get(unlockMusicIndex));
                    currentMusic = query.findFirst();
                    tvPlayer.setText(currentMusic.getName());
                    if (playing) {
                        playMusic();
                        updatePlayerAnimation();
                    }

                }
            }
        });
    }

    /**
     * Returns the screen to idle: timer cancelled, banner shown again, player hidden, music
     * stopped, service stopped and shared cooking flags cleared.
     */
    public final void stopCooking() {
        countDownTimer.cancel();
        // Music is stopped only while the activity is not finishing.
        if (!requireActivity().isFinishing())
            MusicPlayer.stop();
        state = STATE_COOKING;
        llCook.setBackgroundResource(R.drawable.dialog_background_sure);
        tvCookType.setText(R.string.cook_a_noodles);
        bigNoodleIcon.setVisibility(View.GONE);
        bannerView.setVisibility(View.VISIBLE);
        clPlayer.setVisibility(View.GONE);
        clPlayerTip.setVisibility(View.GONE);
        playing = false;
        updatePlayerAnimation();
        updateSelectedNoodle();
        // Gives the next cook a full ten-second cancel window again.
        countdown = 10;
        // Also clears NoodleData.gaveUp, so the next cook can be given up again.
        stopService();
        NoodleData.cooking = false;
        ((MainActivity) activity).setTitleVisible(false);
        // Unlocks page swiping, which startCooking locked.
        NoScrollViewPager.locked = false;
        updatePermissionTip();
    }

    /**
     * Builds one NoodleBean per entry of the NoodleData arrays, shows them in the banner and wires
     * page changes and clicks.
     */
    public final void initBanner() {
        noodleList = new ArrayList<>();
        // NoodleData.noodleNames, noodleTimes and images are parallel arrays and must have the same length and
        // order.
        for (int i = 0; i < NoodleData.noodleNames.length; i++) {
            NoodleBean noodleBean = new NoodleBean();
            noodleBean.setLock(false);
            noodleBean.setName(NoodleData.noodleNames[i]);
            noodleBean.setTime(NoodleData.noodleTimes[i] + "");
            noodleBean.setImage(NoodleData.images[i]);
            noodleList.add(noodleBean);
        }
        // An offscreen limit equal to the list size keeps every page loaded instead of rebuilding
        // them while swiping.
        bannerView.setAutoPlay(false)
                .setPages(noodleList, new NoodleBannerAdapter(noodleList))
                .setBannerStyle(0)
                .setOffscreenPageLimit(noodleList.size())
                .setBannerAnimation(Transformer.Scale)
                .start();
        // Only page selection matters: it updates the chosen noodle, its time and the name and
        // lock tag shown.
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                noodleName = noodleList.get(selectedIndex).getName();
                cookTime = noodleList.get(selectedIndex).getTime();
                updateSelectedNoodle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A banner tap acts like the cook button.
        bannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List list, int position) {
                handleCookClick();
            }
        });
        // Defaults to the first noodle so a cook can start before any page change; the label reads
        // like "name/25min".
        noodleName = noodleList.get(0).getName();
        cookTime = noodleList.get(0).getTime();
        tvNoodleName.setText(noodleList.get(0).getName() + "/" + noodleList.get(0).getTime() + "min");
    }

    /**
     * Rebuilds both name lists from the Realm results held in fields; non-VIP users get only
     * unlocked tracks in unlockedMusicNames, VIP users get all.
     */
    public final void loadMusicNames() {
        musicNames = new ArrayList<>();
        // unlockedMusicNames is cleared in place while musicNames gets a new list object.
        unlockedMusicNames.clear();
        if (!UserUtils.isVip()) {
            if (unlockedMusic != null) {
                if (unlockedMusic.size() == 0) {

                } else {
                    for (int i = 0; i < unlockedMusic.size(); i++) {
                        unlockedMusicNames.add(Objects.requireNonNull(unlockedMusic.get(i)).getName());
                        Log.e("CookFragment", Objects.requireNonNull(unlockedMusic.get(i)).getName());
                    }
                }
            }
        } else {
            if (allMusic != null) {
                if (allMusic.size() == 0) {

                } else {
                    for (int i = 0; i < allMusic.size(); i++) {
                        unlockedMusicNames.add(Objects.requireNonNull(allMusic.get(i)).getName());
                    }
                }
            }
        }

        // musicNames always lists every track, whatever the VIP status, so unlockMusicIndex
        // indexes the full list.
        if (allMusic != null) {
            if (allMusic.size() == 0) {

            } else {
                for (int i = 0; i < allMusic.size(); i++) {
                    musicNames.add(Objects.requireNonNull(allMusic.get(i)).getName());
                    Log.e("CookFragment", "name=" + Objects.requireNonNull(allMusic.get(i)).getName());
                }
            }
        }
    }

    /**
     * Builds a new rotation each call and applies it only when playing is on, otherwise any
     * running rotation is cleared.
     */
    public final void updatePlayerAnimation() {
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // One full turn around the image centre every 5000 ms at steady speed, repeated forever.
        rotateAnim.setDuration(5000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.RESTART);
        if (playing) {
            ivPlayer.startAnimation(rotateAnim);
        } else {
            ivPlayer.clearAnimation();
        }
    }

    /**
     * Sends currentMusic's URL to the shared MusicPlayer and shows its name on the player.
     */
    public final void playMusic() {
        MusicPlayer.play(currentMusic.getPlayUrl());
        tvPlayer.setText(currentMusic.getName());
    }

    // Shows the usage-permission hint only while the permission is missing and nothing is cooking.
    public void updatePermissionTip() {
        if (!PreferenceUtil.getBoolean("app_usage_permission", false) && !NoodleData.cooking) {
            if (llPermission != null)
                llPermission.setVisibility(View.VISIBLE);
        } else {
            if (llPermission != null)
                llPermission.setVisibility(View.GONE);
        }
    }

    /**
     * voice_mode_type 0 (the default) plays a sound, 1 vibrates for one second, and any other
     * value gives no signal.
     */
    public final void notifyCookFinished() {
        if (PreferenceUtil.getInt("voice_mode_type", 0) == 0) {
            ShareUtils.playSound(activity, R.raw.voice);
        }
        if (PreferenceUtil.getInt("voice_mode_type", 0) == 1) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }

    }

    @SuppressLint("SetTextI18n")
    public final void updateSelectedNoodle() {
        // The lock tag is hidden under the same rule as in handleCookClick: noodle 0, a VIP user,
        // or noodle 1 within 86,400,000 ms of "firstStartTime"; with no stored start time the
        // default 0 makes noodle 1 locked.
        ivVipTag.setVisibility(selectedIndex == 0
                || UserUtils.isVip()
                || (selectedIndex == 1 && new Date().getTime() < PreferenceUtil.getLong("firstStartTime", 0L) + 24 * 60 * 60 * 1000)
                ? View.GONE : View.VISIBLE);
        tvNoodleName.setText(noodleList.get(selectedIndex).getName() + "/" + noodleList.get(selectedIndex).getTime() + "min");
        tvNoodleName.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_theme));
    }

    /**
     * Opens the music page with "isCooking" set, restarting the current track first if playing is
     * on.
     */
    public final void openMusicPage() {
        if (playing) {
            playMusic();
        }
        Intent intent = new Intent(requireActivity(), MusicMainActivity.class);
        intent.putExtra("isCooking", true);
        startActivity(intent);
    }

    /**
     * Starts a cook for the current noodleName and cookTime: switches to page 0, shows the player
     * and big noodle image, starts the timer, locks the pager and starts the background service.
     */
    public void startCooking() {
        trackEvent("001_1.0.0_function1");
        NoodleData.cooking = true;
        ((MainActivity) activity).setCurrentPage(0);
        // The cook time in minutes; the countdown field (the cancel window) is not touched here.
        int cookMinutes = Integer.parseInt(cookTime);
        Log.e("CookFragment", "startCook: " + cookMinutes);
        bannerView.setVisibility(View.GONE);
        playing = true;
        updatePlayerAnimation();
        if (allMusic.get(unlockMusicIndex) != null) {
            playMusic();
        }
        clPlayer.setVisibility(View.VISIBLE);
        clPlayerTip.setVisibility(View.VISIBLE);
        // The player tip hides after 5000 ms, but only if the fragment is still attached and the
        // cook is still running.
        clPlayerTip.postDelayed(() -> {
            if (!isAdded())
                return;
            if (!NoodleData.cooking)
                return;
            clPlayerTip.setVisibility(View.GONE);
        }, 5000);
        bigNoodleIcon.setVisibility(View.VISIBLE);
        // The big image is found by the noodle's position in NoodleData.noodleNames.
        bigNoodleIcon.setImageResource(NoodleData.images[ShareUtils.indexOfName(noodleName, NoodleData.noodleNames)]);
        PreferenceUtil.put("cooking_noodle_name", noodleName);
        // Minutes become seconds here: cookTime "25" gives 1500 s, a 1,500,000 ms timer.
        startCountdown(cookMinutes * 60, Integer.parseInt(cookTime));
        ((MainActivity) activity).setTitleVisible(true);
        // NoodleData.cooking was set at the top of this method, so this path locks the pager.
        if (NoodleData.cooking) {
            NoScrollViewPager.locked = true;
        } else {
            NoScrollViewPager.locked = false;
        }
        updatePermissionTip();
        startService();
    }

    /**
     * Compares the top activity of the most recent task with the given class name; a null context
     * or empty name gives false.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is asked for, so only its top activity is checked.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (activityName.equals(topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.ll_cook, R.id.tv_open_perm, R.id.clPlayer})
    public void onClick(View view) {
        // Three click targets: the cook button, the open-permission link and the player.
        switch (view.getId()) {
            case R.id.ll_cook:
                handleCookClick();
                break;
            case R.id.tv_open_perm:
                // Once the user has agreed in the dialog, later taps go straight to the usage
                // permission request.
                if (PreferenceUtil.getBoolean("allowUsa", false)) {
                    PermissionUtils.requestUsagePermission(requireActivity());
                } else {
                    // Agreeing stores both "allowUsa" flags and then requests the permission;
                    // cancelling does nothing.
                    NoodleDialogs.showPermissionDialog((BaseActivity) activity, 4, new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            PreferenceUtil.put("allowUsa", true);
                            PreferenceUtil.put("allowUsa2", true);
                            PermissionUtils.requestUsagePermission(activity);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.clPlayer:
                // Player taps are ignored while dialog is showing.
                if (dialog != null)
                    if (dialog.isShow()) {
                        return;
                    }
                // Flips playing, then calls playMusic in either case and starts or clears the disc
                // rotation to match.
                if (playing) {
                    playing = false;
                } else {
                    playing = true;
                }
                playMusic();
                updatePlayerAnimation();
                break;
        }
    }

    /**
     * Runs a one-second tick timer for totalSeconds; ticks run the cancel window and the
     * remaining-time label, and onFinish stores the stats and reports success; finalCookTime is in
     * minutes.
     */
    public final void startCountdown(long totalSeconds, int finalCookTime) {
        // Android's CountDownTimer gives its first tick right after start and then about one per
        // second.
        countDownTimer = new CountDownTimer(totalSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isAdded()) {
                    return;
                }
                // countdown starts at 10, so ticks show 9s down to 0s in STATE_CANCEL; the
                // eleventh tick takes it to -1 and switches to give-up.
                countdown--;
                // Cancelling within this window stops the cook without the give-up handling of
                // event 5.
                if (countdown >= 0) {
                    tvCookType.setText(getString(R.string.cancel_cooking) + "(" + countdown + "s)");
                    state = STATE_CANCEL;
                } else {
                    tvCookType.setText(R.string.give_up_cooking);
                    state = STATE_GIVE_UP;
                }
                llCook.setBackgroundResource(R.drawable.dialog_background_watch_ad);
                ivVipTag.setVisibility(View.GONE);
                // Event 7 restarts the timer from the time still remaining at the last tick.
                remainingMillis = millisUntilFinished;
                if (millisUntilFinished > 0) {
                    tvNoodleName.setVisibility(View.VISIBLE);
                    String format = "mm:ss";
                    // Hours appear only from 3,600,000 ms up: 5,400,000 ms shows as HH:mm:ss,
                    // 1,500,000 ms as mm:ss.
                    if (millisUntilFinished >= 1000 * 60 * 60) {
                        format = "HH:mm:ss";
                    }
                    tvNoodleName.setText(TimeUtils.format(millisUntilFinished, format));
                    tvNoodleName.setTextColor(ContextCompat.getColor(requireActivity(), R.color.orange));

                }
            }

            @Override
            public void onFinish() {
                // Adds the finished minutes to both running totals: today_time 25 plus a 30-minute
                // cook stores 55.
                int todayTime = PreferenceUtil.getInt("today_time", 0);
                int allTime = PreferenceUtil.getInt("all_time", 0);
                PreferenceUtil.put("today_time", todayTime + finalCookTime);
                PreferenceUtil.put("all_time", allTime + finalCookTime);

                // The cook record uses the fields, so the noodle chosen at start must not change
                // while it runs.
                DBMgr.saveCookInfo(noodleName, cookTime);
                NoodleBean noodleBean = new NoodleBean();
                noodleBean.setName(noodleName);
                noodleBean.setTime(cookTime);
                // A give-up dialog still open when the time runs out is closed before the success
                // dialog shows.
                if (NoodleDialogs.giveUpDialog != null && NoodleDialogs.giveUpDialog.isShow())
                    NoodleDialogs.giveUpDialog.dismiss();
                trackEvent("002_1.0.0_function2");
                NoodleDialogs.showCookSuccessDialog((BaseActivity) activity, noodleBean);
                // Type 2 comes back through this fragment's own subscriber, which calls
                // stopCooking.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(2);
                postEvent(eventMessage);
                notifyCookFinished();
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePermissionTip();
        // Picks the current track again by the stored unlock index in the full musicNames list,
        // but does not start playback.
        unlockMusicIndex = SPUtils.getInstance().getInt("unlockMusicAmount", 0);
        RealmQuery<MusicBean> query = realm.where(MusicBean.class);
        query.equalTo("name", musicNames.get(unlockMusicIndex));
        currentMusic = query.findFirst();
        tvPlayer.setText(currentMusic.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick or finish runs after the fragment is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        MusicPlayer.release();
        playing = false;
        // The Realm opened in onInitView is closed here, so no query may run after this.
        realm.close();
    }

    /**
     * The background service runs only when the usage permission flag is stored as granted.
     */
    public void startService() {
        if (PreferenceUtil.getBoolean("app_usage_permission", false)) {
            if (activity != null) {
                Intent serviceIntent = new Intent(activity, BackgroundService.class);
                activity.startService(serviceIntent);
            }
        }
    }

    /**
     * NoodleData.gaveUp is cleared whether or not the service was running; the service is stopped
     * only under the same flag startService checks.
     */
    public void stopService() {
        NoodleData.gaveUp = false;
        if (PreferenceUtil.getBoolean("app_usage_permission", false))
            activity.stopService(new Intent(activity, BackgroundService.class));
    }

}
