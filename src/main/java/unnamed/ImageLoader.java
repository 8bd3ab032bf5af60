/*
 * Fluent loader. with returns a fresh instance; load and centerCrop record the path and scale
 * type; into decodes one frame synchronously on the calling thread and sets it on the view.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

/**
 * Shows a frame of the video at a path.
 */
public class ImageLoader {

    private String path;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    public ImageLoader centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public void into(ImageView view) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The scale type is set only after setDataSource succeeds, so a bad path leaves both
            // the scale type and the image as they were.
            view.setScaleType(scaleType);
            view.setImageBitmap(retriever.getFrameAtTime());
            retriever.release();
        } catch (Exception e) {
            // Not a readable video: the view keeps its image.
        }
    }
}
