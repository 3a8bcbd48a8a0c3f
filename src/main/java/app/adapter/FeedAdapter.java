/*
 * Gives each list row a view type from the class of its item, builds the holder for that type and
 * fills it from the item's fields. ItemListAdapter is asked first at each of the three steps:
 * type, creation and binding. Only rows it declines reach this class's own checks. The mode
 * changes only two things: which match holder layout is used, and whether match and plain rows
 * open a screen when tapped. Taps on rows end in openMatch or openMedia, which start an in-app
 * activity or hand a URL to another app.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import java.util.List;

import app.items.CaptionItem;
import app.items.ListItem;
import app.magazine.MagazineItem;
import app.media.VideoItem;
import app.media.holder.MediaViewHolder;
import app.model.Bundle2;
import app.model.DocumentItem;
import app.model.LegendItem;
import app.model.PenaltyItem;
import app.model.PlayerRecord;
import app.model.Record;
import app.models.ElementTarget;
import app.module.GironeViewHolder;
import com.tcc.android.common.live.LiveActivity;
import app.model.LineUp;
import app.model.PlayerItem;
import app.models.DateTimestamp;
import app.models.MatchInfo;
import app.models.StringPair;
import app.module.MatchViewHolder;
import app.module.ModuleViewHolder;
import notifications.ItemViewHolder;
import notifications.SubscriptionItem;
import notifications.SubscriptionRows;
import app.player.holder.PlayerViewHolder;
import app.ui.ItemListAdapter;
import com.squareup.picasso.Picasso;
import com.tcc.android.common.media.GridGalleryActivity;
import com.tcc.android.common.video.VideoActivity;
import fonts.ModuleViewBinder;
import model.AlbumItem;

/**
 * The int-mode list adapter (merged by the shrinker; the mode is what its caller constructs):
 * 0 live line-ups, 1 live commentary, 10 fixtures (date and tournament headers, match rows),
 * 2 magazine issues, 3 photo albums, 4 videos (media cards),
 * 7 standings, 8 match day (date headers, matches, documents), 9 top scorers,
 * 5 radio schedule (programme rows, the current one highlighted).
 * Rows the base adapter knows (headers, loading row, banners) are left to it.
 */
public final class FeedAdapter extends ItemListAdapter {
    /**
     * These types share one number space with the base adapter's types and
     * SubscriptionRows.VIEW_TYPE. If ItemListAdapter.createViewHolder builds a holder for one of
     * these values, onCreateViewHolder returns that base holder and never reaches this class's
     * switch.
     */
    static final int TYPE_MATCH = 1;
    static final int TYPE_PLAYER = 2;
    static final int TYPE_PAIR = 3;
    static final int TYPE_ROW = 4;
    static final int TYPE_MEDIA = 5;
    static final int TYPE_GIRONE = 6;
    static final int TYPE_PROGRAM = 7;

    /**
     * Fixed at construction and read only in onCreateViewHolder. There it picks the match layout
     * (mode 10) and the default click handlers (modes 8 and 10).
     */
    public final int mode;

    public FeedAdapter(int mode) {
        super();
        this.mode = mode;
    }

    public FeedAdapter(int mode, List items) {
        super(items);
        this.mode = mode;
    }

