/*
 * Keeps one static MediaPlayer for all callers, with currentUrl naming its track. A new url
 * releases the old player and prepares a fresh one asynchronously, and that player starts once it
 * is prepared. resultListener is told the url when a track finishes.
 */
package lib.noodle.app.core.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * The cook page's player. play() starts a track, or pauses and resumes the track that is already
 * current.
 */
public class MusicPlayer {

    public interface ResultListener {
        void onResult(String url);
    }

    public static ResultListener resultListener;
    public static MediaPlayer player;
    public static String currentUrl;

    public static void play(String url) {
        // The same url with a live player toggles: a second play(x) pauses x and a third resumes
        // it.
        if (player != null && url.equals(currentUrl)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            return;
        }
        release();
        player = new MediaPlayer();
        currentUrl = url;
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            if (resultListener != null) resultListener.onResult(url);
        });
        try {
            player.setDataSource(Utils.getApp(), Uri.parse(url));
            player.prepareAsync();
        } catch (IOException e) {
            Log.e("MusicPlayer", "play: " + url, e);
        }
    }

    public static void stop() {
        release();
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing currentUrl makes the next play of any url build a new player.
        currentUrl = null;
    }
}
