package player;

/**
 * Marks the activity that may host a VideoFragment.
 */
public interface VideoHost {
}
