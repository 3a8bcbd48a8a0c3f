/*
 * Builds feed URLs for media and tournament listings and turns each downloaded XML document into a
 * list. It does this by attaching android.sax listeners to the expected element paths and then
 * running one streaming parse. Each constructor fixes a URL and a kind; parseByType reads kind to
 * pick a media branch, while parseTorneiList handles the nested tournament feed and never reads
 * kind. In every branch one mutable object per nesting level is shared by all of its field
 * listeners and its end-of-element action, so the parser refills it element by element. A failure
 * during a parse surfaces as a RuntimeException, not a partial result.
 */
package app.listing;

import android.sax.Element;
import android.sax.RootElement;

import com.google.android.gms.internal.ads.FeedRequest;

import app.gallery.GalleryFieldListener;
import app.gallery.MediaItemTextListener;
import app.gallery.VideoFieldListener;
import app.adapter.CompositeEndListener;
import app.football.parse.ProfileTextListener;
import app.football.parse.SimpleTextListener;
import app.football.parse.TeamStatsTextListener;
import app.news.EndElementAction;
import app.ui.FragmentTask;

import app.media.ArticleEmbed;
import app.media.VideoItem;

import app.model.Batch;
import app.model.Bundle2;
import app.model.GroupItem;

import app.magazine.MagazineItem;

import model.AlbumItem;

import java.util.ArrayList;

/**
 * Request that parses the XML feeds of:
 * - magazines
 * - audio
 * - albums
 * - videos
 * - tournaments
 */
public final class ContentRequest extends FeedRequest {
    /**
     * Stored for callers; the parse methods hand this request itself, not host, to their
     * end-of-element actions.
     */
    public final FragmentTask host;
    /**
     * Selects the branch in parseByType: 0 magazines, 1 audio, 2 albums, and any other value,
     * including the 3 and 4 set by other constructors, the video branch.
     */
    public final int kind;

    /**
     * Generic form: the URL is used as given and the caller picks kind directly; no other
     * constructor can set kind 0 or 2.
     */
    public ContentRequest(FragmentTask fragmentTask,
                          String url,
                          int offset,
                          int kind) {
        super(url, offset);
        this.kind = kind;
        this.host = fragmentTask;
    }

    /**
     * Builds the video listing URL (tipo=4) and fixes kind at 3, which parseByType treats as
     * video. A blank magazinePath or tag drops its parameter, and a non-blank tag has only its
     * spaces turned into %20. Example: magazinePath "", tag "a b" and offset 20 give the query
     * tail tipo=4&tagm=a%20b&start=20. A null path or tag throws NullPointerException from trim().
     */
    public ContentRequest(FragmentTask parentTask,
                          String server,
                          String magazinePath,
                          String tag,
                          int offset) {
        // The offset is used twice: in the start parameter and as the superclass offset.
        super(String.format("https://%s" + ".media.v1.sportapi.example/?type=media&tipo=4%s%s" +
                "&start=%s",
                server,
                magazinePath.trim().length() > 0?"&id_archivio=" + magazinePath:"",
                tag.trim().length() > 0?"&tagm=" + tag.replace(" ", "%20"):"",
                Integer.valueOf(offset)), offset);
        this.kind = 3;
        this.host = parentTask;
    }

    /**
     * Builds the audio listing URL (tipo=2) with kind 1. Example: protocol "7", albumId "3", blank
     * magazineId and tag, and offset 0 give
     * type=media&order=data_media%20desc&tipo=2&archivio=3&ida=7&start=0.
     */
    public ContentRequest(FragmentTask task,
                          String server,
                          String protocol,
                          String albumId,
                          String magazineId,
                          String tag,
                          int offset) {
        // A non-blank protocol adds both the date ordering and the ida filter. The album id is
        // always appended, even when it is blank.
        super(String.format("https://%s" + ".media.v1.sportapi.example/?type=media%s&tipo=2%s%s%s%s" +
                "&start=%s", server, protocol.trim().length() > 0?"&order=data_media%20desc":"",
                "&archivio=" + albumId,
                magazineId.trim().length()>0?"&id_archivio=" + magazineId:"",
                tag.trim().length() > 0?"&tagm=" + tag.replace(" ", "%20"):"", protocol.trim().length() > 0?"&ida=" + protocol:"", Integer.valueOf(offset)), offset);
        this.kind = 1;
        this.host = task;
    }

