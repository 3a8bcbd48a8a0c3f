package app.models;

import java.util.ArrayList;
import java.util.List;

import app.items.ListItem;

/**
 * The state of one live match: its ids, current period and minute, and the lists that the live
 * feed's end listeners fill (key events, scorers, cards, substitutions, commentary posts).
 */
public final class ElementTarget extends ListItem {
    public String id;
    public String url;
    public String period;
    public String minute;
    public String injuryTime;
    public boolean live;
    public String image;
    /**
     * stamps starts as an empty list and clear() gives it a fresh one. The other lists stay null
     * until they are filled, and clear() sets them back to null.
     */
    public List stamps = new ArrayList();
    public List segnano;
    public List segnanoE;
    public List marcatoriId;
    public List autogoalId;
    public List ammoniti;
    public List espulsi;
    public List sostituzioni;
    public List comments;

    /** Copies the fields; the lists are shared with this target. */
    public final ElementTarget copy() {
        ElementTarget copy = new ElementTarget();
        copy.id = id;
        copy.url = url;
        copy.period = period;
        copy.minute = minute;
        copy.injuryTime = injuryTime;
        copy.live = live;
        copy.image = image;
        copy.stamps = stamps;
        copy.segnano = segnano;
        copy.segnanoE = segnanoE;
        copy.marcatoriId = marcatoriId;
        copy.autogoalId = autogoalId;
        copy.ammoniti = ammoniti;
        copy.espulsi = espulsi;
        copy.sostituzioni = sostituzioni;
        copy.comments = comments;
        return copy;
    }

    /**
     * stamps gets a new list rather than being emptied, so a copy taken earlier keeps its old
     * stamps. Every other list becomes null.
     */
    public final void clear() {
        id = null;
        url = null;
        period = null;
        minute = null;
        injuryTime = null;
        live = false;
        image = null;
        stamps = new ArrayList();
        segnano = null;
        segnanoE = null;
        marcatoriId = null;
        autogoalId = null;
        ammoniti = null;
        espulsi = null;
        sostituzioni = null;
        comments = null;
    }
}
