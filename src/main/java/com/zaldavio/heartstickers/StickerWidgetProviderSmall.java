/*
 * Redraws 1x1 widgets on the host's update: each id's theme is read through StickerModelSmall,
 * whose preferences file is separate from the 2x2 one, and passed to the small configuration
 * screen's updateAppWidget.
 */
package com.zaldavio.heartstickers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldavio.heartstickers.configuration.ConfigurationActivityStickerSmall;
import com.zaldavio.heartstickers.model.StickerModelSmall;

/**
 * The 1x1 small widget: the host's update redraws each widget from its saved model.
 */
public class StickerWidgetProviderSmall extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // A 2x2 theme saved under the same id is never read here; the small screen receives
            // only the small store's name or null.
            ConfigurationActivityStickerSmall.updateAppWidget(context, appWidgetManager,
                    StickerModelSmall.loadPreferences(context, appWidgetId));
        }
    }
}
