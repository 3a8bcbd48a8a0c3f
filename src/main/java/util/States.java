package util;

/**
 * Playback states of SampleVideoPlayer (stopped 1, paused 2, playing 3) as switch ordinals.
 */
public final class States {
    private States() {
    }

    public static int ordinal(int state) {
        // Stopped 1 becomes 0, paused 2 becomes 1 and playing 3 becomes 2.
        return state - 1;
    }
}
