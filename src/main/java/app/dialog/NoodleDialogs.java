/*
 * Builds and shows each modal dialog of the noodle-cooking screens: picking a reminder sound,
 * buying or restoring VIP, reporting that VIP is active, the one-time permission explanation,
 * cooking success and sharing, unlocking a noodle by watching a reward video, and giving up with
 * its lose and punishment follow-ups. Each method configures a DialogHolder the same way (layout,
 * cancel rules, dim colour, gravity, animators, a bindData callback for views, onClick handlers)
 * and then calls show(). Dialogs chain into one another, for example give-up into punishment into
 * buy-VIP into VIP-activated. Results reach the host screen as EventMessage objects through
 * baseActivity.sendEvent or as PreferenceUtil flags. Static fields hold state shared across calls:
 * the open holders, the plan currently picked, the reward-video timer and status, and the layout
 * to screenshot.
 */
package app.dialog;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldator.cn.bafenyilocalpaylib.PayUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.adapter.ProAdapter;
import com.teldatro.hslu.noodleshop.bean.NoodleBean;
import com.teldatro.hslu.noodleshop.utils.AutoPollRecyclerView;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eg3.nza.mgda.R;

import app.NoodleData;
import app.core.ui.common.base.BaseActivity;
import app.event.EventMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ui.layer.AnimatorHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogHolder;

public class NoodleDialogs {

    /**
     * Holders kept so other calls can reach an open dialog. showVipActivatedDialog dismisses
     * punishmentDialog if it is still showing. getVipDialog is reassigned on every
     * showGetVipDialog call, and giveUpDialog is set by both the give-up and punishment binders.
     */
    public static DialogHolder getVipDialog, punishmentDialog, giveUpDialog;
    /**
     * rewardStatus is shared by both reward-video methods and is read when their 3-second timer
     * expires; 2 means the next timeout grants the reward. selectedPlan is 0 for the seven-day
     * plan and 1 for the lifetime plan, and it decides which price and SKU the buy button charges.
     */
    public static int rewardStatus = 1, selectedPlan;
    /**
     * Kept statically so the buy dialog's dismiss listener can stop the auto-scrolling VIP
     * carousel after the binder has returned.
     */
    public static AutoPollRecyclerView proRecyclerView;

    /**
     * Set by the cook-success and cooked-share binders. Their share buttons capture this view, so
     * it always points at the layout of the dialog bound most recently.
     */
    public static RelativeLayout screenLayout;// 截图区域的layout

    /**
     * Reset to false before each ad request and set to true only in onShowRewardVideo. The close
     * callback ignores any close that arrives while this is false, so no reward is given unless
     * the ad actually appeared.
     */
    public static boolean rewardShown = false;

    /**
     * Only one reward timer reference exists. Starting a second reward flow overwrites it, and the
     * ad's show callback then cancels whichever timer is stored at that moment.
     */
    public static CountDownTimer countDownTimer;

    /**
     * Returns the carousel from the buy dialog bound most recently; it is null until that dialog
     * has bound once.
     */
    public static AutoPollRecyclerView getProRecyclerView() {
        return proRecyclerView;
    }

