/*
 * Requests a radio feed and parses its XML with android.sax listeners into a list of ProgramItem
 * snapshots. parsePrograms wires one reused ProgramItem, one Note and two Dates to the palinsesto,
 * playlist and meta-data elements; field listeners fill them as text ends, and end-element
 * listeners copy, persist or reset them. Meta-data is saved to radio_info.txt when its element
 * ends, the playlist to playlist.txt when enabled, and lastUpdate decides which program is
 * selected.
 */
package radio;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.google.android.gms.internal.ads.FeedRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.items.ListItem;

import app.news.EndElementAction;

public final class RadioFeedTask extends FeedRequest {

    public final Context context;
    public boolean enabled = false;
    /**
     * Set when the task is built; ProgramEndListener compares it with each program's start and
     * end.
     */
    public final Date lastUpdate = new Date();

    public RadioFeedTask(Context context, String env, String deviceLocation, String paint, boolean enabled) {
        // The three arguments fill the URL's placeholders in order: subdomain, type and g.
        super(String.format("https://%s.radio.v1.feeds.example/?type=%s&g=%s", env,deviceLocation,paint), 0);

        this.context = context;
        this.enabled = enabled;
    }

    public final ArrayList parsePrograms() {
        // -> recupero palinsesto
        final ArrayList<ListItem> programs = new ArrayList<>();

        // A single ProgramItem and a single Note are shared by every listener below.
        final ProgramItem[] program = {new ProgramItem()};
        final Note[] track = {new Note()};

        final StringBuilder scheme = new StringBuilder();

        // The Dates are never reset between programs, so a programma lacking ora_inizio or
        // ora_fine keeps the previous program's time.
        Date startTime = new Date();
        Date endTime = new Date();

        // Seconds are zeroed because ProgramTimeListener only sets hours and minutes.
        startTime.setSeconds(0);
        endTime.setSeconds(0);

        // - gestori parsing XML
        RootElement root = new RootElement("tmw");

        // - palinsesto
        Element channel = root.getChild("palinsesto");
        Element oneProgram = channel.getChild("programma");

        // - brano
        Element onePlay = root.getChild("playlist");

        // - meta attributi (icona e titolo)
        Element onMeta = root.getChild("meta-data");
        final HashMap<String,String> metaMap = new HashMap<>();

        onMeta.getChild("radio_icon").setEndTextElementListener(new MetaMapListener(metaMap,0));
        onMeta.getChild("radio_subtitle").setEndTextElementListener(new MetaMapListener(metaMap,1));
        onMeta.setEndElementListener(new PersistListener(this, metaMap,0));

        // - brano
        onePlay.getChild("track").getChild("url").setEndTextElementListener(new TrackFieldListener(track[0],0));
        onePlay.getChild("track").getChild("type").setEndTextElementListener(new TrackFieldListener(track[0],1));

        onePlay.getChild("track").setEndElementListener(new EndElementAction(this, scheme, track[0], 13));
        onePlay.setEndElementListener(new PersistListener(this,scheme,1));

        // - programma
        oneProgram.getChild("idalbum").setEndTextElementListener(new ProgramFieldListener(program[0],5));
        oneProgram.getChild("nome").setEndTextElementListener(new ProgramFieldListener(program[0],6));
        oneProgram.getChild("descrizione_breve").setEndTextElementListener(new ProgramFieldListener(program[0],0));
        oneProgram.getChild("descrizione").setEndTextElementListener(new ProgramFieldListener(program[0],1));
        oneProgram.getChild("ora_inizio").setEndTextElementListener(new ProgramTimeListener(startTime,program[0],0));
        oneProgram.getChild("ora_fine").setEndTextElementListener(new ProgramTimeListener(endTime,program[0],1));
        oneProgram.getChild("flag_replica").setEndTextElementListener(new ProgramFieldListener(program[0],2));
        oneProgram.getChild("podcast").setEndTextElementListener(new ProgramFieldListener(program[0],3));
        oneProgram.getChild("thumb1").setEndTextElementListener(new ProgramFieldListener(program[0],4));

        oneProgram.setEndElementListener(new ProgramEndListener(this,startTime,endTime,program[0],programs,0));

        // Any parse failure, including I/O from openStream, is rethrown unchecked, so programs
        // collected so far are not returned.
        try {
            Xml.parse(openStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return programs;
    }
}
