package util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * List helpers shared by the app's lists (one class imported from several packages).
 */
public final class ListMerger {
    private ListMerger() {
    }

    /** A dated heading's label, e.g. "Lunedì 12 maggio 2025". */
    public static String formatDate(Date date, Context context) {
        String text = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.ITALIAN).format(date);
        return text.substring(0, 1).toUpperCase(Locale.ITALIAN) + text.substring(1);
    }
}
