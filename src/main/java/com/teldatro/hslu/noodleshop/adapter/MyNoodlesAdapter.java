/*
 * Feeds a RecyclerView with one focus-time header followed by one row per noodle in the list.
 * onCreateViewHolder picks the layout from the view type that getItemViewType gives.
 * onBindViewHolder fills the header from stored preference totals, or fills a row from the list,
 * the record count in DBMgr and the user's VIP state. Row clicks read the record count and VIP
 * state again at click time and open one of the NoodleDialogs, so the activity passed in must be a
 * BaseActivity, and a MainActivity for the upgrade path.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.activity.MainActivity;
import com.teldatro.hslu.noodleshop.bean.NoodleBean;
import com.teldatro.hslu.noodleshop.db.DBMgr;
import com.eg3.nza.mgda.R;

import app.NoodleData;
import app.core.ui.common.base.BaseActivity;
import app.dialog.UserUtils;
import app.dialog.NoodleDialogs;

import java.util.Date;
import java.util.List;

public class MyNoodlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<NoodleBean> noodles;

    public MyNoodlesAdapter(Activity activity, List<NoodleBean> noodles) {
        this.activity = activity;
        this.noodles = noodles;

    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still shows it and gives a count of 1.
        return noodles.size() + 1;
    }

    // position 0 is the focus-time header, the rest are noodle items
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof HeadHolder) {
            // Totals below 60 are shown as they are, with the hour views hidden. Larger totals are
            // split by 60, e.g. 135 becomes "2" in the hour view and "15" in tvAllTime.
            if (PreferenceUtil.getInt("all_time", 0) < 60) {
                ((HeadHolder) holder).tv_all_time_hour.setVisibility(View.GONE);
                ((HeadHolder) holder).tv_hour.setVisibility(View.GONE);
                ((HeadHolder) holder).tvAllTime.setText(PreferenceUtil.getInt("all_time", 0) + "");
                ((HeadHolder) holder).tvTodayTime.setText(PreferenceUtil.getInt("today_time", 0) + "");
            } else {
                ((HeadHolder) holder).tv_all_time_hour.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).tv_hour.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).tv_all_time_hour.setText(PreferenceUtil.getInt("all_time", 0) / 60 + "");
                ((HeadHolder) holder).tvAllTime.setText(PreferenceUtil.getInt("all_time", 0) % 60 + "");
                ((HeadHolder) holder).tvTodayTime.setText(PreferenceUtil.getInt("today_time", 0) + "");
            }

        }
        if (holder instanceof ItemHolder) {
            // Adapter position 0 is the header, so the list index is one less: adapter position 3
            // reads noodles.get(2). noodleImages is indexed the same way, so it must be at least
            // as long as the list.
            int position = i - 1;
            ((ItemHolder) holder).tvTime.setText(noodles.get(position).getTime() + "min");
            ((ItemHolder) holder).tvName.setText(noodles.get(position).getName());
            ((ItemHolder) holder).ivNoodleImg.setImageResource(NoodleData.noodleImages[position]);
            // The count comes from the database by noodle name, so it reflects records saved after
            // the list was built; a count of zero or less hides the count view.
            int count = DBMgr.queryCount(noodles.get(position).getName());
            if (count > 0) {
                ((ItemHolder) holder).tvCount.setText("/" + count + "碗");
                ((ItemHolder) holder).tvCount.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).tvCount.setVisibility(View.GONE);
            }

            // within one day after the first start, item 1 is free for new users
            if (!UserUtils.isVip() && position != 0) {
                // 24 * 3600 * 1000 is 86,400,000 ms, one day after firstStartTime. If
                // firstStartTime reads as 0, the window is already over, so the regular VIP icon
                // shows.
                if (position == 1 && new Date().getTime() < PreferenceUtil.getLong("firstStartTime", 0) + 24 * 3600 * 1000) {
                    ((ItemHolder) holder).ivVip.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.new_user_free_small));
                } else {
                    ((ItemHolder) holder).ivVip.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_vip));
                }
                ((ItemHolder) holder).ivVip.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).ivVip.setVisibility(View.GONE);
            }
            // The lambda captures position from this bind, but the record count and VIP state are
            // read again when the row is tapped, so a tap reflects records saved after binding.
            holder.itemView.setOnClickListener(v -> {
                NoodleBean noodleBean = noodles.get(position);
                int recordCount = DBMgr.queryCount(noodles.get(position).getName());
                if (recordCount > 0) {
                    NoodleDialogs.showCookedShareDialog((BaseActivity) activity, noodleBean);
                } else {
                    // With no records, VIP users get showNoAvailableDialog, and the return keeps
                    // them out of the position checks below.
                    if (UserUtils.isVip()) {
                        NoodleDialogs.showNoAvailableDialog((BaseActivity) activity, noodleBean);
                        return;
                    }
                    // From here the user is not VIP. Position 0 and the free second row inside the
                    // one-day window get showNoAvailableDialog; any other row logs event "301",
                    // which needs activity to be a MainActivity, and opens showGetVipDialog.
                    if (position == 0) {
                        NoodleDialogs.showNoAvailableDialog((BaseActivity) activity, noodleBean);
                    } else if (position == 1 && new Date().getTime() < PreferenceUtil.getLong("firstStartTime", 0) + 24 * 3600 * 1000) {
                        NoodleDialogs.showNoAvailableDialog((BaseActivity) activity, noodleBean);
                    } else {
                        ((MainActivity) activity).trackEvent("301");
                        NoodleDialogs.showGetVipDialog((BaseActivity) activity, noodleBean, null,300);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 comes only from position 0 in getItemViewType, so it gets the header layout;
        // every other type gets a noodle row.
        if (1 == viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_focus_time, viewGroup, false);
            return new HeadHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_item_noodle, viewGroup, false);
            return new ItemHolder(view);
        }

    }

    /**
     * ButterKnife.bind fills these row views through MyNoodlesAdapter$ItemHolder_ViewBinding by
     * the ids in the annotations.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_noodle_type)
        public ImageView ivNoodleImg;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_vip_tag)
        public ImageView ivVip;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_count)
        public TextView tvCount;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views for the total and today's values; tv_all_time_hour and tv_hour are shown only once the
     * total reaches 60.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_all_time)
        public TextView tvAllTime;
        @BindView(R.id.tv_today_time)
        public TextView tvTodayTime;
        @BindView(R.id.tv_all_time_hour)
        public TextView tv_all_time_hour;
        @BindView(R.id.tv_hour)
        public TextView tv_hour;

        public HeadHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
