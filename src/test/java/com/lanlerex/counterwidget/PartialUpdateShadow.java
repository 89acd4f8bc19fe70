/*
 * Keeps the last full RemoteViews for each widget, so a partial update can be applied on top of
 * them and then sent through the normal full update path.
 */
package com.lanlerex.counterwidget;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Part of the home screen that Robolectric plays, set in robolectric.properties. Robolectric's
 * widget manager drops partiallyUpdateAppWidget; here, as in the widget service, the partial views
 * are merged into the widget's full views, which are then shown and kept for a rebuild.
 */
@Implements(AppWidgetManager.class)
public class PartialUpdateShadow extends ShadowAppWidgetManager {

    private final Map<Integer, RemoteViews> fullViews = new HashMap<>();

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        // Views are stored before the super call so a later partial update has a base. Merged
        // views also pass through here, which keeps the stored copy current.
        fullViews.put(appWidgetId, views);
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
        // A full update must have come first for this id.
        RemoteViews merged = fullViews.get(appWidgetId);
        merged.mergeRemoteViews(views);
        updateAppWidget(appWidgetId, merged);
    }
}
