/*
 * Binds MusicMainActivity's list and VIP layout views by id and sends clicks on the back icon to
 * its onClick through a debouncing listener. unbind clears those fields and the click listener,
 * and a second unbind throws because target is nulled on the first.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;

public class MusicMainActivity_ViewBinding implements Unbinder {
  public MusicMainActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  public View backView;

  @UiThread
  public MusicMainActivity_ViewBinding(final MusicMainActivity target, View source) {
    this.target = target;

    View view;
    target.rvMusicShopItem = Utils.findRequiredViewAsType(source, R.id.rvMusicShopItem, "field 'rvMusicShopItem'", RecyclerView.class);
    target.clBuyVip = Utils.findRequiredViewAsType(source, R.id.clBuyVip, "field 'clBuyVip'", ConstraintLayout.class);
    // findRequiredView throws with the given description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicShopItem = null;
    target.clBuyVip = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
