package com.zaldavio.heartstickers.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme chosen for one 2x2 widget, kept in preferences under the widget id.
 */
public class StickerModel {
    /**
     * Preferences file of the 2x2 widgets only; StickerModelSmall passes its own, so one id can
     * hold a theme per size.
     */
    private static final String PREFS = "sticker";

    public int appWidgetId;
    private final String mThemeName;
    private final String mPrefs;

    public StickerModel(int appWidgetId, String themeName) {
        this(PREFS, appWidgetId, themeName);
    }

    /**
     * Package-private so that only subclasses here choose another preferences file.
     */
    StickerModel(String prefs, int appWidgetId, String themeName) {
        mPrefs = prefs;
        this.appWidgetId = appWidgetId;
        mThemeName = themeName;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public void savePreferences(Context context) {
        // The key is the id as a decimal string, so id 42 is stored under "42"; commit writes
        // before returning.
        preferences(context, mPrefs).edit().putString(String.valueOf(appWidgetId), mThemeName).commit();
    }

    /**
     * The saved model of a widget; its theme name is null when none was saved.
     */
    public static StickerModel loadPreferences(Context context, int appWidgetId) {
        return new StickerModel(appWidgetId, readThemeName(context, PREFS, appWidgetId));
    }

    static String readThemeName(Context context, String prefs, int appWidgetId) {
        return preferences(context, prefs).getString(String.valueOf(appWidgetId), null);
    }

    private static SharedPreferences preferences(Context context, String prefs) {
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
    }
}
