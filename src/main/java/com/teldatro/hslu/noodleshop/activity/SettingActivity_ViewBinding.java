/*
 * Connects SettingActivity to its inflated layout. The constructor looks up each view by id,
 * stores the eight that the activity declares as fields, and gives twelve views a debouncing
 * listener that forwards the tapped view to SettingActivity.onClick. The twelve clickable views
 * are also kept in fields here, because nine of them have no field on the activity and unbind must
 * still reach them. unbind reverses the work: it nulls the activity's fields, removes every
 * listener and drops its own references, and it can succeed only once per binding.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;
import com.ms.banner.Banner;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  public SettingActivity target;

  /**
   * Clickable views held only so that unbind can detach their listeners.
   */
  public View viewMoreApp;

  public View viewClose;

  public View viewVipPanel;

  public View viewMusic;

  public View viewLeft;

  public View viewDepthMode;

  public View viewFinishRemind;

  public View viewWhiteList;

  public View viewFeedback;

  public View viewScore;

  public View viewShare;

  public View viewAboutUs;

  /**
   * Must run on the main thread because it sets listeners on views. Each findRequired call throws
   * an IllegalStateException naming the quoted field or method when the id is absent from source,
   * and the typed lookups throw when the view has another class, so a layout change fails here at
   * bind time instead of leaving a null field.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.settingBannerView = Utils.findRequiredViewAsType(source, R.id.settingBannerView, "field 'settingBannerView'", Banner.class);
    // A view that is both a field and a click target is fetched once untyped, then cast for the
    // field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_moreapp, "field 'll_moreapp' and method 'onClick'");
    target.ll_moreapp = Utils.castView(view, R.id.ll_moreapp, "field 'll_moreapp'", LinearLayout.class);
    viewMoreApp = view;
    // Each listener captures the final target; the debouncing base class drops a tap that arrives
    // before the previous one has been handed back to the main thread, so a quick double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.tvRemindMode = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemindMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_panel, "field 'rlVipPanel' and method 'onClick'");
    target.rlVipPanel = Utils.castView(view, R.id.rl_vip_panel, "field 'rlVipPanel'", RelativeLayout.class);
    viewVipPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    // The remaining click targets have no field on the activity, so only the listener and this
    // binding's reference are set.
    view = Utils.findRequiredView(source, R.id.ll_music, "method 'onClick'");
    viewMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_depth_mode, "method 'onClick'");
    viewDepthMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish_remind, "method 'onClick'");
    viewFinishRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_white_list, "method 'onClick'");
    viewWhiteList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "method 'onClick'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before any other step makes a second call
    // throw instead of repeating the work.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBannerView = null;
    target.ll_moreapp = null;
    target.iv_close = null;
    target.iv_ad = null;
    target.tvRemindMode = null;
    target.rlVipPanel = null;
    target.ivVipTag = null;
    target.iv_point = null;

    // Listeners are removed because each anonymous listener holds the activity, and views that
    // outlive the binding would otherwise keep it reachable.
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewVipPanel.setOnClickListener(null);
    viewVipPanel = null;
    viewMusic.setOnClickListener(null);
    viewMusic = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewDepthMode.setOnClickListener(null);
    viewDepthMode = null;
    viewFinishRemind.setOnClickListener(null);
    viewFinishRemind = null;
    viewWhiteList.setOnClickListener(null);
    viewWhiteList = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
  }
}
