package radio;

import android.sax.EndTextElementListener;

/**
 * Stores the url of a playlist track (mode 0); other modes ignore the text.
 */
public final class TrackFieldListener implements EndTextElementListener {
    //region PROPERTIES
    public final int mode;
    //endregion

    //region FIELDS
    public final Note track;
    //endregion

    //region CONSTRUCTORS
    public TrackFieldListener(Note track, int mode) {
        this.mode = mode;
        this.track = track;
    }
    //endregion

    //region END TEXT ELEMENT LISTENER
    @Override
    public final void end(String s) {
        switch (mode) {
            case 0:
                track.data = s.trim();
                break;
            default:
                // the track type is not stored
                break;
        }
    }
    //endregion
}
