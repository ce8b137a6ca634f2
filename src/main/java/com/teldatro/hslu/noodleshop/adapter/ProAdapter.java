/*
 * Shows the given drawable resource ids as a repeating, practically endless strip of items. Each
 * bound position picks an id by wrapping around the list and uses it as the item background. It
 * also passes that id to UserUtils to get the matching center image and title.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eg3.nza.mgda.R;

import app.dialog.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ProAdapter extends RecyclerView.Adapter<ProAdapter.ViewHolder> {
    public Context context;
    public List<Integer> resIds = new ArrayList<>();

    public ProAdapter(Context context, List<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pro, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The modulo wraps positions, e.g. with 3 ids, position 7 uses index 1. An empty list
        // makes it divide by zero and throw.
        int resId = resIds.get(position % resIds.size());
        holder.rtl_main.setBackgroundResource(resId);
        // The same id is the key for both lookups, so each background keeps its own image and
        // title.
        holder.iv_center.setImageResource(UserUtils.getCenterImage(resId));
        holder.tv_title.setText(UserUtils.getTitle(context, resId));
    }

    // practically endless list; positions wrap around the resource list
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE - 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;
        @BindView(R.id.iv_center)
        public ImageView iv_center;
        @BindView(R.id.tv_title)
        public TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
