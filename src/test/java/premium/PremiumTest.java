/*
 * Tests the premium screens without a store connection by writing billing data straight into
 * TCCApplication fields: a ProductDetails built by reflection from JSON, a Purchase, a SkuDetails,
 * or a mocked BillingClient. Offer JSON is assembled from the PHASE template and offer, and the
 * list screen's radio buttons are read back as text. Each test except the saved-state one also
 * checks that isPremium stays false.
 */
package premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.premium.PremiumActivity;
import com.tcc.android.common.premium.PremiumListActivity;
import com.tcc.android.sampdorianews.R;

import app.ui.BillingListener;

import contentserver.ContentServer;

import host.Host;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.mockito.Mockito;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Pricing phase template: billing period, price text and recurrence mode fill the two %s and
     * the %d in that order; the amount in micros and the cycle count are fixed at 1.
     */
    private static final String PHASE = "{\"billingPeriod\":\"%s\",\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"%s\","
            + "\"priceAmountMicros\":1,\"recurrenceMode\":%d,\"billingCycleCount\":1}";
    private ContentServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    private static TCCApplication app() {
        return (TCCApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * JSON for one subscription offer; the token is t- plus the base plan id, so two offers on the
     * same base plan share a token.
     */
    private static String offer(String basePlan, String offerId, String... phases) {
        return "{\"basePlanId\":\"" + basePlan + "\",\"offerId\":\"" + offerId + "\",\"offerIdToken\":\"t-" + basePlan
                + "\",\"pricingPhases\":[" + String.join(",", phases) + "]}";
    }

    @SuppressWarnings("unchecked")
    private static void putProduct(String... offers) throws Exception {
        // The String constructor that parses product JSON cannot be reached directly from here, so
        // it is opened by reflection.
        Constructor<ProductDetails> make = ProductDetails.class.getDeclaredConstructor(String.class);
        make.setAccessible(true);
        // The product is put into the application's extras map under its product id, premium_1.
        app().extras.put("premium_1", make.newInstance("{\"productId\":\"premium_1\",\"type\":\"subs\",\"name\":\"Premium\","
                + "\"title\":\"Premium\",\"subscriptionOfferDetails\":[" + String.join(",", offers) + "]}"));
    }

    private static PremiumListActivity open() {
        return Host.start(PremiumListActivity.class, new Intent(app(), PremiumListActivity.class));
    }

    /**
     * Collects the text of each RadioButton in the subscriptions group, skipping any other child
     * view.
     */
    private static List<String> offers(PremiumListActivity screen) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < screen.subscriptionsGroup.getChildCount(); i++) {
            if (screen.subscriptionsGroup.getChildAt(i) instanceof RadioButton) {
                texts.add(((RadioButton) screen.subscriptionsGroup.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void drawerOpensTheScreenWhichShowsNoStoreAndAnEmptyRestore() throws Exception {
        server = Host.serve(new File("stubs/data"));
        Host.installPlayServices();
        Activity home = Host.launch();
        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(R.id.menu_premium, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumListActivity.class.getName(), next.getComponent().getClassName());

        PremiumListActivity screen = Host.start(PremiumListActivity.class, next);
        // With no product in extras, the screen shows the connection error and lists no offers.
        assertEquals("Errore di connessione", screen.errorText.getText().toString());
        assertTrue(offers(screen).isEmpty());
        // Restoring with no purchase ends in the no-results toast, and the user does not become
        // premium.
        screen.restoreButton.performClick();
        Host.settle();
        assertEquals("Nessun risultato", ShadowToast.getTextOfLatestToast());
        assertFalse(app().isPremium);
    }

    @Test
    public void offersShowPeriodsAndPricesAndBuyingNeedsAChoice() throws Exception {
        // Five offers: a trial offer and a plain offer on p1y, a p1m offer with an earlier
        // three-month phase, a p2y offer and one on an unknown plan id.
        putProduct(offer("p1y", "prova", String.format(PHASE, "P1W", "Gratis", 2), String.format(PHASE, "P1Y", "29,99 €", 1)),
                offer("p1y", "", String.format(PHASE, "P1Y", "29,99 €", 1)),
                offer("p1m", "", String.format(PHASE, "P3M", "2,99 €", 3), String.format(PHASE, "P1M", "4,99 €", 1)),
                offer("p2y", "", String.format(PHASE, "P2Y", "49,99 €", 1)),
                offer("extra", "", String.format(PHASE, "P1W", "0,99 €", 1)));
        // Each row shows the plan label and the price per period, plus a second line for an
        // earlier phase; the unknown plan id shows the id itself, e.g. extra 0,99 €/Settimana.
        PremiumListActivity screen = open();
        assertEquals(View.GONE, screen.errorText.getVisibility());
        // The second p1y offer is skipped: that base plan already listed a named offer.
        assertEquals(List.of("Annuale 29,99 €/Anno\nProva a gratis per 1 settimana",
                "Mensile 4,99 €/Mese\nPagamento unico di 2,99 € per 3 mesi",
                "2 anni 49,99 €/2 anni",
                "extra 0,99 €/Settimana"), offers(screen));
        // Buying with no radio button checked only shows a toast asking for a choice.
        screen.buyButton.performClick();
        assertEquals("Scegli un'offerta per acquistare", ShadowToast.getTextOfLatestToast());
        assertFalse(app().isPremium);
    }

    @Test
    public void aPurchaseFailsVerificationWithoutCredentials() throws Exception {
        putProduct(offer("p1m", "", String.format(PHASE, "P1M", "4,99 €", 1)));
        // An acknowledged purchase is set while the test supplies no credentials, so verifying it
        // must fail.
        app().purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"premium_1\",\"purchaseToken\":\"tok\","
                + "\"purchaseState\":0,\"acknowledged\":true}", "sig");
        PremiumListActivity screen = open();
        Host.settle();
        assertEquals("Impossibile verificare l'abbonamento, riprova più tardi", screen.errorText.getText().toString());
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        // The product container is hidden while the error text shows.
        assertEquals(View.GONE, screen.productContainer.getVisibility());
        assertFalse(app().isPremium);
    }

    @Test
    public void olderScreenShowsTheSingleProductOrItsError() throws Exception {
        // Without SkuDetails, the older screen reports that purchasing is unavailable; a second
        // start after setting it shows the product.
        PremiumActivity screen = Host.start(PremiumActivity.class, new Intent(app(), PremiumActivity.class));
        assertEquals("Servizio di acquisto non disponibile", screen.errorText.getText().toString());
        app().skuDetails = new SkuDetails("{\"productId\":\"premium_1\",\"type\":\"subs\","
                + "\"title\":\"Premium (Sampdoria News)\",\"price\":\"2,99 €\"}");
        screen = Host.start(PremiumActivity.class, new Intent(app(), PremiumActivity.class));
        // Texts of the product container in layout order: the title without its bracketed part,
        // the monthly price, two status texts and the button.
        assertEquals(List.of("Premium", "2,99 € / mese", "NON ATTIVO", "NON DISPONIBILE", "Abbonati"),
                Host.texts(screen.findViewById(R.id.protuctCotainer), new ArrayList<>()));
        assertFalse(app().isPremium);
    }

    @Test
    public void premiumStateIsWrittenOnlyWhenItChanges() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // Saving false when nothing is stored writes only the check time and no flag; saving true
        // then stores the flag and sets isPremium.
        TCCApplication.savePremiumState(app(), false);
        assertFalse(prefs.contains("tccPreferenceIsPremium"));
        assertTrue(prefs.contains("tccPreferenceLastPremiumCheck"));
        TCCApplication.savePremiumState(app(), true);
        assertTrue(prefs.getBoolean("tccPreferenceIsPremium", false));
        assertTrue(app().isPremium);
    }

    @Test
    public void onlyPurchasedPurchasesAreAcknowledged() throws Exception {
        // The mock records calls, and the listener is built from the application whose
        // billingClient field it is given.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        BillingClient store = Mockito.mock(BillingClient.class);
        app().billingClient = store;
        BillingListener listener = new BillingListener(app());
        // A purchase in state 4 must not be acknowledged.
        listener.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(
                "{\"productId\":\"premium_1\",\"purchaseToken\":\"p\",\"purchaseState\":4,\"acknowledged\":false}", "sig")));
        Mockito.verify(store, Mockito.never()).acknowledgePurchase(Mockito.any(), Mockito.any());
        // A purchase in state 0 must be; verify without a count means exactly one acknowledge over
        // both updates.
        listener.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(
                "{\"productId\":\"premium_1\",\"purchaseToken\":\"q\",\"purchaseState\":0,\"acknowledged\":false}", "sig")));
        Mockito.verify(store).acknowledgePurchase(Mockito.any(), Mockito.any());
        // The acknowledged purchase still leaves isPremium false.
        assertFalse(app().isPremium);
    }

}
