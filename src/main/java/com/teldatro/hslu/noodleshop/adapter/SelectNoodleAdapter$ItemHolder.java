/*
 * Holds one noodle row's type image, time, VIP tag and name views, which the matching _ViewBinding
 * class assigns by resource id and clears on unbind.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eg3.nza.mgda.R;

public class SelectNoodleAdapter$ItemHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_noodle_type)
  public ImageView ivType;
  @BindView(R.id.tv_time)
  public TextView tvTime;
  @BindView(R.id.iv_vip_tag)
  public ImageView ivVip;
  @BindView(R.id.tv_name)
  public TextView tvName;

  protected SelectNoodleAdapter$ItemHolder() {
    super(null);
  }
}
