/*
 * Connects a MyNoodlesAdapter.ItemHolder to one inflated noodle row: the constructor stores the
 * holder and assigns its two images and three texts by resource id, and unbind() later clears
 * them.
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

public class MyNoodlesAdapter$ItemHolder_ViewBinding implements Unbinder {
  public MyNoodlesAdapter.ItemHolder target;

  @UiThread
  public MyNoodlesAdapter$ItemHolder_ViewBinding(MyNoodlesAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each field name is passed so that a failed lookup can name the field whose id is missing or
    // whose view has the wrong type.
    target.ivNoodleImg = Utils.findRequiredViewAsType(source, R.id.iv_noodle_type, "field 'ivNoodleImg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoodlesAdapter.ItemHolder target = this.target;
    // A cleared binding has no target left, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoodleImg = null;
    target.tvTime = null;
    target.ivVip = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
