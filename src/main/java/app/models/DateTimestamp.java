/*
 * Model item that pairs an optional date with a label and reports the date as epoch milliseconds.
 */
package app.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimestamp extends TimestampBase
{
    public Date date;
    public String label;
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public DateTimestamp()
    {
        this.date = null;
        this.label = null;
    }

    @Override
    public final Long getTimestamp()
    {
        // A missing date yields 0 rather than null.
        return this.date != null ? this.date.getTime() : 0L;
    }
}
