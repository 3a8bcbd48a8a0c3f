/*
 * Keeps a grid cell's ImageView, stored as the cell's view tag.
 */
package app.gallery;

import android.widget.ImageView;

public class ThumbnailHolder {

    public ImageView thumbnail;
}