    /**
     * The first string becomes the host label, and prefix, language and group fill naz, idc and
     * ids, each dropped when blank. Example: prefix "x", the other two blank and start 0 give the
     * query tail extra=gruppi&naz=x&start=0. The kind is 4, which parseTorneiList does not read.
     */
    public ContentRequest(FragmentTask parentTask, String username, String prefix, String language, String group, int start) {
        super(String.format("https://%s" + ".sportdb.v1.sportapi.example/?a=tornei&thumbsize=100&extra=gruppi%s%s%s&start=%s", username, prefix.trim().length() > 0?"&naz=" + prefix:"", language.trim().length() > 0?"&idc=" + language:"", group.trim().length() > 0?"&ids=" + group:"", Integer.valueOf(start)), start);
        this.kind = 4;
        this.host = parentTask;
    }

    public ContentRequest(FragmentTask task, String server, String protocol) {
        // Requests one tournament by idt. protocol is inserted even when blank, and the superclass
        // offset is always 0.
        super(String.format("https://%s.sportdb.v1.sportapi.example/?a=tornei&thumbsize=100&idt=%s&extra=gruppi", server, protocol), 0);
        this.kind = 4;
        this.host = task;
    }

    /**
     * Returns a raw ArrayList that is filled only through the end-of-element actions; it is empty
     * when the feed has no matching elements.
     */
    public final ArrayList parseByType() {
        switch (this.kind) {
            case 0:
                // One MagazineItem is reused for every magazine element. The field listeners
                // overwrite it, and the end action at each closing magazine tag receives it
                // together with the result list.
                MagazineItem item = new MagazineItem();
                RootElement root = new RootElement("tmw");
                ArrayList items = new ArrayList();
                // android.sax fires listeners only for elements on registered paths, so magazine
                // elements outside tmw/magazines and unregistered children are skipped.
                Element child = root.getChild("magazines").getChild("magazine");
                child.setEndElementListener(new EndElementAction(this, item, items, 8));
                // In MagazineFieldListener only pdf (1, stored as url), pdf-size (2), thumb1 (3),
                // title (6) and date (10) set a field. The type element (5) must parse as an
                // integer or the whole parse fails.
                child.getChild("id").setEndTextElementListener(new MagazineFieldListener(item,
                        4));
                child.getChild("type").setEndTextElementListener(new MagazineFieldListener(item,
                        5));
                child.getChild("title").setEndTextElementListener(new MagazineFieldListener(item,
                        6));
                child.getChild("summary").setEndTextElementListener(new MagazineFieldListener(item,
                        7));
                child.getChild("text").setEndTextElementListener(new MagazineFieldListener(item, 8));
                child.getChild("number").setEndTextElementListener(new MagazineFieldListener(item,
                        9));
                child.getChild("date").setEndTextElementListener(new MagazineFieldListener(item, 10));
                child.getChild("epub").setEndTextElementListener(new MagazineFieldListener(item, 11));
                child.getChild("epub-size").setEndTextElementListener(new MagazineFieldListener
                        (item, 0));
                child.getChild("pdf").setEndTextElementListener(new MagazineFieldListener(item, 1));
                child.getChild("pdf-size").setEndTextElementListener(new MagazineFieldListener(item, 2));
                child.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new
                        MagazineFieldListener(item, 3));

                try {
                    // Magazine and album feeds are decoded as ISO-8859-1 and audio and video feeds
                    // as UTF-8. The list is returned only after Xml.parse has consumed the whole
                    // stream.
                    android.util.Xml.parse(this.openStream(), android.util.Xml.Encoding.ISO_8859_1, root.getContentHandler());
                    return items;
                } catch (Exception e) {
                    // Any parse failure is rethrown with the value of getUrl() and not the cause, so
                    // callers see an unchecked exception instead of a partial list.
                    throw new RuntimeException("Parse error: " + this.getUrl());
                }

            case 1:
                ArticleEmbed item1 = new ArticleEmbed();
                RootElement root1 = new RootElement("tmw");
                ArrayList items1 = new ArrayList();
                // Audio entries live under tmw/media/audio. The item and list are created on each
                // call, so repeated calls share no state.
                Element child1 = root1.getChild("media").getChild("audio");
                child1.setEndElementListener(new EndElementAction(this, item1, items1, 9));
                // The indices follow the element order: id is 0, durata is 5 and thumb1 is 6.
                child1.getChild("id").setEndTextElementListener(new MediaItemTextListener(item1,
                        0));
                child1.getChild("album").setEndTextElementListener(new MediaItemTextListener
                        (item1, 1));
                child1.getChild("description").setEndTextElementListener(new MediaItemTextListener
                        (item1, 2));
                child1.getChild("url").setEndTextElementListener(new MediaItemTextListener(item1,
                        3));
                child1.getChild("date").setEndTextElementListener(new MediaItemTextListener(item1,
                        4));
                child1.getChild("durata").setEndTextElementListener(new MediaItemTextListener
                        (item1, 5));
                child1.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new
                        MediaItemTextListener(item1, 6));

