package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import java.util.List;

import app.items.CaptionItem;
import app.items.ListItem;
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
import fonts.ModuleViewBinder;

/**
 * The int-mode list adapter (merged by the shrinker; the mode is what its caller constructs):
 * 0 live line-ups, 1 live commentary, 10 fixtures (date and tournament headers, match rows).
 * Rows the base adapter knows (headers, loading row, banners) are left to it.
 */
public final class FeedAdapter extends ItemListAdapter {
    static final int TYPE_MATCH = 1;
    static final int TYPE_PLAYER = 2;
    static final int TYPE_PAIR = 3;
    static final int TYPE_ROW = 4;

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
}
