/*
 * Stands in for the home screen under Robolectric. Its static helpers place a widget through the
 * shadow widget manager, open and fill ConfigureActivity, press widget buttons and send the update
 * broadcast. Each helper drains the main looper, so the provider has redrawn before describe reads
 * the shown views back into one line of text. The run test strings the helpers together as a demo
 * that prints the widget after each step, and CounterWidgetTest reuses the same helpers.
 */
package com.lanlerex.counterwidget;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric plays the home screen. It places a widget, runs ConfigureActivity as the
 * user would, presses the widget's buttons and sends the update broadcast, printing the widget
 * after each step. Values come from the system properties number, color, decrementer and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() {
        int widgetId = place();
        System.out.println("placed:    " + describe(widgetId));

        // "41", "Red" and true apply when a property is unset; decrementer is true only for the
        // text "true", case ignored.
        ConfigureActivity activity = configure(widgetId, System.getProperty("number", "41"),
                System.getProperty("color", "Red"),
                Boolean.parseBoolean(System.getProperty("decrementer", "true")));
        // A toast means the number was rejected, so the activity set no result to print.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast:     " + ShadowToast.getTextOfLatestToast());
        } else {
            Intent result = shadowOf(activity).getResultIntent();
            System.out.println("result:    "
                    + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED")
                    + " for widget " + (result == null ? "none" : result.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)));
        }
        System.out.println("shown:     " + describe(widgetId));

        // The default up,up,down starting from 41 gives 42, 43, then 42. Any trimmed token other
        // than "down" counts as Up.
        for (String button : System.getProperty("clicks", "up,up,down").split(",")) {
            click(widgetId, "down".equals(button.trim()) ? R.id.btnDown : R.id.btnUp);
            // %-10s pads the label to ten characters, so the values line up with the other printed
            // lines.
            System.out.println(String.format("%-10s %s", button.trim() + ":", describe(widgetId)));
        }

        update(widgetId);
        System.out.println("updated:   " + describe(widgetId));
    }

    static AppWidgetManager manager() {
        // Each call fetches the manager for the test application; shadowOf on it reaches the
        // widget state that place, click and describe share.
        return AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Places a new widget of the provider, as the home screen does. */
    static int place() {
        return shadowOf(manager()).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
    }

    /** Starts ConfigureActivity for the widget, as the home screen does. */
    static ConfigureActivity open(int widgetId) {
        // The widget id is the only extra, as the home screen sends it.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(ConfigureActivity.class, intent).setup().get();
    }

    /** Opens ConfigureActivity, fills it in (color as in radioRed) and presses OK. */
    static ConfigureActivity configure(int widgetId, String number, String color, boolean decrementer) {
        ConfigureActivity activity = open(widgetId);
        ((TextView) activity.findViewById(R.id.txtStartingNumber)).setText(number);
        // The color must match a radio button id's suffix exactly, case included: "Purple" finds
        // radioPurple.
        activity.findViewById(activity.getResources().getIdentifier("radio" + color, "id",
                activity.getPackageName())).performClick();
        ((CheckBox) activity.findViewById(R.id.checkShowDecrementor)).setChecked(decrementer);
        activity.findViewById(R.id.btnOk).performClick();
        return activity;
    }

    /** Presses a button on the widget and lets its broadcast arrive. */
    static void click(int widgetId, int buttonId) {
        // getViewFor returns the views currently shown for the widget, so the click goes through
        // whatever intent the last update set on the button.
        shadowOf(manager()).getViewFor(widgetId).findViewById(buttonId).performClick();
        // Idling runs the posted broadcast and the redraw before returning, so a following
        // describe sees the new state.
        shadowOf(getMainLooper()).idle();
    }

    /** Sends the home screen's update broadcast, as after a reboot. */
    static void update(int... widgetIds) {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers. The varargs may list any ids,
        // including none.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(context.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds));
        shadowOf(getMainLooper()).idle();
    }

    /** The widget as shown: its counter text, the Color of its background and whether Down shows. */
    static String describe(int widgetId) {
        View view = shadowOf(manager()).getViewFor(widgetId);
        // The background drawable records the resource id it was created from, which is matched
        // against each Color's getBackgroundId; no match leaves null, printed as "null".
        int backgroundId = shadowOf(view.findViewById(R.id.layout).getBackground()).getCreatedFromResId();
        Color background = null;
        for (Color color : Color.values()) {
            if (color.getBackgroundId() == backgroundId) {
                background = color;
            }
        }
        // For example, "0041 on PURPLE, Down gone".
        return ((TextView) view.findViewById(R.id.counter)).getText() + " on " + background
                + (view.findViewById(R.id.btnDown).getVisibility() == View.VISIBLE ? ", Down shown" : ", Down gone");
    }
}
