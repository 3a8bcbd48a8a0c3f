/*
 * Shows a flat list of section headers and ArticleItem rows, and turns a tap on a row into a
 * section change in HomeActivity. ArticleItem rows get their own view type and holder, with the
 * logo loaded by Picasso and the selected row drawn bold on a gray background; other items fall
 * back to ItemListAdapter. A tap moves the selected flag to the tapped item, pushes its section
 * data into the activity, refreshes the sections fragment at pager index 0, reloads the article
 * list at index 1 and scrolls the pager to it.
 */
package app.news;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.List;

import app.items.DatedTextItem;
import app.items.ListItem;
import app.news.article.ArticleItem;
import app.news.view.ArticleViewHolder2;
import app.ui.ClickableViewHolder;
import app.ui.ItemClickListener;
import app.ui.ItemListAdapter;

public final class SectionsAdapter extends ItemListAdapter implements ItemClickListener {
    /**
     * Receives taps; onItemClick casts it to HomeActivity. While it is null, a tap only moves the
     * selected flag.
     */
    public SectionSelectListener listener;

    public SectionsAdapter(FragmentActivity activity) {
        ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_news_default, null);
        activity.getResources().getDimensionPixelSize(R.dimen.logo_section);
    }

    public SectionsAdapter(FragmentActivity activity, ArrayList arrayList) {
        super(arrayList);
        Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_news_default, null);
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.logo_section);
        if (drawable != null) {
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
    }

    /**
     * Position 0 always gives 0. From position 1 on, a DatedTextItem right after an ArticleItem
     * gives 3, and the last position gives 7, which wins over 3. With items Header, Article,
     * Article, Header, Article, position 3 gives 3, position 4 gives 7, and the rest give 0.
     */
    @Override // app.ui.ItemListAdapter
    public final int getAdViewType(int i) {
        int i2 = 0;
        if (i > 0) {
            if ((getItem(i - 1) instanceof ArticleItem) && (getItem(i) instanceof DatedTextItem)) {
                i2 = 3;
            }
            if (i + 1 == getItemCount()) {
                return 7;
            }
        }
        return i2;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 is the value onCreateViewHolder checks to build the section row holder.
        if (items.get(i) instanceof ArticleItem) {
            return 1;
        }
        return super.getItemViewType(i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // A holder from the base factory is made for every type; for type 1 it is replaced by a
        // section row holder whose taps come back to onItemClick.
        ClickableViewHolder createViewHolder = ItemListAdapter.createViewHolder(from, viewGroup, i);
        if (i == 1) {
            createViewHolder = new ArticleViewHolder2(from.inflate(R.layout.sections_row, viewGroup, false));
            createViewHolder.setClickListener(this);
        }
        return createViewHolder;
    }

    @Override // app.ui.ItemClickListener
    public final void onItemClick(int i, View view) {
        Drawable drawable;
        List itemList = this.items;
        ListItem listItem = (ListItem) itemList.get(i);
        // Only ArticleItem taps act; taps on any other item type do nothing here.
        if (listItem instanceof ArticleItem) {
            Drawable drawable2 = ((ImageView) view.findViewById(R.id.thumb)).getDrawable();
            ArticleItem articleItem = (ArticleItem) listItem;
            // The shown logo is copied into a new BitmapDrawable only when the item has a logo URL
            // and the thumb currently holds a bitmap; otherwise the activity's default logo is
            // used further down.
            if (articleItem.logoUrl == null || articleItem.logoUrl.isEmpty() || drawable2 == null || !(drawable2 instanceof BitmapDrawable)) {
                drawable = null;
            } else {
                drawable = new BitmapDrawable(view.getContext().getResources(), ((BitmapDrawable) drawable2).getBitmap());
            }
            // Null item fields become empty strings, so the values handed on below are never null.
            String str = "";
            String section = articleItem.title != null ? articleItem.title : str;
            String sectionId = articleItem.sectionId != null ? articleItem.sectionId : str;
            String team = articleItem.teamId != null ? articleItem.teamId : str;
            String tournaments = articleItem.tournaments != null ? articleItem.tournaments : str;
            String channel = articleItem.channel != null ? articleItem.channel : str;
            String url = articleItem.url != null ? articleItem.url : str;
            // Clears every ArticleItem before marking the tapped one, so at most one row ends up
            // selected.
            for (ListItem listItem2 : (List<ListItem>) itemList) {
                if (listItem2 instanceof ArticleItem) {
                    ((ArticleItem) listItem2).selected = false;
                }
            }
            view.setSelected(true);
            articleItem.selected = true;
            SectionSelectListener sectionSelectListener = this.listener;
            if (sectionSelectListener != null) {
                // The cast requires the listener to be a HomeActivity.
                HomeActivity homeActivity = (HomeActivity) sectionSelectListener;
                homeActivity.sectionPosition = i;
                homeActivity.sectionId = sectionId;
                homeActivity.teamId = team;
                homeActivity.tournaments = tournaments;
                // A blank channel falls back to the R.string.channel resource.
                homeActivity.channel = channel.trim().length() == 0 ? homeActivity.getResources().getString(R.string.channel) : channel;
                homeActivity.url = url;
                homeActivity.titleFb = section;
                // Pager page 0 must be the SectionsFragment; its selectedPosition is updated and
                // its list rebound so that the new selected flags are drawn.
                SectionsFragment sectionsFragment = (SectionsFragment) homeActivity.sectionsAdapter.fragments.get(0);
                sectionsFragment.selectedPosition = homeActivity.sectionPosition;
                RecyclerView.Adapter sectionsListAdapter = sectionsFragment.adapter;
                if (sectionsListAdapter != null) {
                    sectionsListAdapter.notifyDataSetChanged();
                }
                ArticleListFragment articleListFragment = (ArticleListFragment) homeActivity.sectionsAdapter.fragments.get(1);
                String channelName = homeActivity.channel;
                String fbTitle = homeActivity.titleFb;
                // When the first section has a named header, position 1 is the latest-news row
                // added by SectionsFragment.showSections, and only that row enables multilive.
                boolean multiliveAllowed = homeActivity.sectionPosition == 1;
                // sectionId becomes the list's search query; all four fields are set before
                // reload() so the reload uses them.
                articleListFragment.searchQuery = sectionId;
                articleListFragment.channel = channelName;
                articleListFragment.multiliveAllowed = multiliveAllowed;
                articleListFragment.title = fbTitle;
                ((ArticleListFragment) homeActivity.sectionsAdapter.fragments.get(1)).reload();
                ViewPager viewPager = homeActivity.viewPager;
                if (viewPager != null) {
                    // Smooth-scrolls the pager to the article list page.
                    viewPager.setCurrentItem(1, true);
                }
                homeActivity.setActionBarTitle(homeActivity.titleFb);
                // Falls back to the activity's own logo when no bitmap could be copied.
                if (drawable == null) {
                    drawable = homeActivity.createLogoDrawable();
                }
                homeActivity.setActionBarIcon(drawable);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The base class binds first; only ArticleItem rows get the extra binding below.
        super.onBindViewHolder(viewHolder, i);
        ListItem listItem = (ListItem) items.get(i);
        if (listItem instanceof ArticleItem) {
            ArticleViewHolder2 articleViewHolder2 = (ArticleViewHolder2) viewHolder;
            ArticleItem articleItem = (ArticleItem) listItem;
            Context context = articleViewHolder2.itemView.getContext();
            articleViewHolder2.title.setText(articleItem.title);
            if (articleItem.logoUrl != null && !articleItem.logoUrl.isEmpty()) {
                // Logos are resized to the logo_section dimension and show the default icon while
                // loading.
                Picasso.with(context).load(articleItem.logoUrl).resizeDimen(R.dimen.logo_section, R.dimen.logo_section)
                        .placeholder(R.drawable.ic_news_default).into(articleViewHolder2.thumb);
            } else {
                articleViewHolder2.thumb.setImageResource(R.drawable.ic_news_default);
            }
            // Both branches set clickability, selection, background and typeface (style 1 is bold,
            // 0 normal), because a recycled holder keeps whatever the previous item left; the
            // selected row is not clickable, so it cannot be tapped again.
            if (articleItem.selected) {
                articleViewHolder2.itemView.setClickable(false);
                articleViewHolder2.itemView.setSelected(true);
                articleViewHolder2.itemView.setBackgroundResource(R.color.tccGrayLight);
                articleViewHolder2.title.setTypeface(null, 1);
                return;
            }
            articleViewHolder2.itemView.setClickable(true);
            articleViewHolder2.itemView.setSelected(false);
            TypedValue typedValue = new TypedValue();
            // The theme's selectableItemBackground gives unselected rows the usual touch feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            articleViewHolder2.itemView.setBackgroundResource(typedValue.resourceId);
            articleViewHolder2.title.setTypeface(null, 0);
        }
    }
}
