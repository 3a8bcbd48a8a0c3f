/*
 * Renders and maintains the home-screen clock widget. On an update broadcast, onReceive calls
 * updateWidget for each widget id. updateWidget reads that widget's marker hex and hand choice
 * from SharedPreferences, falling back to white and "1". It draws the hour markers onto a copy of
 * the face bitmap through drawClockMarkers, shows the matching hand view and makes a tap launch
 * TMWAndroid. onDeleted removes the same two preference keys per widget.
 */
package com.tcc.android.common.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.RemoteViews;

import com.tcc.android.sampdorianews.R;
import com.tcc.android.tmw.TMWAndroid;

/**
 * Implementation of App Widget functionality.
 */
public class ClockWidgetProvider extends AppWidgetProvider
{

    /**
     * Draws twelve dots onto the bitmap: larger ones at 12, 3, 6 and 9, and smaller ones at the
     * other hours. The bitmap height is used as the side length, so the face is assumed square.
     * Every distance is given in dp and rounded to pixels with +0.5; pad shifts all dots by the
     * same offset on both axes.
     */
    public static void drawClockMarkers( Bitmap imageBitmap, float density, int color, int pad )
    {
        int w = imageBitmap.getHeight();
        int p = (int)( pad * density + 0.5f );
        Canvas imageCanvas     = new Canvas( imageBitmap );
        ShapeDrawable marker   = new ShapeDrawable( new OvalShape() );
        // At density 2, a = 8 and b = 24. On a 200 px face with p = 0, the top-center dot spans
        // (92, 24) to (108, 40), a 16 px circle.
        int a = (int)( 4 * density + 0.5f ); // hour marker radius
        int b = (int)( 12*density+0.5f ); // distance of the hour markers from the edge
        Paint paint = marker.getPaint();
        paint.setColor( color );
        marker.setBounds( w/2 - a + p, b + p, w/2 + a + p, b+a*2 + p ); marker.draw( imageCanvas ); // top-center
        marker.setBounds( b       + p, w/2 - a + p, b+a*2 + p, w/2 + a + p );  marker.draw( imageCanvas ); // left-center
        marker.setBounds( w/2 - a + p, w - b - a*2 + p, w/2 + a + p, w - b + p ); marker.draw( imageCanvas ); // bottom-center
        marker.setBounds( w - b - a*2 + p, w/2 - a + p, w - b + p, w/2 + a + p );  marker.draw( imageCanvas ); // right-center
        // The small dots use radius c, lie d from the center line and sit e from the edge. At
        // density 2 these are c = 4, d = 56 and e = 50.
        int c = (int)(  2*density+0.5f );
        int d = (int)( 28*density+0.5f );
        int e = (int)( 25*density+0.5f );
        marker.setBounds( w/2 + d - c + p, e - c + p, w/2 + d + c + p, e + c + p ); marker.draw( imageCanvas ); // 1
        marker.setBounds( w - e   - c + p, w/2 - d - c + p, w - e + c + p, w/2 - d + c + p );  marker.draw( imageCanvas ); // 2
        marker.setBounds( w/2 - d - c + p, e - c + p, w/2 - d + c + p, e + c + p ); marker.draw( imageCanvas ); // 11
        marker.setBounds( e - c + p, w/2 - d - c + p, e + c + p, w/2 - d + c + p );  marker.draw( imageCanvas ); // 10
        marker.setBounds( w/2 + d - c + p, w - e - c + p, w/2 + d + c + p, w - e + c + p ); marker.draw( imageCanvas ); // 5
        marker.setBounds( w - e   - c + p, w/2 + d - c + p, w - e + c + p, w/2 + d + c + p );  marker.draw( imageCanvas ); // 4
        marker.setBounds( w/2 - d - c + p, w - e - c + p, w/2 - d + c + p, w - e + c + p ); marker.draw( imageCanvas ); // 7
        marker.setBounds( e - c + p, w/2 + d - c + p, e + c + p, w/2 + d + c + p );  marker.draw( imageCanvas ); // 8
    }

