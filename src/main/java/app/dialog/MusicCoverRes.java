package app.dialog;

import com.eg3.nza.mgda.R;

/**
 * Cover of each catalogue track, by its position in the catalogue.
 */
public class MusicCoverRes {
    public static int[] unlockedCovers = {R.mipmap.music_cover_1, R.mipmap.music_cover_2, R.mipmap.music_cover_3};
    public static int[] lockedCovers = {R.mipmap.music_cover_lock_1, R.mipmap.music_cover_lock_2, R.mipmap.music_cover_lock_3};
}
