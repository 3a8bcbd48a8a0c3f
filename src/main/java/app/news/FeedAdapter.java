/*
 * Feeds a RecyclerView with one of two kinds of list, chosen once by the constructor through the
 * final mode field: mode 0 shows the blocks of a reading page (text, images, link and media cards,
 * summaries, line-ups, player rows, label pairs and banner slots), and any other mode shows a
 * media list of embeds and programme rows. For each position, getItemViewType maps the item's
 * class to an integer view type, onCreateViewHolder turns that integer into a holder with its
 * layout, and onBindViewHolder casts the holder back and fills it, so all three methods must agree
 * on each pairing. contentType is shared state: in mode 0 it selects the body text size, and in
 * mode 1 the value "radio" switches layouts, binding and ad spacing. Items the adapter does not
 * recognise fall through to ItemListAdapter, and taps on media-list embeds arrive in onItemClick,
 * which opens the audio player.
 */
package app.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.media.AudioPlayerActivity;
import com.tcc.android.sampdorianews.R;

import java.util.List;
import java.util.Locale;

import app.items.CaptionItem;
import app.items.LeftTextHolder;
import app.items.ListItem;
import app.media.ArticleEmbed;
import app.media.holder.MediaViewHolder;
import app.media.holder.RadioProgramViewHolder;
import app.model.LineUp;
import app.model.PlayerItem;
import app.models.StringPair;
import app.module.MatchViewHolder;
import app.module.ModuleViewHolder;
import app.news.article.ArticleSummary;
import app.news.article.ImageItem;
import app.news.article.MediaItem;
import app.news.article.MediaLink;
import app.news.article.TextBlock;
import app.news.article.TextItem;
import app.news.article.UrlItem;
import app.news.holder.ArticleViewHolder;
import app.news.holder.ImageCardViewHolder;
import app.news.holder.ImageViewHolder;
import app.news.holder.InfoViewHolder;
import app.news.holder.LinkViewHolder;
import app.news.holder.TextViewHolder;
import app.news.holder.TitleViewHolder;
import app.news.holder.WebViewHolder;
import app.player.holder.PlayerViewHolder;
import app.ui.ClickableViewHolder;
import app.ui.ItemClickListener;
import app.ui.ItemListAdapter;
import ads.banner.BannerAdSlot;
import ads.banner.BannerViewHolder;
import fonts.ModuleViewBinder;
import radio.ProgramItem;
import text.HtmlFormatter;
import util.AdViewHelper;

/**
 * Acts as its own ItemClickListener, so embed rows created in the media-list mode report taps
 * straight back to onItemClick.
 */
public final class FeedAdapter extends ItemListAdapter implements ItemClickListener {
    /**
     * Public and not final, so callers may change it after construction; it is read on every
     * create and bind, so a change only affects rows bound afterwards. The values tested here are
     * "1", "2" and "3" in mode 0 and "radio" in mode 1.
     */
    public String contentType;
    /**
     * Set to 0 by the single-argument constructor and to 1 by the other two; every switch here
     * treats any value other than 0 as the media-list mode.
     */
    public final int mode;

    /**
     * Media-list mode over the given items, which are handed to ItemListAdapter to hold.
     */
    public FeedAdapter(final String type, final List<ListItem> listItems) {
        super(listItems);
        this.mode = 1;
        this.contentType = type;
    }

    /**
     * Media-list mode with contentType "media", so the non-radio layouts and binding are used; no
     * list is passed to the superclass here.
     */
    public FeedAdapter() {
        this.mode = 1;
        this.contentType = "media";
    }

    /**
     * The only constructor that gives mode 0; type becomes contentType and later picks the text
     * style of TextBlock rows. No list is passed to the superclass here.
     */
    public FeedAdapter(final String type) {
        this.mode = 0;
        this.contentType = type;
    }

