package app.media;

import app.items.ListItem;

/**
 * A photo: an article's media/photo, a gallery's photo or a social post's image (one class, also
 * imported as media., app.news.embed., embeds., model., social.ArticleSocialPost). thumb1 is the
 * small image, thumb2 the large one; url is the post's page for social posts.
 */
public class ArticleSocialPost extends ListItem {
    public String thumb1;
    public String thumb2;
    public String description;
    public String url;

    public ArticleSocialPost copy() {
        // All fields are immutable strings, so the copy is fully independent.
        ArticleSocialPost copy = new ArticleSocialPost();
        copy.thumb1 = thumb1;
        copy.thumb2 = thumb2;
        copy.description = description;
        copy.url = url;
        return copy;
    }
}
