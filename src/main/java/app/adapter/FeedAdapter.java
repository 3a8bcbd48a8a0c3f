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
import app.media.holder.MediaViewHolder;
import app.model.Bundle2;
import app.model.LineUp;
import app.model.PlayerItem;
import app.models.DateTimestamp;
import app.models.MatchInfo;
import app.models.StringPair;
import app.module.MatchViewHolder;
import app.module.ModuleViewHolder;
import app.player.holder.PlayerViewHolder;
import app.ui.ItemListAdapter;
import com.squareup.picasso.Picasso;
import fonts.ModuleViewBinder;
import model.AlbumItem;

/**
 * The int-mode list adapter (merged by the shrinker; the mode is what its caller constructs):
 * 0 live line-ups, 1 live commentary, 10 fixtures (date and tournament headers, match rows),
 * 2 magazine issues, 3 photo albums (media cards).
 * Rows the base adapter knows (headers, loading row, banners) are left to it.
 */
public final class FeedAdapter extends ItemListAdapter {
    static final int TYPE_MATCH = 1;
    static final int TYPE_PLAYER = 2;
    static final int TYPE_PAIR = 3;
    static final int TYPE_ROW = 4;
    static final int TYPE_MEDIA = 5;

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
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type != -1) {
            return type;
        }
        Object item = items.get(position);
        if (item instanceof LineUp) {
            return TYPE_MATCH;
        }
        if (item instanceof PlayerItem) {
            return TYPE_PLAYER;
        }
        if (item instanceof StringPair) {
            return TYPE_PAIR;
        }
        // ---- media modes 2, 3 ----
        if (item instanceof MagazineItem || item instanceof AlbumItem) {
            return TYPE_MEDIA;
        }
        // ---- end media modes ----
        return TYPE_ROW;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = ItemListAdapter.createViewHolder(inflater, parent, viewType);
        if (holder != null) {
            return holder;
        }
        switch (viewType) {
            case TYPE_MATCH:
                MatchViewHolder match = mode == 10 ? ModuleViewBinder.createMatchHolder(inflater, parent)
                        : ModuleViewBinder.createLineUpViewHolder(inflater, parent);
                if (hasClickListener()) {
                    match.setClickListener(clickListener);
                }
                return match;
            case TYPE_PLAYER:
                return new PlayerViewHolder(inflater.inflate(R.layout.player_row, parent, false));
            case TYPE_PAIR:
                return new ModuleViewHolder(inflater.inflate(R.layout.live_module_row, parent, false));
            case TYPE_MEDIA:
                return createMediaHolder(inflater, parent);
            default:
                return new ModuleViewHolder(inflater.inflate(R.layout.live_action_row, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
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
        } else if (viewHolder instanceof MediaViewHolder) {
            bindMedia((MediaViewHolder) viewHolder, item);
        } else if (viewHolder instanceof ModuleViewHolder) {
            bindRow((ModuleViewHolder) viewHolder, item);
        }
    }

    /** Commentary actions, key events, captions and tournament headers: a first and a second text. */
    private static void bindRow(ModuleViewHolder holder, ListItem item) {
        CharSequence first = "";
        CharSequence second = null;
        if (item instanceof MatchInfo) {
            MatchInfo action = (MatchInfo) item;
            if (action.minute != null && action.minute.length() > 0) {
                first = action.minute + "'";
                if (action.extraTime != null && action.extraTime.trim().length() > 0 && !action.extraTime.trim().equals("0")) {
                    first = first + "+" + action.extraTime.trim();
                }
            }
            second = action.description != null ? Html.fromHtml(action.description) : "";
        } else if (item instanceof DateTimestamp) {
            DateTimestamp event = (DateTimestamp) item;
            first = event.date != null ? DateTimestamp.timeFormat.format(event.date) : "";
            second = event.label;
        } else if (item instanceof CaptionItem) {
            first = ((CaptionItem) item).text;
        } else if (item instanceof Bundle2) {
            first = ((Bundle2) item).title;
            second = ((Bundle2) item).subtitle;
        }
        holder.firstView.setText(first);
        holder.secondView.setText(second);
        holder.secondView.setVisibility(second != null && second.length() > 0 ? View.VISIBLE : View.GONE);
    }

    // ---- media modes 2 (magazine issues), 3 (photo albums) ----

    private MediaViewHolder createMediaHolder(LayoutInflater inflater, ViewGroup parent) {
        MediaViewHolder holder = new MediaViewHolder(inflater.inflate(R.layout.video_card, parent, false));
        holder.setClickListener((position, view) -> openMedia(view, getItem(position)));
        return holder;
    }

    /** Title, the date line and the cover; an album also shows its caption as the source. */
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
        } else {
            AlbumItem album = (AlbumItem) item;
            title = album.title;
            source = album.caption;
            date = album.date;
            thumb = album.thumb;
        }
        holder.titleView.setText(title);
        holder.sourceView.setText(source);
        holder.sourceView.setVisibility(source != null && source.length() > 0 ? View.VISIBLE : View.GONE);
        holder.metaView.setText(date != null ? DateFormat.format("dd/MM/yyyy", date) : "");
        if (thumb != null && thumb.trim().length() > 0) {
            Picasso.with(holder.itemView.getContext()).load(thumb).into(holder.thumbView);
        }
    }

    /** A magazine issue opens its PDF in the app that shows PDFs. */
    private static void openMedia(View view, ListItem item) {
        if (item instanceof MagazineItem && ((MagazineItem) item).url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((MagazineItem) item).url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }

    // ---- end media modes ----
}
