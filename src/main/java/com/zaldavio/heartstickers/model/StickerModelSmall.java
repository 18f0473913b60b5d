package com.zaldavio.heartstickers.model;

import android.content.Context;

/**
 * The theme chosen for one 1x1 widget, kept apart from the 2x2 ones.
 */
public class StickerModelSmall extends StickerModel {
    private static final String PREFS = "sticker_small";

    public StickerModelSmall(int iid, String themeName) {
        super(PREFS, iid, themeName);
    }

    public static StickerModelSmall loadPreferences(Context context, int iid) {
        return new StickerModelSmall(iid, readThemeName(context, PREFS, iid));
    }
}