    /**
     * Acts only on ArticleEmbed items; any other item at the position is ignored. The position
     * comes from the tapped holder, so it must still index the current list when getItem is
     * called.
     */
    @Override
    public void onItemClick(final int position, final View view) {
        final ListItem listItem = this.getItem(position);
        if (listItem instanceof ArticleEmbed) {
            final ArticleEmbed embed = (ArticleEmbed) listItem;

            Log.v("TCC DEBUG", embed.url);

            final Intent intent = new Intent(view.getContext(), AudioPlayerActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's context is
            // not an Activity, which Android otherwise rejects for this call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The embed's url, thumb, title and album travel as string extras, and the receiving
            // activity must read the same keys.
            intent.putExtra("urlMedia", embed.url);
            intent.putExtra("urlBackgroundImg", embed.thumb);
            intent.putExtra("titleInfo", embed.title);
            intent.putExtra("artistInfo", embed.album);

            view.getContext().startActivity(intent);
        }
    }

    /**
     * Returns a small code that describes how the row at this position sits against its
     * neighbours; ItemListAdapter decides what each code means. In mode 0 every check below runs,
     * and because each one is a plain assignment, the last matching rule wins and the order of the
     * if blocks is part of the behaviour. Example: a BannerAdSlot after a MediaLink first gets 7
     * from the link rule, then 5 from the next rule, and ends at 5.
     */
    @Override
    public int getAdViewType(final int position) {
        int adViewType = 0;

        switch (this.mode) {
            case 0:
                // Position 0 has no predecessor, so only its own class counts there: a banner as
                // the first row yields 5 and anything else yields 0.
                if (position > 0) {
                    final ListItem prev = this.getItem(position - 1);
                    final ListItem curr = this.getItem(position);
                    // A banner followed by text, an image or a summary, or two banners in a row,
                    // give 4.
                    if (prev instanceof BannerAdSlot && (curr instanceof TextBlock || curr instanceof TextItem)) {
                        adViewType = 4;
                    }
                    if (prev instanceof BannerAdSlot && curr instanceof ImageItem) {
                        adViewType = 4;
                    }
                    if (prev instanceof BannerAdSlot && curr instanceof ArticleSummary) {
                        adViewType = 4;
                    }
                    if (curr instanceof BannerAdSlot && prev instanceof BannerAdSlot) {
                        adViewType = 4;
                    }
                    // A banner next to a media card on either side gives 5, which replaces any 4
                    // set above.
                    if (prev instanceof BannerAdSlot && curr instanceof MediaItem) {
                        adViewType = 5;
                    }
                    if (curr instanceof BannerAdSlot && prev instanceof MediaItem) {
                        adViewType = 5;
                    }
                    // After an image, a text block or a banner gives 4.
                    if (prev instanceof ImageItem) {
                        if (curr instanceof TextBlock) {
                            adViewType = 4;
                        }
                        if (curr instanceof BannerAdSlot) {
                            adViewType = 4;
                        }
                    }
                    if ((prev instanceof MediaItem) && (curr instanceof MediaItem)) {
                        adViewType = 4;
                    }
                    if (prev instanceof ArticleSummary && curr instanceof BannerAdSlot) {
                        adViewType = 4;
                    }
                    // Leaving a run of media links gives 7, unless the next row is a banner, which
                    // the following rule turns into 5.
                    if (prev instanceof MediaLink && !(curr instanceof MediaLink)) {
                        adViewType = 7;
                    }
                    if (prev instanceof MediaLink && curr instanceof BannerAdSlot) {
                        adViewType = 5;
                    }
                    if (prev instanceof PlayerItem && curr instanceof BannerAdSlot) {
                        adViewType = 5;
                    }
                    // The last row always ends as 7, whatever the neighbour rules chose; with 5
                    // items that is position 4. This applies only above position 0, so in a
                    // one-item list the single row takes the else branch and gets 5 if it is a
                    // banner and 0 otherwise.
                    if (position + 1 == this.getItemCount()) {
                        adViewType = 7;
                    }
                } else if (this.getItem(position) instanceof BannerAdSlot) {
                    adViewType = 5;
                }
                return adViewType;
            default:
                // Media list: for radio content, every row from index 2 on gets 1 and the first
                // two get 0; other content always gets 0. Example: radio rows 0, 1, 2, 3 give 0,
                // 0, 1, 1.
                return (this.contentType.equals("radio") && position > 1) ? 1 : 0;
        }
    }

    /**
     * Maps the item's class to the view type that onCreateViewHolder switches on and that
     * onBindViewHolder relies on when it casts the holder. The instanceof checks run in order and
     * the first match wins, so a class that extends one tested earlier takes the earlier type.
     * Items that match none of them, banner slots among them, get their type from ItemListAdapter.
     */
    @Override
    public int getItemViewType(final int position) {
        final int viewType;

        switch (this.mode) {
            case 0:
                // Both branches read items directly, so the position must lie within the current
                // list or the get call throws.
                final ListItem listItem = (ListItem) this.items.get(position);
                // The pairings used by onCreateViewHolder are: 1 text, 13 info, 2 title, 3 image,
                // 5 article card, 6 link, 7 image card, 4 separator, 9 line-up, 10 player, 11
                // two-field module row.
                if (listItem instanceof TextBlock) {
                    viewType = 1;
                } else if (listItem instanceof TextItem) {
                    viewType = 13;
                } else if (listItem instanceof UrlItem) {
                    viewType = 2;
                } else if (listItem instanceof ImageItem) {
                    viewType = 3;
                } else if (listItem instanceof ArticleSummary) {
                    viewType = 5;
                } else if (listItem instanceof MediaLink) {
                    viewType = 6;
                } else if (listItem instanceof MediaItem) {
                    viewType = 7;
                } else if (listItem instanceof CaptionItem) {
                    viewType = 4;
                } else if (listItem instanceof LineUp) {
                    viewType = 9;
                } else if (listItem instanceof PlayerItem) {
                    viewType = 10;
                } else if (listItem instanceof StringPair) {
                    viewType = 11;
                } else {
                    viewType = super.getItemViewType(position);
                }
                break;
            default:
                // The media list recognises only embeds (0) and programmes (1). These numbers are
                // separate from mode 0's, so type 1 means a programme row here and a text row
                // there.
                final ListItem item = (ListItem) this.items.get(position);
                if (item instanceof ArticleEmbed) {
                    viewType = 0;
                } else if (item instanceof ProgramItem) {
                    viewType = 1;
                } else {
                    viewType = super.getItemViewType(position);
                }
                break;
        }

        return viewType;
    }

    /**
     * Dispatches again on the item's class rather than on the view type, and casts the holder to
     * the class onCreateViewHolder built for that item; if getItemViewType and onCreateViewHolder
     * stop agreeing, these casts throw ClassCastException. Holders are recycled, so the branches
     * that hide a view also make it visible in their other case.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        switch (this.mode) {
            case 0:
                final ListItem listItem = (ListItem) this.items.get(position);
                if (listItem instanceof TextBlock) {
                    final TextViewHolder holder = (TextViewHolder) viewHolder;
                    final TextBlock textBlock = (TextBlock) listItem;
                    final String type = this.contentType;
                    final Context context = holder.itemView.getContext();

                    // In this mode contentType holds a text-size key: "1" picks the big style, "2"
                    // the very big style, and "3" or any other value the normal style. The style
                    // is reapplied on every bind because a recycled holder may still carry the
                    // previous row's size.
                    switch (type) {
                        case "3":
                            holder.textView.setTextAppearance(context, R.style.TCCTextViewArticleText);
                            break;
                        case "2":
                            holder.textView.setTextAppearance(context, R.style.TCCTextViewArticleTextVeryBig);
                            break;
                        case "1":
                            holder.textView.setTextAppearance(context, R.style.TCCTextViewArticleTextBig);
                            break;
                        default:
                            holder.textView.setTextAppearance(context, R.style.TCCTextViewArticleText);
                    }

                    holder.textView.setText(textBlock.text);
                    holder.textView.setVisibility(View.VISIBLE);
                } else if (listItem instanceof TextItem) {
                    final InfoViewHolder holder8 = (InfoViewHolder) viewHolder;
                    final TextItem textItem = (TextItem) listItem;
                    holder8.itemView.getContext();
                    holder8.infoView.setText(textItem.text);
                    holder8.infoView.setVisibility(View.VISIBLE);
                } else if (listItem instanceof UrlItem) {
                    final TitleViewHolder holder2 = (TitleViewHolder) viewHolder;
                    holder2.titleView.setText(((UrlItem) listItem).label);
                } else if (listItem instanceof ImageItem) {
                    final ImageViewHolder holder3 = (ImageViewHolder) viewHolder;
                    final Context context2 = holder3.itemView.getContext();
                    final ImageItem item = (ImageItem) listItem;
                    // An image with no decoded bitmap collapses both the image and its container
                    // rather than leaving an empty box.
                    if (item.bitmap != null) {
                        holder3.imageView.setImageDrawable(new BitmapDrawable(context2.getResources(), item.bitmap));
                        holder3.imageView.setVisibility(View.VISIBLE);
                        holder3.container.setVisibility(View.VISIBLE);
                    } else {
                        holder3.imageView.setVisibility(View.GONE);
                        holder3.container.setVisibility(View.GONE);
                    }
                } else if (listItem instanceof ArticleSummary) {
                    final ArticleViewHolder holder4 = (ArticleViewHolder) viewHolder;
                    final ArticleSummary articleSummary = (ArticleSummary) listItem;
                    final Context context3 = holder4.itemView.getContext();
                    // Picasso loads the image from tagLine when it is set; otherwise a bundled
                    // placeholder is shown, which also replaces any image a recycled row still
                    // held.
                    if (articleSummary.tagLine != null) {
                        Picasso.with(context3).load(articleSummary.tagLine).into(holder4.image);
                    } else {
                        holder4.image.setImageResource(R.drawable.photo_empty_logo);
                    }
                    // Rows published today show timeLabel and older rows show byline. The chosen
                    // label and a single space go to HtmlFormatter.joinWords, and the section,
                    // upper-cased in the default locale, is appended to the result.
                    holder4.info.setText(HtmlFormatter.joinWords(DateUtils.isToday(articleSummary.publishedAt.getTime()) ? articleSummary.timeLabel : articleSummary.byline, " ").append(articleSummary.section.toUpperCase(Locale.getDefault())).toString());

                    // Source logo shown next to the meta line, chosen by sort key
                    int rcsIcon = 0;
                    // An empty key leaves rcsIcon at 0. Keys "1" to "7" each pick one drawable id,
                    // and any other key also stays at 0.
                    if (!articleSummary.getSortKey().isEmpty()) {

                        if (articleSummary.getSortKey().equals("1"))
                            rcsIcon = 2131230953;

                        if (articleSummary.getSortKey().equals("2"))
                            rcsIcon = 2131230951;

                        if (articleSummary.getSortKey().equals("3"))
                            rcsIcon = 2131230954;

                        if (articleSummary.getSortKey().equals("4"))
                            rcsIcon = 2131230957;

                        if (articleSummary.getSortKey().equals("5"))
                            rcsIcon = 2131230956;

                        if (articleSummary.getSortKey().equals("6"))
                            rcsIcon = 2131230952;

                        if (articleSummary.getSortKey().equals("7"))
                            rcsIcon = 2131230955;
                    }

                    // Passing 0 for the end drawable removes any icon, so a row without a known
                    // key never shows an icon left over from a recycled row.
                    holder4.info.setCompoundDrawablesWithIntrinsicBounds(0, 0, rcsIcon, 0);

                    // The card's headline text is taken from authorName.
                    holder4.title.setText(articleSummary.authorName);
                } else if (listItem instanceof MediaLink) {
                    ((LinkViewHolder) viewHolder).linkView.setText(((MediaLink) listItem).title);
                } else if (listItem instanceof MediaItem) {
                    final ImageCardViewHolder holder5 = (ImageCardViewHolder) viewHolder;
                    final Context context4 = holder5.itemView.getContext();
                    final MediaItem mediaItem = (MediaItem) listItem;

                    // Both views are made visible on each bind so that a recycled card hidden
                    // earlier can reappear; the steps below may hide them again.
                    holder5.imageView.setVisibility(View.VISIBLE);
                    holder5.cardView.setVisibility(View.VISIBLE);

                    // The caption shows thumbUrl when it is present and is hidden otherwise.
                    if (mediaItem.thumbUrl != null) {
                        holder5.captionView.setText(mediaItem.thumbUrl);
                        holder5.captionView.setVisibility(View.VISIBLE);
                    } else {
                        holder5.captionView.setVisibility(View.GONE);
                    }

                    // mediaDuration serves as the media-type code for every choice below.
                    int mediaType = mediaItem.mediaDuration;
                    String urlMedia = mediaItem.mediaUrl;

                    // A non-blank mediaUrl is loaded with Picasso. Without one, codes 9 and 1 get
                    // a bundled image, and every other code hides the whole card.
                    if (urlMedia != null && urlMedia.trim().length() > 0) {
                        Picasso.with(context4).load(urlMedia).into(holder5.imageView);
                    } else if (mediaType == 9) {
                        holder5.imageView.setImageResource(2131230809);
                    } else if (mediaType == 1) {
                        holder5.imageView.setImageResource(2131231154);
                    } else {
                        holder5.imageView.setVisibility(View.GONE);
                        holder5.cardView.setVisibility(View.GONE);
                    }

                    // The same code then picks the card background and a badge. Codes 4 and 7
                    // share one background, 5 and 8 share another, and 2 has a third, each with
                    // its own badge at 75% opacity. Codes 1, 3 and 6 share the plain background
                    // and one badge, 9 and 10 each have their own audio background, and any other
                    // code gets the plain background with no badge.
                    if (mediaType == 4) {
                        holder5.cardView.setBackgroundResource(R.drawable.photo_bg_twitter);
                        holder5.badgeView.setImageResource(2131231152);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                        holder5.badgeView.setAlpha(0.75F);
                    } else if (mediaType == 7) {
                        holder5.cardView.setBackgroundResource(R.drawable.photo_bg_twitter);
                        holder5.badgeView.setImageResource(2131231153);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                        holder5.badgeView.setAlpha(0.75F);
                    } else if (mediaType == 5) {
                        holder5.cardView.setBackgroundResource(R.drawable.photo_bg_instagram);
                        holder5.badgeView.setImageResource(2131231034);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                        holder5.badgeView.setAlpha(0.75F);
                    } else if (mediaType == 8) {
                        holder5.cardView.setBackgroundResource(R.drawable.photo_bg_instagram);
                        holder5.badgeView.setImageResource(2131231035);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                        holder5.badgeView.setAlpha(0.75F);
                    } else if (mediaType == 2) {
                        holder5.cardView.setBackgroundResource(R.drawable.photo_bg_youtube);
                        holder5.badgeView.setImageResource(2131231155);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                        holder5.badgeView.setAlpha(0.75F);
                    } else if (mediaType == 1 || mediaType == 3 || mediaType == 6) {
                        holder5.cardView.setBackgroundResource(R.drawable.photo_bg);
                        holder5.badgeView.setImageResource(2131231097);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                    } else if (mediaType == 9) {
                        holder5.cardView.setBackgroundResource(R.drawable.mp3_bg);
                        holder5.badgeView.setImageResource(2131230808);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                    } else if (mediaType == 10) {
                        holder5.cardView.setBackgroundResource(R.drawable.mp3_tmwradio_bg);
                        holder5.badgeView.setImageResource(2131230810);
                        holder5.badgeView.setVisibility(View.VISIBLE);
                        holder5.badgeView.setAlpha(0.75F);
                    } else {
                        holder5.cardView.setBackgroundResource(R.drawable.photo_bg);
                        holder5.badgeView.setVisibility(View.GONE);
                    }
                } else if (listItem instanceof CaptionItem) {
                    ((LeftTextHolder) viewHolder).label.setText(((CaptionItem) listItem).text);
                } else if (listItem instanceof BannerAdSlot) {
                    // Banner, line-up and player rows are filled by shared helpers rather than
                    // here.
                    AdViewHelper.bindBanner((BannerViewHolder) viewHolder, (BannerAdSlot) listItem);
                } else if (listItem instanceof LineUp) {
                    ModuleViewBinder.bindLineUp((MatchViewHolder) viewHolder, (LineUp) listItem);
                } else if (listItem instanceof PlayerItem) {
                    ModuleViewBinder.bindPlayerItem((PlayerViewHolder) viewHolder, (PlayerItem) listItem);
                } else if (listItem instanceof StringPair) {
                    final ModuleViewHolder holder6 = (ModuleViewHolder) viewHolder;
                    final StringPair stringPair = (StringPair) listItem;
                    // A null field leaves that view's current text untouched.
                    if (stringPair.first != null) {
                        holder6.firstView.setText(stringPair.first);
                    }
                    if (stringPair.second != null) {
                        holder6.secondView.setText(stringPair.second);
                    }
                } else {
                    // Any other item is bound by ItemListAdapter.
                    super.onBindViewHolder(viewHolder, position);
                }
                break;
            default:
                final ListItem item2 = (ListItem) items.get(position);
                if (item2 instanceof ArticleEmbed) {
                    // Radio embeds fill only the meta line and the title. Other embeds also show
                    // the album in upper case and load thumb into the thumbnail with Picasso.
                    if (this.contentType.equals("radio")) {
                        final MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
                        final ArticleEmbed articleEmbed = (ArticleEmbed) item2;
                        // A StringBuilder holding the date label and " (" is passed, together with
                        // the duration and ")", to HtmlFormatter.appendToString, and the returned
                        // text becomes the meta line.
                        mediaViewHolder.metaView.setText(HtmlFormatter.appendToString(new StringBuilder().append(articleEmbed.getDateLabel()).append(" ("), articleEmbed.duration, ")"));
                        mediaViewHolder.titleView.setText(articleEmbed.title);

                        // A title that is blank after trimming hides the title view, so the row
                        // keeps no empty line.
                        if (articleEmbed.title.trim().length() == 0) {
                            mediaViewHolder.titleView.setVisibility(View.GONE);
                        } else {
                            mediaViewHolder.titleView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        final MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
                        final Context context = mediaViewHolder.itemView.getContext();
                        final ArticleEmbed articleEmbed = (ArticleEmbed) item2;
                        mediaViewHolder.metaView.setText(HtmlFormatter.appendToString(new StringBuilder().append(articleEmbed.getDateLabel()).append(" ("), articleEmbed.duration, ")"));
                        mediaViewHolder.sourceView.setText(articleEmbed.album.toUpperCase(Locale.getDefault()));
                        mediaViewHolder.titleView.setText(articleEmbed.title);

                        if (articleEmbed.title.trim().length() == 0) {
                            mediaViewHolder.titleView.setVisibility(View.GONE);
                        } else {
                            mediaViewHolder.titleView.setVisibility(View.VISIBLE);
                        }

                        Picasso.with(context).load(articleEmbed.thumb).into(mediaViewHolder.thumbView);
                    }
                }
                // This test is not chained to the ArticleEmbed one, so any item that is not a
                // ProgramItem, embeds included, also goes through super.onBindViewHolder after the
                // code above.
                if (item2 instanceof ProgramItem) {
                    final RadioProgramViewHolder radioProgramViewHolder = (RadioProgramViewHolder) viewHolder;
                    final Context context2 = radioProgramViewHolder.itemView.getContext();
                    final ProgramItem programItem = (ProgramItem) item2;
                    // The description comes from thumbnail and the image from link; the summary is
                    // shown only when audioUrl is non-null.
                    radioProgramViewHolder.descriptionView.setText(programItem.thumbnail);
                    if (programItem.audioUrl != null) {
                        radioProgramViewHolder.summaryView.setText(programItem.summary);
                        radioProgramViewHolder.summaryView.setVisibility(View.VISIBLE);
                    } else {
                        radioProgramViewHolder.summaryView.setVisibility(View.GONE);
                    }
                    Picasso.with(context2).load(programItem.link).into(radioProgramViewHolder.thumbView);
                } else {
                    super.onBindViewHolder(viewHolder, position);
                }
                break;
        }
    }

    /**
     * Builds a holder for a view type returned by getItemViewType. In mode 0, only the article
     * card (5), link (6) and image card (7) holders receive the adapter's clickListener, and only
     * when one is set.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.mode) {
            case 0:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                ClickableViewHolder viewHolder;

                switch (viewType) {
                    case 13:
                        viewHolder = new InfoViewHolder(inflater.inflate(R.layout.article_read_info, parent, false));
                        break;
                    case 1:
                        viewHolder = new TextViewHolder(inflater.inflate(R.layout.article_read_text, parent, false));
                        break;
                    case 2:
                        viewHolder = new TitleViewHolder(inflater.inflate(R.layout.article_read_title, parent, false));
                        break;
                    // Types 3 and 7 inflate the same layout but wrap it in different holder
                    // classes, which match the casts in onBindViewHolder.
                    case 3:
                        viewHolder = new ImageViewHolder(inflater.inflate(R.layout.article_read_image, parent, false));
                        break;
                    case 4:
                        viewHolder = new LeftTextHolder(inflater.inflate(R.layout.common_separator_default, parent, false));
                        break;
                    case 5:
                        viewHolder = new ArticleViewHolder(inflater.inflate(R.layout.articles_row_card, parent, false));
                        if (this.hasClickListener()) {
                            viewHolder.setClickListener(this.clickListener);
                        }
                        break;
                    case 6:
                        viewHolder = new LinkViewHolder(inflater.inflate(R.layout.article_read_link, parent, false));
                        if (this.hasClickListener()) {
                            viewHolder.setClickListener(this.clickListener);
                        }
                        break;
                    case 7:
                        viewHolder = new ImageCardViewHolder(inflater.inflate(R.layout.article_read_image, parent, false));
                        if (this.hasClickListener()) {
                            viewHolder.setClickListener(this.clickListener);
                        }
                        break;
                    case 9:
                        viewHolder = ModuleViewBinder.createLineUpViewHolder(inflater, parent);
                        break;
                    case 10:
                        viewHolder = new PlayerViewHolder(inflater.inflate(R.layout.player_row, parent, false));
                        break;
                    case 11:
                        viewHolder = new ModuleViewHolder(inflater.inflate(R.layout.modulo_row, parent, false));
                        break;
                    // getItemViewType's own checks never produce 12, so any 12 comes from the
                    // value ItemListAdapter returns.
                    case 12:
                        viewHolder = new WebViewHolder(inflater.inflate(R.layout.webview_row, parent, false));
                        break;
                    default:
                        // ItemListAdapter.isBannerViewType recognises banner types, which get the
                        // default banner layout; the superclass builds all remaining types.
                        if (ItemListAdapter.isBannerViewType(viewType)) {
                            viewHolder = new BannerViewHolder(inflater.inflate(R.layout.banner_default, parent, false));
                        } else {
                            viewHolder = ItemListAdapter.createViewHolder(inflater, parent, viewType);
                        }
                        break;
                }

                return viewHolder;
            default:
                ClickableViewHolder viewHolder1;
                LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());

                switch (viewType) {
                    // Embed rows use the podcast layout for radio and the video card otherwise,
                    // both as MediaViewHolder, and always report taps to this adapter's
                    // onItemClick.
                    case 0:
                        if (this.contentType.equals("radio")) {
                            viewHolder1 = new MediaViewHolder(inflater2.inflate(R.layout.radio_podcast_row, parent, false));
                        } else {
                            viewHolder1 = new MediaViewHolder(inflater2.inflate(R.layout.video_card, parent, false));
                        }
                        viewHolder1.setClickListener(this);
                        break;
                    case 1:
                        // Programme rows get no click listener, so tapping them does nothing
                        // through this adapter.
                        viewHolder1 = new RadioProgramViewHolder(inflater2.inflate(R.layout.radio_programma_row, parent, false));
                        break;
                    default:
                        viewHolder1 = ItemListAdapter.createViewHolder(inflater2, parent, viewType);
                        break;
                }

                return viewHolder1;
        }
    }
}
