/*
 * Connects a MyNoodlesAdapter.HeadHolder to its inflated header view: the constructor stores the
 * holder and assigns its four TextViews by resource id, and unbind() releases them again.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;

public class MyNoodlesAdapter$HeadHolder_ViewBinding implements Unbinder {
  public MyNoodlesAdapter.HeadHolder target;

  @UiThread
  public MyNoodlesAdapter$HeadHolder_ViewBinding(MyNoodlesAdapter.HeadHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the header layout must
    // hold all four views.
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tv_today_time, "field 'tvTodayTime'", TextView.class);
    target.tv_all_time_hour = Utils.findRequiredViewAsType(source, R.id.tv_all_time_hour, "field 'tv_all_time_hour'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoodlesAdapter.HeadHolder target = this.target;
    // Nulling target before the fields makes any second unbind() call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllTime = null;
    target.tvTodayTime = null;
    target.tv_all_time_hour = null;
    target.tv_hour = null;
  }
}
