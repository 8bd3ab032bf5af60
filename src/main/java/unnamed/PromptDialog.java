/*
 * Shows a one-button alert with the video_saved message; OK only dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.prinolia.videoeffects.vlogstar.R;

public class PromptDialog {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.video_saved).setPositiveButton(android.R.string.ok, null).show();
    }
}
