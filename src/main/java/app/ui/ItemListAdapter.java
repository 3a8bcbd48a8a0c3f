/*
 * Base RecyclerView adapter over a mutable list of ListItem objects that maps item classes to
 * fixed view types and binds the shared row kinds. A single pending TitleItem can be appended as a
 * status row; setPendingText updates it in place, addItems removes it before appending, and
 * clearItems forgets it. Each banner slot gets a view type from a reserved range based on its
 * position, so every position has its own type.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.List;

import ads.banner.BannerAdSlot;
import app.items.AltLeftTextHolder;
import app.items.DatedTextItem;
import app.items.ListItem;
import app.items.SummaryItem;
import app.items.TitleItem;
import ads.banner.BannerViewHolder;
import util.AdViewHelper;
import util.ListMerger;
import holders.LoadingViewHolder;
import holders.SeparatorViewHolder;

public abstract class ItemListAdapter extends RecyclerView.Adapter {
  /**
   * When a list is passed to the constructor, that same list object is used, so changes made here
   * are visible to the caller and the list must support add and remove.
   */
  public final List items;
  public ItemClickListener clickListener;
  /**
   * Holds the pending row, or null. It is kept as a reference because its index shifts as items
   * change.
   */
  public TitleItem pendingItem;

  public ItemListAdapter() {
    items = new ArrayList();
  }

  public ItemListAdapter(List list) {
    this.items = list;
  }

  public static Boolean isBannerViewType(int viewType) {
    // Example: 100005 is a banner type, while 99999 and 200000 are not.
    return (viewType >= 100000) && (viewType < 200000);
  }

  public static ClickableViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
      int viewType) {
    ClickableViewHolder viewHolder = null;


    // Any type other than 990, 991, 992 or a banner type yields null.
    switch (viewType) {
      case 990:
        viewHolder = new AltLeftTextHolder(inflater.inflate(R.layout.common_separator_light, parent, false));
        break;

      case 991:
        viewHolder = new SeparatorViewHolder(inflater.inflate(R.layout.common_separator_sub, parent, false));
        break;
      case 992:
        viewHolder = new LoadingViewHolder(inflater.inflate(R.layout.loading, parent, false));
        break;
      default:
        if (isBannerViewType(viewType)) {
          viewHolder = new BannerViewHolder(inflater.inflate(R.layout.banner_default, parent, false));
        }
    }

    return viewHolder;
  }

  public final void addItems(List list) {
    // Dropping the pending row first puts new items where it was. With 4 items plus pending (5 in
    // all), the list shrinks to 4 and the new items are inserted from index 4.
    removePendingItem();

    int i = getItemCount();
    items.addAll(i, list);
    notifyItemRangeInserted(i, list.size());
  }

  public final void setPendingText(String text) {
    if (pendingItem != null) {
      updatePendingText(text);
    } else {
      pendingItem = new TitleItem(text);
      items.add(pendingItem);
      int i = items.indexOf(pendingItem);
      notifyItemInserted(i);
    }
  }

  public final ListItem getItem(int position) {
    // Positions past the end return null instead of throwing.
    return (position < items.size()) ? (ListItem) items.get(position) : null;
  }

  public abstract int getAdViewType(int position);

  @Override
  public final int getItemCount() {
    return (items != null) ? items.size() : 0;
  }

  public final boolean hasClickListener() {
    return clickListener != null;
  }

  // banner slots use their position offset by 100000 as view type
  @Override
  public int getItemViewType(int position) {
    ListItem item = (ListItem) items.get(position);

    // The checks run in order, so an item matching several classes gets the first type.
    if (item instanceof DatedTextItem) return 991;
    if (item instanceof SummaryItem) return 990;
    if (item instanceof TitleItem) return 992;
    // A slot at position 100000 or above cannot fit the banner range, so it falls through to -1.
    if (item instanceof BannerAdSlot && position + 100000 < 200000) {
      return 100000 + position;
    }

    return -1;
  }

  public final void clearItems() {
    // The count is read before clear so the removal notice covers every old row.
    int itemCount = getItemCount();
    items.clear();
    notifyItemRangeRemoved(0, itemCount);
    pendingItem = null;
  }

  public final void removePendingItem() {
    if (pendingItem != null) {
      // The index is looked up each time because inserts and removals before the row move it.
      int i = items.indexOf(pendingItem);
      items.remove(i);
      notifyItemRemoved(i);
      pendingItem = null;
    }
  }

  public final void updatePendingText(String s) {
    TitleItem item;

    if (pendingItem != null) {
      int i = items.indexOf(pendingItem);
      item = (TitleItem) items.get(i);

      item.text = s.trim();

      notifyItemChanged(i);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    DatedTextItem datedItem;
    AltLeftTextHolder summaryHolder;
    // Each cast below relies on getItemViewType having produced the holder type that matches this
    // item.
    ListItem item = (ListItem) items.get(position);

    if (item instanceof DatedTextItem) {
      SeparatorViewHolder separatorHolder = (SeparatorViewHolder) viewHolder;
      datedItem = (DatedTextItem) item;

      // A date takes precedence; firstText and secondText are used only when date is null.
      if (datedItem.date != null) {
        TextView dateView = separatorHolder.title;
        Context context = separatorHolder.itemView.getContext();
        String text = "";
        try {
          text = ListMerger.formatDate(datedItem.date, context);
        } catch (Exception e) {
          // a date that cannot be formatted leaves the label empty
        }
        dateView.setText(text);
      } else {
        if (datedItem.firstText != null) {
          separatorHolder.title.setText(datedItem.firstText);
        }

        if (datedItem.secondText != null) {
          // Visibility is set in both branches because a recycled holder keeps the previous row's
          // state.
          separatorHolder.subtitle.setVisibility(View.VISIBLE);
          separatorHolder.subtitle.setText(datedItem.secondText);
        } else {
          separatorHolder.subtitle.setVisibility(View.GONE);
        }
      }
    }

    if (item instanceof SummaryItem) {
      summaryHolder = (AltLeftTextHolder) viewHolder;

      summaryHolder.label.setText(((SummaryItem) item).text);
    }

    if (item instanceof TitleItem) {
      LoadingViewHolder loadingVH = (LoadingViewHolder) viewHolder;

      loadingVH.message.setText(((TitleItem) item).text);
    }

    if (item instanceof BannerAdSlot) {
      AdViewHelper.bindBanner((BannerViewHolder) viewHolder, (BannerAdSlot) item);
    }
  }
}
