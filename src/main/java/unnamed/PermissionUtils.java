/*
 * Static permission helpers. buildPermissions turns three flags into an array of write-storage,
 * camera and record-audio permissions, which shouldShowRationale checks; allGranted judges a
 * request's results; and showPermissionDialog offers to open this app's system settings page.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.prinolia.videoeffects.vlogstar.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String[] buildPermissions(boolean write, boolean camera, boolean record) {
        List<String> list = new ArrayList<>();
        if (write) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camera) {
            list.add(Manifest.permission.CAMERA);
        }
        if (record) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        // The order is always write, camera, record; all flags false gives an empty array.
        // HomeTest's camera button expects all three in this order.
        return list.toArray(new String[0]);
    }

    // A cancelled request gives an empty result.
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // For example, {0, 0, 0} gives true, {0, -1} gives false at the second entry, and {} gives
        // false.
        return grantResults.length > 0;
    }

    public static boolean shouldShowRationale(Activity activity, boolean write, boolean camera, boolean record) {
        for (String permission : buildPermissions(write, camera, record)) {
            // Returns true as soon as any one permission would get a rationale, and false for an
            // empty list.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static void showPermissionDialog(Activity activity, boolean camera, boolean storage, DialogInterface.OnClickListener cancelListener) {
        // camera true and storage true gives "camera, microphone and storage"; camera true and
        // storage false gives "camera, microphone"; camera false gives "storage" whatever storage
        // is.
        String names = camera ? "camera, microphone" + (storage ? " and storage" : "") : "storage";
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_hint, names))
                .setPositiveButton(R.string.settings, (d, w) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }
}
