/*
 * Lists the music tracks stored in Realm and, when one is tapped, opens a dialog with a swipeable
 * banner of the same tracks where the user can preview, select or unlock a track. loadMusicList
 * builds musicList from the Realm query, and the adapter, the banner and the dialog buttons all
 * index into that list through selectedIndex and currentPage. A MusicPlayer plays preview URLs,
 * and the static completion listener replays the current track when it ends. Selecting or
 * unlocking stores the chosen track's index under the "unlockMusicAmount" preference. In cooking
 * mode that also finishes the activity and sends a type 10 event.
 */
package com.teldatro.hslu.noodleshop.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldatro.hslu.noodleshop.bean.MusicBean;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.eg3.nza.mgda.R;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;

import app.core.ui.common.base.BaseActivity;
import app.event.EventMessage;
import shop.noodle.app.core.task.UnlockMusicTask;
import ui.layer.DialogBuilder;
import ui.layer.DialogHolder;
import app.dialog.MusicPlayer;
import app.dialog.NoodleDialogs;
import app.dialog.UserUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 音乐商店主界面
 */
public class MusicMainActivity extends BaseActivity implements ShopMusicAdapter.ItemClickListener, MediaPlayer.OnPreparedListener {
    @BindView(R.id.rvMusicShopItem)
    public RecyclerView rvMusicShopItem;
    @BindView(R.id.clBuyVip)
    public ConstraintLayout clBuyVip;
    public ShopMusicAdapter musicAdapter;
    /**
     * Ordered copy of musicResults shared by the adapter, the banner and the dialog buttons; each
     * loadMusicList call replaces it with a new list, so the adapter only sees it after
     * setMusicList.
     */
    public List<MusicBean> musicList;
    /**
     * Realm query over every MusicBean row; onResume writes the VIP flag through it and
     * bindDialogViews skips binding when it is empty.
     */
    public RealmResults<MusicBean> musicResults;
    /**
     * Banner page last selected; refreshRunnable copies it into selectedIndex.
     */
    public int currentPage;
    public DialogHolder dialog;
    /**
     * Views inside the dialog, assigned by bindDialogViews and null until a dialog has been bound,
     * which refreshRunnable checks before touching them.
     */
    public ImageView adImage;
    public TextView unlockText;
    public ImageView playButton;
    public TextView adText;

    /**
     * Requested state set by the play button just before playMusicAt reads it: true starts the
     * track, false pauses.
     */
    public boolean playing = false;
    /**
     * Index into musicList of the track that the dialog, the buttons and the completion listener
     * act on.
     */
    public int selectedIndex = 0;

    public MusicPlayer player;
    public Realm dataStore;
    /**
     * Read from the "isCooking" extra; when true, a successful select or unlock closes the
     * activity instead of refreshing the list.
     */
    public boolean cookingMode;
    public Handler handler = new Handler();
    /**
     * Runs 500 ms after a banner page is selected: it points selectedIndex at that page, clears
     * playing, switches audio to the new page's track if the player is still playing, and sets the
     * label and ad button from the new track's lock state.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (adImage == null || unlockText == null || playButton == null) return;
            selectedIndex = currentPage;
            playing = false;
            if (player.isPlaying()) {
                playButton.setImageResource(R.mipmap.ic_pause);
                // A further 500 ms delay before the new URL plays; the pause icon stays because
                // playback continues on the new track.
                handler.postDelayed(() -> player.play(Objects.requireNonNull(musicList.get(currentPage)).getPlayUrl()), 500);
            }
            // A null entry leaves the labels as they were.
            if (musicList.get(currentPage) == null) return;
            // A track that is locked and not VIP-unlocked shows the VIP prompt and the ad-unlock
            // button; any other track shows the select label with the ad button hidden. The ad
            // image is hidden in both cases.
            if (Objects.requireNonNull(musicList.get(currentPage)).isLock() && !Objects.requireNonNull(musicList.get(currentPage)).isVipUnlock()) {
                unlockText.setText("开通VIP解锁全部乐曲");
                adImage.setVisibility(View.GONE);
                adText.setVisibility(View.VISIBLE);
            } else {
                unlockText.setText("选择");
                adImage.setVisibility(View.GONE);
                adText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts without the "isCooking" extra, so cookingMode is false.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MusicMainActivity.class));
    }

    @Override
    public void onItemClick(int position) {
        // The tapped row is recorded before the dialog is built, so bindDialogViews opens the
        // banner on that track.
        selectedIndex = position;
        musicAdapter.notifyDataSetChanged();
        showUnlockDialog();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cookingMode = getIntent().getBooleanExtra("isCooking", false);
        // Realm instance owned by this activity and closed in onDestroy.
        dataStore = Realm.getInstance(UserUtils.getRealmConfig());
        musicResults = dataStore.where(MusicBean.class).findAll();
        loadMusicList();
        musicAdapter = new ShopMusicAdapter(this, musicList, this);
        rvMusicShopItem.setAdapter(musicAdapter);

        // 播放器
        MusicPlayer.listener = new MusicPlayer.PlayerListener() {
            // Replays the selected track when it ends, so playback loops. The listener is static
            // and is replaced by every new instance, and dropped when this one is destroyed.
            @Override
            public void onComplete() {
                player.play(Objects.requireNonNull(musicList.get(selectedIndex)).getPlayUrl());
            }
        };
        player = new MusicPlayer(this);
        setEventListener(new ActivityResultListener() {
            @Override
            public void onEvent(EventMessage eventMessage) {
                // A type 3 event records the selected track the same way a selection does, closes
                // the dialog and the activity, and sends a type 10 event.
                if (eventMessage.getType() == 3) {
                    SPUtils.getInstance().put("unlockMusicAmount", UserUtils.getMusicIndex(musicList.get(selectedIndex).getName()));
                    loadMusicList();
                    if (dialog != null && dialog.isShow())
                        dialog.dismiss();
                    finish();
                    EventMessage event = new EventMessage();
                    event.setType(10);
                    sendEvent(event);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_main;
    }

    /**
     * Acts on the playing flag set by the caller, not on the player's own state: false pauses and
     * true plays the URL at position. selectedIndex is updated afterwards in either case.
     */
    public final void playMusicAt(int position) {
        if (!playing) {
            player.pause();
        } else {
            player.play(Objects.requireNonNull(musicList.get(position)).getPlayUrl());
        }
        selectedIndex = position;
    }

