package unnamed;

import android.net.Uri;

/**
 * Stand-in for the media player's video source (not served in this form): loads nothing.
 */
public class VideoMediaSource {

    public static class Factory {

        public Factory(CachedDataSourceFactory dataSourceFactory) {
        }

        public VideoMediaSource createMediaSource(Uri uri) {
            return new VideoMediaSource();
        }
    }
}
