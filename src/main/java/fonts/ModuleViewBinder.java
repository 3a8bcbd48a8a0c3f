package fonts;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import app.news.HomeActivity;

/**
 * The app's static helpers merged by the shrinker (one class imported from several packages).
 */
public class ModuleViewBinder {
    /** Starts the push services (Firebase) for the screens that use them. */
    public static void initialize(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }

    /** The home screen starts the push services at its creation. */
    public static void bind(HomeActivity home) {
        initialize(home);
    }
}
