/*
 * Robolectric tests that drive the counter widget through Launcher's helpers. Each test places
 * widgets, runs ConfigureActivity or presses widget buttons, then checks two things: the
 * per-widget SharedPreferences entries and the text Launcher.describe reads off the shown views.
 * Preference keys join a fixed prefix with the widget id, so several widgets keep separate
 * settings. Robolectric resets the application between tests, so each test starts with empty
 * preferences and no widgets.
 */
package com.lanlerex.counterwidget;

import static com.lanlerex.counterwidget.Launcher.click;
import static com.lanlerex.counterwidget.Launcher.configure;
import static com.lanlerex.counterwidget.Launcher.describe;
import static com.lanlerex.counterwidget.Launcher.manager;
import static com.lanlerex.counterwidget.Launcher.open;
import static com.lanlerex.counterwidget.Launcher.place;
import static com.lanlerex.counterwidget.Launcher.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CounterWidgetTest {

    /**
     * Opens the "Counter" preferences the widget saves to, so tests can check saved values
     * directly and seed values before an update broadcast.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("Counter", Context.MODE_PRIVATE);

    @Test
    public void okSavesSettingsDrawsWidgetAndReturnsItsId() {
        int widgetId = place();
        // The text "41" is saved as the int 41, and the Purple radio is saved by its enum name
        // "PURPLE". Unchecking the box stores false and hides Down.
        ConfigureActivity activity = configure(widgetId, "41", "Purple", false);

        assertEquals(41, prefs.getInt("counter" + widgetId, -1));
        assertFalse(prefs.getBoolean("showDecrementor" + widgetId, true));
        assertEquals("PURPLE", prefs.getString("background" + widgetId, null));
        // describe shows the saved 41 padded to "0041".
        assertEquals("0041 on PURPLE, Down gone", describe(widgetId));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the widget id back, which tells the home screen that
        // configuration succeeded.
        assertEquals(widgetId, shadowOf(activity).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());

        // A second widget checks that the Gray radio also saves by enum name, here with a zero
        // start.
        int grayId = place();
        configure(grayId, "0", "Gray", true);
        assertEquals("GRAY", prefs.getString("background" + grayId, null));
    }

    @Test
    public void badNumberShowsToastAndSavesNothing() {
        // "-" does not parse as a number, so OK must leave the activity open and write no key at
        // all.
        ConfigureActivity activity = configure(place(), "-", "Red", true);

        assertEquals("Invalid number", ShadowToast.getTextOfLatestToast());
        // An empty map is only meaningful because every test starts with fresh preferences.
        assertTrue(prefs.getAll().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelOrNoWidgetIdFinishesCanceled() {
        ConfigureActivity activity = open(place());
        activity.findViewById(R.id.btnCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Built with no intent, so there is no EXTRA_APPWIDGET_ID, and setup alone must finish the
        // activity.
        assertTrue(Robolectric.buildActivity(ConfigureActivity.class).setup().get().isFinishing());
    }

    @Test
    public void optionsMenuHoldsSettings() {
        ConfigureActivity activity = open(place());
        // The framework's action bar id is looked up by name because it is not public in
        // android.R.id; the bar is found as a Toolbar in the decor view.
        Toolbar actionBar = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("action_bar", "id", "android"));
        assertEquals("Settings", actionBar.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void upAddsOneUpTo99999() {
        int widgetId = place();
        // 99998 plus one gives 99999, and the next press must keep 99999 both saved and shown.
        configure(widgetId, "99998", "Red", true);
        click(widgetId, R.id.btnUp);
        assertEquals("99999 on RED, Down shown", describe(widgetId));
        click(widgetId, R.id.btnUp);
        assertEquals(99999, prefs.getInt("counter" + widgetId, -1));
        assertEquals("99999 on RED, Down shown", describe(widgetId));
    }

    @Test
    public void downTakesOneDownTo0() {
        int widgetId = place();
        // 1 minus one gives 0, shown as "0000"; the second press must keep 0.
        configure(widgetId, "1", "Green", true);
        click(widgetId, R.id.btnDown);
        assertEquals(0, prefs.getInt("counter" + widgetId, -1));
        assertEquals("0000 on GREEN, Down shown", describe(widgetId));
        click(widgetId, R.id.btnDown);
        assertEquals(0, prefs.getInt("counter" + widgetId, -1));
    }

    @Test
    public void updateRedrawsEveryWidgetFromSavedSettings() {
        int configured = place();
        int fresh = place();
        configure(configured, "5", "Yellow", true);
        // commit writes synchronously, so the provider reads 77, WHITE and false when the
        // broadcast arrives.
        prefs.edit().putInt("counter" + configured, 77).putString("background" + configured, "WHITE")
                .putBoolean("showDecrementor" + configured, false).commit();

        // Only fresh's id is in the broadcast, yet configured must also redraw, so the provider
        // redraws every widget from its saved settings.
        update(fresh);

        assertEquals("0077 on WHITE, Down gone", describe(configured));
        // The never-configured widget shows the defaults: 0, GRAY and Down shown.
        assertEquals("0000 on GRAY, Down shown", describe(fresh));
    }

    @Test
    public void buttonsActOnTheirOwnWidget() {
        int first = place();
        int second = place();
        configure(first, "10", "Blue", true);
        configure(second, "20", "Orange", true);

        click(first, R.id.btnUp);
        assertEquals("0011 on BLUE, Down shown", describe(first));
        // A rebuild, as after rotating the phone, keeps the background and working buttons.
        shadowOf(manager()).reconstructWidgetViewAsIfPhoneWasRotated(first);
        click(first, R.id.btnDown);

        // After the rebuild, Down on the first widget takes 11 back to 10, while the second stays
        // at 20.
        assertEquals("0010 on BLUE, Down shown", describe(first));
        assertEquals("0020 on ORANGE, Down shown", describe(second));
    }

    @Test
    public void counterIsPaddedToFourDigits() {
        // Padding only adds leading zeros up to four digits, so 12345 keeps all five.
        int[] numbers = {7, 42, 123, 12345};
        String[] shown = {"0007", "0042", "0123", "12345"};
        for (int i = 0; i < numbers.length; i++) {
            int widgetId = place();
            // Only the counter is seeded; background and decrementer stay unset, so the defaults
            // GRAY and Down shown apply.
            prefs.edit().putInt("counter" + widgetId, numbers[i]).commit();
            update(widgetId);
            assertEquals(shown[i] + " on GRAY, Down shown", describe(widgetId));
        }
    }
}