    /**
     * Rebuilds the widget's whole RemoteViews and pushes it.
     */
    public static void updateWidget( Context context, AppWidgetManager appWidgetManager,
            int appWidgetId )
    {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews( context.getPackageName(), R.layout.clock );
        // Create an Intent to launch TMWAndroid
        Intent tmwIntent = new Intent( context, TMWAndroid.class );
        tmwIntent.setComponent( new ComponentName( context, TMWAndroid.class ) );
        // FLAG_IMMUTABLE keeps the launch intent from being altered by whoever fires it; Android
        // 12 and later require either this flag or FLAG_MUTABLE.
        PendingIntent clockPendingIntent = PendingIntent.getActivity( context,
              0, tmwIntent, PendingIntent.FLAG_IMMUTABLE );
        views.setOnClickPendingIntent( R.id.clock, clockPendingIntent );

        // draw the clock
        String bulletHex = context.getSharedPreferences( "com.tcc.android.common.widget.ClockWidgetProvider", 0 )
                .getString( "clock_bullet_color_" + appWidgetId, null );
        // A missing key falls back to white markers, and a missing hand value falls back to "1",
        // the white hand. Both are trimmed before use.
        bulletHex = ( bulletHex != null ? bulletHex : "ffffff" ).trim();
        String handColorName = context.getSharedPreferences( "com.tcc.android.common.widget.ClockWidgetProvider", 0 )
                .getString( "clock_hand_color_"+ appWidgetId, null );
        handColorName = ( handColorName != null ? handColorName : "1" ).trim();
        // An empty hex, which is what Trasparante saves, skips the face bitmap entirely.
        if( bulletHex.length() > 0 )
        {
            float densityMultiplier = context.getResources().getDisplayMetrics().density;
            // clock face drawable
            Bitmap imageBitmap = BitmapFactory.decodeResource( context.getResources(), 2131230828 );
            Bitmap.Config bc = Bitmap.Config.ARGB_8888;
            // Decoded resource bitmaps are immutable, and Canvas needs a mutable bitmap, so the
            // markers are drawn on a mutable ARGB_8888 copy.
            imageBitmap = imageBitmap.copy( bc, true );
            // draw shadow markers
            drawClockMarkers( imageBitmap, densityMultiplier, (int)0x77000000, 1 );
            // draw solid markers
            drawClockMarkers( imageBitmap, densityMultiplier, Color.parseColor( "#"+ bulletHex ), 0 );
            views.setImageViewBitmap( R.id.appwidget_clock_image, imageBitmap );
        }

        // Only "1", "2" and "3" reveal a hand view; any other value leaves the hands as the layout
        // defines them.
        if( handColorName.equals( "1" ) ) views.setViewVisibility( R.id.appwidget_clock_white, View.VISIBLE );
        if( handColorName.equals( "2" ) ) views.setViewVisibility( R.id.appwidget_clock_yellow, View.VISIBLE );
        if( handColorName.equals( "3" ) ) views.setViewVisibility( R.id.appwidget_clock_black, View.VISIBLE );

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget( appWidgetId, views );
    }

    @Override public final void onDeleted( Context context, int[] appWidgetIds )
    {
        int N = appWidgetIds.length;
        // For each deleted widget, both keys written by the configuration screen are removed, so
        // its settings do not linger.
        for (int appWidgetId : appWidgetIds) {
            int newKey = appWidgetId;
            SharedPreferences prefs = context.getSharedPreferences(  "com.tcc.android.common.widget.ClockWidgetProvider", 0 );
            SharedPreferences.Editor preferenceEditor = prefs.edit();
            String k = "clock_bullet_color_" + newKey;
            preferenceEditor.remove(k);
            k = "clock_hand_color_" + newKey;
            preferenceEditor.remove(k);
            preferenceEditor.apply();
        }
    }

    @Override public final void onReceive( Context context, Intent intent )
    {
        String action = intent.getAction();
        // Only the update action is handled here; every listed id is redrawn, and an absent or
        // empty id array does nothing.
        if( AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals ( action ) )
        {
            int[]  widgetIDs = intent.getIntArrayExtra( AppWidgetManager.EXTRA_APPWIDGET_IDS );
            if( widgetIDs != null && widgetIDs.length > 0 )
            {
                for( int appWidgetId : widgetIDs )
                {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance( context );
                    updateWidget( context, appWidgetManager, appWidgetId );
                }
            }
        }
    }

}
