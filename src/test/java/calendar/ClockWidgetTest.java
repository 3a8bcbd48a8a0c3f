package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tcc.android.common.widget.ClockWidgetConfigure;
import com.tcc.android.common.widget.ClockWidgetProvider;
import com.tcc.android.sampdorianews.R;
import com.tcc.android.tmw.TMWAndroid;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The clock widget: configure and save, the update broadcast, the tap. */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    private Application app;
    private ShadowAppWidgetManager widgets;
    private int id;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        id = widgets.createWidget(ClockWidgetProvider.class, R.layout.clock);
    }

    @Test
    public void configureSavesBothColoursRedrawsAndTapOpensTheApp() {
        ClockWidgetConfigure screen = save(2, 3); // Giallo dots, Nero hands
        assertEquals("f2bf00", prefs().getString("clock_bullet_color_" + id, null));
        assertEquals("3", prefs().getString("clock_hand_color_" + id, null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(screen.isFinishing());
        assertEquals("black", visibleHand());

        prefs().edit().putString("clock_hand_color_" + id, "2").commit();
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, ClockWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        Host.settle();
        assertEquals("yellow", visibleHand());

        widgets.getViewFor(id).findViewById(R.id.clock).performClick();
        assertEquals(TMWAndroid.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transparentDotsKeepTheLayoutFaceAndColourNamesMapToCodes() {
        View plain = widgets.getViewFor(id);
        save(0, 1); // Trasparante dots, Bianco hands
        assertEquals("", prefs().getString("clock_bullet_color_" + id, null));
        assertEquals("1", prefs().getString("clock_hand_color_" + id, null));
        assertEquals("white", visibleHand());
        assertSame(face(plain).getBitmap(), face(widgets.getViewFor(id)).getBitmap());
        save(1, 1); // Bianco dots: the face is redrawn
        assertNotSame(face(plain).getBitmap(), face(widgets.getViewFor(id)).getBitmap());
    }

    private ClockWidgetConfigure save(int dots, int hands) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, ClockWidgetConfigure.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ClockWidgetConfigure screen = Host.start(ClockWidgetConfigure.class, intent);
        screen.bulletSpinner.setSelection(dots);
        screen.handSpinner.setSelection(hands);
        screen.findViewById(R.id.save_button).performClick();
        return screen;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(ClockWidgetProvider.class.getName(), 0);
    }

    private static BitmapDrawable face(View widget) {
        return (BitmapDrawable) ((ImageView) widget.findViewById(R.id.appwidget_clock_image)).getDrawable();
    }

    private String visibleHand() {
        View widget = widgets.getViewFor(id);
        String shown = "";
        if (widget.findViewById(R.id.appwidget_clock_white).getVisibility() == View.VISIBLE) shown += "white";
        if (widget.findViewById(R.id.appwidget_clock_yellow).getVisibility() == View.VISIBLE) shown += "yellow";
        if (widget.findViewById(R.id.appwidget_clock_black).getVisibility() == View.VISIBLE) shown += "black";
        return shown;
    }
}
