/*
 * Robolectric tests for push handling: a data message delivered to TCCFirebaseMessagingService
 * must post a notification on a channel picked by its type and description, and a tap must start
 * the matching screen. A new token must be registered with the fake server and saved in shared
 * preferences. The subscriptions screen must show the token's topics, and its dialog must change
 * them on the server. A text size chosen in settings must be the one the article reader uses. The
 * Feeds rule's server is the state these tests share, and they poll it through pushTags.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.tcc.android.common.TCCFirebaseMessagingService;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.common.preferences.TCCPreferencesActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.sampdorianews.R;


import host.Feeds;
import host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import notifications.NotificationsFragment;
import notifications.SubscriptionItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push messages, the notification subscriptions and the settings screen. */
@RunWith(RobolectricTestRunner.class)

public class PushTest {
    /**
     * Each test gets this rule's server, which records the push tags registered for each token;
     * pushTags gives null for a token it has never seen.
     */
    @Rule
    public final Feeds feeds = new Feeds();

    /**
     * Builds and creates a new service on each call, so every delivery runs through its own
     * instance.
     */
    private static TCCFirebaseMessagingService service() {
        return Robolectric.buildService(TCCFirebaseMessagingService.class).create().get();
    }

    /**
     * Sends a data message titled "Sampdoria" and returns the notification posted under id. The
     * tests pass ids that add a per-section base to the content id: article 12 gives 4000012,
     * match 7 gives 2000007, album 3 gives 1000003, and radio with an empty id gives 3000000.
     */
    private static Notification deliver(String type, String idcontent, String description, int id) {
        TCCFirebaseMessagingService service = service();
        service.onMessageReceived(new RemoteMessage.Builder("push@example").addData("type", type)
                .addData("idcontent", idcontent).addData("title", "Sampdoria").addData("description", description).build());
        return shadowOf((NotificationManager) service.getSystemService("notification")).getNotification(id);
    }

    /**
     * Returns the intent stored in the notification's PendingIntent, which is what a tap would
     * start.
     */
    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachMessageTypeOpensItsScreenOnItsChannel() {
        Notification article = deliver("article-top", "12", "Primo piano", 4000012);
        assertEquals("article-generic", article.getChannelId());
        assertEquals(ReadArticleActivity.class.getName(), opened(article).getComponent().getClassName());
        // The reader receives a one-element ids list, with the content id 12 prefixed as
        // "sampdorianews.example-12".
        assertEquals(Arrays.asList("sampdorianews.example-12"), opened(article).getStringArrayListExtra("ids"));

        Notification match = deliver("match-goal", "7", "Gol di Rossi", 2000007);
        assertEquals("match-generic", match.getChannelId());
        assertEquals(LiveActivity.class.getName(), opened(match).getComponent().getClassName());
        assertEquals("7", opened(match).getStringExtra("idlive"));
        assertEquals("Sampdoria", opened(match).getStringExtra("title"));

        assertEquals("album-generic", deliver("album-new", "3", "", 1000003).getChannelId());
        // The album message is delivered a second time, and the new notification is used to check
        // the screen it opens.
        assertEquals(ListGalleriesActivity.class.getName(), opened(deliver("album-new", "3", "", 1000003)).getComponent().getClassName());
        assertEquals(RadioActivity.class.getName(), opened(deliver("radio-start", "", "", 3000000)).getComponent().getClassName());
    }

    @Test
    public void aVarDescriptionUsesTheVarChannelNoneTheGenericOneAndUnknownSectionsPostNothing() {
        // A description containing "(VAR)" sends a match message to match-var instead of
        // match-generic.
        assertEquals("match-var", deliver("match-goal", "8", "Gol annullato (VAR)", 2000008).getChannelId());
        TCCFirebaseMessagingService service = service();
        service.onMessageReceived(new RemoteMessage.Builder("push@example").addData("type", "match-goal")
                .addData("idcontent", "9").addData("title", "Sampdoria").build());
        assertEquals("match-generic", shadowOf((NotificationManager) service.getSystemService("notification")).getNotification(2000009).getChannelId());
        // The count is taken after the message without a description, so the unknown
        // "article-other" type must leave it unchanged.
        int posted = shadowOf((NotificationManager) service.getSystemService("notification")).size();
        service.onMessageReceived(new RemoteMessage.Builder("push@example").addData("type", "article-other")
                .addData("idcontent", "9").addData("title", "x").build());
        assertEquals(posted, shadowOf((NotificationManager) service.getSystemService("notification")).size());
    }

