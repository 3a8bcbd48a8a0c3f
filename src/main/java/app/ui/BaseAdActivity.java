/*
 * Base activity that ties a toolbar, a navigation drawer and an optional tabbed pager to a 320x50
 * banner and an interstitial, both served through AdSlot. Consent comes first: initAdSdk chooses
 * either the platform consent flow or the app's own GDPR notice, and every path ends in
 * onConsentResolved. That method flags the check as done, calls initAdSdks and replays the last
 * loadBannerAd request. AdSlot reports back through the BannerListener callbacks, which fill or
 * empty bannerContainer, while the lifecycle methods stop, start and release the banner slot's
 * networks. Banner emptiness, title, subtitle and icon survive recreation through the
 * saved-instance bundle.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ogury.cm.OguryChoiceManagerExternal;
import com.ogury.sdk.Ogury;
import com.ogury.sdk.OguryConfiguration;
import com.tcc.android.common.TCCApplication;
import com.squareup.picasso.Picasso;
import com.tcc.android.sampdorianews.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.Host;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.rendering.sdk.UserConsentUtils;

import ads.AdConfig;
import ads.AdNetwork;
import ads.AdSlot;
import ads.BannerConfigTask;
import ads.BannerListener;

import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.InReadAd;

import util.AdViewHelper;

/**
 * Subclasses must call setupLayout or setupToolbarAndDrawer after setting their content view,
 * since every view here is found by id and a missing view only skips its part.
 */
public abstract class BaseAdActivity extends AppCompatActivity implements BannerListener, GdprDialogListener {

	/**
	 * Consent state from the platform, stored once initAdSdk starts a "google" consent update.
	 */
	public ConsentInformation consentForm;
	public ViewPager viewPager;
	public Toolbar toolbar;
	public DrawerLayout drawerLayout;
	/**
	 * Drawer toggle synced in onPostCreate and onConfigurationChanged; this class never assigns
	 * it, so it stays null unless a subclass sets it.
	 */
	public DrawerToggleHelper bannerManager;

	/**
	 * Holder for the 320x50 banner, found in setupToolbarAndDrawer; the ad callbacks drop ads
	 * while it is null.
	 */
	public LinearLayout bannerContainer;
	public AdSlot bannerAd;
	public AdSlot interstitialAd;
	/**
	 * Targeting map passed to every AdSlot this class creates, so entries a subclass adds reach
	 * both banner and interstitial requests.
	 */
	public Map targetingParams;
	/**
	 * Cached GDPR answer: null until initAdSdk first reads the stored preference.
	 */
	public Boolean gdprAccepted = null;
	public Drawable icon = null;
	public String title = "";
	public String subtitle = null;

	public int pendingPosition = -1;
	/**
	 * Turns false when an interstitial request starts and true again only in
	 * onError("interstitial"), so only one interstitial is in flight at a time.
	 */
	public boolean interstitialReady = true;
	/**
	 * Set by a failed 320x50 request; while it is true, loadBannerAd requests nothing, and it is
	 * saved across recreation.
	 */
	public boolean bannerEmpty = false;
	/**
	 * Seconds since the epoch of the last interstitial and banner requests, used by the 30-second
	 * throttle; 0 lets the first request through.
	 */
	public long lastInterstitialTime = 0;
	public long lastBannerTime = 0;
	/**
	 * The last banner request, made again once the consent check is done.
	 */
	public String bannerKeyword = null;
	/**
	 * Second argument of that same request, replayed together with bannerKeyword.
	 */
	public String bannerUrl = null;

	public BaseAdActivity() {
		targetingParams = new HashMap();
	}

	/**
	 * Loads the consent platform's form: the first controller gets the loaded form, the second one
	 * the error when no form can be built.
	 */
	public static void loadConsentForm(BaseAdActivity ctx, final Activity activity) {
		ConsentDialogController consentDialogController = new ConsentDialogController(ctx, activity);
		ConsentDialogController onDismissController = new ConsentDialogController(ctx, activity);
		UserMessagingPlatform.loadConsentForm(ctx, consentDialogController, onDismissController);
	}

	/**
	 * The consent form could not be shown: the ads go on as after a resolved consent.
	 */
	public static void onConsentFormShowFailed(BaseAdActivity host, Activity activity) {
		host.onConsentResolved();
	}

