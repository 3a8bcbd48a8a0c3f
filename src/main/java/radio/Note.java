/*
 * List item with title and data fields, plus static loaders that read the radio's playlist and
 * info from text files in the storage directory. loadPlaylist returns one entry per line, falling
 * back to the configured stream string. loadRadioInfo maps the first two lines to icon and
 * subtitle keys, and loadIcon reads the icon entry from that map.
 */
package radio;

import android.content.Context;

import app.items.ListItem;

import com.tcc.android.sampdorianews.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import util.AdViewHelper;

public final class Note extends ListItem {
    public static ArrayList loadPlaylist(Context context) {
        ArrayList playlist = new ArrayList();
        try {
            File file = new File(AdViewHelper.getStorageDir(context) + "/playlist.txt");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String thisLine;
            while ((thisLine = reader.readLine()) != null) {
                playlist.add(thisLine);
            }
            reader.close();
        } catch (Exception e) {}
        String stream = context.getString(R.string.radio_stream);
        // Lines read before an I/O error are kept, and only an empty list falls back to the
        // stream, so a file holding blank lines still counts as a playlist.
        if (playlist.size() == 0) {
            playlist.add(stream);
        }
        return playlist;
    }
    public static String loadIcon(Context context) {
        HashMap radioInfo = loadRadioInfo(context);
        // Gives an empty string, not null, when the file had no first line or could not be read.
        return radioInfo.get("radio_icon") != null ? (String) radioInfo.get("radio_icon") : "";
    }
    public static HashMap loadRadioInfo(Context context) {
        HashMap radioLogoUrlHashMap = new HashMap();
        try {
            File file = new File(AdViewHelper.getStorageDir(context) + "/radio_info.txt");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // First line: radio icon
            String radioIconUrl = reader.readLine();
            if (radioIconUrl != null) {
                radioLogoUrlHashMap.put("radio_icon", radioIconUrl);
            }
            // Second line: radio subtitle
            String radioSubtitle = reader.readLine();
            if (radioSubtitle != null) {
                radioLogoUrlHashMap.put("radio_subtitle", radioSubtitle);
            }
            reader.close();
        } catch (Exception e) {}
        return radioLogoUrlHashMap;
    }

    public String title;
    /** A playlist track's URL (set by TrackFieldListener, joined by EndElementAction case 13). */
    public String data;
}