    @Test
    public void aNewTokenIsRegisteredAndStored() {
        service().onNewToken("token-1");
        // Registration finishes asynchronously, so the host is settled up to 40 times until the
        // server knows the token.
        for (int i = 0; i < 40 && feeds.server.pushTags("token-1") == null; i++) {
            Host.settle();
        }
        assertTrue(feeds.server.pushTags("token-1") != null);
        assertEquals("token-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("tccShareGCMName", 0).getString("tccShareGCMId", ""));
    }

    /** Opens a drawer entry of the launcher's home screen and starts the screen it asks for. */
    private static Activity fromDrawer(int entry) throws Exception {
        // Play Services are installed before the launcher starts, and the drawer action's started
        // intent is then replayed as a real activity start.
        Host.installPlayServices();
        Activity home = Host.launch();
        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(entry, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        return Host.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /**
     * Returns the first SubscriptionItem among the fragment's mixed items, or null when there is
     * none.
     */
    private static SubscriptionItem topic(NotificationsFragment list) {
        for (Object item : list.items) {
            if (item instanceof SubscriptionItem) {
                return (SubscriptionItem) item;
            }
        }
        return null;
    }

    @Test
    public void subscriptionsListTheTokensTopicsAndTheDialogChangesThem() throws Exception {
        // The token is stored before subscribing and before the screen opens, because the screen
        // lists the topics of this saved token.
        RuntimeEnvironment.getApplication().getSharedPreferences("tccShareGCMName", 0).edit()
                .putString("tccShareGCMId", "token-2").commit();
        assertTrue(fonts.ModuleViewBinder.updateSubscription(null, "sampdoria", "subscribe", "token-2", "article-top"));
        Activity screen = fromDrawer(R.id.menu_notif);
        assertTrue(screen instanceof SubscriptionsActivity);
        assertEquals(Arrays.asList("NOTIZIE", "PARTITE", "RADIO SAMPDORIA"), Host.tabs(screen));
        NotificationsFragment list = (NotificationsFragment) ((SubscriptionsActivity) screen)
                .getSupportFragmentManager().getFragments().get(0);
        SubscriptionItem item = topic(list);
        assertEquals("Sampdoria", item.title);
        // Flag 1 stands for the article-top tag that was just subscribed, and flag 2, still unset,
        // is the one the dialog adds.
        assertTrue(item.hasFlag(1));
        assertFalse(item.hasFlag(2));

        // Tap the topic, check the highlights too, OK.
        list.onItemClick(list.items.indexOf(item), null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's second entry is checked; after OK the server must also hold
        // "article-highlights".
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update reaches the server asynchronously, so the test polls until the token has two
        // tags.
        for (int i = 0; i < 40 && feeds.server.pushTags("token-2").size() < 2; i++) {
            Host.settle();
        }
        assertEquals(new HashSet<>(Arrays.asList("article-top", "article-highlights")), feeds.server.pushTags("token-2"));

        list.reload();
        Host.settle();
        // After a reload from the server both flags are set: 1 + 2 = 3.
        assertEquals(3, topic(list).flags);
    }

    @Test
    public void theSettingsScreenShowsTheTextSizeThatTheReaderReads() throws Exception {
        Activity settings = fromDrawer(R.id.menu_settings);
        assertTrue(settings instanceof TCCPreferencesActivity);
        ListPreference size = (ListPreference) ((TCCPreferencesActivity) settings).settingsFragment
                .findPreference("tccPreferenceGeneralTextSize");
        // The summary shows the label of the stored value: the default reads "Normale", and value
        // "2" reads "Molto grande".
        assertEquals("Normale", size.getSummary());
        size.setValue("2");
        assertEquals("Molto grande", size.getSummary());

        // The reader takes parallel lists (ids, sec, url) holding one entry each, and opens
        // position 0.
        Intent read = new Intent(settings, ReadArticleActivity.class).putExtra("position", 0).putExtra("canale", "")
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("sampdorianews.example-1")))
                .putStringArrayListExtra("sec", new ArrayList<>(Arrays.asList("Notizie")))
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("")));
        // The reader picks up "2" from the default shared preferences that the settings screen
        // wrote.
        assertEquals("2", Host.start(ReadArticleActivity.class, read).textSize);
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(settings).getString("tccPreferenceGeneralTextSize", ""));
    }
}
