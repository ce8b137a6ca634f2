/*
 * Holds the soup-noodle header's text, image and container views; the matching _ViewBinding class
 * assigns them by resource id and clears them on unbind.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eg3.nza.mgda.R;

public class SelectNoodleAdapter$HeadHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.tv_soup_noodle)
  public TextView tvSoupNoodle;
  @BindView(R.id.iv_soup_noodle)
  public ImageView ivSoup;
  @BindView(R.id.rl_soup)
  public RelativeLayout rlSoup;

  protected SelectNoodleAdapter$HeadHolder() {
    super(null);
  }
}
