/*
 * Binds the three views of one music row into ShopMusicAdapter.ViewHolder by id; the constructor
 * throws if any id is missing or has the wrong type, and unbind nulls those fields exactly once.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eg3.nza.mgda.R;

public class ShopMusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShopMusicAdapter.ViewHolder holder;

  @UiThread
  public ShopMusicAdapter$ViewHolder_ViewBinding(ShopMusicAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivMusicCard = Utils.findRequiredViewAsType(source, R.id.ivMusicCard, "field 'ivMusicCard'", ImageView.class);
    holder.clCardView = Utils.findRequiredViewAsType(source, R.id.clCardView, "field 'clCardView'", ConstraintLayout.class);
    holder.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling holder before clearing the fields is what turns a repeated unbind into an
    // IllegalStateException.
    ShopMusicAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivMusicCard = null;
    holder.clCardView = null;
    holder.ivSelect = null;
  }
}