	/**
	 * The ad config names no consent platform: the ads start without one.
	 */
	public final void onCmpSkipped() {
		this.onConsentResolved();
	}

	/**
	 * Records that the consent check is done (so the app hands out its ad config), then starts the
	 * SDKs and the banner requested before.
	 */
	public final void onConsentResolved() {
		// Only a TCCApplication carries the cmpChecked flag; the preference below keeps the same
		// fact after the process ends.
		if (this.getApplication() instanceof TCCApplication) {
			((TCCApplication) this.getApplication()).cmpChecked = true;
		}
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tccPreferenceIsCMPChecked", true).apply();
		// Called again here because the call in onCreate may have found no ad config; SDKs already
		// marked in the config are skipped.
		this.initAdSdks();
		// Replays only if loadBannerAd ran before; its 30-second throttle still applies, so a
		// request made less than 30 seconds ago is not repeated.
		if (this.bannerKeyword != null) {
			this.loadBannerAd(this.bannerKeyword, this.bannerUrl);
		}
	}

	public final void setSubtitle(String subtitle) {
		// A null subtitle leaves the current one in place, so setupToolbarAndDrawer can pass an
		// unsaved subtitle straight through.
		if (subtitle != null) {
			this.subtitle = subtitle;
			if (getSupportActionBar() != null) {
				getSupportActionBar().setSubtitle(this.subtitle);
			}
		}
	}

