/*
 * Hosts the home screen: a pager with a sections tab and a news tab, or a single news tab when
 * started with a search extra. Without a search it also wires the navigation drawer and shows menu
 * entries according to resource flags and subscription availability. The state the pager's
 * fragments read, such as section position, search, channel and team, lives in public fields that
 * are saved to and restored from the instance bundle. It registers for preference changes in
 * onCreate and unregisters in onDestroy, and it reacts to the premium flag by dropping
 * interstitial and banner ads.
 */
package app.news;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.tcc.android.sampdorianews.R;

import app.bookmarks.MainBookmarksFragment;
import fonts.ModuleViewBinder;
import app.ui.BaseAdActivity;
import app.ui.DrawerToggleHelper;

public class HomeActivity extends BaseAdActivity implements SectionSelectListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public SectionsPagerAdapter sectionsAdapter;
    public int sectionPosition = 1;
    public String search = "";
    public String sectionId = "", teamId = "", tournaments = "", channel = "", url = "", titleFb = "";
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_conteiner);
        setupLayout(savedInstanceState);

        // A search launch puts the query in the title bar and leaves the drawer unconfigured.
        if (getIntent().hasExtra("search")) {
            this.search = getIntent().getExtras().getString("search");
            this.setActionBarTitle(this.search);
        } else {
            drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            // Drawer toggle and menu setup need both the toolbar and the drawer, and are skipped
            // otherwise.
            if (this.toolbar != null && drawerLayout != null) {

                this.bannerManager = new DrawerToggleHelper(this, this, this.drawerLayout, this.toolbar);
                drawerLayout.setDrawerListener(this.bannerManager);

                boolean isPremium;

                final NavigationView navigationView = findViewById(R.id.navigation);
                navigationView.setNavigationItemSelectedListener(new com.google.android.gms.common.internal.z_2(this));
                boolean offer = getResources().getBoolean(R.bool.radio);
                navigationView.getMenu().findItem(R.id.menu_radio).setVisible(offer);
                offer = getResources().getInteger(R.integer.notif) > 0;
                // Notifications and premium entries show only when a subscription is available and
                // their own resource flag allows it; otherwise they are hidden.
                isPremium = MainBookmarksFragment.isSubscriptionAvailable(this);
                if (isPremium) {
                    navigationView.getMenu().findItem(R.id.menu_notif).setVisible(offer);
                } else {
                    navigationView.getMenu().findItem(R.id.menu_notif).setVisible(false);
                }

                navigationView.getMenu().findItem(R.id.menu_settings).setVisible(true);

                offer = getResources().getBoolean(R.bool.calendar);
                navigationView.getMenu().findItem(R.id.menu_fixtures).setVisible(offer);
                offer = getResources().getBoolean(R.bool.magazine);
                navigationView.getMenu().findItem(R.id.menu_magazine).setVisible(offer);
                offer = getResources().getBoolean(R.bool.premium);
                if (isPremium) {
                    navigationView.getMenu().findItem(R.id.menu_premium).setVisible(offer);
                } else {
                    navigationView.getMenu().findItem(R.id.menu_premium).setVisible(false);
                }

                // Media shows if either the photos string or the video string is anything other
                // than "false".
                offer = !getResources().getString(R.string.photos).equals("false");
                offer |= !getResources().getString(R.string.video).equals("false");
                navigationView.getMenu().findItem(R.id.menu_media).setVisible(offer);
            }
        }

        // Type 0 makes the adapter build the home tabs. Page index 1 is passed, which is the news
        // tab when there are two tabs.
        this.sectionsAdapter = new SectionsPagerAdapter(this, this.getSupportFragmentManager(), 0);
        this.setPagerAdapterAtPage(this.sectionsAdapter, 1);
        ModuleViewBinder.bind(this);

        // Restored state replaces the defaults; a fresh start takes the channel and title from
        // resources.
        if (savedInstanceState != null) {
            this.sectionPosition = savedInstanceState.getInt("sectionposition");
            this.search = savedInstanceState.getString("search");
            this.sectionId = savedInstanceState.getString("idsezione");
            this.teamId = savedInstanceState.getString("idteam");
            this.tournaments = savedInstanceState.getString("tornei");
            this.channel = savedInstanceState.getString("canale");
            this.url = savedInstanceState.getString("url");
            this.titleFb = savedInstanceState.getString("titleFB");
        } else {
            this.channel = this.getResources().getString(R.string.channel);
            this.titleFb = this.getResources().getString(R.string.i18n_latest_news);
        }

        // The ad page address is the mobile host built from the domain resource, followed by
        // "/channel/" when the channel is not blank. Example: channel "c" adds "/c/", while a
        // blank channel adds nothing.
        String domain = "";
        if (this.channel.trim().length() != 0) {
            domain = "/" + this.channel + "/";
        }

        domain = "http://m." + this.getResources().getString(R.string.domain) + domain;
        this.showInterstitialAd(domain);
        this.loadBannerAd("home", domain);

        // Kept in a field so onDestroy can unregister the same listener.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);

        updatePremiumMenu();
    }

    @Override
    public final void onDestroy() {
        // Stop listening for preference changes
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("sectionposition", sectionPosition);
        outState.putString("search", search);
        outState.putString("idsezione", sectionId);
        outState.putString("idteam", teamId);
        outState.putString("tornei", tournaments);
        outState.putString("canale", channel);
        outState.putString("titleFB", titleFb);
        outState.putString("url", url);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the premium flag matters here. Becoming premium drops the interstitial, sets
        // interstitialReady and removes any banner views. Turning premium off only refreshes the
        // menu.
        if (key.equals("tccPreferenceIsPremium")) {
            boolean isPremium = sharedPreferences.getBoolean("tccPreferenceIsPremium", false);
            updatePremiumMenu();

            if (isPremium) {
                interstitialAd = null;
                interstitialReady = true;

                if (this.bannerContainer != null) {
                    this.bannerContainer.removeAllViews();
                }
            }
        }
    }
}
