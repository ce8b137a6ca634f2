package app.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Track preview of the music shop. The owning activity is told when a track is prepared and
 * starts it; the static listener hears when a track ends.
 */
public class MusicPlayer {

    public interface PlayerListener {
        void onComplete();
    }

    public static PlayerListener listener;

    public Context context;
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public <T extends Context & MediaPlayer.OnPreparedListener> MusicPlayer(T activity) {
        context = activity;
        mediaPlayer.setOnPreparedListener(activity);
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onComplete();
        });
    }

    public void play(String url) {
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("MusicPlayer", "play: " + url, e);
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.reset();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }
}
