/*
 * run does one export on whichever thread calls it. The listener gets onProgress from 0 upward,
 * then exactly one of onSaved with the new file's path or onSaveFailed with the exception.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the effect renderer and encoder, which are not rebuilt here: the export copies the
 * source video unchanged to a new .mp4 file in the export folder.
 */
public class VideoExportTask implements Runnable {

    public interface Listener {
        void onProgress(int progress);

        void onSaved(String path);

        void onSaveFailed(Exception e);
    }

    private final Context context;
    private final Uri uri;
    private final Listener listener;

    public VideoExportTask(Context context, Uri uri, Listener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public void run() {
        File out = null;
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
             InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            // The file is named from the current time in milliseconds. It is named only after the
            // source opens, so an unopenable source leaves out null.
            out = new File(VideoExporter.getExportDir(context), "video_" + System.currentTimeMillis() + ".mp4");
            // getStatSize gives -1 when the size is unknown, as for a pipe, and then only the
            // initial 0 is reported.
            long length = fd.getStatSize(), done = 0;
            listener.onProgress(0);
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    os.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        // done * 100 is computed in long, not int. For 200,000 bytes read in
                        // 65,536-byte chunks, this reports 32, 65, 98 and 100.
                        listener.onProgress((int) (done * 100 / length));
                    }
                }
            }
            listener.onSaved(out.getPath());
        } catch (Exception e) {
            if (out != null) {
                // A failure after the output was named, including one during the copy, removes the
                // partial file before reporting.
                out.delete();
            }
            listener.onSaveFailed(e);
        }
    }
}
