/*
 * A mutable list item for two TeamInfo sides, holding per-side numbers kept as decimal strings, a
 * date, event lists and two flags. For each side, countX, scoreX and totalX are parsed on demand
 * by the amount, resolve, sum, delta and label helpers, which differ in how they treat null or
 * empty values. clearAll prepares an instance for reuse, and copy makes a shallow duplicate.
 */
package app.model;

import androidx.appcompat.widget.TeamInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.items.ListItem;

public final class LineUp extends ListItem {

    /**
     * Shared by all instances and used only by parseDate here.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public TeamInfo homeTeam;
    public TeamInfo awayTeam;
    public String name;
    public String code;
    public String label;
    public String countA;
    public String countB;
    public String scoreA;
    public String scoreB;
    public String totalA;
    public String totalB;
    public String note;
    public String extra;
    public String summary;
    public String detail;
    public String reference;
    public String source;
    /** The two teams' formations (modulo1, modulo2). */
    public String formationA;
    public String formationB;
    public Date date;
    public List events = new ArrayList();
    public List left = null;
    public List right = null;
    public List pending = null;

    public boolean hidden = false;
    public boolean archived = false;

    /**
     * Null countA, scoreA and totalA each default to "0", and that default is written back. The
     * three values are summed into totalA, and countA becomes that sum plus amount; scoreA keeps
     * its value. For example, countA 2, scoreA 1, totalA null and amount "3" give totalA "3" and
     * countA "6". Empty or non-numeric strings throw NumberFormatException.
     */
    public final void addAmountA(String amount) {
        if (this.countA == null)
            this.countA = "0";
        if (this.scoreA == null)
            this.scoreA = "0";
        if (this.totalA == null)
            this.totalA = "0";

        int i1 = Integer.parseInt(this.countA);
        int i2 = Integer.parseInt(this.scoreA);
        int i3 = Integer.parseInt(this.totalA);
        int i4 = Integer.parseInt(amount);

        int total = (i1 + i2 + i3);
        int count = total + i4;

        this.countA = String.valueOf(count);
        this.totalA = String.valueOf(total);

    }

    /**
     * Applies the same arithmetic as addAmountA to countB, scoreB and totalB.
     */
    public final void addAmountB(String amount) {
        if (this.countB == null)
            this.countB = "0";
        if (this.scoreB == null)
            this.scoreB = "0";
        if (this.totalB == null)
            this.totalB = "0";

        int i1 = Integer.parseInt(this.countB);
        int i2 = Integer.parseInt(this.scoreB);
        int i3 = Integer.parseInt(this.totalB);
        int i4 = Integer.parseInt(amount);

        int total = (i1 + i2 + i3);
        int count = total + i4;

        this.countB = String.valueOf(count);
        this.totalB = String.valueOf(total);

    }

    /**
     * Resets every field. events gets a fresh empty list rather than null, matching its initial
     * state.
     */
    public final void clearAll() {

        this.name = null;
        this.homeTeam = null;
        this.awayTeam = null;
        this.code = null;
        this.label = null;
        this.countA = null;
        this.countB = null;
        this.scoreA = null;
        this.scoreB = null;
        this.totalA = null;
        this.totalB = null;
        this.note = null;
        this.extra = null;
        this.summary = null;
        this.detail = null;
        this.reference = null;
        this.source = null;
        this.formationA = null;
        this.formationB = null;
        this.date = null;
        this.events = new ArrayList();
        this.left = null;
        this.right = null;
        this.pending = null;
        this.hidden = false;
        this.archived = false;

    }

    /**
     * This is a shallow copy: the TeamInfo objects, the Date and all four lists are shared, so
     * adding to item.events also changes this.events.
     */
    public final LineUp copy() {
        LineUp item = new LineUp();

        item.name = this.name;
        item.homeTeam = this.homeTeam;
        item.awayTeam = this.awayTeam;
        item.code = this.code;
        item.label = this.label;
        item.countA = this.countA;
        item.countB = this.countB;
        item.scoreA = this.scoreA;
        item.scoreB = this.scoreB;
        item.totalA = this.totalA;
        item.totalB = this.totalB;
        item.note = this.note;
        item.extra = this.extra;
        item.summary = this.summary;
        item.detail = this.detail;
        item.reference = this.reference;
        item.source = this.source;
        item.formationA = this.formationA;
        item.formationB = this.formationB;
        item.date = this.date;
        item.events = this.events;
        item.left = this.left;
        item.right = this.right;
        item.pending = this.pending;
        item.hidden = this.hidden;
        item.archived = this.archived;

        return item;
    }

