package radio;

import android.sax.EndTextElementListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the radio icon (mode 0) or subtitle (other modes) from the meta-data block; a repeated
 * element overwrites the earlier value.
 */
public final class MetaMapListener implements EndTextElementListener {
    //region PROPERTIES
    public final int mode;
    //endregion

    //region FIELDS
    public final Map values;
    //endregion

    //region CONSTRUCTORS
    public MetaMapListener(HashMap values, int mode) {
        this.mode = mode;
        this.values = values;
    }
    //endregion

    //region END TEXT ELEMENT LISTENER
    @Override
    public final void end(String s) {
        switch (mode) {
            case 0:
                values.put("radio_icon",s);
                break;
            default:
                values.put("radio_subtitle",s);
        }
    }
    //endregion
}
