package com.zaldavio.heartstickers.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme chosen for one 2x2 widget, kept in preferences under the widget id.
 */
public class StickerModel {
    private static final String PREFS = "sticker";

    public int iid;
    private final String mThemeName;
    private final String mPrefs;

    public StickerModel(int iid, String themeName) {
        this(PREFS, iid, themeName);
    }

    StickerModel(String prefs, int iid, String themeName) {
        mPrefs = prefs;
        this.iid = iid;
        mThemeName = themeName;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public void savePreferences(Context context) {
        preferences(context, mPrefs).edit().putString(String.valueOf(iid), mThemeName).commit();
    }

    /**
     * The saved model of a widget; its theme name is null when none was saved.
     */
    public static StickerModel loadPreferences(Context context, int iid) {
        return new StickerModel(iid, readThemeName(context, PREFS, iid));
    }

    static String readThemeName(Context context, String prefs, int iid) {
        return preferences(context, prefs).getString(String.valueOf(iid), null);
    }

    private static SharedPreferences preferences(Context context, String prefs) {
        return context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
    }
}
