package unnamed;

/**
 * Stand-in for the media player's track selector (not served in this form): there is one track to play.
 */
public class PlayerTrackSelector {
}
