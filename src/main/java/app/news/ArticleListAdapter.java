/*
 * Adapts a mixed list of ListItem objects for a RecyclerView: articles, caption and subtitle
 * separators, match banners, and whatever the parent ItemListAdapter handles. getItemViewType maps
 * each item's class, and for BannerItem also layoutMode, to a view type. onCreateViewHolder builds
 * the holder for that type and gives article and match-banner rows the shared click listener.
 * onBindViewHolder then casts the holder according to the item's class, so the two mappings must
 * stay in step. getAdViewType separately derives a code from each item and the item before it.
 */
package app.news;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import app.module.MatchViewHolder;
import fonts.ModuleViewBinder;
import app.ui.ClickableViewHolder;
import app.ui.ItemListAdapter;
import com.squareup.picasso.Picasso;
import app.models.BannerItem;
import app.items.CaptionItem;
import app.items.CenterTextHolder;
import app.items.LeftTextHolder;
import app.items.ListItem;
import app.items.SubtitleItem;
import app.news.article.ArticleContent;
import app.news.holder.ArticleViewHolder;
import ads.banner.BannerAdSlot;
import ads.banner.BannerViewHolder;

import java.util.List;
import java.util.Locale;

public final class ArticleListAdapter extends ItemListAdapter {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_CAPTION = 1;
    private static final int TYPE_ARTICLE = 2;
    private static final int TYPE_BANNER_MATCH = 3;
    private static final int TYPE_BANNER_SCORES = 4;
    private static final int TYPE_SUBTITLE = 5;

    /**
     * Read on every call: below 3 BannerItem rows use the match type and from 3 up the scores
     * type; getAdViewType also checks for values above 2 and for exactly 1.
     */
    public int layoutMode = 0;
    /**
     * When false, every article title uses the base style whatever its itemIndex.
     */
    public boolean titleColored = true;

    public ArticleListAdapter() {
    }

    public ArticleListAdapter(List dataList) {
        super(dataList);
    }

    @Override
    public final int getAdViewType(int position) {
        // Later checks overwrite earlier ones, so the last rule that matches wins; position 0 has
        // no predecessor and always gives 0.
        int type = 0;
        if (position == 0) return type;
        ListItem bb = getItem(position - 1);
        ListItem nb = getItem(position);

        if (bb instanceof ArticleContent && nb instanceof ArticleContent) {
            ArticleContent o1 = (ArticleContent) bb;
            ArticleContent o2 = (ArticleContent) nb;
            // Two adjacent articles give 1 when their bylines are equal and 2 otherwise; the
            // earlier article's byline must be non-null.
            boolean areArticlesFromSameSource = o1.byline.equals(o2.byline);
            type = areArticlesFromSameSource ? 1 : 2;
        }

        // Entering or leaving a run of BannerItems gives 4 only when layoutMode is above 2, e.g.
        // layoutMode 3 with an article followed by a BannerItem.
        if (nb instanceof BannerItem && !(bb instanceof BannerItem) && layoutMode > 2) {
            type = 4;
        }

        if (bb instanceof BannerItem && !(nb instanceof BannerItem) && layoutMode > 2) {
            type = 4;
        }

        // When both neighbours are slots, b ends up as the current item's slot.
        if (bb instanceof BannerAdSlot || nb instanceof BannerAdSlot) {
            BannerAdSlot b = null;
            if (bb instanceof BannerAdSlot) b = (BannerAdSlot) bb;
            if (nb instanceof BannerAdSlot) b = (BannerAdSlot) nb;

            if ((bb instanceof ArticleContent && nb instanceof BannerAdSlot) || (nb instanceof ArticleContent && bb instanceof BannerAdSlot)) {
                String size;
                // For an article beside a slot, a size containing 0x250 or 0x100 gives 5;
                // otherwise a native slot gives 1 and any other slot gives 4. A null size skips
                // the size test.
                if (b != null && (size = b.size) != null && (size.contains("0x250") || size.contains("0x100"))) {
                    type = 5;
                } else if (b != null && b.nativeMode) {
                    type = 1;
                } else {
                    type = 4;
                }
            } else {
                // A slot beside a non-article gives 4 unless it is native, in which case the
                // earlier result stands.
                if (b != null && !b.nativeMode) type = 4;
            }
        }

        // In layoutMode 1 a slot followed by anything but an article forces 4, overriding the
        // native case above.
        if (bb instanceof BannerAdSlot && !(nb instanceof ArticleContent) && layoutMode == 1) {
            type = 4;
        }

        return type;
    }

