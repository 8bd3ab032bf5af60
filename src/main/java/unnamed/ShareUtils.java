/*
 * Builds ACTION_SEND intents whose stream is the ShareProvider URI of a file, with a read grant
 * for the receiver, and sends them either through a system chooser or straight to one package.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.prinolia.videoeffects.vlogstar.ShareProvider;

import java.io.File;

public class ShareUtils {

    private static Intent sendIntent(String path, String mimeType) {
        return new Intent(Intent.ACTION_SEND).setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, ShareProvider.getShareUri(new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void shareFile(Activity activity, String path, String mimeType) {
        activity.startActivity(Intent.createChooser(sendIntent(path, mimeType), null));
    }

    public static boolean shareToPackage(String packageName, Activity activity, String path, String mimeType) {
        try {
            // If no activity in that package handles the intent, startActivity throws and the
            // method returns false, leaving any message to the caller.
            activity.startActivity(sendIntent(path, mimeType).setPackage(packageName));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
