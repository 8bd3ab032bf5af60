package unnamed;

import java.io.File;

/**
 * Stand-in for the media player's video cache (not served in this form): caches nothing.
 */
public class VideoCache {

    public VideoCache(File dir, LruCacheEvictor evictor) {
    }
}
