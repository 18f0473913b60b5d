/*
 * Redraws 2x2 sticker widgets when the host sends an update: each widget's saved theme is read
 * from the 2x2 preferences store and passed to the 2x2 configuration screen's static
 * updateAppWidget to draw.
 */
package com.zaldavio.heartstickers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldavio.heartstickers.configuration.ConfigurationActivitySticker;
import com.zaldavio.heartstickers.model.StickerModel;

/**
 * The 2x2 sticker widget: the host's update redraws each widget from its saved model.
 */
public class StickerWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is loaded on its own, so a widget with nothing saved still gets a model, whose
        // theme name is null.
        for (int appWidgetId : appWidgetIds) {
            ConfigurationActivitySticker.updateAppWidget(context, appWidgetManager,
                    StickerModel.loadPreferences(context, appWidgetId));
        }
    }
}
