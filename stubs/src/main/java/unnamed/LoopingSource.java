package unnamed;

/**
 * Stand-in for the media player's looping source (not served in this form).
 */
public class LoopingSource {

    public LoopingSource(VideoMediaSource source, int loopCount) {
    }
}
