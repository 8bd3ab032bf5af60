/*
 * Holds the export folder location, shared by ShareProvider and VideoExportTask, and starts each
 * export on a new thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.prinolia.videoeffects.vlogstar.edit.bean.VideoBean;

import java.io.File;

public class VideoExporter {

    public static File getExportDir(Context context) {
        // Points to the app-specific external Movies directory, whose contents go with the app on
        // uninstall.
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    // The listener hears from the export's own thread.
    public static void export(Context context, Uri uri, VideoBean bean, boolean removeWatermark, VideoExportTask.Listener listener) {
        // Each call starts another thread, and nothing here waits for it or stops it.
        new Thread(new VideoExportTask(context, uri, listener)).start();
    }
}
