package unnamed;

import android.content.Context;

/**
 * Stand-in for the media player's data source factory (not served in this form): opens no connection.
 */
public class MediaDataSourceFactory {

    public MediaDataSourceFactory(Context context, String userAgent) {
    }
}
