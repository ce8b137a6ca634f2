/*
 * ButterKnife view binding for CookFragment. The constructor looks up required views, assigns them
 * to the fragment's fields and puts debounced click listeners on three views, all of which call
 * target.onClick. unbind clears those fields and listeners and can run only once.
 */
package com.teldatro.hslu.noodleshop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;
import com.ms.banner.Banner;

public class CookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public CookFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  public View viewCook;

  public View viewOpenPerm;

  public View viewPlayer;

  @UiThread
  public CookFragment_ViewBinding(final CookFragment target, View source) {
    this.target = target;

    View view;
    target.tvNoodleName = Utils.findRequiredViewAsType(source, R.id.tv_noodle_name, "field 'tvNoodleName'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, so every id bound here must
    // exist.
    view = Utils.findRequiredView(source, R.id.ll_cook, "field 'llCook' and method 'onClick'");
    target.llCook = Utils.castView(view, R.id.ll_cook, "field 'llCook'", LinearLayout.class);
    viewCook = view;
    // The debouncing listener drops further clicks on any bound view until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bigNoodleIcon = Utils.findRequiredViewAsType(source, R.id.iv_cooking_img, "field 'bigNoodleIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clPlayer, "field 'clPlayer' and method 'onClick'");
    target.clPlayer = Utils.castView(view, R.id.clPlayer, "field 'clPlayer'", ConstraintLayout.class);
    viewPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clPlayerTip = Utils.findRequiredViewAsType(source, R.id.clPlayerTip, "field 'clPlayerTip'", ConstraintLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Banner.class);
    target.tvCookType = Utils.findRequiredViewAsType(source, R.id.tv_cook_type, "field 'tvCookType'", TextView.class);
    target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvPlayer, "field 'tvPlayer'", TextView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", ImageView.class);
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    // This view gets only a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_open_perm, "method 'onClick'");
    viewOpenPerm = view;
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
    CookFragment target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoodleName = null;
    target.llCook = null;
    target.bigNoodleIcon = null;
    target.clPlayer = null;
    target.clPlayerTip = null;
    target.bannerView = null;
    target.tvCookType = null;
    target.llPermission = null;
    target.tvPlayer = null;
    target.ivPlayer = null;
    target.ivVipTag = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    viewCook.setOnClickListener(null);
    viewCook = null;
    viewPlayer.setOnClickListener(null);
    viewPlayer = null;
    viewOpenPerm.setOnClickListener(null);
    viewOpenPerm = null;
  }
}
