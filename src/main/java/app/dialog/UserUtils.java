/*
 * Derives VIP and ad state from two preferences and offers small lookups. isVip is true for a
 * lifetime flag, or for a 7-day trial whose start is recent, and isAdFree and isShowAd follow from
 * it. The other methods find a track's position in the Realm music catalogue, a noodle name by
 * index, and the center image or title for a pro image.
 */
package app.dialog;

import android.content.Context;

import com.eg3.nza.mgda.R;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.teldatro.hslu.noodleshop.bean.MusicBean;

import app.NoodleData;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class UserUtils {

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. The L keeps the product in long arithmetic.
     */
    public static final long VIP_TRIAL_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public interface ResultCallback {
        void onResult(boolean data);
    }

    /**
     * A lifetime VIP, or a 7-day VIP whose start is less than 7 days ago. Both are written only by
     * NoodleDialogs.showVipActivatedDialog.
     */
    public static boolean isVip() {
        if (PreferenceUtil.getBoolean("is_vip", false)) {
            return true;
        }
        long start = PreferenceUtil.getLong("is_vip_time", 0L);
        // A missing start (0) means no trial. A start 3 days ago gives 259,200,000 ms, which is
        // less than 604,800,000, so the user is VIP.
        return start > 0 && System.currentTimeMillis() - start < VIP_TRIAL_MILLIS;
    }

    public static boolean isAdFree() {
        return isVip();
    }

    public static boolean isShowAd() {
        return !isAdFree();
    }

    public static void loadUserState(ResultCallback callback) {
        // Answers at once on the caller's thread with the local state; nothing is fetched.
        callback.onResult(isVip());
    }

    public static RealmConfiguration getRealmConfig() {
        return Realm.getDefaultConfiguration();
    }

    /**
     * Position of the track in the stored music catalogue, -1 when it is not there.
     */
    public static int getMusicIndex(String name) {
        // Positions follow the unsorted order of findAll, and MusicCoverRes picks covers by the
        // same position.
        RealmResults<MusicBean> all = Realm.getInstance(getRealmConfig()).where(MusicBean.class).findAll();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public static String getNoodleType(int index) {
        // The index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        return NoodleData.noodleNames[index];
    }

    public static int getCenterImage(int resId) {
        // Any id not matched here, pro_one included, falls back to the first center image.
        if (resId == R.mipmap.pro_two) return R.mipmap.pro_center_two;
        if (resId == R.mipmap.pro_three) return R.mipmap.pro_center_three;
        if (resId == R.mipmap.pro_four) return R.mipmap.pro_center_four;
        return R.mipmap.pro_center_one;
    }

    public static String getTitle(Context context, int resId) {
        if (resId == R.mipmap.pro_two) return context.getString(R.string.pro_title_two);
        if (resId == R.mipmap.pro_three) return context.getString(R.string.pro_title_three);
        if (resId == R.mipmap.pro_four) return context.getString(R.string.pro_title_four);
        return context.getString(R.string.pro_title_one);
    }
}