    /**
     * Called when the dialog binds its layout: it copies the dialog's views into the activity
     * fields, sets the lock-dependent labels for selectedIndex, then fills the banner from
     * musicList and wires page changes and the play button.
     */
    public final void bindDialogViews(DialogHolder holder) {
        if (musicResults.isEmpty()) return;
        unlockText = holder.getView(R.id.tvUnlockMusic);
        adImage = holder.getView(R.id.ivAd);
        playButton = holder.getView(R.id.ivPlay);
        adText = holder.getView(R.id.tvAd);

        // Same lock rule as refreshRunnable.
        if (Objects.requireNonNull(musicList.get(selectedIndex)).isLock() && !Objects.requireNonNull(musicList.get(selectedIndex)).isVipUnlock()) {
            unlockText.setText("开通VIP解锁全部乐曲");
            adImage.setVisibility(View.GONE);
            adText.setVisibility(View.VISIBLE);
        } else {
            unlockText.setText("选择");
            adImage.setVisibility(View.GONE);
            adText.setVisibility(View.GONE);
        }

        playButton.setImageResource(R.mipmap.ic_play);
        // The play button shows the play icon and appears 500 ms after binding.
        new Handler().postDelayed(() -> playButton.setVisibility(View.VISIBLE), 500);
        Banner banner = holder.getView(R.id.bannerMusic);
        banner.setCurrentPage(selectedIndex);
        // An offscreen limit equal to the list size keeps every page's view alive while swiping.
        banner.setPages(musicList, new MusicBannerHolder())
                .setOffscreenPageLimit(musicList.size())
                .setBannerStyle(0)
                .start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                // Each selection cancels the pending refresh and schedules a new one, so after
                // fast swipes only the last page selected within 500 ms is refreshed.
                // selectedIndex is set at once, so the play button acts on the visible page.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 500);
                selectedIndex = currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The play button hides while dragging and reappears 300 ms after the pager starts
                // settling.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        playButton.setVisibility(View.GONE);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        new Handler().postDelayed(() -> playButton.setVisibility(View.VISIBLE), 300);
                        break;
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the player's actual state: a stopped player becomes playing with a
                // pause icon, a playing one becomes paused with a play icon.
                if (!player.isPlaying()) {
                    playing = true;
                    playButton.setImageResource(R.mipmap.ic_pause);
                } else {
                    playing = false;
                    playButton.setImageResource(R.mipmap.ic_play);
                }
                // A null entry changes the icon but not playback.
                if (musicList.get(selectedIndex) == null) return;
                playMusicAt(selectedIndex);
            }
        });
    }

    /**
     * Rebuilds musicList from a fresh query in two passes, so tracks usable now come first and
     * locked ones follow. Example: rows [A locked, B open, C locked] give [B, A, C] for a non-VIP
     * user; for a VIP user the first pass takes all three in query order and the second adds none.
     * Indexes taken before a reload refer to the old order.
     */
    public final void loadMusicList() {
        musicList = new ArrayList<>();
        musicResults = dataStore.where(MusicBean.class).findAll();
        if (musicResults != null && musicResults.size() != 0) {
            for (int i = 0; i < musicResults.size(); i++) {
                if (!Objects.requireNonNull(musicResults.get(i)).isLock() || UserUtils.isVip()) {
                    musicList.add(musicResults.get(i));
                }
            }
        }

        if (musicResults != null && musicResults.size() != 0) {
            for (int i = 0; i < musicResults.size(); i++) {
                if (Objects.requireNonNull(musicResults.get(i)).isLock() && !UserUtils.isVip()) {
                    musicList.add(musicResults.get(i));
                }
            }
        }
    }

    /**
     * Builds and shows the preview dialog: back does not close it, a touch outside does, and any
     * dismissal stops playback. bindDialogViews fills it in, and both action buttons end by
     * storing the chosen index and reloading the list. The holder is kept in dialog so the type 3
     * event handler can dismiss it.
     */
    public final void showUnlockDialog() {
        DialogHolder holder = DialogHolder.create(this);
        holder.contentView(R.layout.dialog_show_bgm);
        holder.cancelableOnBack(false);
        holder.cancelableOnTouchOutside(true);
        holder.backgroundColor(ContextCompat.getColor(this, R.color.color_000000_60));
        holder.bindData(this::bindDialogViews);
        holder.onVisibleChangeListener(new DialogBuilder.DialogListener() {
            @Override
            public void onDismiss(DialogHolder layer) {
                if (player != null && player.isPlaying()) {
                    player.stop();
                }
            }

            @Override
            public void onShow(DialogHolder layer) {
            }
        });

        // 广告解锁.
        holder.onClick(R.id.tvAd, (layer, v) -> NoodleDialogs.showRewardVideo(this, () -> {
            // In the callback given to showRewardVideo, the unlock transaction runs before the
            // index is stored and the list is reloaded.
            dataStore.executeTransaction(new UnlockMusicTask(this));
            // The index is read from musicList before loadMusicList replaces it, so it names the
            // track the user picked.
            SPUtils.getInstance().put("unlockMusicAmount", UserUtils.getMusicIndex(musicList.get(selectedIndex).getName()));
            loadMusicList();
            if (cookingMode) {
                ToastUtils.showShort("解锁成功!");
                finish();
                layer.dismiss();
                EventMessage event = new EventMessage();
                event.setType(10);
                sendEvent(event);
            } else {
                musicAdapter.setMusicList(musicList);
                musicAdapter.notifyDataSetChanged();
                layer.dismiss();
            }
        }));
        // 选择.
        holder.onClick(R.id.lnVip, (layer, v) -> {
            // A track that is still locked without a VIP unlock opens showBuyVipDialog instead of
            // being selected.
            if (Objects.requireNonNull(musicList.get(selectedIndex)).isLock() && !Objects.requireNonNull(musicList.get(selectedIndex)).isVipUnlock()) {
                NoodleDialogs.showBuyVipDialog(this, 100, null, false, 4);
            } else {
                Log.e("MusicMainActivity", "aa" + selectedIndex);
                SPUtils.getInstance().put("unlockMusicAmount", UserUtils.getMusicIndex(musicList.get(selectedIndex).getName()));
                loadMusicList();
                if (cookingMode) {
                    finish();
                    layer.dismiss();
                    EventMessage event = new EventMessage();
                    event.setType(10);
                    sendEvent(event);
                } else {
                    musicAdapter.setMusicList(musicList);
                    musicAdapter.notifyDataSetChanged();
                    layer.dismiss();
                }
            }
        });
        // Taps on the outer layout dismiss the dialog; the empty handler on the center layout
        // takes taps on the content so they do not reach it.
        holder.onClickToDismiss(R.id.csl_main, new int[0]);
        holder.onClick(R.id.csl_center, (layer, v) -> {
        });
        dialog = holder;
        holder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result reloads the list and adapter, so a change in VIP state reaches
        // the track order, and then shows the VIP activated dialog.
        if (resultCode != RESULT_OK) return;
        loadMusicList();
        musicAdapter.setMusicList(musicList);
        musicAdapter.notifyDataSetChanged();
        NoodleDialogs.showVipActivatedDialog(this, 600, "", true, true);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
        // Leaving through the back icon also sends the type 10 event.
        EventMessage event = new EventMessage();
        event.setType(10);
        sendEvent(event);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback once the media player reports it is prepared.
        player.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the current VIP status into every stored track's vipUnlock flag in one
        // transaction, so the lock checks see it each time the activity resumes.
        dataStore.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int i = 0; i < musicResults.size(); i++) {
                    Objects.requireNonNull(musicResults.get(i)).setVipUnlock(UserUtils.isVip());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending page refreshes would reach the released player.
        handler.removeCallbacksAndMessages(null);
        // The static listener is cleared along with the player so it no longer reaches this
        // activity's list.
        player.mediaPlayer.release();
        MusicPlayer.listener = null;
        dataStore.close();
    }

    /**
     * Builds one banner page per track by inflating the item layout and loading the track's
     * picture URL with Glide.
     */
    public static class MusicBannerHolder implements BannerViewHolder<MusicBean> {
        @Override
        public View createView(Context context, int position, MusicBean musicBean) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_music_banner, null);
            ImageView imageView = view.findViewById(R.id.ivMusicPreview);
            Glide.with(context).load(musicBean.getPicUrl()).into(imageView);
            return view;
        }
    }
}
