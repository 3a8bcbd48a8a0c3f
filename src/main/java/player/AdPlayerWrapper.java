package player;

/**
 * A listener of a SampleVideoPlayer's playback, registered in its adPlayers.
 */
public interface AdPlayerWrapper {
}
