package host;

import android.app.Activity;

import contentserver.ContentServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the content stand-in on the data folder of -Dstart.data (default
 * stubs/data), then the manifest's launcher under Robolectric; prints what the screen shows.
 * Not a test: surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The data folder comes from -Dstart.data, or stubs/data when it is unset.
        ContentServer server = Host.serve(new File(System.getProperty("start.data", "stubs/data")));
        // Installed before launch, so the package is present from the first screen on.
        Host.installPlayServices();
        Activity activity = Host.launch();
        System.out.println("Screen:  " + activity.getClass().getName());
        System.out.println("Title:   " + Host.title(activity));
        System.out.println("Tabs:    " + Host.tabs(activity));
        System.out.println("Drawer:  " + Host.drawer(activity));
        System.out.println("Rows:");
        for (String row : Host.rows(activity)) {
            System.out.println("  " + row);
        }
        server.stop();
    }
}