    /**
     * Prefers a non-empty totalA and otherwise falls back to countA, which may itself be null or
     * empty.
     */
    public final String resolveTotal() {
        return (this.totalA != null && this.totalA.length() > 0) ? this.totalA : this.countA;
    }

    public final String resolveAltTotal() {
        return (this.totalB != null && this.totalB.length() > 0) ? this.totalB : this.countB;
    }

    /**
     * Only side A picks the branch. If totalA is non-empty, all four fields must parse, giving
     * "(countA-totalA)-(countB-totalB) d.c.r."; for example, 6, 3, 4 and 4 give "3-0 d.c.r.".
     * Otherwise a non-empty scoreA gives "d.t.s.", and anything else gives "".
     */
    public final String describeDelta() {
        String text = "";

        if (this.totalA != null && this.totalA.length() > 0) {
            int a1 = Integer.parseInt(this.countA);
            int a2 = Integer.parseInt(this.countB);
            int b1 = Integer.parseInt(this.totalA);
            int b2 = Integer.parseInt(this.totalB);
            text = (a1 - b1) + "-" + (a2 - b2) + " d.c.r.";
        } else if (this.scoreA != null && this.scoreA.length() > 0) {
            text = "d.t.s.";
        }

        return text;
    }

    /**
     * Returns a non-empty countA unchanged. Otherwise it sums whichever of scoreA and totalA are
     * non-empty and caches the result in countA. For example, scoreA "2" with totalA null gives
     * "2", and neither set gives "0".
     */
    public final String computeFirstSum() {
        if (this.countA != null && this.countA.length() > 0)
            return this.countA;

        int value = 0;

        if (this.scoreA != null && !this.scoreA.equals(""))
            value += Integer.parseInt(this.scoreA);
        if (this.totalA != null && !this.totalA.equals(""))
            value += Integer.parseInt(this.totalA);

        this.countA = String.valueOf(value);
        return this.countA;
    }

    /**
     * Mirrors computeFirstSum for the B fields and caches the result in countB.
     */
    public final String computeSecondSum() {
        if (this.countB != null && this.countB.length() > 0)
            return this.countB;

        int value = 0;

        if (this.scoreB != null && !this.scoreB.equals(""))
            value += Integer.parseInt(this.scoreB);
        if (this.totalB != null && !this.totalB.equals(""))
            value += Integer.parseInt(this.totalB);

        this.countB = String.valueOf(value);
        return this.countB;
    }

    /**
     * Builds a new formatter for each call from the caller's pattern; a null date gives "".
     */
    public final String formatDate(String pattern) {
        if (this.date == null)
            return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(this.date);
    }

    /**
     * Returns "" when either team or either resolved total is null, but an empty total still
     * passes. For example, team names X and Y with totalA "2" and countB "1" give "X 2-1 Y".
     */
    public final String buildLabel() {
        if (
            this.homeTeam == null ||
            this.awayTeam == null ||
            this.resolveTotal() == null ||
            this.resolveAltTotal() == null
        )
            return "";

        // Both name fields are cast to String and throw ClassCastException otherwise; the parts are
        // joined as "<start> <A>-<B> <end>".
        return ((String)this.homeTeam.name) + " " + resolveTotal() + "-" + resolveAltTotal() + " " + ((String)this.awayTeam.name);
    }

    /**
     * Trims the input before parsing and rethrows a ParseException unchecked. A null input throws
     * NullPointerException from trim.
     */
    public final void parseDate(String input) {
        try {
            this.date = DATE_TIME_FORMAT.parse(input.trim());
        } catch (ParseException exc) {
            throw new RuntimeException(exc);
        }
    }

}
