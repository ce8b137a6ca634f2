/*
 * Connects a SelectNoodleAdapter$HeadHolder to its header view: the constructor assigns the
 * soup-noodle text, image and container by resource id, and unbind() clears them.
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

public class SelectNoodleAdapter$HeadHolder_ViewBinding implements Unbinder {
  public SelectNoodleAdapter$HeadHolder target;

  @UiThread
  public SelectNoodleAdapter$HeadHolder_ViewBinding(SelectNoodleAdapter$HeadHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field given here.
    target.tvSoupNoodle = Utils.findRequiredViewAsType(source, R.id.tv_soup_noodle, "field 'tvSoupNoodle'", TextView.class);
    target.ivSoup = Utils.findRequiredViewAsType(source, R.id.iv_soup_noodle, "field 'ivSoup'", ImageView.class);
    target.rlSoup = Utils.findRequiredViewAsType(source, R.id.rl_soup, "field 'rlSoup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNoodleAdapter$HeadHolder target = this.target;
    // target doubles as the cleared flag: null means unbind() already ran, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSoupNoodle = null;
    target.ivSoup = null;
    target.rlSoup = null;
  }
}
