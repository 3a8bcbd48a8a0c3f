package app.ui;

import android.content.res.Resources;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.tcc.android.sampdorianews.R;

/* Base async task holding the request url */
public abstract class UrlAsyncTask extends AsyncTask {

    /* request base url */
    public String url = "";

    /**
     * The base url comes from a string resource, so the activity must be non-null and attached
     * when the task is built.
     */
    public UrlAsyncTask(FragmentActivity activity) {
        Resources res = activity.getResources();
        url = res.getString(R.string.url_code);
    }
}
