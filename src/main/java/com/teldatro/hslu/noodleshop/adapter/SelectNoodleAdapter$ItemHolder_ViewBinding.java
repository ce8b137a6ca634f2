/*
 * Connects a SelectNoodleAdapter$ItemHolder to one row view: the constructor assigns its two
 * images and two texts by resource id, and unbind() nulls them so the holder keeps no view
 * references.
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

public class SelectNoodleAdapter$ItemHolder_ViewBinding implements Unbinder {
  public SelectNoodleAdapter$ItemHolder target;

  @UiThread
  public SelectNoodleAdapter$ItemHolder_ViewBinding(SelectNoodleAdapter$ItemHolder target,
      View source) {
    this.target = target;

    // Any of these lookups throws when the id is absent or the view has another type.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_noodle_type, "field 'ivType'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNoodleAdapter$ItemHolder target = this.target;
    // Calling unbind() twice throws here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.tvTime = null;
    target.ivVip = null;
    target.tvName = null;
  }
}
