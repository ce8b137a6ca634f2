/*
 * Binds WhiteListActivity's views with Butter Knife: recyclerView and switchBar are found in the
 * source view. A click on iv_left is routed to target.onClick. viewIvLeft is kept so that unbind
 * can remove that click listener later. unbind clears the fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;

public class WhiteListActivity_ViewBinding implements Unbinder {
  public WhiteListActivity target;

  public View viewIvLeft;

  @UiThread
  public WhiteListActivity_ViewBinding(final WhiteListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.switchBar = Utils.findRequiredViewAsType(source, R.id.switch_bar, "field 'switchBar'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onClick,
    // and so finish, only once.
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
    WhiteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.switchBar = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
