package unnamed;

/**
 * Stand-in for the media player's cached data source factory (not served in this form).
 */
public class CachedDataSourceFactory {

    public CachedDataSourceFactory(VideoCache cache, MediaDataSourceFactory upstream, int flags) {
    }
}
