/*
 * Passes a title string to GalleryFieldListener.end for field 1 and checks how it is split into
 * caption and title.
 */
package media;

import static org.junit.Assert.assertEquals;

import app.gallery.GalleryFieldListener;
import model.AlbumItem;
import org.junit.Test;

public class AlbumTitleSplitTest {
    private static AlbumItem title(String text) {
        AlbumItem album = new AlbumItem();
        new GalleryFieldListener(album, 1).end(text);
        return album;
    }

    @Test
    public void bracketsBecomeTheCaption() {
        // The bracket text becomes the caption. The rest keeps its leading space but loses its
        // trailing one, giving " Bogliasco".
        AlbumItem album = title(" [Allenamento] Bogliasco ");
        assertEquals("Allenamento", album.caption);
        assertEquals(" Bogliasco", album.title);
    }

    @Test
    public void noBracketsLeaveAnEmptyCaption() {
        AlbumItem album = title("Sampdoria-Genoa");
        assertEquals("", album.caption);
        assertEquals("Sampdoria-Genoa", album.title);
    }
}
