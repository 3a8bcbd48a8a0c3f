/*
 * Moves one fully parsed feed element into a result list when its closing tag is reached, then
 * resets the shared scratch objects so the next element starts empty. Mode 0, set by the first
 * constructor, copies the in-progress ArticleContent into a new object appended to the list and
 * stamps it with its position across pages. Mode 1, set by the second constructor, folds a match
 * event into ElementTarget summary lists (scorer lines, player ids, comments) and inserts a copy
 * at the front of the list. Both modes throw a RuntimeException once the owning task is cancelled,
 * which aborts the parse. The scratch objects are the same instances other listeners fill, so this
 * listener has to run after their text callbacks for the element.
 */
package app.news;

import android.os.AsyncTask;
import android.sax.EndElementListener;

import app.news.article.ArticleContent;
import app.news.article.Credits;
import com.google.android.gms.internal.ads.FeedRequest;
import app.media.ArticleEmbed;
import app.media.ArticleSocialPost;
import app.items.ListItem;
import app.adapter.FeedParser;
import app.model.LineUp;
import app.models.ElementTarget;
import app.models.MatchInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class ArticleEndListener implements EndElementListener {

    /**
     * Selects the branch in end(): 0 handles articles; any other value, in practice 1, takes the
     * match-event branch.
     */
    public final int mode;
    
    /**
     * Cast back in end() to ArticleFeedLoader or FeedParser, depending on mode, to reach the
     * cancellable task and, for articles, the paging offset.
     */
    public final FeedRequest owner;
    
    /**
     * Scratch objects refilled for every element: the article, embed and credits in mode 0; the
     * match event, line-up and summary target in mode 1.
     */
    public final ListItem item, arg, extra;
    /**
     * Receives the snapshot copies: appended at the end for articles, inserted at index 0 for
     * match events, so events end up in reverse document order.
     */
    public final List items;
	/**
	 * Its fields are cleared after every element in both modes; mode 1 first stores a copy of it
	 * on the event.
	 */
	public final ArticleSocialPost socialPost;

	/**
	 * Wires mode 0. The embed and credits go into the generic arg and extra slots and are cast
	 * back in end().
	 */
	public ArticleEndListener(final ArticleFeedLoader owner, final ArticleContent article, final ArrayList items, final ArticleSocialPost socialPost, ArticleEmbed embed, Credits credits) {
		super();
		this.mode = 0;
		this.owner = owner;
		
		this.item = article;		
		this.items = items;
		this.socialPost = socialPost;
		this.arg = embed;
		this.extra = credits;	
	}
    
	/**
	 * Wires mode 1. The line-up supplies the home team id that decides which side an event belongs
	 * to.
	 */
	public ArticleEndListener(FeedParser adapter, MatchInfo match, LineUp lineUp, ElementTarget elementTarget, ArticleSocialPost socialPost, List socialPostsMatch){
		this.mode = 1;
        this.owner = adapter;
        this.item = match;
        this.arg = lineUp;
        this.extra = elementTarget;
        this.socialPost = socialPost;
        this.items = socialPostsMatch;
	}
	
    @Override
    public final void end() {
    	
    	final int mode = this.mode;
        final FeedRequest owner = this.owner;
        final ListItem item = this.item;
        final ListItem arg = this.arg;
        final ListItem extra = this.extra;
        final List items = this.items;
        final ArticleSocialPost socialPost = this.socialPost;

    	switch( mode ) {
    		
    	case 0:
    	
	        final ArticleFeedLoader af = (ArticleFeedLoader)owner;
	        final AsyncTask task = af.listener;
	
	        // Throwing from the SAX callback unwinds the whole parse, so a cancelled load stops at
	        // the next closing element instead of reading the rest of the feed.
	        if( task != null && task.isCancelled() )
	            throw new RuntimeException("Task Canceled");	
	
	        final ArticleContent articleInProgress = (ArticleContent)item;
	
			// Example: with 5 articles already collected and an offset of 20, this article gets
			// selectedIndex 25.
			articleInProgress.selectedIndex = items.size()+af.offset;
	
			// A new object is stored because articleInProgress itself is reset and refilled for
			// the next element; adding it directly would make every list entry the same object.
			// Collections are copied by reference, so the reset below must assign fresh Vectors
			// rather than clear the old ones.
			ArticleContent copiedArticle = new ArticleContent();		
			copiedArticle.selected = articleInProgress.selected;
			copiedArticle.selectedIndex = articleInProgress.selectedIndex;
			copiedArticle.headline = articleInProgress.headline;
			copiedArticle.publishDate = articleInProgress.publishDate;
			copiedArticle.time = articleInProgress.time;
			copiedArticle.byline = articleInProgress.byline;
			copiedArticle.summary = articleInProgress.summary;
			copiedArticle.body = articleInProgress.body;
			copiedArticle.paragraphs = articleInProgress.paragraphs;
			copiedArticle.itemIndex = articleInProgress.itemIndex;
			copiedArticle.caption = articleInProgress.caption;
			copiedArticle.credit = articleInProgress.credit;
			copiedArticle.source = articleInProgress.source;
			copiedArticle.sortOrder = articleInProgress.sortOrder;
			copiedArticle.layoutMode = articleInProgress.layoutMode;
			copiedArticle.sourceUrl = articleInProgress.sourceUrl;
			copiedArticle.shareUrl = articleInProgress.shareUrl;
			copiedArticle.wordCount = articleInProgress.wordCount;
			copiedArticle.sectionName = articleInProgress.sectionName;
			copiedArticle.sectionUrl = articleInProgress.sectionUrl;
			copiedArticle.tagLine = articleInProgress.tagLine;
			copiedArticle.footer = articleInProgress.footer;
			copiedArticle.attribution = articleInProgress.attribution;
			copiedArticle.thumbnail = articleInProgress.thumbnail;
			copiedArticle.images = articleInProgress.images;
			copiedArticle.links = articleInProgress.links;
			copiedArticle.videos = articleInProgress.videos;
			copiedArticle.audioLinks = articleInProgress.audioLinks;
			copiedArticle.imageRequests = articleInProgress.imageRequests;
			copiedArticle.mediaLinks = articleInProgress.mediaLinks;
			copiedArticle.tags = articleInProgress.tags;
			copiedArticle.pageBreakIndex = articleInProgress.pageBreakIndex;
	
			items.add(copiedArticle);
	
	        // Back to defaults: "--:--" and an empty byline are the values shown when no date
	        // element arrives, and -1 marks an unset index.
	        articleInProgress.selected = false;
	        articleInProgress.selectedIndex = -1;
	        articleInProgress.headline = null;
	        articleInProgress.publishDate = null;
	        articleInProgress.time = "--:--";
	        articleInProgress.byline = "";
	        articleInProgress.summary = null;
	        articleInProgress.body = null;
	        articleInProgress.paragraphs = null;
	        articleInProgress.itemIndex = -1;
	        articleInProgress.caption = null;
	        articleInProgress.credit = null;
	        articleInProgress.source = null;
	        articleInProgress.sortOrder = null;
	        articleInProgress.layoutMode = null;
	        articleInProgress.sourceUrl = null;
	        articleInProgress.shareUrl = null;
	        articleInProgress.wordCount = 0;
	        articleInProgress.sectionName = null;
	        articleInProgress.sectionUrl = null;
	        articleInProgress.tagLine = null;
	        articleInProgress.footer = null;
	        articleInProgress.attribution = null;
	        articleInProgress.thumbnail = null;
	        articleInProgress.images = new Vector<>();
	        articleInProgress.links = new Vector<>();
	        articleInProgress.videos = new Vector<>();
	        articleInProgress.audioLinks = new Vector<>();
	        articleInProgress.imageRequests = new Vector<>();
	        articleInProgress.mediaLinks = new Vector<>();
	        articleInProgress.tags = new Vector<>();
	        articleInProgress.pageBreakIndex = -1;
			
	        // The social post, embed and credits are shared scratch too; nulling them stops one
	        // article's data from leaking into the next.
	        socialPost.thumb1 = null;
	        socialPost.thumb2 = null;
	        socialPost.description = null;
	        
	        ((ArticleEmbed)arg).type = 0;
	        ((ArticleEmbed)arg).url = null;
	        ((ArticleEmbed)arg).title = null;
	        ((ArticleEmbed)arg).thumb = null;
	        ((ArticleEmbed)arg).album = null;
	        ((ArticleEmbed)arg).duration = null;
	        ((ArticleEmbed)arg).id = null;
	        
	        Credits credits = (Credits)extra;
	        credits.name = null;
	        credits.url = null;
	        credits.role = null;
	        
	        break;
	        
    		default:
    			// Match-event branch, reached for every mode other than 0.
    			FeedParser aL=(FeedParser)owner;

            	if( aL.task != null && aL.task.isCancelled() )
            		throw new RuntimeException("Task Canceled");

    			MatchInfo matchInfo=(MatchInfo)item;
    			LineUp lineUp=(LineUp)arg;
    			ElementTarget elementTarget=(ElementTarget)extra;
    			
    			//goal+minuti
    			if( matchInfo.type.equals("1") && matchInfo.minute!=null ) {
    				// Builds the HTML minute label. For example, minute "45" with extraTime "2"
    				// gives "<b>45'</b>" followed by a small coloured "+2"; a null or empty
    				// extraTime adds nothing.
    				String col="<b>"+matchInfo.minute+"'</b>";
    				if(matchInfo.extraTime!=null && !matchInfo.extraTime.equals(""))
    					col+=" <b><small><font color='#990000'>+"+matchInfo.extraTime+"</font></small></b>";
    				
    				// A teamId equal to the home team id sends the line to segnano with the minute
    				// first; anything else, including a null teamId, goes to segnanoE with the
    				// name first. Example: "45' Name" versus "Name 45'".
    				if(((String) lineUp.homeTeam.id).equals(matchInfo.teamId)) {
    					String r=col+" "+matchInfo.playerName;
    					if(elementTarget.segnano==null)
    						elementTarget.segnano=new ArrayList<>();
    					elementTarget.segnano.add(r);
    				}
    				else {
    					String r=matchInfo.playerName+" "+col;
    					if(elementTarget.segnanoE==null)
    						elementTarget.segnanoE=new ArrayList<>();
    					elementTarget.segnanoE.add(r);
    				}
    				
    				if(elementTarget.marcatoriId==null)
    					elementTarget.marcatoriId=new ArrayList<>();
    				elementTarget.marcatoriId.add(matchInfo.playerId);
    			}
    			
    			//autogoal+minuti
    			if( matchInfo.type.equals("2") && matchInfo.minute!=null ) {
    				// Same label as the branch above, with "(A)" attached to the player name; the
    				// id is recorded in autogoalId instead of marcatoriId.
    				String col="<b>"+matchInfo.minute+"'</b>";
    				if(matchInfo.extraTime!=null && !matchInfo.extraTime.equals(""))
    					col+=" <b><small><font color='#990000'>+"+matchInfo.extraTime+"</font></small></b>";
    				
    				if(((String) lineUp.homeTeam.id).equals(matchInfo.teamId)) {
    					String r=col+" "+matchInfo.playerName+"(A)";
    					if(elementTarget.segnano==null)
    						elementTarget.segnano=new ArrayList<>();
    					elementTarget.segnano.add(r);
    				}
    				else {
    					String r="(A)"+matchInfo.playerName+" "+col;
    					if(elementTarget.segnanoE==null)
    						elementTarget.segnanoE=new ArrayList<>();
    					elementTarget.segnanoE.add(r);
    				}
    				
    				if(elementTarget.autogoalId==null)
    					elementTarget.autogoalId=new ArrayList<>();
    				elementTarget.autogoalId.add(matchInfo.playerId);
    			}
    			
    			//ammonizioni
    			if( matchInfo.type.equals("4") ) {
    				// Types "4" and "8" add no label; they record only the player id in their own
    				// list.
    				if(elementTarget.ammoniti==null)
    					elementTarget.ammoniti=new ArrayList<>();
    				elementTarget.ammoniti.add(matchInfo.playerId);
    			}
    			
    			//espulsioni
    			if( matchInfo.type.equals("8") ) {
    				if(elementTarget.espulsi==null)
    					elementTarget.espulsi=new ArrayList<>();
    				elementTarget.espulsi.add(matchInfo.playerId);
    			}
    			
    			//sostituzioni
    			if( matchInfo.type.equals("48") ) {
    				// The id may hold two ids joined by a comma. For example, "12,34" adds "12"
    				// and then "34"; only the first two pieces are read. A value without a comma
    				// is added as it is.
    				String id=matchInfo.playerId;
    				if(elementTarget.sostituzioni==null)
    					elementTarget.sostituzioni=new ArrayList<>();
    				if(id.contains(",")) {
    					String [] pieces=id.split(",");
    					elementTarget.sostituzioni.add(pieces[0]);
    					elementTarget.sostituzioni.add(pieces[1]);
    				}
    				else {
    					elementTarget.sostituzioni.add(id);
    				}
    			}

    			// The social post is copied before its fields are cleared below, so the event
    			// keeps its own comment.
    			matchInfo.comment=socialPost.copy();

    			// Snapshot for the same reason as in the article branch: matchInfo is reset and
    			// reused for the next event.
    			MatchInfo newMatchInfo = new MatchInfo();
    			newMatchInfo.eventId = matchInfo.eventId;
    			newMatchInfo.description = matchInfo.description;
    			newMatchInfo.minute = matchInfo.minute;
    			newMatchInfo.extraTime = matchInfo.extraTime;
    			newMatchInfo.type = matchInfo.type;
    			newMatchInfo.playerName = matchInfo.playerName;
    			newMatchInfo.playerId = matchInfo.playerId;
    			newMatchInfo.teamId = matchInfo.teamId;
    			newMatchInfo.comment = matchInfo.comment;
    			newMatchInfo.date = matchInfo.date;

    			// Index 0 puts the most recently parsed event first in the list.
    			items.add(0, newMatchInfo);
    			if(elementTarget.comments==null)
    				elementTarget.comments=new ArrayList<>();
    			// Reads back the event just inserted at index 0. Comments therefore accumulate in
    			// parse order while items runs in reverse.
    			elementTarget.comments.add(((MatchInfo)items.get(0)).comment);
    			
    			
    			// Clears every field the snapshot copied, so no value carries over into the next
    			// event element.
    			matchInfo.eventId=null;
    			matchInfo.description=null;
    			matchInfo.minute=null;
    			matchInfo.extraTime=null;
    			matchInfo.type=null;
    			matchInfo.playerName=null;
    			matchInfo.playerId=null;
    			matchInfo.teamId=null;
    			matchInfo.comment=null;
    			matchInfo.date=null;

    			socialPost.thumb1 = null;
    			socialPost.thumb2 = null;
    			socialPost.description = null;
    			break;
	
    	}
    }
}