                try {
                    android.util.Xml.parse(this.openStream(), android.util.Xml.Encoding.UTF_8, root1.getContentHandler());
                    return items1;
                } catch (Exception e) {
                    throw new RuntimeException("Parse error: " + this.getUrl());
                }

            case 2:
                AlbumItem item2 = new AlbumItem();
                RootElement root2 = new RootElement("tmw");
                ArrayList items2 = new ArrayList();
                // Albums sit under tmw/albums/album and use GalleryFieldListener with indices 0 to
                // 5, from id to thumb1.
                Element child2 = root2.getChild("albums").getChild("album");
                child2.setEndElementListener(new EndElementAction(this, item2, items2, 11));
                child2.getChild("id").setEndTextElementListener(new GalleryFieldListener(item2, 0));
                child2.getChild("title").setEndTextElementListener(new GalleryFieldListener(item2, 1));
                child2.getChild("total").setEndTextElementListener(new GalleryFieldListener(item2, 2));
                child2.getChild("date").setEndTextElementListener(new GalleryFieldListener(item2, 3));
                child2.getChild("update").setEndTextElementListener(new GalleryFieldListener(item2, 4));
                child2.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new GalleryFieldListener(item2, 5));

                try {
                    android.util.Xml.parse(this.openStream(), android.util.Xml.Encoding.ISO_8859_1, root2.getContentHandler());
                    return items2;
                } catch (Exception e) {
                    throw new RuntimeException("Parse error: " + this.getUrl());
                }

            // Reached for kind 3, kind 4 and every value other than 0, 1 and 2.
            default:
                VideoItem item3 = new VideoItem();
                RootElement root3 = new RootElement("tmw");
                ArrayList items3 = new ArrayList();
                // Video entries share the tmw/media path with audio, but only video children are
                // matched here.
                Element child3 = root3.getChild("media").getChild("video");
                child3.setEndElementListener(new EndElementAction(this, item3, items3, 12));
                child3.getChild("id").setEndTextElementListener(new VideoFieldListener(item3, 0));
                child3.getChild("album").setEndTextElementListener(new VideoFieldListener(item3, 1));
                child3.getChild("description").setEndTextElementListener(new VideoFieldListener(item3, 2));
                child3.getChild("url").setEndTextElementListener(new VideoFieldListener(item3, 3));
                child3.getChild("date").setEndTextElementListener(new VideoFieldListener(item3, 4));
                child3.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new VideoFieldListener(item3, 5));

                try {
                    android.util.Xml.parse(this.openStream(), android.util.Xml.Encoding.UTF_8, root3.getContentHandler());
                    return items3;
                } catch (Exception e) {
                    throw new RuntimeException("Parse error: " + this.getUrl());
                }
        }
    }

    /**
     * Parses the tournament feed, where each torneo holds gruppi, each gruppo holds gironi and
     * each girone holds vincitori.
     */
    public final ArrayList parseTorneiList() {
        ArrayList tmp = new ArrayList();
        // There is one shared builder per nesting level, and each is overwritten by the next
        // sibling element at its level.
        Bundle2 currentTournament = new Bundle2();
        GroupItem currentGroup = new GroupItem();
        Batch currentGirone = new Batch();
        RootElement root = new RootElement("tmw");
        Element elTorneo = root.getChild("tornei").getChild("torneo");
        Element elGruppo = elTorneo.getChild("gruppi").getChild("gruppo");
        Element elGirone = elGruppo.getChild("gironi").getChild("girone");
        // getChild matches only direct children, so the nome listeners on torneo, gruppo, girone
        // and vincitore each fire only for their own parent.
        Element elVincitore = elGirone.getChild("vincitori").getChild("vincitore");
        // The argument order differs from parseByType: the result list comes before the tournament
        // object here.
        elTorneo.setEndElementListener(new EndElementAction(this, tmp, currentTournament, 19));
        elTorneo.getChild("idtorneo").setEndTextElementListener(new ProfileTextListener(currentTournament, 0));
        elTorneo.getChild("idcompetizione").setEndTextElementListener(new ProfileTextListener(currentTournament, 1));
        elTorneo.getChild("nome").setEndTextElementListener(new ProfileTextListener(currentTournament, 2));
        elTorneo.getChild("stagione").setEndTextElementListener(new ProfileTextListener(currentTournament, 3));
        elTorneo.getChild("colore").setEndTextElementListener(new ProfileTextListener(currentTournament, 4));
        elTorneo.getChild("thumb").setEndTextElementListener(new ProfileTextListener(currentTournament, 5));
        elTorneo.getChild("archivio").setEndTextElementListener(new ProfileTextListener(currentTournament, 6));
        elTorneo.getChild("ngruppi").setEndTextElementListener(new ProfileTextListener(currentTournament, 7));
        // SAX end events arrive innermost first, so a girone's end action runs before that of its
        // gruppo, which runs before that of the torneo.
        elGruppo.setEndElementListener(new EndElementAction(this, currentTournament, currentGroup, 18));
        elGruppo.getChild("idgruppo").setEndTextElementListener(new SimpleTextListener(currentGroup, 0));
        elGruppo.getChild("nome").setEndTextElementListener(new SimpleTextListener(currentGroup, 1));
        elGruppo.getChild("flag_qualificazione").setEndTextElementListener(new SimpleTextListener(currentGroup, 2));
        // The girone end action receives the tournament, the girone and the current group
        // together.
        elGirone.setEndElementListener(new CompositeEndListener(this, currentTournament, currentGirone, currentGroup, 3));
        elGirone.getChild("idgirone").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 0));
        elGirone.getChild("nome").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 1));
        elGirone.getChild("codice").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 2));
        elGirone.getChild("fase").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 3));
        elGirone.getChild("squadre").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 4));
        elGirone.getChild("giornate").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 5));
        elGirone.getChild("giornata_attuale").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 6));
        elGirone.getChild("flag_classifica").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 7));
        elGirone.getChild("flag_sd").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 8));
        elGirone.getChild("flag_ar").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 9));
        // The winner name is written into the girone object, so it is set before that girone's end
        // action runs.
        elVincitore.getChild("nome").setEndTextElementListener(new TeamStatsTextListener(currentGirone, 10));
        try {
            android.util.Xml.parse(this.openStream(), android.util.Xml.Encoding.UTF_8, root.getContentHandler());
            return tmp;
        } catch (Exception e) {
            // Unlike parseByType, this keeps the caught exception as the cause.
            throw new RuntimeException(e);
        }
    }
}
