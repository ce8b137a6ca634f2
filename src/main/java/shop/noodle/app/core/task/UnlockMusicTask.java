package shop.noodle.app.core.task;

import com.teldatro.hslu.noodleshop.activity.MusicMainActivity;

import g.b.m_2;

/**
 * Store transaction that unlocks the track selected in the music shop.
 */
public class UnlockMusicTask implements m_2.a {
    public MusicMainActivity activity;

    public UnlockMusicTask(MusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(m_2 realm) {
        activity.musicList.get(activity.selectedIndex).realmSet$isLock(false);
    }
}