    @Override
    public final int getAdViewType(int position) {
        // Reports ad view type 0 for every position, whatever the row holds.
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // The base adapter answers first, and -1 is the only value treated as "not mine". Any
        // other value is returned unchanged.
        int type = super.getItemViewType(position);
        if (type != -1) {
            return type;
        }
        // The checks run in order and the first instanceof that matches wins. An item that matches
        // none of them becomes TYPE_ROW, which bindRow fills.
        Object item = items.get(position);
        // Line-ups are TYPE_MATCH in every mode; the mode decides only which holder is built for
        // them.
        if (item instanceof LineUp) {
            return TYPE_MATCH;
        }
        if (item instanceof PlayerItem) {
            return TYPE_PLAYER;
        }
        if (item instanceof StringPair) {
            return TYPE_PAIR;
        }
        // ---- tournament modes 7, 8, 9 ----
        if (item instanceof PlayerRecord || item instanceof LegendItem || item instanceof Record) {
            return TYPE_GIRONE;
        }
        // ---- end tournament modes ----
        // ---- media modes 2, 3, 4 ----
        if (item instanceof MagazineItem || item instanceof AlbumItem || item instanceof VideoItem) {
            return TYPE_MEDIA;
        }
        // ---- end media modes ----
        // ---- radio mode 5 ----
        if (item instanceof radio.ProgramItem) {
            return TYPE_PROGRAM;
        }
        // ---- end radio mode ----
        if (item instanceof SubscriptionItem) {
            return SubscriptionRows.VIEW_TYPE;
        }
        return TYPE_ROW;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A non-null holder means the base adapter owns this view type, so none of the cases below
        // run.
        RecyclerView.ViewHolder holder = ItemListAdapter.createViewHolder(inflater, parent, viewType);
        if (holder != null) {
            return holder;
        }
        switch (viewType) {
            case TYPE_MATCH:
                // Mode 10 uses the match layout and every other mode uses the line-up layout. Both
                // return a MatchViewHolder, so binding is the same.
                MatchViewHolder match = mode == 10 ? ModuleViewBinder.createMatchHolder(inflater, parent)
                        : ModuleViewBinder.createLineUpViewHolder(inflater, parent);
                // A listener set on the adapter takes precedence. Without one, only modes 8 and 10
                // make match rows open the live page, and other modes leave them without a
                // listener here.
                if (hasClickListener()) {
                    match.setClickListener(clickListener);
                } else if (mode == 8 || mode == 10) {
                    // The item is looked up by position when the tap happens, so the handler
                    // follows the current list rather than the item bound when the holder was
                    // made.
                    match.setClickListener((position, view) -> openMatch(view, getItem(position)));
                }
                return match;
            case TYPE_GIRONE:
                return ModuleViewBinder.createGironeHolder(inflater, parent);
            case TYPE_PLAYER:
                return new PlayerViewHolder(inflater.inflate(R.layout.player_row, parent, false));
            case TYPE_PAIR:
                return new ModuleViewHolder(inflater.inflate(R.layout.live_module_row, parent, false));
            case TYPE_MEDIA:
                return createMediaHolder(inflater, parent);
            // ---- radio mode 5 ----
            case TYPE_PROGRAM:
                radio.ProgramViewHolder program = new radio.ProgramViewHolder(inflater.inflate(R.layout.radio_programma_row, parent, false));
                // Programme rows are given the adapter's listener as it stands, with no mode check
                // and no fallback handler.
                program.setClickListener(clickListener);
                return program;
            // ---- end radio mode ----
            case SubscriptionRows.VIEW_TYPE:
                return SubscriptionRows.create(inflater, parent, clickListener);
            default:
                // The fallback layout is live_action_row, distinct from the live_module_row used
                // for pairs. In mode 8 these rows (documents among them) open through openMatch.
                ModuleViewHolder row = new ModuleViewHolder(inflater.inflate(R.layout.live_action_row, parent, false));
                if (mode == 8) {
                    row.setClickListener((position, view) -> openMatch(view, getItem(position)));
                }
                return row;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The first three branches test the item's class. The rest test the holder's class, which
        // getItemViewType already chose from the item. Pairs are also ModuleViewHolders, so their
        // branch must come before the final ModuleViewHolder branch, which handles TYPE_ROW.
        super.onBindViewHolder(viewHolder, position);
        ListItem item = getItem(position);
        if (item instanceof LineUp) {
            ModuleViewBinder.bindLineUp((MatchViewHolder) viewHolder, (LineUp) item);
        } else if (item instanceof PlayerItem) {
            ModuleViewBinder.bindPlayerItem((PlayerViewHolder) viewHolder, (PlayerItem) item);
        } else if (item instanceof StringPair) {
            ModuleViewHolder holder = (ModuleViewHolder) viewHolder;
            holder.firstView.setText(((StringPair) item).first);
            holder.secondView.setText(((StringPair) item).second);
        } else if (viewHolder instanceof GironeViewHolder) {
            ModuleViewBinder.bindGirone((GironeViewHolder) viewHolder, item);
        } else if (viewHolder instanceof MediaViewHolder) {
            bindMedia((MediaViewHolder) viewHolder, item);
        } else if (viewHolder instanceof radio.ProgramViewHolder) {
            // The cast holds because TYPE_PROGRAM is given only to ProgramItem rows.
            bindProgram((radio.ProgramViewHolder) viewHolder, (radio.ProgramItem) item);
        } else if (viewHolder instanceof ItemViewHolder) {
            SubscriptionRows.bind((ItemViewHolder) viewHolder, (SubscriptionItem) item);
        } else if (viewHolder instanceof ModuleViewHolder) {
            bindRow((ModuleViewHolder) viewHolder, item);
        }
    }

    /** Commentary actions, key events, captions and tournament headers: a first and a second text. */
    private static void bindRow(ModuleViewHolder holder, ListItem item) {
        // With these defaults, an item of no listed class shows an empty first text and a hidden
        // second line.
        CharSequence first = "";
        CharSequence second = null;
        if (item instanceof MatchInfo) {
            MatchInfo action = (MatchInfo) item;
            // Worked example: minute "45" with extraTime " 2 " gives "45'+2", while extraTime "0"
            // or blank gives "45'". An empty minute leaves the first text empty even when extra
            // time is set.
            if (action.minute != null && action.minute.length() > 0) {
                first = action.minute + "'";
                if (action.extraTime != null && action.extraTime.trim().length() > 0 && !action.extraTime.trim().equals("0")) {
                    first = first + "+" + action.extraTime.trim();
                }
            }
            // The description is HTML and is rendered as styled text through Html.fromHtml.
            second = action.description != null ? Html.fromHtml(action.description) : "";
        } else if (item instanceof DateTimestamp) {
            DateTimestamp event = (DateTimestamp) item;
            // The time comes from DateTimestamp.timeFormat; a row with no date shows an empty
            // time.
            first = event.date != null ? DateTimestamp.timeFormat.format(event.date) : "";
            second = event.label;
        } else if (item instanceof CaptionItem) {
            first = ((CaptionItem) item).text;
        } else if (item instanceof Bundle2) {
            first = ((Bundle2) item).title;
            second = ((Bundle2) item).subtitle;
        } else if (item instanceof PenaltyItem) {
            PenaltyItem penalty = (PenaltyItem) item;
            // Worked example: number "1" and text "-2 punti" give "(1) -2 punti", and the note
            // goes on the second line.
            first = "(" + penalty.number + ") " + penalty.text;
            second = penalty.note;
        } else if (item instanceof DocumentItem) {
            first = ((DocumentItem) item).title;
            second = ((DocumentItem) item).author;
        }
        holder.firstView.setText(first);
        holder.secondView.setText(second);
        // The second line collapses when it is null or empty, so rows with one text take less
        // height.
        holder.secondView.setVisibility(second != null && second.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** A match with a live commentary opens LiveActivity; a document opens its page. */
    private static void openMatch(View view, ListItem item) {
        // Only a line-up whose first event is an ElementTarget opens the live page. That event's
        // id is passed as "idlive" and the line-up's built label as "title". A line-up with no
        // events does nothing.
        if (item instanceof LineUp && ((LineUp) item).events.size() > 0
                && ((LineUp) item).events.get(0) instanceof ElementTarget) {
            Intent intent = new Intent(view.getContext(), LiveActivity.class);
            intent.putExtra("idlive", ((ElementTarget) ((LineUp) item).events.get(0)).id);
            intent.putExtra("title", ((LineUp) item).buildLabel());
            view.getContext().startActivity(intent);
        }
        // This check is independent of the one above. A document opens its URL in whatever app
        // handles ACTION_VIEW, and a document without a URL does nothing.
        if (item instanceof DocumentItem && ((DocumentItem) item).url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((DocumentItem) item).url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }

    // ---- radio mode 5 (schedule) ----

    /**
     * A programme: hours, name, short description, its picture, the podcast mark when it has
     * podcasts; the programme on air now is highlighted.
     */
    private static void bindProgram(radio.ProgramViewHolder holder, radio.ProgramItem program) {
        // The hour line is description, followed by " - " and longDescription when that is
        // present; for example "A" and "B" give "A - B".
        holder.hourView.setText(program.description + (program.longDescription != null ? " - " + program.longDescription : ""));
        holder.titleView.setText(program.title);
        holder.descriptionView.setText(program.thumbnail);
        // The podcast mark is shown only when position is greater than zero.
        holder.podcastView.setVisibility(program.position > 0 ? View.VISIBLE : View.GONE);
        // selected sets both the highlight colour and the view's selected state, so the current
        // programme stands out.
        holder.row.setBackgroundResource(program.selected ? R.color.radio_current_programme : android.R.color.transparent);
        holder.row.setSelected(program.selected);
        // A picture is loaded only when link is non-blank; with a blank link, thumbView is not
        // touched.
        if (program.link != null && program.link.trim().length() > 0) {
            Picasso.with(holder.itemView.getContext()).load(program.link).into(holder.thumbView);
        }
    }

    // ---- end radio mode ----

    // ---- media modes 2 (magazine issues), 3 (photo albums), 4 (videos) ----

    private MediaViewHolder createMediaHolder(LayoutInflater inflater, ViewGroup parent) {
        // All three media modes share the video_card layout, and the tap handler is attached once,
        // at creation.
        MediaViewHolder holder = new MediaViewHolder(inflater.inflate(R.layout.video_card, parent, false));
        holder.setClickListener((position, view) -> openMedia(view, getItem(position)));
        return holder;
    }

    /** Title, the date line and the cover; an album shows its caption, a video its album as the source. */
    private static void bindMedia(MediaViewHolder holder, ListItem item) {
        String title;
        String source = null;
        java.util.Date date;
        String thumb;
        if (item instanceof MagazineItem) {
            MagazineItem magazine = (MagazineItem) item;
            title = magazine.title;
            date = magazine.date;
            thumb = magazine.image;
        } else if (item instanceof VideoItem) {
            VideoItem video = (VideoItem) item;
            title = video.title;
            source = video.album;
            date = video.date;
            thumb = video.thumb;
        } else {
            // Any other item is treated as an album. This holds because getItemViewType gives
            // TYPE_MEDIA only to magazines, albums and videos.
            AlbumItem album = (AlbumItem) item;
            title = album.title;
            source = album.caption;
            date = album.date;
            thumb = album.thumb;
        }
        holder.titleView.setText(title);
        holder.sourceView.setText(source);
        // Magazines never set a source, so their source line is always hidden.
        holder.sourceView.setVisibility(source != null && source.length() > 0 ? View.VISIBLE : View.GONE);
        // The date is shown as day/month/year with two-digit day and month; a missing date gives
        // an empty line.
        holder.metaView.setText(date != null ? DateFormat.format("dd/MM/yyyy", date) : "");
        if (thumb != null && thumb.trim().length() > 0) {
            Picasso.with(holder.itemView.getContext()).load(thumb).into(holder.thumbView);
        }
    }

    /**
     * A magazine issue opens its PDF in the app that shows PDFs; an album opens its photo grid; a
     * video plays in the video screen, with its pre-roll.
     */
    private static void openMedia(View view, ListItem item) {
        // The three checks are independent, so each item type handles itself. The album is passed
        // whole as a Serializable extra, which works because every ListItem is Serializable.
        if (item instanceof AlbumItem) {
            Intent intent = new Intent(view.getContext(), GridGalleryActivity.class);
            intent.putExtra("gallery_container", (AlbumItem) item);
            view.getContext().startActivity(intent);
        }
        // A video without a URL does nothing, and so does a magazine without one.
        if (item instanceof VideoItem && ((VideoItem) item).url != null) {
            VideoItem video = (VideoItem) item;
            Intent intent = new Intent(view.getContext(), VideoActivity.class);
            intent.putExtra("url_video", video.url);
            intent.putExtra("url_desc", video.title);
            intent.putExtra("pagina", "media");
            // Alongside the URL and title, the video screen receives the page tag "media" and the
            // "adv" flag set to true.
            intent.putExtra("adv", true);
            view.getContext().startActivity(intent);
        }
        if (item instanceof MagazineItem && ((MagazineItem) item).url != null) {
            // Only the external ACTION_VIEW intents add FLAG_ACTIVITY_NEW_TASK; the in-app screens
            // are started without it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((MagazineItem) item).url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }

    // ---- end media modes ----
}
