/*
 * Looks up PermissionActivity's two switch views by id into its fields and clears them on unbind.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PermissionActivity_ViewBinding implements Unbinder {
  public PermissionActivity target;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    target.sb_usage = Utils.findRequiredViewAsType(source, R.id.sb_usage, "field 'sb_usage'", SwitchButton.class);
    target.sb_notice = Utils.findRequiredViewAsType(source, R.id.sb_notice, "field 'sb_notice'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_usage = null;
    target.sb_notice = null;
  }
}
