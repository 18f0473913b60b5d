/*
 * Keeps a static reference to the running application object, set in onCreate and returned by
 * getApplication.
 */
package com.zaldavio.heartstickers;

import android.app.Application;

public class StickerApplication extends Application {
    private static StickerApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static StickerApplication getApplication() {
        return mApplication;
    }
}
