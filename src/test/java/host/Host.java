package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.tcc.android.sampdorianews.R;

import contentserver.ContentServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.AdViewHelper;

/**
 * The host's part of a start under Robolectric: the content stand-in on loopback, the device's
 * Play services package, the manifest's launcher activity, and a reading of what a screen shows.
 */
public final class Host {
    private Host() {
    }

    /** Starts the content stand-in on a data folder and points the app's feed hosts at it. */
    public static ContentServer serve(File data) throws Exception {
        ContentServer server = new ContentServer(data).start();
        // The app takes its feed base URL from this property. The latest serve wins, so a
        // restarted server has to go through serve again.
        System.setProperty(AdViewHelper.CONTENT_SERVER, server.baseUrl());
        return server;
    }

    /** The device has Google Play services, as a phone would. */
    public static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        // Only the package name is set, with no version or signatures.
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The system's part of binding a service: bindService hands over the service's binder. */
    public static <T extends Service> T bindService(Class<T> type, String action) {
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), type);
        Intent bind = new Intent(action).setComponent(component);
        T service = Robolectric.buildService(type, bind).create().get();
        // Later bindService calls for this component get this binder directly.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, service.onBind(bind));
        return service;
    }

    /** The system's part at process start: creates the provider that the manifest declares for an authority. */
    public static void createProvider(String authority) throws Exception {
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(authority, 0);
        // The provider class comes from the manifest entry, so a change there is followed here.
        Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
    }

    /** Launches the activity that the manifest names for MAIN/LAUNCHER. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // The first match is taken. If there are several launchers, the package manager's order
        // decides.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return start(launcher, intent);
    }

    /** The last started activity's controller: the system's part when the user leaves it and comes back. */
    public static ActivityController<? extends Activity> controller;

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        // Kept so tests can pause and resume the screen later.
        Host.controller = controller;
        settle();
        return controller.get();
    }

    /** Runs the main looper until background work has posted its results. */
    public static void settle() {
        // At most 40 rounds of 50 ms, about 2 s. Idling alone does not wait for background
        // threads, so the sleep gives them time to post.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final idle.
                return;
            }
        }
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String title(Activity activity) {
        CharSequence title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        // A missing title reads as "".
        return title != null ? title.toString() : "";
    }

    public static List<String> tabs(Activity activity) {
        List<String> titles = new ArrayList<>();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // A hidden tab bar gives an empty list.
        for (int i = 0; tabs != null && tabs.getVisibility() == View.VISIBLE && i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    public static List<String> drawer(Activity activity) {
        List<String> entries = new ArrayList<>();
        NavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation != null ? navigation.getMenu() : null;
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                entries.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        return entries;
    }

    /** The view of the pager's current page (the pager itself when it has none). */
    public static View currentPage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A pager only makes its current page's fragment menu-visible, so this picks the page
            // on screen.
            if (pager != null && fragment.isMenuVisible() && fragment.getView() != null && fragment.getView().getParent() == pager) {
                return fragment.getView();
            }
        }
        return pager != null ? pager : activity.findViewById(android.R.id.content);
    }

    /** The texts of each row of the list on the pager's current page (or the screen's first list). */
    public static List<String> rows(Activity activity) {
        RecyclerView list = find(currentPage(activity), RecyclerView.class);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so only rows laid out on screen count, not every
        // adapter item.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
        }
        return rows;
    }

    public static List<String> texts(View view, List<String> out) {
        // A hidden view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search in child order, starting with the view itself.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
