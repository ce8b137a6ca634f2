package shop.noodle.app.core.task;

import com.teldatro.hslu.noodleshop.activity.MusicMainActivity;

import io.realm.Realm;

/**
 * Store transaction that unlocks the track selected in the music shop.
 */
public class UnlockMusicTask implements Realm.Transaction {
    public MusicMainActivity activity;

    public UnlockMusicTask(MusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Realm realm) {
        activity.musicList.get(activity.selectedIndex).setLock(false);
    }
}
