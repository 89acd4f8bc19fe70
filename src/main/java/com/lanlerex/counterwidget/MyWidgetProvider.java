/*
 * Renders and updates counter widgets whose state lives in the "Counter" preferences under keys
 * suffixed with each widget id. onUpdate and the configuration screen both build a full view
 * through initWidget, which sets text, background, the optional down button and per-widget click
 * broadcasts aimed back at this provider. onReceive handles those clicks by adjusting and saving
 * the count, then patches only the counter text; any other broadcast goes to the base class.
 */
package com.lanlerex.counterwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider {

    /**
     * Actions of the button broadcasts; onReceive compares the incoming action against them to
     * tell up from down.
     */
    public static final String UP_BUTTON_CLICK = "UP_BUTTON_CLICK";
    public static final String DOWN_BUTTON_CLICK = "DOWN_BUTTON_CLICK";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        SharedPreferences prefs = context.getSharedPreferences("Counter", Context.MODE_PRIVATE);
        ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
        // The ids passed in appWidgetIds are not used; every instance of this provider is redrawn.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {
            // Defaults cover widgets with no saved settings: count 0, gray background, down button
            // shown.
            int counter = prefs.getInt("counter" + widgetId, 0);
            // valueOf requires the stored string to equal a constant name exactly;
            // ConfigureActivity writes it with name().
            Color backgroundColor = Color.valueOf(prefs.getString("background" + widgetId, Color.GRAY.name()));
            boolean showDecrementor = prefs.getBoolean("showDecrementor" + widgetId, true);
            initWidget(widgetId, counter, context, appWidgetManager, backgroundColor, showDecrementor);
        }
    }

    public static void initWidget(int widgetId, int counter, Context context,
                                  AppWidgetManager appWidgetManager, Color backgroundColor, boolean showDecrementor) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);

        updateCounterText(remoteViews, counter);

        remoteViews.setInt(R.id.layout, "setBackgroundResource", backgroundColor.getBackgroundId());

        if (!showDecrementor) {
            remoteViews.setViewVisibility(R.id.btnDown, View.GONE);
        }

        //Register button UP click
        Intent buttonUpIntent = new Intent(context, MyWidgetProvider.class);
        buttonUpIntent.setAction(UP_BUTTON_CLICK);
        buttonUpIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Using the widget id as request code keeps each widget's PendingIntent separate; extras
        // do not distinguish intents, so with FLAG_UPDATE_CURRENT a shared code would overwrite
        // the id extra in another widget's intent with the same action.
        PendingIntent buttonUpPendingIntent = PendingIntent.getBroadcast(context,
                widgetId, buttonUpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btnUp, buttonUpPendingIntent);

        //Register button DOWN click
        Intent buttonDownIntent = new Intent(context, MyWidgetProvider.class);
        buttonDownIntent.setAction(DOWN_BUTTON_CLICK);
        buttonDownIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Shares the request code with the up intent but has a different action, so the two stay
        // distinct.
        PendingIntent buttonDownPendingIntent = PendingIntent.getBroadcast(context,
                widgetId, buttonDownIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btnDown, buttonDownPendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * Pads numbers of one to three digits to four, after any minus sign, for example 7 gives "0007",
     * 42 gives "0042" and -5 gives "-0005". Longer numbers such as 12345 are shown unchanged.
     */
    public static void updateCounterText(RemoteViews remoteViews, int number) {
        String sign = number < 0 ? "-" : "";
        // The sign is removed first so padding counts digits only, and it is added back in front
        // of the zeros.
        String str = String.valueOf(number).substring(sign.length());
        if (str.length() == 1) {
            str = "000" + str;
        } else if (str.length() == 2) {
            str = "00" + str;
        } else if (str.length() == 3) {
            str = "0" + str;
        }
        remoteViews.setTextViewText(R.id.counter, sign + str);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        // A missing extras bundle or a missing id both read as INVALID_APPWIDGET_ID, which is 0.
        int widgetId = (extras == null) ? AppWidgetManager.INVALID_APPWIDGET_ID : extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        SharedPreferences prefs = context.getSharedPreferences("Counter", Context.MODE_PRIVATE);
        int counter = prefs.getInt("counter" + widgetId, 0);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);

        String action = intent.getAction();
        if (UP_BUTTON_CLICK.equals(action)) {

            counter++;
            // Only the upper bound is enforced here: a starting value of 200000 becomes 200001 and
            // then 99999.
            if (counter > 99999) {
                //max number is 99999
                counter = 99999;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("counter" + widgetId, counter);
            editor.commit();

            updateCounterText(remoteViews, counter);

        } else if (DOWN_BUTTON_CLICK.equals(action)) {

            // A count of zero, or a negative configured start, is left unchanged but still saved
            // and redrawn.
            if (counter > 0) {
                //number cannot be negative
                counter--;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("counter" + widgetId, counter);
            editor.commit();

            updateCounterText(remoteViews, counter);
        } else {
            // System broadcasts such as widget updates reach onUpdate through the base class
            // dispatch.
            super.onReceive(context, intent);
            return;
        }

        // Instruct the widget manager to update the widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A partial update merges only the new counter text into the existing views, keeping the
        // background and click intents set by initWidget.
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews);

    }
}
