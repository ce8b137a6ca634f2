/*
 * Connects a VipCenterAdapter$ItemHolder to one row view: the constructor assigns the image and
 * name by resource id, and unbind() clears both.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;

public class VipCenterAdapter$ItemHolder_ViewBinding implements Unbinder {
  public VipCenterAdapter$ItemHolder target;

  @UiThread
  public VipCenterAdapter$ItemHolder_ViewBinding(VipCenterAdapter$ItemHolder target,
      View source) {
    this.target = target;

    // Either lookup throws if the row lacks the id or holds another view type under it.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterAdapter$ItemHolder target = this.target;
    // A null target means the binding was already cleared, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
  }
}
