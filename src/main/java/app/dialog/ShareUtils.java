/*
 * Helpers for sharing and small media tasks. captureView draws a view into a bitmap, and
 * shareImage writes that bitmap to the external cache and hands it to a share chooser through a
 * FileProvider URI. The other helpers list user-installed apps, play a one-shot sound and find the
 * position of a name in an array.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * Apps the user installed, without this one.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // A clear FLAG_SYSTEM bit marks an app the user installed, and the package-name test
            // leaves this app out.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        return apps;
    }

    public static void playSound(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        // create returns null when the resource can't be prepared. Each player releases itself on
        // completion, so every call owns its own player.
        if (player == null) return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    public static Bitmap captureView(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void shareImage(Activity activity, Bitmap bitmap) {
        // The file name is fixed, so each share overwrites the previous image.
        File file = new File(activity.getExternalCacheDir(), "noodle_share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.showShort("图片保存失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The authority must be the one the app's FileProvider is declared with, or getUriForFile
        // throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        // Lets the receiving app read the content URI without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static int indexOfName(String name, String[] names) {
        for (int i = 0; i < names.length; i++) {
            // For example, "b" in {"a", "b"} gives 1; a name not found gives -1.
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
