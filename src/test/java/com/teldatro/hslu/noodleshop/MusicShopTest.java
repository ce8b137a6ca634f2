/*
 * Drives the music shop screen under Robolectric through one unbroken user story, so each step
 * relies on the state the previous one left. It first checks that cards show plain or lock cover
 * art and that only the first card carries the select mark. It then opens the second track's
 * dialog, toggles the preview player, and chooses the track, which raises the stored unlock
 * counter and moves the mark. Next it opens the locked third track, where choosing leads to the
 * buy dialog and watching an ad unlocks the track in Realm. Finally it leaves with the back
 * button.
 */
package com.teldatro.hslu.noodleshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.eg3.nza.mgda.R;
import com.teldatro.hslu.noodleshop.activity.MusicMainActivity;
import com.teldatro.hslu.noodleshop.bean.MusicBean;

import org.junit.Test;

import app.dialog.UserUtils;
import io.realm.Realm;

public class MusicShopTest extends AppTest {

    /**
     * Finds a card through its bound view holder. The row must already be laid out, which is why
     * the test idles after launch; for a row that is not bound, the holder lookup returns null and
     * this call throws.
     */
    private static View card(MusicMainActivity shop, int position) {
        return shop.rvMusicShopItem.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Compares cover art by the resource id the background drawable was created from, read through
     * its Robolectric shadow, so the asserts can name R.mipmap ids.
     */
    private static int cover(MusicMainActivity shop, int position) {
        return shadowOf(card(shop, position).findViewById(R.id.ivMusicCard).getBackground()).getCreatedFromResId();
    }

    private static void open(MusicMainActivity shop, int position) {
        // Taps closer than 500 ms apart are ignored.
        idleFor(1000);
        tap(card(shop, position).findViewById(R.id.clCardView));
    }

    @Test
    public void shopShowsLocksSelectsPreviewsAndUnlocksByAd() {
        MusicMainActivity shop = launch(MusicMainActivity.class);
        idleFor(100);
        // On a fresh start, card 0 shows its normal cover and card 2 shows its lock cover.
        assertEquals(R.mipmap.music_cover_1, cover(shop, 0));
        assertEquals(R.mipmap.music_cover_lock_3, cover(shop, 2));
        assertEquals(View.VISIBLE, card(shop, 0).findViewById(R.id.ivSelect).getVisibility());
        assertEquals(View.GONE, card(shop, 1).findViewById(R.id.ivSelect).getVisibility());

        open(shop, 1);
        Dialog tracks = dialog();
        assertEquals("选择", ((TextView) tracks.findViewById(R.id.tvUnlockMusic)).getText().toString());
        tap(tracks, R.id.ivPlay);
        assertTrue(shop.player.isPlaying());
        tap(tracks, R.id.ivPlay);
        assertFalse(shop.player.isPlaying());
        tap(tracks, R.id.lnVip);
        assertFalse(tracks.isShowing());
        // The counter reads 1 after the second track is chosen, and reaches 2 after the ad unlock
        // further down.
        assertEquals(1, SPUtils.getInstance().getInt("unlockMusicAmount", 0));
        assertEquals(View.VISIBLE, card(shop, 1).findViewById(R.id.ivSelect).getVisibility());

        open(shop, 2);
        tracks = dialog();
        assertEquals("开通VIP解锁全部乐曲", ((TextView) tracks.findViewById(R.id.tvUnlockMusic)).getText().toString());
        tap(tracks, R.id.lnVip);
        assertTrue(showing(R.id.tv_restore));

        tap(tracks, R.id.tvAd);
        // BFYAdMethod.showRewardVideoAd reports the video as closed and watched 500 ms after
        // showing it, so a one-second idle lets that callback and the unlock run.
        idleFor(1000);
        // This assumes that Realm's findAll order matches the card order, so index 2 is the third
        // card's track.
        MusicBean waves = Realm.getInstance(UserUtils.getRealmConfig()).where(MusicBean.class).findAll().get(2);
        assertFalse(waves.isLock());
        assertEquals(2, SPUtils.getInstance().getInt("unlockMusicAmount", 0));
        idleFor(100);
        // Once the track is unlocked, the third card's lock art is replaced by its real cover.
        assertEquals(R.mipmap.music_cover_3, cover(shop, 2));

        tap(shop.findViewById(R.id.iv_back));
        assertTrue(shop.isFinishing());
    }
}
