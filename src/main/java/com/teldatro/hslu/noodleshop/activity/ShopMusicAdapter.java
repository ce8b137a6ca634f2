/*
 * RecyclerView adapter that shows MusicBean items as cards: onCreateViewHolder inflates
 * item_shop_music, and onBindViewHolder picks each card's cover from MusicCoverRes by the index
 * that UserUtils.getMusicIndex gives for the music's name. A selection marker appears on the card
 * whose index equals the stored unlockMusicAmount value, and card taps reach the ItemClickListener
 * as adapter positions.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldatro.hslu.noodleshop.bean.MusicBean;
import com.eg3.nza.mgda.R;

import app.core.ui.common.base.BaseActivity;
import app.dialog.MusicCoverRes;
import app.dialog.UserUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

public class ShopMusicAdapter extends RecyclerView.Adapter<ShopMusicAdapter.ViewHolder> {

    public List<MusicBean> musicList;
    public ItemClickListener listener;


    public ShopMusicAdapter(Context context, List<MusicBean> musicList, ItemClickListener listener) {
        this.musicList = musicList;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }
        MusicBean music = musicList.get(position);
        // The locked cover is used only when the item is locked and the user is not VIP; both
        // arrays are indexed by the same name-based index.
        if (!music.isLock() || UserUtils.isVip()) {
            holder.ivMusicCard.setBackgroundResource(MusicCoverRes.unlockedCovers[UserUtils.getMusicIndex(music.getName())]);
        } else {
            holder.ivMusicCard.setBackgroundResource(MusicCoverRes.lockedCovers[UserUtils.getMusicIndex(music.getName())]);
        }
        // With nothing stored, the default 0 is compared, so the card with index 0 gets the
        // marker; a stored 2 marks the card with index 2 instead.
        if (UserUtils.getMusicIndex(music.getName()) == SPUtils.getInstance().getInt("unlockMusicAmount", 0)) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }

        // The position is read at tap time, so a moved row reports where it is now, or
        // RecyclerView.NO_POSITION if it was removed; taps inside BaseActivity's fast-click window
        // are ignored.
        holder.clCardView.setOnClickListener((v) -> {
            if (BaseActivity.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Only swaps the reference: getItemCount and later binds read the new list, while rows already
     * on screen keep their content until the adapter is notified.
     */
    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }


    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_music, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMusicCard)
        public ImageView ivMusicCard;
        @BindView(R.id.clCardView)
        public ConstraintLayout clCardView;
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
