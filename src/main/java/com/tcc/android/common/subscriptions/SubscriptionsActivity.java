/*
 * Builds the notification-settings screen, with one tab for each section switched on in an integer
 * resource bit mask. onCreate reads the mask into the sorted tabs map and looks up the "attuale"
 * extra among the map keys to choose the starting page. It hands an adapter and that page to the
 * inherited pager setup. On API 33 and above it then asks for POST_NOTIFICATIONS through
 * permissionLauncher. onPermissionResult receives the answer and shows
 * NotificationPermissionDialog when the request is refused.
 */
package com.tcc.android.common.subscriptions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.tcc.android.sampdorianews.R;

import app.gallery.MediaPagerAdapter;

import java.util.TreeMap;

import app.ui.BaseAdActivity;
import notifications.NotificationPermissionDialog;

public class SubscriptionsActivity extends BaseAdActivity {
    public Integer notifMask = 0;
    /**
     * Raw TreeMap from section bit (1, 2 or 4) to tab title. Its keys iterate in ascending order,
     * so a tab's page index is its rank among the enabled bits.
     */
    public final TreeMap tabs = new TreeMap<>();
    public static final int DEFAULT_INDEX = 0;
    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, which the activity result API requires. Each result is routed to
     * onPermissionResult.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> onPermissionResult(granted));

    /**
     * A refusal is logged and opens NotificationPermissionDialog under the
     * "TCCSubscriptionsRequest" tag. A grant is only logged.
     */
    public final void onPermissionResult(Boolean granted) {
        if (granted) {
            Log.d("Acme", "Notifiche accettate");
        } else {
            Log.w("Acme", "Notifiche rifiutate");
            new NotificationPermissionDialog().show(getSupportFragmentManager(), "TCCSubscriptionsRequest");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);
        setupLayout(savedInstanceState);
        getResources().getBoolean(R.bool.multilive);
        // Bit mask of the enabled notification sections
        notifMask = getResources().getInteger(R.integer.notif);
        if((notifMask & 1)==1) {
            tabs.put(1, getResources().getString(R.string.i18n_notif_articles_name));
        }
        if((notifMask & 2)==2) {
            tabs.put(2, getResources().getString(R.string.i18n_matches));
        }
        if((notifMask & 4)==4) {
            tabs.put(4, getResources().getString(R.string.radio_name));
        }
        // With no extras, attuale stays 0. No key is 0, so page falls back to 0.
        int attuale = 0;
        if(getIntent().getExtras() != null) {
            attuale = getIntent().getExtras().getInt("attuale", DEFAULT_INDEX);
        }
        Object[] keys = new Object[tabs.size()];
        keys = tabs.keySet().toArray(keys);
        int page = 0;
        int index = 0;
        // Finds the rank of the requested bit among the enabled keys. With keys {1, 2, 4} and
        // attuale 2, page becomes 1. A bit that is not enabled leaves page at 0.
        for (Object key : keys) {
            if (Integer.parseInt(key.toString()) == attuale) {
                page = index;
            }
            index++;
        }
        MediaPagerAdapter sectionsPagerAdapter = new MediaPagerAdapter(this, getSupportFragmentManager(), 1);
        setPagerAdapterAtPage(sectionsPagerAdapter, page);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.i18n_prefs_notif));
        }
        // Both branches below launch the same request. They differ only in the log line, which
        // depends on whether the system advises showing a rationale.
        if(Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                Log.d("TCC", "Notifiche attive");
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Log.w("TCC", "Notifiche disattivate già una volta");
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                } else {
                    Log.w("TCC", "Notifiche disattivate");
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }
}
