package com.zaldavio.heartstickers.theme;

import com.zaldavio.heartstickers.StickerApplication;

/**
 * A sticker theme: the name of the drawable that the widget shows.
 */
public class Theme {
    private final String mResourceName;

    public Theme(String resourceName) {
        mResourceName = resourceName;
    }

    public String getResourceName() {
        return mResourceName;
    }

    /**
     * Looks the drawable up by name; 0 when the app has none of that name.
     */
    public int getBackgroundResource() {
        StickerApplication app = StickerApplication.getApplication();
        // Resolved by name on every call, so a renamed drawable gives 0 here rather than a build
        // error.
        return app.getResources().getIdentifier(mResourceName, "drawable", app.getPackageName());
    }
}
