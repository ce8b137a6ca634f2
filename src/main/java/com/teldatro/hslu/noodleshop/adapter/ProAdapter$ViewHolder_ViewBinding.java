/*
 * Connects a ProAdapter.ViewHolder to its inflated item view: the constructor assigns the root
 * RelativeLayout, the center image and the title by resource id, and unbind() sets them back to
 * null.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;

public class ProAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProAdapter.ViewHolder target;

  @UiThread
  public ProAdapter$ViewHolder_ViewBinding(ProAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item view lacks the id or holds a different view type under it.
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProAdapter.ViewHolder target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtl_main = null;
    target.iv_center = null;
    target.tv_title = null;
  }
}
