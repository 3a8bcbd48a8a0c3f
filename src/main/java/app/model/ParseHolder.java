package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A girone's standings table (kind 14 is the only case its callers construct): its label, the
 * notes (legend and penalties) and the team rows (PlayerRecord).
 */
public final class ParseHolder {
    public final int kind;
    public String label;
    /**
     * Both start empty rather than null.
     */
    public LineUpRecord penalties = new LineUpRecord();
    public List players = new ArrayList();

    public ParseHolder(int kind) {
        this.kind = kind;
    }
}
