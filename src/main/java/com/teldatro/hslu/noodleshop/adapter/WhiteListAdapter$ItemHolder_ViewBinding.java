/*
 * Connects a WhiteListAdapter.ItemHolder to one app row: the constructor assigns the icon, the app
 * name and the check mark by resource id, and unbind() releases them.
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

public class WhiteListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public WhiteListAdapter.ItemHolder target;

  @UiThread
  public WhiteListAdapter$ItemHolder_ViewBinding(WhiteListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // The name view comes from tv_app_name, unlike the other rows here, which use tv_name.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListAdapter.ItemHolder target = this.target;
    // Nulled first, so a second unbind() call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.ivCheck = null;
  }
}
