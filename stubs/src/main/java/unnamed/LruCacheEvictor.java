package unnamed;

/**
 * Stand-in for the media player's LRU cache evictor (not served in this form): nothing is cached to evict.
 */
public class LruCacheEvictor {

    public LruCacheEvictor(long maxBytes) {
    }
}
