package com.zaldavio.heartstickers.model;

import android.content.Context;

/**
 * The theme chosen for one 1x1 widget, kept apart from the 2x2 ones.
 */
public class StickerModelSmall extends StickerModel {
    /**
     * A separate file, so a small widget never reads a theme saved for a 2x2 widget of the same
     * id.
     */
    private static final String PREFS = "sticker_small";

    public StickerModelSmall(int appWidgetId, String themeName) {
        super(PREFS, appWidgetId, themeName);
    }

    public static StickerModelSmall loadPreferences(Context context, int appWidgetId) {
        return new StickerModelSmall(appWidgetId, readThemeName(context, PREFS, appWidgetId));
    }
}
