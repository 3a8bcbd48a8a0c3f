package com.tcc.android.common.radio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.tcc.android.sampdorianews.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import radio.TabPagerAdapter;
import radio.RadioPlayerActivity;

import util.AdViewHelper;

/**
 * Radio screen with one pager page per weekday, Monday first and Sunday last.
 */
public class RadioActivity extends RadioPlayerActivity {

    public int dayOfWeek;
    public String[] shortWeekdays;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so the parent player setup can find its views
        // in it.
        this.setContentView(R.layout.home_conteiner_radio);

        super.onCreate(savedInstanceState);
        boolean isPalinsesto = getIntent().getBooleanExtra("isPalinsesto", false);
        String title = getResources().getString(isPalinsesto ? R.string.i18n_radio_palinsesto : R.string.radio_name);
        boolean con_settings = true;
        //TODO: BRUTTO
        if(!isPalinsesto && (getResources().getString(R.string.package_name).equals("com.tcc.android.tmwradio") || getResources().getString(R.string.package_name).equals("com.tcc.android.rbn")) ){

            title = " " + title;
            con_settings = false;
        }
        setupToolbarAndDrawer(savedInstanceState, false, con_settings);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);


        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days 1 = Sunday through 7 = Saturday.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        DateFormatSymbols symbols = new DateFormatSymbols(); //TODO: sistemare nomi grezzi dei giorni settimana
        String[] weekDays = symbols.getShortWeekdays();

        shortWeekdays = new String[7];

        String domenica = "";
        // getShortWeekdays has an empty slot at index 0 and Sunday at 1, so Sunday is held back
        // and Monday..Saturday (2..7) fill slots 0..5.
        for (int c = 0; c < weekDays.length; c++) {
            if (c == 0) continue;

            if (c == 1){
                domenica = weekDays[c];
            }else shortWeekdays[c - 2] = weekDays[c];
        }

        // Sunday goes last, giving Monday-first order to match the pager pages.
        shortWeekdays[6]= domenica;
        // Maps the calendar day to a page: Sunday (1) becomes 6, Monday (2) becomes 0, Saturday
        // (7) becomes 5.
        setPagerAdapterAtPage(new TabPagerAdapter(this, getSupportFragmentManager(), 1), dayOfWeek == 1 ? 6 : dayOfWeek - 2);
        this.loadBannerAd("radio", null);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.radio, menu);

        // Notifiche
        MenuItem mItemNotif = menu.findItem(R.id.menu_notif);
        int enabledNotif = getResources().getInteger(R.integer.notif);
        boolean enabled = (enabledNotif > 0);
        boolean notifEnabled = AdViewHelper.isNotifEnabled(this);
        // If findItem returns null, the else branch still calls setVisible on it and throws.
        if (mItemNotif != null && enabled && notifEnabled) {
            mItemNotif.setVisible(true);
        } else {
            mItemNotif.setVisible(false);
        }

        String radioWebsite = getResources().getString(R.string.radio_website_tv);
        MenuItem mItemTV = menu.findItem(R.id.menu_tv);
        // The TV entry is shown only when the TV site string is not blank; it is never hidden
        // here.
        if (mItemTV != null && radioWebsite.trim().length() > 0) {
            mItemTV.setVisible(true);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_browser){
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(getResources().getString(R.string.radio_website_home)));
            startActivity(myIntent);
        }

        if(item.getItemId() == R.id.menu_tv){
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getResources().getString(R.string.radio_website_tv)));
            startActivity(i);
        }

        // Browser and TV items fall through to super even after starting their intent.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdViewHelper.trackScreen(this, "Radio", getResources().getString(R.string.radio_name));

    }
}
