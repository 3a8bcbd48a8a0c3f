/*
 * Runs at the end of an XML element to persist or collect what sibling listeners gathered, with
 * mode choosing the action. Mode 0 writes a Map's radio_icon and radio_subtitle to radio_info.txt,
 * mode 1 writes a StringBuilder to playlist.txt, and both record that file's lastModified time in
 * default shared preferences. Any other mode appends a LegendItem built from a LineUpRecord's
 * title and subtitle to its entries. Modes 0 and 1 require owner to be a RadioFeedTask.
 */
package radio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.sax.EndElementListener;

import com.google.android.gms.internal.ads.FeedRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

import app.model.LegendItem;
import app.model.LineUpRecord;

import util.AdViewHelper;

public final class PersistListener implements EndElementListener {
    //region PROPERTIES
    public final int mode;
    //endregion

    //region FIELDS
    public final FeedRequest owner;
    /**
     * Its runtime type must match mode: a Map for 0, a StringBuilder for 1, a LineUpRecord
     * otherwise, or the cast in end() throws ClassCastException.
     */
    public final Object payload;
    //endregion

    //region CONSTRUCTORS
    public PersistListener(FeedRequest owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }
    //endregion

    //region END ELEMENT LISTENER
    @Override
    public final void end() {

        switch (mode) {
            case 0:
                RadioFeedTask radioTask = (RadioFeedTask) owner;
                Context context = radioTask.context;
                Map radioValues = (Map) payload;

                try {
                    File path = AdViewHelper.getStorageDir(context);
                    File filePath =  new File(path + "/radio_info.txt");
                    // FileOutputStream without append truncates, so each parse replaces the
                    // previous file.
                    FileOutputStream fStream = new FileOutputStream(filePath);
                    OutputStreamWriter streamWriter = new OutputStreamWriter(fStream);

                    // - scrittura
                    streamWriter.write(radioValues.get("radio_icon") + "\n");
                    // Line one is the icon, line two the subtitle; a missing icon writes the text
                    // null, while a missing subtitle makes write throw, which the empty catch
                    // swallows before any preference is saved.
                    streamWriter.write((String) radioValues.get("radio_subtitle"));
                    streamWriter.close();

                    // - preferenza ultimo aggiornamento
                    SharedPreferences save = PreferenceManager.getDefaultSharedPreferences(context);
                    // The stored value is the file's modification time, read after close so it
                    // reflects this write.
                    if (save!=null) save.edit().putLong("tccPreferenceRadioInfoUpdated",filePath.lastModified()).apply();
                } catch (Exception e) {}

                break;

            case 1:
                // - playlist
                RadioFeedTask programTask = (RadioFeedTask) owner;
                context = programTask.context;

                // Unlike mode 0, the playlist is written only when the task is enabled and has a
                // context.
                if (programTask.enabled) {
                    if (context != null) {
                        String scheme = ((StringBuilder) payload).toString();

                        try {
                            File path = AdViewHelper.getStorageDir(context);
                            File filePath = new File(path + "/playlist.txt");
                            FileOutputStream fStream = new FileOutputStream(filePath);
                            OutputStreamWriter streamWriter = new OutputStreamWriter(fStream);

                            // - scrittura
                            streamWriter.write(scheme);
                            streamWriter.close();

                            // - preferenza ultimo aggiornamento
                            SharedPreferences save = PreferenceManager.getDefaultSharedPreferences(context);
                            if (save != null)
                                save.edit().putLong("tccPreferenceRadioTrackUpdated", filePath.lastModified()).apply();
                        } catch (Exception e) {
                        }
                    }
                }
                break;

            default:
                LineUpRecord record = (LineUpRecord) payload;
                String label = record.title;
                String value = record.subtitle;
                record.entries.add(new LegendItem(label, value));
        }
    }
    //endregion
}
