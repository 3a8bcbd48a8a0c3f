/*
 * A list item grouping LineUp objects with a raw marker list, plus a shared timestamp format that
 * uses the same pattern as LineUp.DATE_TIME_FORMAT.
 */
package app.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.items.ListItem;

public final class MatchDayGroup extends ListItem {

    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public List<LineUp> events = new ArrayList<>();
    public List markers = new ArrayList();

}