	public final void setActionBarTitle(String title) {
		// Stored even without an action bar so that onSaveInstanceState can still save it.
		this.title = title;
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(this.title);
		}
	}

	public final void initAdSdk(String networkTag) {
		// Premium users and a null tag get no consent flow and no SDK start from here.
		if (networkTag != null && !AdViewHelper.isPremium(this)) {
			if (networkTag.equals("google")) {
				// Asks the platform for a consent update without tagging the user as under age;
				// the two controllers receive the success and failure callbacks.
				ConsentRequestParameters p = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
				ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
				consentForm = consentInformation;
				ConsentDialogController ctx = new ConsentDialogController(this, this);
				ConsentDialogController activity = new ConsentDialogController(this, this);
				consentInformation.requestConsentInfoUpdate(this, p, ctx, activity);
			} else {
				// Uses the cached answer when present; otherwise it reads the stored one,
				// defaulting to false, and caches it so later calls skip the preference read.
				Boolean gdprAccepted = this.gdprAccepted;
				boolean accepted;
				if (gdprAccepted != null) {
					accepted = gdprAccepted;
				} else {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
					if (preferences != null) {
						this.gdprAccepted = preferences.getBoolean("tccPreferenceIsGDPRAccepted", false);
					} else {
						this.gdprAccepted = Boolean.FALSE;
					}
					accepted = this.gdprAccepted;
				}
				if (!accepted) {
					new GdprDialogFragment().show(getSupportFragmentManager(), "GDPRDialogFragment");
				}
				// The app's own notice does not hold the ads back.
				this.onConsentResolved();
			}
		}

	}

	@Override
	public final void onTeadsNativeAd(AdSlot adSlot, String network, tv.teads.sdk.NativeAd ad) {
		// Teads native ads are only logged; no view is built for them.
		Log.d("TCCADS " + adSlot.requestId + " " + network, "5 teads native create (zona non gestita)");
	}

	@Override
	public final void onGoogleNativeAd(AdSlot adSlot, String network, NativeAd ad) {
		String requestId = adSlot.requestId;
		Log.d("TCCADS " + requestId + " " + network, "5 native create");
		// Only the 320x50 slot is rendered, and only once bannerContainer exists; ads for other
		// slots stop after the log line.
		if (network.equals("320x50") && this.bannerContainer != null) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v9.NativeAdHolder view = new v9.NativeAdHolder(inflater.inflate(R.layout.banner_native_slim_google, (ViewGroup) null, false));
			NativeAdView adView = (NativeAdView) view.itemView;
			Context ctx = adView.getContext();
			// True when the reported mediation adapter is the Facebook adapter named here; for
			// those ads the icon below is neither set nor hidden.
			boolean isFacebook = ad.getResponseInfo() != null && ad.getResponseInfo().getMediationAdapterClassName() != null && ad.getResponseInfo().getMediationAdapterClassName().equals("com.google.ads.mediation.facebook.FacebookMediationAdapter");
			ImageView iconView = view.iconView;
			if (iconView != null) {
				NativeAd.Image icon = ad.getIcon();
				if (icon != null) {
					if (!isFacebook) {
						// A ready drawable is used directly; otherwise Picasso loads the icon from
						// its URI into the view.
						if (icon.getDrawable() != null) {
							iconView.setImageDrawable(icon.getDrawable());
						} else {
							String iconUrl = icon.getUri().toString();
							Picasso.with(ctx).load(iconUrl).into(iconView);
						}
					}
				} else {
					// With no icon at all the view is hidden, yet it is still registered below.
					iconView.setVisibility(View.GONE);
				}
				adView.setIconView(iconView);
			}

			TextView headlineView = view.headlineView;
			if (headlineView != null) {
				String headline = ad.getHeadline();
				// Only an empty headline is replaced, and only by a non-empty advertiser; a null
				// headline is set as is. Example: headline "" with advertiser "Shop" shows "Shop".
				if (headline != null && headline.equals("")) {
					String advertiser = ad.getAdvertiser();
					if (advertiser != null && !advertiser.equals("")) {
						headline = advertiser;
					}
				}

				headlineView.setText(headline);
				adView.setHeadlineView(headlineView);
			}

			TextView bodyView = (TextView) view.bodyView;
			if (bodyView != null) {
				String body = ad.getBody();
				// An empty body falls back to the "social_context" extra when the ad carries one.
				if (body != null && body.equals("")) {
					BaseBundle extras = ad.getExtras();
					if (extras.containsKey("social_context")) {
						body = (String) extras.get("social_context");
					}
				}

				bodyView.setText(body);
				adView.setBodyView(bodyView);
			}

			TextView ctaView = (TextView) view.callToActionView;
			if (ctaView != null) {
				ctaView.setText(ad.getCallToAction());
				adView.setCallToActionView(ctaView);
			}

			// The asset views are registered before setNativeAd, so the ad view knows each of them
			// when the ad is bound; only after that is it swapped into the container.
			adView.setNativeAd(ad);
			// Clearing first keeps a single banner in the container, and a hidden container is
			// made visible.
			this.bannerContainer.removeAllViews();
			this.bannerContainer.setVisibility(View.VISIBLE);
			this.bannerContainer.addView(view.itemView);
			Log.d("TCCADS " + requestId + " " + network, "6 native show");
		}

	}

	@Override
	public final void onInReadAd(AdSlot adSlot, String network, InReadAd ad) {
		// In-read ads are only logged; nothing is shown for them.
		Log.d("TCCADS " + adSlot.requestId + " " + network, "5 display create (zona non gestita)");
	}

	@Override
	public final void onAdOpportunityTracker(AdOpportunityTrackerView tracker) {
	}

	@Override
	public final void onBanner(AdSlot adSlot, String network, ViewGroup view) {
		Log.d("TCCADS " + adSlot.requestId + " " + network, "5 display create");
		// A new 320x50 banner replaces whatever the container held.
		if (network.equals("320x50") && this.bannerContainer != null) {
			this.bannerContainer.removeAllViews();
			this.bannerContainer.setVisibility(View.VISIBLE);
			this.bannerContainer.addView(view);
			Log.d("TCCADS " + adSlot.requestId + " " + network, "6 display show");
		}

	}

	@Override
	public final void onError(String network) {
		if (network.equals("interstitial")) {
			this.interstitialReady = true;
		}

		// A 320x50 failure empties the container and sets bannerEmpty, which stops loadBannerAd
		// from trying again in this activity, even after recreation.
		if (network.equals("320x50")) {
			if (this.bannerContainer != null) {
				this.bannerContainer.removeAllViews();
			}

			this.bannerEmpty = true;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The drawer toggle has to follow orientation and size changes, then redraw its state.
		if (this.bannerManager != null) {
			this.bannerManager.onConfigurationChanged(newConfig);
			this.bannerManager.syncState();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().getDecorView();
		super.onCreate(savedInstanceState);
		// First attempt at starting the SDKs; it starts nothing while the app has no ad config,
		// and onConsentResolved calls it again.
		this.initAdSdks();
		if (savedInstanceState != null) {
			// Restores the failure flag so a recreated activity does not request a banner that
			// came back empty.
			this.bannerEmpty = savedInstanceState.getBoolean("320x50IsEmpty");
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the banner slot's current and interstitial networks are released; the same pair is
		// stopped in onPause and restarted in onResume.
		AdSlot adSlot = this.bannerAd;
		if (adSlot != null) {
			AdNetwork adVendor = adSlot.currentNetwork;
			if (adVendor != null) {
				adVendor.release();
			}

			adVendor = adSlot.interstitialNetwork;
			if (adVendor != null) {
				adVendor.release();
			}
		}

	}

	@Override
	public final boolean onKeyDown(final int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU && this.drawerLayout != null) {
			if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
				this.drawerLayout.closeDrawers();
			} else {
				this.drawerLayout.openDrawer(GravityCompat.START);
			}

			return true;
		} else {
			// Back first closes an open drawer; the default handling runs only when the drawer is
			// closed.
			if (keyCode == KeyEvent.KEYCODE_BACK && this.drawerLayout != null && this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
				this.drawerLayout.closeDrawers();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes this activity, yet the item still goes to the superclass, whose
		// result is returned.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		super.onPause();
		AdSlot adSlot = this.bannerAd;
		if (adSlot != null) {
			AdNetwork adVendor = adSlot.currentNetwork;
			if (adVendor != null) {
				adVendor.stop();
			}

			adVendor = adSlot.interstitialNetwork;
			if (adVendor != null) {
				adVendor.stop();
			}
		}

	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (this.bannerManager != null) {
			this.bannerManager.syncState();
		}

	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// While the drawer is open the options menu is emptied; returning true keeps the menu
		// eligible for display.
		if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
			menu.clear();
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		AdSlot adSlot = this.bannerAd;
		if (adSlot != null) {
			AdNetwork adVendor = adSlot.currentNetwork;
			if (adVendor != null) {
				adVendor.start();
			}

			adVendor = adSlot.interstitialNetwork;
			if (adVendor != null) {
				adVendor.start();
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", this.title);
		if (this.subtitle != null) {
			outState.putString("subtitle", this.subtitle);
		}

		if (this.icon != null) {
			// Saving the icon needs a BitmapDrawable, since its bitmap is what goes into the
			// bundle; createLogoDrawable and the restore path both produce one.
			Bitmap bitmap = ((BitmapDrawable) this.icon).getBitmap();
			outState.putParcelable("icon", bitmap);
		}

		// Read back in onCreate.
		outState.putBoolean("320x50IsEmpty", this.bannerEmpty);
	}

	public final BitmapDrawable createLogoDrawable() {
		// Draws the launcher icon at its intrinsic size into an ARGB_8888 bitmap, then scales it
		// to a square of the logo_section size; returns null when the icon cannot be loaded.
		int logoSize = this.getResources().getDimensionPixelSize(R.dimen.logo_section);
		Resources res = this.getResources();
		Drawable drawable = ResourcesCompat.getDrawable(res, R.mipmap.ic_launcher, null);
		if (drawable != null) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Bounds match the bitmap so the drawable fills it exactly.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			Bitmap finalBitmap = AdViewHelper.scaleBitmap(bitmap, logoSize, logoSize);
			return new BitmapDrawable(this.getResources(), finalBitmap);
		} else {
			return null;
		}
	}

	public final void setPagerAdapter(PagerAdapter pagerAdapter) {
		// The pager is looked up on each call; without a pager view nothing is set, and
		// setPagerAdapterAtPage does not move.
		this.viewPager = (ViewPager) this.findViewById(R.id.pager);
		if (this.viewPager != null) {
			this.viewPager.setAdapter(pagerAdapter);
			TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tabs);
			// Tabs are shown only with two or more pages; with one page the tab strip keeps the
			// visibility the layout gave it.
			if (tabLayout != null && pagerAdapter.getCount() > 1) {
				tabLayout.setVisibility(View.VISIBLE);
				tabLayout.setupWithViewPager(this.viewPager);
			}
		}

	}

	public final void setPagerAdapterAtPage(PagerAdapter pagerAdapter, int position) {
		this.setPagerAdapter(pagerAdapter);
		if (this.viewPager != null) {
			// Runs after setAdapter, so the position refers to the new adapter's pages.
			this.viewPager.setCurrentItem(position);
		}

	}

	public final void setupLayout(Bundle savedInstanceState) {
		// Default setup: no toolbar shadow, up arrow shown.
		this.setupToolbarAndDrawer(savedInstanceState, false, true);
	}

	public final void setupToolbarAndDrawer(Bundle savedInstanceState, boolean shadow, boolean withIcon) {
		this.bannerContainer = (LinearLayout) this.findViewById(R.id.tccbanner_320x50);
		this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		if (this.toolbar != null) {
			this.setSupportActionBar(this.toolbar);
			if (this.getSupportActionBar() != null) {
				this.getSupportActionBar().setDisplayHomeAsUpEnabled(withIcon);
			}

			// A restored bundle brings back the title, subtitle and icon saved by
			// onSaveInstanceState; a fresh start uses the latest-news title and the launcher logo.
			if (savedInstanceState != null) {
				String savedTitle = savedInstanceState.getString("title");
				this.setActionBarTitle(savedTitle);
				String savedSubtitle = savedInstanceState.getString("subtitle");
				this.setSubtitle(savedSubtitle);
				Bitmap bitmap = (Bitmap) savedInstanceState.getParcelable("icon");
				this.setActionBarIcon(new BitmapDrawable(this.getResources(), bitmap));
			} else {
				String i18nTitle = this.getResources().getString(R.string.i18n_latest_news);
				this.setActionBarTitle(i18nTitle);
				this.setActionBarIcon(this.createLogoDrawable());
			}

			if (shadow) {
				// A black background at alpha 64 of 255, about 25% opaque, gives the toolbar a
				// dark tint.
				this.toolbar.setBackgroundColor(Color.BLACK);
				this.toolbar.getBackground().setAlpha(64);
			}
		}

		DrawerLayout layout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		if (layout != null) {
			// Mode 1 is LOCK_MODE_LOCKED_CLOSED: the drawer stays closed and the user cannot swipe
			// it open.
			layout.setDrawerLockMode(1);
		}

	}

	public final void initAdSdks() {
		TCCApplication app = null;
		// Every SDK start needs TCCApplication for its ad config; with any other Application this
		// method only logs an error.
		if (this.getApplication() != null && this.getApplication() instanceof TCCApplication) {
			app = (TCCApplication) this.getApplication();
		} else {
			Log.e("TCCADS", "Banner non inizializzati, errore cast TCCApplication");
		}

		if (app != null) {
			// A null config means it is not ready yet; all SDK steps are skipped, and a later call
			// can still run them.
			if (app.getAdSettings(this) != null) {
				AdConfig adConfig = app.getAdSettings(this);
				// The config's entry set records which SDKs have started, so a second call does
				// not start GoogleMobileAds again; app audio is set to volume 0.1 and muted.
				if (!adConfig.containsEntry("google")) {
					if (adConfig.hasSection("google")) {
						Log.i("TCCADS", "Start SDK GoogleMobileAds");
						MobileAds.initialize(this);
						MobileAds.setAppVolume(0.1F);
						MobileAds.setAppMuted(true);
						adConfig.addEntry("google");
					} else {
						Log.w("TCCADS", "GoogleMobileAds non avviato");
					}
				}

				if (!adConfig.containsEntry("prebid")) {
					if (adConfig.hasSection("prebid")) {
						Log.i("TCCADS", "Start SDK Prebid");
						// Checks compatibility with the running Google Mobile Ads version before
						// configuring Prebid.
						PrebidMobile.checkGoogleMobileAdsCompatibility(MobileAds.getVersion().toString());
						PrebidMobile.setShareGeoLocation(true);
						String host = adConfig.getProperty("host");
						String host_statusEndpoint = adConfig.getProperty("status");
						String host_configId = adConfig.getProperty("id");
						// A custom server needs both host and id, while status is optional;
						// without host and id the SDK's own settings stay.
						if (host != null && host_configId != null) {
							PrebidMobile.setPrebidServerHost(Host.createCustomHost(host));
							if (host_statusEndpoint != null) {
								PrebidMobile.setCustomStatusEndpoint(host_statusEndpoint);
							}

							PrebidMobile.setPrebidServerAccountId(host_configId);
							Log.v("TCCADS", "Prebid custom (host: " + host + " - ID: " + host_configId + ")");
						} else {
							Log.v("TCCADS", "Prebid standard");
						}

						// The parser, given this config and 2, is passed as the listener for SDK
						// initialization.
						PrebidMobile.initializeSdk(this, new d9.JsonSectionParser(this, adConfig, 2));
					} else {
						Log.w("TCCADS", "Prebid non avviato");
					}
				}

				// Facebook and Teads are only marked as started; their branches make no SDK call.
				if (!adConfig.containsEntry("facebook")) {
					if (adConfig.hasSection("facebook")) {
						Log.i("TCCADS", "Start SDK Facebook");
						adConfig.addEntry("facebook");
					} else {
						Log.w("TCCADS", "Facebook non avviato");
					}
				}

				if (!adConfig.containsEntry("ogury")) {
					if (adConfig.hasSection("ogury")) {
						Log.i("TCCADS", "Start SDK Ogury");
						// Ogury starts only when its section has an asset-key; without one it logs
						// an error and stays unmarked, so the next call tries again.
						String value = adConfig.getNestedProperty("ogury", "asset-key");
						if (value != null) {
							OguryConfiguration configuration = (new com.ogury.sdk.OguryConfiguration.Builder((Context) this, value)).build();
							Ogury.start(configuration);
							Log.v("TCCADS", "Ogury asset-key: " + value);
							String consent = UserConsentUtils.tryToGetGdprConsent();
							// Ogury gets the TCF consent string once one is stored.
							if (consent != null) {
								OguryChoiceManagerExternal.TcfV2.setConsent(consent, new Integer[0]);
							}
							adConfig.addEntry("ogury");
						} else {
							Log.e("TCCADS", "Ogury error: asset-key mancante");
						}
					} else {
						Log.w("TCCADS", "Ogury non avviato");
					}
				}

				if (!adConfig.containsEntry("teads")) {
					if (adConfig.hasSection("teads")) {
						Log.i("TCCADS", "Start SDK Teads");
						adConfig.addEntry("teads");
					} else {
						Log.w("TCCADS", "Teads non avviato");
					}
				}

				if (!adConfig.containsEntry("nielsen")) {
					if (adConfig.hasSection("nielsen")) {
						// The tracker lives on the application and is built once; if building it
						// fails, it stays null and Nielsen stays unmarked.
						String appId = adConfig.getNestedProperty("nielsen", "appid");
						com.nielsen.app.sdk.AppTracker nielsenSdk = null;
						if (app.nielsenSdk == null) {
							try {
								PackageManager pm = app.getPackageManager();
								PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);
								// Tracker config: the app id from the ad config plus the package's
								// version name and package name.
								JSONObject conf = (new JSONObject()).put("appid", appId).put("appversion", pi.versionName).put("appname", pi.packageName).put("sfcode", "it");
								app.nielsenSdk = new com.nielsen.app.sdk.AppTracker(app, conf);
							} catch (Exception e) {
								Log.e("TCCADS", "Create Nielsen Api error: " + e.getMessage());
							}
						}

						nielsenSdk = app.nielsenSdk;
						if (nielsenSdk != null) {
							Log.i("TCCADS", "Start SDK Nielsen");
							String assetSection = adConfig.getNestedProperty("nielsen", "section");
							String assetId = adConfig.getNestedProperty("nielsen", "assetid");
							if (app.nielsenSdk != null) {
								try {
									// Static-page metadata built from the section and assetid
									// properties; a JSON failure is logged, yet Nielsen is still
									// marked as started.
									JSONObject metadata = (new JSONObject()).put("type", "static").put("section", assetSection).put("assetid", assetId);
									app.nielsenSdk.loadMetadata(metadata);
								} catch (JSONException e) {
									Log.e("TCCADS", "Load Nielsen Metadata error: " + e.getMessage());
								}
							}

							adConfig.addEntry("nielsen");
							NavigationView navigationMenu = (NavigationView) this.findViewById(R.id.navigation);
							if (navigationMenu != null) {
								String nielsenPrivacy_URL = adConfig.getNestedProperty("nielsen", "privacy-url");
								// The Nielsen privacy menu item appears only for a non-empty
								// privacy-url, and only if the navigation view exists at this
								// point.
								if (nielsenPrivacy_URL != null && !nielsenPrivacy_URL.isEmpty()) {
									navigationMenu.getMenu().findItem(R.id.menu_nielsen).setVisible(true);
								}
							}
						} else {
							Log.e("TCCADS", "Nielsen non avviato");
						}
					} else {
						Log.w("TCCADS", "Nielsen non avviato");
					}
				}
			} else {
				Log.w("TCCADS", "Banner non inizializzati, configurazione TCCBanner non pronta");
			}

			// The flag is cleared right after, so later calls do not load the app-open config
			// again until something sets the flag once more.
			if (app.appOpenEnabled) {
				d9.JsonSectionParser adAppOpenXmlParser = new d9.JsonSectionParser(this);
				BannerConfigTask adAppOpenLoader = new BannerConfigTask(adAppOpenXmlParser);
				adAppOpenLoader.execute(new String[0]);
				app.appOpenEnabled = false;
			}
		}

	}

	public final void loadBannerAd(String urlWithKeyword, String keyword) {
		// Both arguments are stored in this order so that onConsentResolved can replay the same
		// call.
		this.bannerKeyword = urlWithKeyword;
		this.bannerUrl = keyword;
		long now = System.currentTimeMillis() / 1000L;
		// Requests only when no banner has failed, more than 30 seconds have passed and the app
		// holds an ad config. Example: last request at 1000 s, now 1030 s gives 30, which is not
		// above 30, so nothing happens; at 1031 s a new slot is built.
		if (!this.bannerEmpty && now - this.lastBannerTime > 30L && this.getApplication() instanceof TCCApplication) {
			AdConfig adSettings = ((TCCApplication) this.getApplication()).getAdSettings(this);
			if (adSettings != null) {
				// A fresh AdSlot replaces bannerAd on each request, and lastBannerTime moves only
				// when a request is actually made.
				this.bannerAd = new AdSlot(adSettings, "320x50", urlWithKeyword, this.targetingParams);
				this.bannerAd.listener = this;
				this.bannerAd.requestAd(keyword);
				this.lastBannerTime = now;
			}
		}

	}

	public final void showInterstitialAd(String keyword) {
		long now = System.currentTimeMillis() / 1000L;
		// Same 30-second rule as the banner, gated also by interstitialReady; the slot is built
		// with "home" and the keyword goes to requestAd.
		if (this.interstitialReady && now - this.lastInterstitialTime > 30L && this.getApplication() instanceof TCCApplication) {
			AdConfig adSettings = ((TCCApplication) this.getApplication()).getAdSettings(this);
			if (adSettings != null) {
				this.interstitialReady = false;
				this.interstitialAd = new AdSlot(adSettings, "interstitial", "home", this.targetingParams);
				this.interstitialAd.listener = this;
				this.interstitialAd.requestAd(keyword);
				this.lastInterstitialTime = System.currentTimeMillis() / 1000L;
			}
		}

	}

	public final void setActionBarIcon(Drawable icon) {
		this.icon = icon;
		if (this.getSupportActionBar() != null) {
			// The stored copy is the one onSaveInstanceState saves.
			this.getSupportActionBar().setIcon(this.icon);
		}

	}

	public final void updatePremiumMenu() {
		// Switches the drawer header label between the paid and free style and text by premium
		// state; nothing changes unless both the label and the premium menu item exist.
		NavigationView navigationMenu = (NavigationView) this.findViewById(R.id.navigation);
		if (navigationMenu != null) {
			View headerMenu = navigationMenu.getHeaderView(0);
			TextView notPremium = (TextView) headerMenu.findViewById(R.id.logo_premium);
			MenuItem premiumMenu = navigationMenu.getMenu().findItem(R.id.menu_premium);
			if (notPremium != null && premiumMenu != null) {
				if (AdViewHelper.isPremium(this)) {
					notPremium.setTextAppearance(this, R.style.TCCAppPremium);
					notPremium.setText(this.getResources().getString(R.string.i18n_premium_version_pay));
				} else {
					notPremium.setTextAppearance(this, R.style.TCCAppFree);
					notPremium.setText(this.getResources().getString(R.string.i18n_premium_version_free));
				}
			}
		}

	}
}
