/*
 * Runs at the end of a repeating XML element: copies the shared objects that other listeners
 * filled into a collection, then resets them for the next element. In mode 0 the owner is a
 * RadioFeedTask; the ProgramItem in target is marked selected when the task's lastUpdate lies
 * strictly between the start and end Dates, then a field-by-field copy goes into the sink list and
 * target is blanked. Any other mode expects a SeasonDataTask and adds a LineUp entry to a
 * MatchDayGroup.
 */
package radio;

import android.os.AsyncTask;
import android.sax.EndElementListener;

import androidx.appcompat.widget.TeamInfo;

import app.football.parse.SeasonDataTask;

import com.google.android.gms.internal.ads.FeedRequest;

import java.util.Date;
import java.util.List;

import app.model.LineUp;
import app.model.MatchDayGroup;

public final class ProgramEndListener implements EndElementListener {
    //region PROPERTIES
    public final int mode;

    /**
     * Types depend on mode: in 0 these are the start Date, end Date, ProgramItem and List;
     * otherwise a LineUp, home TeamInfo, away TeamInfo and MatchDayGroup.
     */
    public final Object startBound;
    public final Object endBound;
    public final Object target;
    public final Object sink;
    //endregion

    //region FIELDS
    public final FeedRequest owner;
    //endregion

    //region CONSTRUCTORS
    public ProgramEndListener(FeedRequest owner, Object object, Object object1, Object object2, Object object3, int mode) {
        this.mode = mode;
        this.owner = owner;
        startBound = object;
        endBound = object1;
        target = object2;
        sink = object3;
    }
    //endregion

    //region ELEMENT LISTENER
    @Override
    public final void end() {
        switch (mode) {
            case 0: {
                RadioFeedTask task = (RadioFeedTask) owner;

                if (task.enabled) {
                    Date actualTime = task.lastUpdate;
                    Date startDate = (Date) startBound;
                    Date endDate = (Date) endBound;

                    // Both tests are strict: with start 10:00 and end 11:00, a lastUpdate of 10:30
                    // selects the program but exactly 10:00 does not.
                    if (actualTime.after(startDate) && actualTime.before(endDate))
                        ((ProgramItem) target).selected = true;
                    else
                        ((ProgramItem) target).selected = false;
                }

                List<ProgramItem> store = (List<ProgramItem>) sink;
                ProgramItem program = (ProgramItem) target;
                // A new object is stored because target is reused for every program; adding target
                // itself would leave every list entry pointing at the same reset item.
                ProgramItem inserted = new ProgramItem();

                inserted.itemId = program.itemId;
                inserted.title = program.title;
                inserted.thumbnail = program.thumbnail;
                inserted.audioUrl = program.audioUrl;
                inserted.summary = program.summary;
                inserted.description = program.description;
                inserted.longDescription = program.longDescription;

                inserted.link = program.link;
                inserted.position = program.position;
                inserted.selected = program.selected;

                inserted.playing = program.playing;

                store.add(inserted);

                // Resetting keeps values from carrying over into a following program that omits
                // those elements.
                program.itemId = null;
                program.title = null;
                program.thumbnail = null;
                program.audioUrl = null;
                program.summary = null;
                program.description = null;
                program.longDescription = null;

                program.link = null;
                program.position = 0;
                program.selected = false;

                program.playing = false;
                break;
            }

            default: {
                SeasonDataTask task = (SeasonDataTask) owner;

                AsyncTask running = task.listener;
                // Throwing from the SAX callback aborts the whole parse once the task's listener
                // has been cancelled.
                if (running!=null && running.isCancelled()) throw new RuntimeException("Task Canceled");

                LineUp line = (LineUp) startBound;
                TeamInfo home = (TeamInfo) endBound;
                TeamInfo away = (TeamInfo) target;
                MatchDayGroup matchDay = (MatchDayGroup) sink;

                // -> Recupero e assegno squadre
                line.homeTeam = home.copy();
                line.awayTeam = away.copy();

                matchDay.events.add(line.copy());

                // Clearing happens only after the copy() results are stored, since the same three
                // objects are refilled for the next element.
                home.clear();
                away.clear();
                line.clearAll();
            }
        }
    }
    //endregion
}
