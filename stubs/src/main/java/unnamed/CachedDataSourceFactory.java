package unnamed;

/**
 * Stand-in for the media player's cached data source factory (not served).
 */
public class CachedDataSourceFactory {

    public CachedDataSourceFactory(VideoCache cache, MediaDataSourceFactory upstream, int flags) {
    }
}