    @Override
    public final int getItemViewType(int position) {
        // An item matching none of these classes falls back to the parent's view type.
        ListItem o = (ListItem) items.get(position);
        if (o instanceof ArticleContent) return TYPE_ARTICLE;
        if (o instanceof CaptionItem) return TYPE_CAPTION;
        if (o instanceof SubtitleItem) return TYPE_SUBTITLE;
        // The layoutMode split is evaluated at each call rather than stored per item.
        if (o instanceof BannerItem && layoutMode < 3) return TYPE_BANNER_MATCH;
        if (o instanceof BannerItem && layoutMode >= 3) return TYPE_BANNER_SCORES;

        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ClickableViewHolder holder;
        // Both banner types build the same holder; only article and banner rows get the click
        // listener, and only when one is set.
        switch (viewType) {
            case TYPE_BANNER_MATCH:
                holder = ModuleViewBinder.createMatchHolder(inflater, parent);
                if (hasClickListener()) holder.setClickListener(clickListener);
                break;
            case TYPE_BANNER_SCORES:
                holder = ModuleViewBinder.createMatchHolder(inflater, parent);
                if (hasClickListener()) holder.setClickListener(clickListener);
                break;
            case TYPE_CAPTION:
                holder = new LeftTextHolder(inflater.inflate(R.layout.common_separator_default, parent, false));
                break;
            case TYPE_SUBTITLE:
                holder = new CenterTextHolder(inflater.inflate(R.layout.common_separator_mini, parent, false));
                break;
            case TYPE_ARTICLE:
                holder = new ArticleViewHolder(inflater.inflate(R.layout.articles_row, parent, false));
                if (hasClickListener()) holder.setClickListener(clickListener);
                break;
            default:
                // Banner view types use the plain banner layout in every mode.
                if (isBannerViewType(viewType)) {
                    holder = new BannerViewHolder(inflater.inflate(R.layout.banner_default, parent, false));
                } else {
                    // Types unknown here that fail the banner check are delegated to the parent's
                    // static factory.
                    holder = ItemListAdapter.createViewHolder(inflater, parent, viewType);
                }
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem dataObjForPosition = (ListItem) items.get(position);
        if (dataObjForPosition instanceof ArticleContent) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            ArticleContent o = (ArticleContent) dataObjForPosition;
            boolean colored = titleColored;
            Context context = articleHolder.itemView.getContext();

            ImageView image = articleHolder.image;
            // tagLine is loaded as the image location; without it the placeholder is set
            // explicitly so a recycled row does not keep the previous picture.
            if (o.tagLine != null) {
                Picasso.with(context).load(o.tagLine).into(image);
            } else {
                image.setImageResource(R.drawable.photo_empty_logo);
            }

            // Articles published today show their time, older ones the byline, then a space and
            // the upper-cased source, e.g. time 18:30 and source web give "18:30 WEB". publishDate
            // and source must be non-null.
            String info = new StringBuilder(DateUtils.isToday(o.publishDate.getTime()) ? o.time : o.byline).append(" ")
                    .append(o.source.toUpperCase(Locale.getDefault())).toString();
            TextView infoView = articleHolder.info;
            infoView.setText(info);

            // drawable resource ids of the icon shown for the media type
            int icon = 0;
            // Sort orders 1 to 7 each choose a trailing icon; any other value leaves 0.
            if (!o.getSortOrder().isEmpty()) {
                if (o.getSortOrder().equals("1")) icon = 2131230953;
                if (o.getSortOrder().equals("2")) icon = 2131230951;
                if (o.getSortOrder().equals("3")) icon = 2131230954;
                if (o.getSortOrder().equals("4")) icon = 2131230957;
                if (o.getSortOrder().equals("5")) icon = 2131230956;
                if (o.getSortOrder().equals("6")) icon = 2131230952;
                if (o.getSortOrder().equals("7")) icon = 2131230955;
            }
            // Passing 0 removes the right-hand drawable, which clears an icon a recycled row may
            // still show.
            infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);

            TextView category = articleHolder.category;
            // The category label appears only when wordCount is non-zero and shows the first entry
            // of images upper-cased in the default locale, or empty text when that list is null or
            // empty.
            if (o.wordCount != 0) {
                category.setVisibility(View.VISIBLE);
                List tags = o.images;
                category.setText((tags == null || tags.isEmpty() ? "" : (String) tags.get(0)).toUpperCase());
            } else {
                category.setVisibility(View.GONE);
            }

            TextView title = articleHolder.title;
            title.setText(o.summary);
            // itemIndex 1 to 5 picks a matching title style and category background; any other
            // index, or titleColored false, only sets the base title style and leaves the category
            // background unchanged.
            if (colored) {
                switch (o.itemIndex) {
                    case 1:
                        title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListRed);
                        category.setBackgroundResource(R.drawable.rounded_bg_red);
                        break;
                    case 2:
                        title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListGreen);
                        category.setBackgroundResource(R.drawable.rounded_bg_green);
                        break;
                    case 3:
                        title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListBlue);
                        category.setBackgroundResource(R.drawable.rounded_bg_blue);
                        break;
                    case 4:
                        title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListFuchsia);
                        category.setBackgroundResource(R.drawable.rounded_bg_fucsia);
                        break;
                    case 5:
                        title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListOrange);
                        category.setBackgroundResource(R.drawable.rounded_bg_orange);
                        break;
                    default:
                        title.setTextAppearance(context, R.style.TCCTextViewArticleTitleList);
                        break;
                }
            } else {
                title.setTextAppearance(context, R.style.TCCTextViewArticleTitleList);
            }
        } else if (dataObjForPosition instanceof CaptionItem) {
            CaptionItem o = (CaptionItem) dataObjForPosition;
            LeftTextHolder leftTextHolder = (LeftTextHolder) holder;
            leftTextHolder.label.setText(o.text);
        } else if (dataObjForPosition instanceof SubtitleItem) {
            SubtitleItem o = (SubtitleItem) dataObjForPosition;
            CenterTextHolder extraMini = (CenterTextHolder) holder;
            // Subtitles are shown upper-cased in the default locale.
            extraMini.label.setText(o.text.toUpperCase(Locale.getDefault()));
        } else if (dataObjForPosition instanceof BannerItem && holder instanceof MatchViewHolder) {
            ModuleViewBinder.bindMatch((MatchViewHolder) holder, dataObjForPosition);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


}
