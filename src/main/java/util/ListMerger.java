package util;

import android.content.Context;

import app.model.EventRecord;
import app.model.PlayerItem;
import app.models.ElementTarget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List helpers shared by the app's lists (one class imported from several packages).
 */
public final class ListMerger {
    private ListMerger() {
    }

    /** A dated heading's label, e.g. "Lunedì 12 maggio 2025". */
    public static String formatDate(Date date, Context context) {
        // A new formatter on each call, since SimpleDateFormat is not safe to share between
        // threads.
        String text = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.ITALIAN).format(date);
        // Italian day names are lowercase: "lunedì 12 maggio 2025" becomes "Lunedì 12 maggio
        // 2025".
        return text.substring(0, 1).toUpperCase(Locale.ITALIAN) + text.substring(1);
    }

    /**
     * The two line-ups side by side: row i pairs the i-th home and away players (either side may be
     * missing when the lists differ in length).
     */
    public static List<PlayerItem> mergeLineUps(List home, List away, ElementTarget live) {
        int homeSize = home != null ? home.size() : 0;
        int awaySize = away != null ? away.size() : 0;
        ArrayList<PlayerItem> rows = new ArrayList<>();
        // A null list counts as empty. With 11 home and 9 away players there are 11 rows, and the
        // last two have a null end.
        for (int i = 0; i < Math.max(homeSize, awaySize); i++) {
            PlayerItem row = new PlayerItem();
            // Elements must be EventRecord, or the cast throws ClassCastException.
            row.start = i < homeSize ? (EventRecord) home.get(i) : null;
            row.end = i < awaySize ? (EventRecord) away.get(i) : null;
            rows.add(row);
        }
        return rows;
    }
}
