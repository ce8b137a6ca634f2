/*
 * Holds one VIP-center row's image and name views; the matching _ViewBinding class fills them by
 * resource id.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eg3.nza.mgda.R;

public class VipCenterAdapter$ItemHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_img)
  public ImageView ivImg;
  @BindView(R.id.tv_name)
  public TextView tvName;

  protected VipCenterAdapter$ItemHolder() {
    super(null);
  }
}
