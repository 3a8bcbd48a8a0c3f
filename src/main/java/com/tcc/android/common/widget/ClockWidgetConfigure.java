/*
 * Shows the setup screen for a newly placed clock widget: two spinners for marker and hand colors,
 * plus a save button. It reads the widget id from the launching intent and finishes at once when
 * there is none. It marks the result canceled up front. Settings are written through saveSetting
 * into the same SharedPreferences file that ClockWidgetProvider reads.
 */
package com.tcc.android.common.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Spinner;

import app.ui.BaseAdActivity;

import com.tcc.android.sampdorianews.R;

import support.ClickHandler;

import java.util.HashMap;

/**
 * The configuration screen for the {@link com.tcc.android.common.widget.ClockWidgetProvider
 * ClockWidgetProvider} AppWidget.
 */
public class ClockWidgetConfigure extends BaseAdActivity
{
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent supplies an id.
     */
    public            int      widgetId               = AppWidgetManager.INVALID_APPWIDGET_ID;
    public            Spinner  bulletSpinner, handSpinner;
    public final      ClickHandler saveListener        = new ClickHandler( 11, this );
    /**
     * Maps the Italian color names to spinner index strings; "1" to "3" are the hand values that
     * ClockWidgetProvider checks.
     */
    public static final HashMap colorIndexes           = new HashMap();
    /**
     * Maps the same names to hex strings without '#'. Trasparante maps to an empty string, which
     * makes ClockWidgetProvider skip drawing markers.
     */
    public static final HashMap colorHexes             = new HashMap();
    /**
     * The stored key is key + widgetId. ClockWidgetProvider reads only "clock_bullet_color_" + id
     * and "clock_hand_color_" + id, so a key must carry that prefix, trailing underscore included,
     * to be seen. apply() writes asynchronously.
     */
    public static            void saveSetting( ClockWidgetConfigure c, int widgetId, String key, String val )
    {
        String newKey = key + widgetId;
        SharedPreferences.Editor prefs = c.getSharedPreferences( "com.tcc.android.common.widget.ClockWidgetProvider", 0 ).edit();
        prefs.putString( newKey, val );
        prefs.apply();
    }

    static
    {
        colorIndexes.put( "Trasparante", "0" );
        colorIndexes.put( "Bianco",      "1" );
        colorIndexes.put( "Giallo",      "2" );
        colorIndexes.put( "Nero",        "3" );
        colorHexes.put  ( "Trasparante", "" );
        colorHexes.put  ( "Bianco",      "ffffff" );
        colorHexes.put  ( "Giallo",      "f2bf00" );
        colorHexes.put  ( "Nero",        "444444" );
    }

    @Override public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        // Setting RESULT_CANCELED first means that any exit before a success result tells the
        // widget host not to add the widget.
        setResult      ( RESULT_CANCELED );
        setContentView ( R.layout.clock_configure );
        setupLayout    ( savedInstanceState );
        Resources res = getResources();
        if( null != getSupportActionBar() ) getSupportActionBar().setTitle( "Configurazione orologio" );
        bulletSpinner  = findViewById( R.id.clock_bullet_color  );
        handSpinner    = findViewById( R.id.clock_hand_color    );
        // Default selections come from string resources, which must parse as integers or parseInt
        // throws NumberFormatException.
        bulletSpinner  .setSelection( Integer.parseInt( res.getString( R.string.clock_bullet_default ) ) );
        handSpinner    .setSelection( Integer.parseInt( res.getString( R.string.clock_hand_default   ) ) );
        findViewById( R.id.save_button ).setOnClickListener( saveListener );
        Intent intent  = getIntent    ();
        Bundle extras  = intent.getExtras();
        if( null != extras )
        {
            widgetId   = extras.getInt( AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID );
        }
        if( widgetId == AppWidgetManager.INVALID_APPWIDGET_ID ) finish();
    }

}
