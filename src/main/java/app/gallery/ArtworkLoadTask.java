/*
 * Loads a bitmap from the first string parameter on a background thread and, back on the UI
 * thread, wraps it in a BitmapDrawable and sets it as the default artwork of the activity's player
 * view. With no parameter, or on any exception, the result is null and the failure is only logged.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.tcc.android.common.media.AudioPlayerActivity;

import com.squareup.picasso.Picasso;

/**
 * AsyncTask per il CAricamento dell'immagine della locandina dell'album
 */
public class ArtworkLoadTask extends AsyncTask <String, Void, Bitmap> {

    public final AudioPlayerActivity activity;

    public ArtworkLoadTask(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap imgBitmap = null;

        try {
            if (params.length > 0) {

                // Picasso's get() blocks until the image arrives, which is acceptable only because
                // doInBackground runs off the main thread.
                imgBitmap = Picasso.with(activity.getApplicationContext())
                        .load(params[0])
                        .get();
            }
        } catch (Exception e) {
            Log.w("NewsApp", "Errore immagine " + e.getLocalizedMessage());
        }

        return imgBitmap;
    }


    @Override
    public void onPostExecute(final Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.playerView.setDefaultArtwork(drawable);
    }
}
