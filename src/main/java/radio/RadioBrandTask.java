/*
 * Background task that runs RadioFeedTask.parsePrograms for one brand id and name, using the fixed
 * arguments "1" and true. Any throwable is logged under the RADIO tag, and the task returns null
 * in both cases.
 */
package radio;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public final class RadioBrandTask extends AsyncTask {
    public String brandName = "";
    public String brandId = "";
    public Context context = null;

    public RadioBrandTask(Context context, String brandId, String brandName) {
        this.brandName = "";
        this.brandId = "";
        this.context = context;
        this.brandName = brandName;
        this.brandId = brandId;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        try {
            new RadioFeedTask(this.context, this.brandId, this.brandName, "1", true).parsePrograms();
            return null;
        } catch (Throwable error) {
            Log.e("RADIO", "RadioBrandActivity error: " + error.toString());
            return null;
        }
    }
}