    /**
     * 语音模式选择弹窗
     */
    public static void showVoiceModeDialog(BaseActivity baseActivity) {
        // Bottom sheet with three choices; the choice is saved under voice_mode_type as 0, 1 or 2.
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_reminder_mode);
        dialog.cancelableOnTouchOutside(true);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.BOTTOM);
        dialog.animDuration(1000L);
        dialog.bindData((DialogHolder holder) -> {
            TextView tv_voice = holder.getView(R.id.tv_voice);
            TextView tv_shock = holder.getView(R.id.tv_shock);
            TextView tv_no = holder.getView(R.id.tv_no);
            // A stored value of 0 highlights the first option, 1 the second, 2 the third. Any
            // other value matches none of the three checks, so every label keeps its layout
            // colour. The default of 0 highlights the first option when nothing has been saved
            // yet.
            int voice_mode_type = PreferenceUtil.getInt("voice_mode_type", 0);
            //根据存储的提示音判断选择哪一个
            if (voice_mode_type == 0) {
                tv_voice.setTextColor(baseActivity.getResources().getColor(R.color.main_theme));
                tv_shock.setTextColor(baseActivity.getResources().getColor(R.color.text_black_333333));
                tv_no.setTextColor(baseActivity.getResources().getColor(R.color.text_black_333333));
            }
            if (voice_mode_type == 1) {
                tv_shock.setTextColor(baseActivity.getResources().getColor(R.color.main_theme));
                tv_voice.setTextColor(baseActivity.getResources().getColor(R.color.text_black_333333));
                tv_no.setTextColor(baseActivity.getResources().getColor(R.color.text_black_333333));
            }
            if (voice_mode_type == 2) {
                tv_no.setTextColor(baseActivity.getResources().getColor(R.color.main_theme));
                tv_shock.setTextColor(baseActivity.getResources().getColor(R.color.text_black_333333));
                tv_voice.setTextColor(baseActivity.getResources().getColor(R.color.text_black_333333));
            }
        });
        // Sheet animators slide the content in from the bottom, matching Gravity.BOTTOM.
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.sheetInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.sheetOutAnim(root);
            }
        });
        // Each of the three handlers saves its index, then sends event type 6 so the host can
        // reload the sound setting, then dismisses. The save must happen before the event because
        // the receiver reads the new value.
        dialog.onClick(R.id.tv_voice, (holder, view) -> {
            PreferenceUtil.put("voice_mode_type", 0);
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(6);
            baseActivity.sendEvent(eventMessage);
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_shock, (holder, view) -> {
            PreferenceUtil.put("voice_mode_type", 1);
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(6);
            baseActivity.sendEvent(eventMessage);
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_no, (holder, view) -> {
            PreferenceUtil.put("voice_mode_type", 2);
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(6);
            baseActivity.sendEvent(eventMessage);
            holder.dismiss();
        });
        dialog.show();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void showBuyVipDialog(BaseActivity baseActivity, int clickType, String noodleName, boolean stayOnPage,int from) {

        // Only from values 1, 2 and 3 record an open-tracking event. Other callers, such as the
        // punishment dialog passing 9, open the dialog without tracking.
        if(from == 1){
            Analytics.track("015-1.30800.0-function");
        }else if(from == 2){
            Analytics.track("009-1.30700.0-function");
        }else if(from == 3){
            Analytics.track("011-1.30700.0-function");
        }

        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_buy_vip_new);
        // Neither an outside touch nor Back can close this sheet; the only exits are the close
        // button and a completed purchase or restore.
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.BOTTOM);
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.bottomInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.bottomOutAnim(root);
            }
        });

        // Stopping the carousel on dismiss keeps its auto-scroll from running after the dialog is
        // gone.
        dialog.onVisibleChangeListener(new DialogBuilder.DialogListener() {
            @Override
            public void onShow(DialogHolder holder) {

            }

            @Override
            public void onDismiss(DialogHolder holder) {
                if ( getProRecyclerView()!= null) {
                    getProRecyclerView().stop();
                }
            }
        });

        dialog.bindData(holder -> {
            //根据不同系统版本和不同品牌手机处理statusbar填充高度。需要调用以下方法
            baseActivity.setStatusHeight(holder.getView(R.id.iv_screen));
            proRecyclerView = holder.getView(R.id.recyclerview);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_open = holder.getView(R.id.tv_open);
            TextView tv_seven_price = holder.getView(R.id.tv_seven_price);
            TextView tv_origin_price = holder.getView(R.id.tv_origin_price);
            ConstraintLayout rtl_free = holder.getView(R.id.rtl_free);
            ConstraintLayout rtl_buy = holder.getView(R.id.rtl_buy);

            //vip介绍图
            List<Integer> image = new ArrayList<>();
            image.add(R.mipmap.pro_one);
            image.add(R.mipmap.pro_two);
            image.add(R.mipmap.pro_three);
            image.add(R.mipmap.pro_four);

            // A horizontal LinearLayoutManager with ProAdapter shows the four intro images;
            // start() begins the auto-scroll that onDismiss later stops.
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            proRecyclerView.setLayoutManager(layoutManager);
            proRecyclerView.setAdapter(new ProAdapter(baseActivity, image));
            proRecyclerView.start();

            // Prices come from remote config as strings, falling back to 12, 40 and 5 when a key
            // is absent. They are shown as-is with a currency sign, so no numeric parsing happens
            // and a non-numeric value would display unchanged.
            String price = BFYConfig.getOtherParamsForKey("money", "12");
            String original_price = BFYConfig.getOtherParamsForKey("original_price", "40");
            String sevenPrice = BFYConfig.getOtherParamsForKey("sevenProPrice", "5");

            tv_price.setText("¥ " + price);
            tv_seven_price.setText("¥ " + sevenPrice);
            tv_origin_price.setText("原价：" + original_price + "元");
            // Sets the strikethrough paint flag so the original price reads as crossed out.
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            //7天体验项点击
            rtl_free.setOnClickListener(v -> {
                // Choosing the trial swaps the two selected and unselected backgrounds and
                // retitles the buy button. The static selectedPlan is what the buy handler later
                // reads.
                selectedPlan = 0;
                rtl_free.setBackgroundResource(R.drawable.background_vip_select_s);
                rtl_buy.setBackgroundResource(R.drawable.background_vip_select_n);
                tv_open.setText(sevenPrice + "元 体验一周");
            });

            //终身会员项点击
            rtl_buy.setOnClickListener(v -> {
                selectedPlan = 1;
                rtl_free.setBackgroundResource(R.drawable.background_vip_select_n);
                rtl_buy.setBackgroundResource(R.drawable.background_vip_select_s);
                tv_open.setText(price + "元 购买终身会员");
            });

            //初始状态终身会员勾选
            rtl_buy.setBackgroundResource(R.drawable.background_vip_select_s);
            rtl_free.setBackgroundResource(R.drawable.background_vip_select_n);
            selectedPlan = 1;
            tv_open.setText(price + "元 购买终身会员");
        });

        //立即购买
        dialog.onClick(R.id.rtl_open, (holder, view) -> {

            // Only the from == 1 route tracks the buy-button click itself.
            if(from == 1)Analytics.track("016-1.30800.0-function");

            String noodle_vip_price = "";
            String skuId = "";
            // The price is read from config again rather than reused from the binder. Plan 0
            // charges sevenProPrice under a SKU built from the current time in yyyy-MM-dd_HH:mm:ss
            // form, so each trial purchase gets an id unique to the second. Plan 1 charges money
            // under the fixed SKU noodleShop_vip.
            if (selectedPlan == 0) {
                noodle_vip_price = BFYConfig.getOtherParamsForKey("sevenProPrice", "5");
                skuId = TimeUtils.millis2String(System.currentTimeMillis(),
                        new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss"));
                // The lambda runs when PayUtil invokes it after a successful payment. It tracks by
                // from, grants the seven-day trial through showVipRewardDialog, and only then
                // dismisses this sheet.
                PayUtil.getInstance().pay(baseActivity, skuId, "专注面馆_会员_vip", noodle_vip_price, () -> {

                    if(from == 1){
                        Analytics.track("017-1.30800.0-function","type","7天会员");
                    }else if(from == 2){
                        Analytics.track("010-1.30700.0-function","type","7天会员");
                    }else if(from == 3){
                        Analytics.track("012-1.30700.0-function","type","7天会员");
                    }

                    showVipRewardDialog(baseActivity, clickType, noodleName, stayOnPage);
                    holder.dismiss();
                });
            } else {
                noodle_vip_price = BFYConfig.getOtherParamsForKey("money", "12");
                // This fixed SKU is the same one restorePay looks up below, which is why a
                // lifetime purchase can be restored and a trial cannot.
                skuId = "noodleShop_vip";
                PayUtil.getInstance().pay(baseActivity, skuId, "专注面馆_会员_vip", noodle_vip_price, () -> {

                    if(from == 1){
                        Analytics.track("017-1.30800.0-function","type","永久会员");
                    }else if(from == 2){
                        Analytics.track("010-1.30700.0-function","type","永久会员");
                    }else if(from == 3){
                        Analytics.track("012-1.30700.0-function","type","永久会员");
                    }
                    // A lifetime purchase passes stayOnPage as true whatever the caller supplied,
                    // so the buyer stays on the current screen.
                    showVipActivatedDialog(baseActivity, clickType, noodleName, true, true);

                    holder.dismiss();
                });
            }


        });

        //恢复付费
        dialog.onClick(R.id.tv_restore, (holder, view) -> {
            // Restore grants lifetime VIP with clickType 0 and no noodle name, so the activated
            // dialog's start button sends no cooking event.
            PayUtil.getInstance().restorePay(baseActivity, "noodleShop_vip", () -> {
                showVipActivatedDialog(baseActivity, 0, null, true, true);
                holder.dismiss();
            });
        });

        //关闭
        dialog.onClick(R.id.iv_close, (holder, view) -> {
            // When from is 1, closing the sheet schedules MainActivity.showRewardAd after 500 ms
            // on a new Handler. The cast requires that callers only pass from == 1 from a
            // MainActivity.
            if(from == 1){
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MainActivity mainActivity = (MainActivity) baseActivity;
                        mainActivity.showRewardAd();
                    }
                }, 500);   //0.5秒
            }

            holder.dismiss();
        });

        //会员协议
        dialog.onClick(R.id.tv_term_of_use, (holder, view) -> {
            // Both legal links open through BFYMethod.openUrl and leave the sheet open.
            BFYMethod.openUrl(baseActivity, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
        });

        //隐私政策
        dialog.onClick(R.id.tv_privacy_policy, (holder, view) -> {
            BFYMethod.openUrl(baseActivity, com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
        });

        dialog.show();
    }

    /**
     * Grants VIP and shows the confirmation. vip true marks the lifetime purchase; false marks a
     * seven-day trial and records its start time.
     */
    public static void showVipActivatedDialog(BaseActivity baseActivity, int clickType, String noodleName, boolean stayOnPage, boolean vip) {

        //如果is_vip为true说明购买了永久会员
        if (vip) {
            // Only one of the two keys is written per call: is_vip for lifetime, or is_vip_time
            // holding the millisecond timestamp for a trial.
            PreferenceUtil.put("is_vip", true);
        } else {
            //记录获取VIP体验的时间戳
            PreferenceUtil.put("is_vip_time", System.currentTimeMillis());
        }

        // An open punishment dialog is closed first, because becoming VIP also clears
        // show_punishment just below.
        if (punishmentDialog != null && punishmentDialog.isShow()) {
            punishmentDialog.dismiss();
        }

        // buy_pro and show_punishment are saved, and event type 3 is sent before this dialog is
        // even built, so the host updates its VIP state whether or not the user taps start.
        PreferenceUtil.put("buy_pro", true);
        PreferenceUtil.put("show_punishment", false);
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(3);
        baseActivity.sendEvent(eventMessage);

        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_pro);
        dialog.cancelableOnTouchOutside(true);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);

        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });

        dialog.bindData(new DialogBuilder.DataBinder() {
            @Override
            public void bind(DialogHolder holder) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_tips = holder.getView(R.id.tv_tips);

                // The layout's default text fits lifetime VIP; for a trial the title and tip are
                // overwritten with the seven-day wording.
                if (!vip) {
                    tv_title.setText("恭喜获得VIP体验特权");
                    tv_tips.setText("7天内可以享受VIP高级版的所有功能快去试试吧");
                }
            }
        });

        //开始使用
        dialog.onClick(R.id.tv_start_use, (holder, view) -> {
            holder.dismiss();
            // With a null or empty noodleName no cooking event is sent, as in the restore path.
            if (!TextUtils.isEmpty(noodleName)) {
                // For clickType 301 or 100 the host is told to start cooking (type 1), using the
                // time found at the name's index in NoodleData.noodleTimes. Every other clickType
                // sends type 4 carrying only the name.
                if (clickType == 301 || clickType == 100) {
                    EventMessage eventMessage1 = new EventMessage();
                    eventMessage1.setType(1);
                    eventMessage1.setNoodleName(noodleName);
                    eventMessage1.setNoodleTime(NoodleData.noodleTimes[ShareUtils.indexOfName(noodleName, NoodleData.noodleNames)] + "");
                    baseActivity.sendEvent(eventMessage1);
                } else {
                    EventMessage eventMessage1 = new EventMessage();
                    eventMessage1.setType(4);
                    eventMessage1.setNoodleName(noodleName);
                    baseActivity.sendEvent(eventMessage1);
                }
            }

            // Callers that pass stayOnPage false, such as the get-VIP route, are sent on to
            // MainActivity after the dialog closes.
            if (!stayOnPage) {
                baseActivity.startActivity(new Intent(baseActivity, MainActivity.class)
                );
            }
        });
        dialog.show();
    }

    //奖励提示弹窗
    public static void showVipRewardDialog(BaseActivity baseActivity, int clickType, String noodleName, boolean stayOnPage) {

        // A reward grant is a trial activation: it delegates with vip set to false.
        showVipActivatedDialog(baseActivity, clickType, noodleName, stayOnPage, false);
    }

    /**
     * Explains why a permission is needed and then reports the user's choice through
     * permissionCallback. Each type has its own preference flag, so the explanation appears at
     * most once per type.
     */
    public static void showPermissionDialog(BaseActivity baseActivity, int type, PermissionCallback permissionCallback) {

        // When the flag for this type has already been saved, only a toast pointing to system
        // settings is shown and neither callback runs. Types not listed here skip this check,
        // always show the dialog, and never save a flag.
        switch (type) {
            case 0:
                if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 1:
                if (PreferenceUtil.getBoolean("is_home_location", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 2:
                if (PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 3:
                if (PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 4:
                if (PreferenceUtil.getBoolean("is_WallPaperActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启允许查看app使用权限！");
                    return;
                }
                break;
            case 44:
                if (PreferenceUtil.getBoolean("is_WallPaperActivity44", false)) {
                    ToastUtils.showShort("请到系统设置中开启允许查看app使用权限！");
                    return;
                }
                break;
        }


        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_permission);
        dialog.cancelableOnTouchOutside(true);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.color_000000_60));
        dialog.gravity(Gravity.CENTER);
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        dialog.bindData(holder -> {
            TextView content = holder.getView(R.id.tvContent);
            // Types 1 and 2 share the storage text, and types 4 and 44 share the usage-access
            // text. Any other type leaves the layout's default text.
            switch (type) {
                case 0:
                    content.setText("存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n");
                    break;
                case 1:
                case 2:
                    content.setText("存储权限：用于图片的保存与分享！");
                    break;
                case 3:
                    content.setText("允许使用存储权限和相册权限,方便您上传所要反馈的图片跟文件资源");
                    break;
                case 4:
                case 44:
                    content.setText("访问应用状态权限：用于监听深度专注模式下，是否打开了其他应用！");
                    break;
            }

        });
        // Confirm calls onConfirm before dismissing, so a runtime permission request starts from
        // the callback. The flag for the type is then saved.
        dialog.addOnClickListener(new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(DialogHolder holder, View view) {
                //确认
                permissionCallback.onConfirm();
                //关闭弹窗
                holder.dismiss();
                //执行保存方法
                switch (type) {
                    case 0:
                        PreferenceUtil.put("is_splash_phone", true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location", true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity", true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_SettingFragment", true);
                        break;
                    case 4:
                        PreferenceUtil.put("is_WallPaperActivity", true);
                        break;
                    case 44:
                        PreferenceUtil.put("is_WallPaperActivity44", true);
                        break;
                }
            }
        }, R.id.tvKnow);

        // Cancel saves the same flag as confirm, so declining also stops the explanation from
        // appearing again for this type.
        dialog.addOnClickListener(new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(DialogHolder holder, View view) {
                //取消
                permissionCallback.onCancel();
                //关闭弹窗
                holder.dismiss();
                //执行保存方法
                switch (type) {
                    case 0:
                        PreferenceUtil.put("is_splash_phone", true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location", true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity", true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_SettingFragment", true);
                        break;
                    case 4:
                        PreferenceUtil.put("is_WallPaperActivity", true);
                        break;
                    case 44:
                        PreferenceUtil.put("is_WallPaperActivity44", true);
                        break;
                }
            }
        }, R.id.tvNotKnow);

        dialog.show();
    }

    /**
     * 煮面成功
     */

    public static void showCookSuccessDialog(BaseActivity baseActivity, NoodleBean noodleBean) {

        // Shown when cooking finishes. It displays the noodle's background and quote lines, offers
        // a jump to another page, and can share a screenshot of the card.
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_cook_successful);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.bindData(holder -> {
            // This index is used directly into NoodleData.backgrounds and soupTexts, so those
            // arrays must stay parallel to noodleNames.
            int position = ShareUtils.indexOfName(noodleBean.getName(), NoodleData.noodleNames);
            screenLayout = holder.getView(R.id.rl_screen);
            TextView successNoodleName = holder.getView(R.id.tv_noodle);
            TextView noodleTip = holder.getView(R.id.tv_successful_tip);
            screenLayout.setBackgroundResource(NoodleData.backgrounds[position]);
            LinearLayout lineLayout = holder.getView(R.id.ll_tip);
            // Each quote is a single string whose lines are separated by "@". For example "A@B"
            // splits into two entries, and each entry is inflated into its own tip TextView.
            String[] quote_text = NoodleData.soupTexts[ShareUtils.indexOfName(noodleBean.getName(), NoodleData.noodleNames)].split("@");

            for (int i = 0; i < quote_text.length; i++) {
                TextView textView = (TextView) LayoutInflater.from(baseActivity)
                        .inflate(R.layout.view_item_chicken_soup_tip, null);
                textView.setText(quote_text[i]);
                lineLayout.addView(textView);
            }

            successNoodleName.setText(noodleBean.getName() + "!");
            // Appends the minute count stored under today_time to the success text; it shows 0min
            // when nothing has been saved.
            noodleTip.setText(baseActivity.getResources().getString(R.string.success_tip) + PreferenceUtil.getInt("today_time", 0) + "min");
        });
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        dialog.onClick(R.id.iv_cancel, (holder, view) -> {

            holder.dismiss();
        });
        dialog.onClick(R.id.tv_goto_see, (holder, view) -> {
            // This button assumes the host is MainActivity and switches it to page 1.
            MainActivity mainActivity = (MainActivity) baseActivity;
            mainActivity.setCurrentPage(1);
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_share, (holder, view) -> {
            // The screenshot is taken at click time, before any permission prompt, so the shared
            // image is the card as it looked when the button was tapped.
            Bitmap screenShot = ShareUtils.captureView(screenLayout);
            // 申请权限
            baseActivity.permissionsListener = (requestCode, permissions, grantResults) -> {
                if (requestCode == 1011 && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShareUtils.shareImage(baseActivity, screenShot);
                } else {
                    ToastUtils.showShort(R.string.permission_write_storage);
                }
            };
            // The explanation and request run only when write and read storage are both ungranted;
            // in every other case the image is shared at once.
            if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Type 1 uses the storage explanation and its one-time flag. The actual system
                // request is made only if the user confirms.
                showPermissionDialog(baseActivity, 1, new PermissionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(baseActivity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                1011);
                    }
                });
            } else {
                ShareUtils.shareImage(baseActivity, screenShot);
            }
        });
        dialog.show();
    }

    /**
     * 无会员权限时，弹出广告解锁弹窗
     */
    public static void showGetVipDialog(BaseActivity baseActivity, NoodleBean noodleBean, DialogHolder dialogHolder, int clickType) {
        // Offers two ways to unlock a noodle: buying VIP or watching a reward video. dialogHolder
        // is an optional caller dialog that is closed once the reward is earned.
        getVipDialog = DialogHolder.create(baseActivity);
        getVipDialog.contentView(R.layout.dialog_get_vip);
        getVipDialog.cancelableOnTouchOutside(false);
        getVipDialog.cancelableOnBack(false);
        getVipDialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        getVipDialog.gravity(Gravity.CENTER);
        getVipDialog.animDuration(1000L);
        getVipDialog.bindData(holder -> {
            TextView noodleName = holder.getView(R.id.tv_noodle);
            ImageView noodleImg = holder.getView(R.id.iv_noodle_img);
            noodleName.setText(noodleBean.getName());
            noodleImg.setImageResource(noodleBean.getImage());
        });
        getVipDialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        getVipDialog.onClick(R.id.iv_cancel, (holder, view) -> {
            holder.dismiss();
        });
        getVipDialog.onClick(R.id.tv_get_vip, (holder, view) -> {
            // Opens the buy sheet with stayOnPage false and from 3, and leaves this dialog open
            // behind it.
            NoodleDialogs.showBuyVipDialog(baseActivity, clickType, noodleBean.getName(), false, 3);
        });
        getVipDialog.onClick(R.id.ll_ad, (holder, view) -> {
            // The tracking event depends on clickType: 100 maps to one id, 300 or 301 to another,
            // and every other value tracks nothing here.
            if (clickType == 100) {
                baseActivity.trackEvent("103");
            } else if (clickType == 301 || clickType == 300) {
                baseActivity.trackEvent("302");
            }

            Analytics.track("013-1.30700.0-function");

            // On a successful reward, watch_ad_cook_once is set for a single free cook, the
            // caller's dialog and this one are closed, and the unlock dialog opens. The unlock
            // dialog's cook button clears the flag again.
            NoodleDialogs.showRewardVideo(baseActivity, () -> {

                Analytics.track("014-1.30700.0-function");
                PreferenceUtil.put("watch_ad_cook_once", true);
                if (dialogHolder != null) {
                    dialogHolder.dismiss();
                }
                NoodleDialogs.showUnlockDialog(baseActivity, noodleBean);
                holder.dismiss();
            });
        });
        getVipDialog.show();
    }


    /**
     * 视频广告
     */
    public static void showRewardVideo(BaseActivity baseActivity, RewardCallback callback) {
        // 添加激励视频埋点
        baseActivity.trackEvent("006_1.0.0_ad1");
        // Shows a loading dialog, then races a 3-second timer against the ad. If the ad shows
        // first, the timer is cancelled. If the timer finishes first, the shared rewardStatus
        // decides the result.
        Dialog loadingDialog = DialogFactory.createLoadingDialog(baseActivity,"加载中..");
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Starting from rewardStatus 1, the first timeout shows a retry toast and sets the status
        // to 2. The next timeout in this method sees 2, resets it to 1, and grants the reward. Two
        // timeouts in a row therefore still reward the user.
        countDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (rewardStatus == 2) {//奖励发 成功的回调
                    rewardStatus = 1;
                    callback.onRewardSuccessShow();
                } else {
                    ToastUtils.showShort("数据异常，请重试！");
                    rewardStatus = 2;
                }
            }
        }.start();
        // Cleared before the request so that a close callback from an earlier ad cannot grant this
        // reward.
        rewardShown = false;
        Analytics.track("002-1.30600.0-new2");
        BFYAdMethod.showRewardVideoAd(baseActivity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean show) {
                // Cancelling here stops the timeout path from also firing. Without it the user
                // could be rewarded by both the timer and the close callback.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                setRewardShown(true);
                // 添加激励视频埋点
                baseActivity.trackEvent("007_1.0.0_ad2");
                // The loading dialog is dismissed on the UI thread, since this callback may arrive
                // on another thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean watched) {
                // A close only counts after a show. Watching to the end calls the reward callback;
                // closing early shows a toast. Either way rewardStatus returns to 1.
                if (isRewardShown()) {
                    rewardStatus = 1;
                    if (watched) {
                        Analytics.track("003-1.30600.0-new3");
                        callback.onRewardSuccessShow();
                    } else {
                        Toast.makeText(baseActivity, "未看完，不能获得奖励！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onGetReward(boolean verify, int amount, String name, int errorCode, String errorMsg) {

            }

            @Override
            public void onErrorRewardVideo(boolean show, String message, int code, boolean timeout) {

            }
        });
    }


    /**
     * Read by the close callbacks to confirm the ad was displayed.
     */
    public static boolean isRewardShown() {
        return rewardShown;
    }

    /**
     * Stores the flag and returns the value just assigned.
     */
    public static boolean setRewardShown(boolean rewardShown) {
        return NoodleDialogs.rewardShown = rewardShown;
    }

    /**
     * 放弃煮面确认弹窗
     */
    public static void showGiveUpDialog(BaseActivity baseActivity, String noodleName) {
        // Asks for confirmation before abandoning the current cook. The holder is saved as
        // giveUpDialog when bound.
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_give_up);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.bindData(holder -> {
            TextView name = holder.getView(R.id.tv_noodle);
            ImageView imageView = holder.getView(R.id.iv_noodle_img);
            name.setText(noodleName);
            // The image is picked from NoodleData.images at the name's index, so the name must be
            // one of noodleNames.
            imageView.setImageResource(NoodleData.images[ShareUtils.indexOfName(noodleName, NoodleData.noodleNames)]);
            giveUpDialog = holder;
        });
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        // Both the close icon and the keep-going button send event type 7, so the host resumes
        // cooking the same way from either one.
        dialog.onClick(R.id.iv_cancel, (holder, view) -> {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(7);
            baseActivity.sendEvent(eventMessage);
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_give_up, (holder, view) -> {
            // VIP users only see the lose tip. A non-VIP user sees the lose tip the first time and
            // sets give_up_once; once that flag is set, later give-ups open the punishment dialog
            // instead.
            if (UserUtils.isVip()) {
                showLoseTipDialog(baseActivity, noodleName);
            } else {
                if (PreferenceUtil.getBoolean("give_up_once", false)) {
                    showPunishmentDialog(baseActivity, NoodleData.images[ShareUtils.indexOfName(noodleName, NoodleData.noodleNames)]);
                } else {//give_up_once为false，说明没有放弃过
                    showLoseTipDialog(baseActivity, noodleName);
                    //为true。下次就会提示放弃就受到惩罚
                    PreferenceUtil.put("give_up_once", true);
                }
            }
            // Event type 2 is sent after any give-up branch, whichever follow-up dialog opened.
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(2);
            baseActivity.sendEvent(eventMessage);
            //关闭弹窗
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_go_on, (holder, view) -> {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(7);
            baseActivity.sendEvent(eventMessage);
            holder.dismiss();
        });
        dialog.show();
    }

    /**
     * 提示该面条没有面条券弹窗
     */
    public static void showNoAvailableDialog(BaseActivity baseActivity, NoodleBean noodleBean) {
        // Tells the user the noodle cannot be used yet and offers to cook it anyway, which sends
        // event type 1 with the bean's name and time.
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_no_available);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.bindData(holder -> {
            TextView noodleName = holder.getView(R.id.tv_noodle);
            TextView time = holder.getView(R.id.tv_time);
            ImageView imageView = holder.getView(R.id.iv_noodle_img);
            imageView.setImageResource(noodleBean.getImage());
            noodleName.setText(noodleBean.getName());
            time.setText(noodleBean.getTime() + "min");
        });
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        dialog.onClick(R.id.iv_cancel, (holder, view) -> {
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_to_cook, (holder, view) -> {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(1);
            eventMessage.setNoodleName(noodleBean.getName());
            eventMessage.setNoodleTime(noodleBean.getTime());
            baseActivity.sendEvent(eventMessage);
            holder.dismiss();
        });
        dialog.show();
    }

    /**
     * Same flow as showRewardVideo, except that a timeout always resets rewardStatus to 1 and
     * shows the toast. A timeout in this method never grants the reward, unless an earlier
     * showRewardVideo timeout had already left the shared status at 2.
     */
    public static void showRewardVideoWithReset(BaseActivity baseActivity, RewardCallback callback) {
        // 添加激励视频埋点
        baseActivity.trackEvent("006_1.0.0_ad1");
        Dialog loadingDialog = DialogFactory.createLoadingDialog(baseActivity,"加载中..");
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Overwrites the shared countDownTimer reference, so a timer started by the other reward
        // method is no longer reachable here.
        countDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (rewardStatus == 2) {//奖励发 成功的回调
                    rewardStatus = 1;
                    callback.onRewardSuccessShow();
                } else {
                    ToastUtils.showShort("数据异常，请重试！");
                    //重置状态为1，便于再次调用激励视频
                    rewardStatus = 1;
                }
            }
        }.start();
        rewardShown = false;
        Analytics.track("002-1.30600.0-new2");
        BFYAdMethod.showRewardVideoAd(baseActivity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean show) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                setRewardShown(true);
                // 添加激励视频埋点
                baseActivity.trackEvent("007_1.0.0_ad2");
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        //广告已展示，取消计时并把rewardStatus重置为1
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        rewardStatus = 1;
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean watched) {
                // Close handling matches showRewardVideo: the reward requires the ad to have been
                // shown and fully watched.
                if (isRewardShown()) {
                    rewardStatus = 1;
                    if (watched) {
                        Analytics.track("003-1.30600.0-new3");
                        callback.onRewardSuccessShow();
                    } else {
                        Toast.makeText(baseActivity, "未看完，不能获得奖励！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onGetReward(boolean verify, int amount, String name, int errorCode, String errorMsg) {

            }

            @Override
            public void onErrorRewardVideo(boolean show, String message, int code, boolean timeout) {

            }
        });
    }

    /**
     * 提示放弃煮面丢失信息弹窗
     */
    public static void showLoseTipDialog(BaseActivity baseActivity, String noodleName) {
        // Shown after a give-up to say progress is lost; the image comes from
        // NoodleData.loseImages at the name's index.
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_lose_tip);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.bindData(holder -> {
            TextView name = holder.getView(R.id.tv_noodle);
            ImageView imageView = holder.getView(R.id.iv_noodle);
            imageView.setImageResource(NoodleData.loseImages[ShareUtils.indexOfName(noodleName, NoodleData.noodleNames)]);
            name.setText(noodleName + "!");
        });
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        dialog.onClick(R.id.tv_sure, (holder, view) -> {
            holder.dismiss();
        });
        dialog.show();
    }

    /**
     * 显示惩罚弹窗
     */
    public static void showPunishmentDialog(BaseActivity baseActivity, int imageRes) {
        // Sets show_punishment to true at once, so the pending punishment is stored even before
        // the dialog is drawn.
        baseActivity.trackEvent("401");
        PreferenceUtil.put("show_punishment", true);
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_lose_many_times);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.bindData(holder -> {
            // The same holder is saved in punishmentDialog, which VIP activation uses to close it,
            // and in giveUpDialog.
            punishmentDialog = holder;
            ImageView imageView = holder.getView(R.id.iv_noodle);
            imageView.setImageResource(imageRes);
            giveUpDialog = holder;
        });
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        dialog.onClick(R.id.iv_close, new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(DialogHolder holder, View view) {
                // Closing with the icon clears show_punishment without any ad or payment.
                PreferenceUtil.put("show_punishment", false);
                holder.dismiss();
            }
        });
        dialog.onClick(R.id.ll_punishment, (holder, view) -> {
            // Watching a full reward video clears show_punishment and closes the dialog.
            showRewardVideo(baseActivity, () -> {
                PreferenceUtil.put("show_punishment", false);
                holder.dismiss();
            });
        });
        dialog.onClick(R.id.tv_open_vip, (holder, view) -> {
            baseActivity.trackEvent("402");
            // Opens the buy sheet with clickType 400, no noodle name, stayOnPage true and from 9.
            // Buying VIP then closes this dialog through punishmentDialog.
            NoodleDialogs.showBuyVipDialog(baseActivity, 400, null, true, 9);
        });
        dialog.show();
    }

    /**
     * 显示解锁弹窗
     */
    public static void showUnlockDialog(BaseActivity baseActivity, NoodleBean noodleBean) {
        // Shown after the reward video unlocks a noodle. Its cook button spends the one-time free
        // cook.
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_unlock);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.bindData(holder -> {
            TextView name = holder.getView(R.id.tv_noodle);
            TextView time = holder.getView(R.id.tv_time);
            ImageView imageView = holder.getView(R.id.iv_noodle_img);
            name.setText(noodleBean.getName());
            time.setText(noodleBean.getTime() + "min");
            imageView.setImageResource(noodleBean.getImage());
        });
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        dialog.onClick(R.id.iv_cancel, (holder, view) -> {
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_to_cook, (holder, view) -> {
            // Clears the flag set after the reward video before the cooking event is sent, so the
            // free cook applies only once.
            PreferenceUtil.put("watch_ad_cook_once", false);// 煮面时，更改一次看广告免费使用的权限
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(1);
            eventMessage.setNoodleName(noodleBean.getName());
            eventMessage.setNoodleTime(noodleBean.getTime());
            baseActivity.sendEvent(eventMessage);
            holder.dismiss();
        });
        dialog.show();
    }

    /**
     * 展示煮完面分享弹窗
     */
    public static void showCookedShareDialog(BaseActivity baseActivity, NoodleBean noodleBean) {
        DialogHolder dialog = DialogHolder.create(baseActivity);
        dialog.contentView(R.layout.dialog_cooked_share);
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnBack(false);
        dialog.backgroundColor(baseActivity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.bindData(holder -> {
            // Same card building as the cook-success dialog: the background is chosen by the
            // noodle's index and each "@"-separated quote becomes its own line.
            int position = ShareUtils.indexOfName(noodleBean.getName(), NoodleData.noodleNames);
            screenLayout = holder.getView(R.id.rl_screen);
            screenLayout.setBackgroundResource(NoodleData.backgrounds[position]);
            LinearLayout lineLayout = holder.getView(R.id.ll_tip);
            String[] quote_text = NoodleData.soupTexts[position].split("@");

            for (int i = 0; i < quote_text.length; i++) {
                TextView textView = (TextView) LayoutInflater.from(baseActivity)
                        .inflate(R.layout.view_item_chicken_soup_tip, null);
                textView.setText(quote_text[i]);
                lineLayout.addView(textView);
            }
        });
        dialog.contentAnimator(new DialogBuilder.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return AnimatorHelper.centerInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return AnimatorHelper.centerOutAnim(root);
            }
        });
        dialog.onClick(R.id.iv_close, (holder, view) -> {
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_cook_again, (holder, view) -> {
            // Cooking again is free for VIP users or for the first noodle in noodleNames. Any
            // other noodle opens the get-VIP dialog with no caller dialog to dismiss and clickType
            // 0, which tracks no clickType event.
            if (!(UserUtils.isVip() || noodleBean.getName().equals(NoodleData.noodleNames[0]))) {
                NoodleDialogs.showGetVipDialog(baseActivity, noodleBean, null, 0);
            } else {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(1);
                eventMessage.setNoodleName(noodleBean.getName());
                eventMessage.setNoodleTime(noodleBean.getTime());
                baseActivity.sendEvent(eventMessage);
            }
            holder.dismiss();
        });
        dialog.onClick(R.id.tv_share, (holder, view) -> {
            // Sharing works as in the cook-success dialog but uses the explanation type 2. Only
            // the direct-share path dismisses this dialog; after a permission prompt it stays
            // open.
            Bitmap screenShot = ShareUtils.captureView(screenLayout);
            // 申请权限
            baseActivity.permissionsListener = (requestCode, permissions, grantResults) -> {
                if (requestCode == 1011 && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShareUtils.shareImage(baseActivity, screenShot);
                } else {
                    ToastUtils.showShort(R.string.permission_write_storage);
                }
            };
            if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(baseActivity, 2, new PermissionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(baseActivity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                1011);
                    }
                });
            } else {
                ShareUtils.shareImage(baseActivity, screenShot);
                holder.dismiss();
            }
        });
        dialog.show();
    }
}
