/*
 * Lists apps as rows with an icon, a name and a check mark, where the check shows whether DBMgr
 * already stores the app's package name. Tapping a row sends non-VIP users to the buy-VIP dialog.
 * For VIP users, a tap toggles the app in DBMgr and tells the OnSaveListener only when an app is
 * added. It then rebinds every row so all check marks are read again.
 */
package com.teldatro.hslu.noodleshop.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldatro.hslu.noodleshop.bean.AppInfo;
import com.teldatro.hslu.noodleshop.db.DBMgr;
import com.eg3.nza.mgda.R;

import app.core.ui.common.base.BaseActivity;
import app.dialog.UserUtils;
import app.dialog.NoodleDialogs;
import app.dialog.ShareUtils;

import java.util.List;

public class WhiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<AppInfo> apps;
    public PackageManager packageManager;
    /**
     * Loaded once in the constructor. Rows take their icon from it by the same index as apps, so
     * it must hold at least as many entries as apps.
     */
    public List<PackageInfo> packageInfos;
    public OnSaveListener saveListener;

    public WhiteListAdapter(Activity activity, List<AppInfo> apps, OnSaveListener saveListener) {
        this.activity = activity;
        this.apps = apps;
        this.saveListener = saveListener;
        packageManager = activity.getPackageManager();
        packageInfos = ShareUtils.getInstalledPackages(activity);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the position it was made for.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).ivImg.setImageDrawable(packageManager.getApplicationIcon(packageInfos.get(position).applicationInfo));
            ((ItemHolder) holder).tvName.setText(apps.get(position).getName());
            // A result above zero is taken to mean the package is already stored.
            if (DBMgr.isExitApp(apps.get(position).getPackageName()) > 0) {
                ((ItemHolder) holder).ivCheck.setImageResource(R.mipmap.icon_check_on);
            } else {
                ((ItemHolder) holder).ivCheck.setImageResource(R.mipmap.icon_check_off);
            }
            holder.itemView.setOnClickListener(v -> {
                if (!UserUtils.isVip()) {
                    NoodleDialogs.showBuyVipDialog((BaseActivity) activity, 500, null, true, 9);
                } else {
                    // The stored state is read again on tap rather than taken from the bind, and
                    // saveListener must be non-null when an app is added.
                    if (DBMgr.isExitApp(apps.get(position).getPackageName()) > 0) {
                        DBMgr.deleteWhiteApp(apps.get(position).getPackageName());
                    } else {
                        DBMgr.saveWhiteApp(apps.get(position));
                        saveListener.onSaved();
                    }
                    // Rebinds all rows, so each check icon reads the database again after the
                    // toggle.
                    notifyDataSetChanged();
                }

            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_item_white_list, viewGroup, false);
        return new ItemHolder(view);
    }

    public interface OnSaveListener {
        void onSaved();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        public ImageView ivImg;
        @BindView(R.id.tv_app_name)
        public TextView tvName;
        @BindView(R.id.iv_check)
        public ImageView ivCheck;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
