/*
 * Full-screen photo viewer. onCreate takes a start position and an ArticleSocialPost list from the
 * intent, binds them to a TMWGallery through a GalleryItemAdapter and jumps to that position. The
 * menu can share the selected image as a watermarked JPEG through a FileProvider, and can toggle
 * the description text view. descriptionVisible is saved into the bundle and read back into the
 * field on recreation. The description icon's alpha follows the view's visibility each time the
 * menu is rebuilt.
 */
package com.tcc.android.common.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.GalleryItemClickListener;
import androidx.appcompat.widget.GalleryItemSelectedListener;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.tcc.android.common.TMWGallery;
import com.tcc.android.sampdorianews.R;

import app.gallery.GalleryItemAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.media.ArticleSocialPost;

import app.ui.BaseAdActivity;

public class PhotoGalleryActivity extends BaseAdActivity {

	public TMWGallery gallery;
	public boolean descriptionVisible = true;
	public GalleryItemAdapter galleryAdapter;
	public ArrayList<ArticleSocialPost> photos = new ArrayList<ArticleSocialPost>();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content,
		// so this call comes first.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,                                     
		WindowManager.LayoutParams.FLAG_FULLSCREEN);   

		
		setContentView(R.layout.gallery_container);

		setupToolbarAndDrawer(savedInstanceState, true, true);

		loadBannerAd("photo", null);

		// VALIDATION OF DATA FROM SCREEN ROTATION
		if (savedInstanceState != null) {
			// The flag defaults to visible when the saved bundle lacks the key.
			descriptionVisible = savedInstanceState.getBoolean("flagDescription", true);
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		int i = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Position of the selected photo
            i = extras.getInt("position");
    		// The received list replaces the empty default set at the field declaration.
    		photos = (ArrayList<ArticleSocialPost>) extras.getSerializable("photos");
        }

		gallery = (TMWGallery) findViewById(R.id.gallery2);

		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(3, this));

		gallery.setOnItemClickListener(new GalleryItemClickListener(this, 2));

		GalleryItemAdapter mg = new GalleryItemAdapter(this, photos);
		galleryAdapter = mg;
		gallery.setAdapter(mg);

		// The gallery starts at index 0 by itself, so a selection is set only for other positions.
		if (i != 0) {
			gallery.setSelection(i);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// inflate main menu
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.photo, menu);

		// change alpha from text description icon
		MenuItem itemDescription = menu.findItem(R.id.menu_description);
		TextView description;
		description = (TextView) findViewById(R.id.description);

		// Enable all menu options
		if (description != null && description.getVisibility() == View.VISIBLE) {
			// 255 draws the icon fully opaque while the description shows. 64, about a quarter,
			// dims it while hidden.
			itemDescription.getIcon().setAlpha(255);
		} else {
			itemDescription.getIcon().setAlpha(64);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Sharing needs an adapter, a gallery and a currently selected item view, otherwise the
		// item falls through to the base class.
		if (item.getItemId() == R.id.menu_share && galleryAdapter != null && gallery != null && gallery.getSelectedView() != null) {
			/**
			 * Share IMAGE
			 */
            final Bitmap bmp;
            try {
                // Renderize image
                final Drawable imgDrawable;
                final ImageView iv;
                iv = (ImageView) gallery.getSelectedView().findViewById(R.id.galleryItemImage);
                imgDrawable = iv != null ? iv.getDrawable() : null;
                if (imgDrawable != null) {
                    // The cast assumes the image view holds a BitmapDrawable.
                    bmp = ((BitmapDrawable) imgDrawable).getBitmap();
                    if (bmp != null) {
                        final LayerDrawable myFinishedPhotoMark = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.photomark_layer, null);
                        if (myFinishedPhotoMark != null) {
                            // The photo is placed in the image_layer slot of the photomark layer
                            // list, so the other layers are drawn over it.
                            myFinishedPhotoMark.setDrawableByLayerId(R.id.image_layer,
                                    new BitmapDrawable(getResources(), bmp));

                            // The output bitmap matches the photo's width, height and config, so
                            // the composite keeps the original resolution.
                            final Bitmap bitmap = Bitmap.createBitmap( bmp.getWidth(),  bmp.getHeight(), bmp.getConfig());
                            final Canvas canvas = new Canvas(bitmap);

                            // Bounds equal to the photo size scale every layer to the photo before
                            // it is drawn onto the canvas.
                            myFinishedPhotoMark.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                            myFinishedPhotoMark.draw(canvas);

                            // Create file temporary.
                            File path = new File(this.getFilesDir(), "share");
                            if (!path.exists()) {
                                // Make it, if it doesn't exit
                                path.mkdir();
                            }
                            // The same file name is used on every share, so each share overwrites
                            // the previous image.
                            File shareFile = new File(path + "/" + "share.jpeg");
                            FileOutputStream fos = new FileOutputStream(shareFile);
                            // Quality 100 is the highest JPEG setting. The stream is flushed and
                            // closed before the file is exposed.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();

                            try {
                                final Uri uri;
                                final Intent sharingIntent;
                                // The authority is the package_name string plus ".fileprovider".
                                // getUriForFile throws IllegalArgumentException when the file is
                                // not under a path that provider is configured to serve.
                                uri = FileProvider.getUriForFile(this, getResources().getString(R.string.package_name) + ".fileprovider", shareFile );
                                if (uri != null) {
                                    sharingIntent = new Intent(Intent.ACTION_SEND);
                                    // NEW_TASK lets the chooser open as its own task.
                                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    sharingIntent.setType("image/jpeg");
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.i18n_share)));
                                }

                            } catch (IllegalArgumentException e) {
                            }

                        }
                    }
                }
            } catch (IOException ex) {

            }
		}

		// Each tap flips the description view between VISIBLE and GONE and mirrors the state in
		// descriptionVisible.
		if (item.getItemId() == R.id.menu_description) {
			TextView description = (TextView) findViewById(R.id.description);

			if (description != null) {
				// CHANGE ALPHA
				if (description.getVisibility() == View.VISIBLE) {
					description.setVisibility(View.GONE);
					descriptionVisible = false;
				} else {
					description.setVisibility(View.VISIBLE);
					descriptionVisible = true;
				}

                // Redraw menu
				supportInvalidateOptionsMenu();
            }
		}
		

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	

		// The boolean is autoboxed and stored as a Serializable Boolean, which getBoolean in
		// onCreate reads back.
		outState.putSerializable("flagDescription", descriptionVisible);
	}
	
}
