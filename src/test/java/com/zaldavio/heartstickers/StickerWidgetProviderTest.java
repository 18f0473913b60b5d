/*
 * Robolectric tests of both widget providers. One test reads the app's update receivers and their
 * widget-info XML to check each provider's initial layout and configure activity. The other tests
 * create three widgets, save a theme for two of them and send the host's update broadcast. They
 * then check which drawable each widget shows and what tapping an unthemed widget starts.
 */
package com.zaldavio.heartstickers;

import static com.zaldavio.heartstickers.configuration.ConfigurationScreenTest.drawableOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import com.zaldavio.heartstickers.configuration.ConfigurationActivitySticker;
import com.zaldavio.heartstickers.configuration.ConfigurationActivityStickerSmall;
import com.zaldavio.heartstickers.model.StickerModel;
import com.zaldavio.heartstickers.model.StickerModelSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StickerWidgetProviderTest {
    /**
     * Namespace for reading android: attributes from the provider info XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's widget manager: it creates widgets and returns their provider and
     * current views.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void bothWidgetsAreDeclaredWithLayoutAndConfigurationScreen() throws Exception {
        // Limits the query to this app's receivers that accept the widget update broadcast.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        Map<String, String> declared = new HashMap<>();
        for (ResolveInfo receiver : app.getPackageManager()
                .queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            // The receiver's widget-provider meta-data entry holds the resource id of its info
            // XML.
            XmlResourceParser info = app.getResources().getXml(
                    receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            // Advances to the first start tag, the root element that carries the layout and
            // configure attributes.
            while (info.next() != XmlResourceParser.START_TAG) {
            }
            // Keyed by receiver class name; a missing layout gives 0 and a missing configure
            // attribute gives "null" in the string.
            declared.put(receiver.activityInfo.name, info.getAttributeResourceValue(ANDROID, "initialLayout", 0)
                    + " " + info.getAttributeValue(ANDROID, "configure"));
        }

        // Exact map equality also fails if any extra update receiver is declared.
        assertEquals(Map.of(
                StickerWidgetProvider.class.getName(),
                R.layout.sticker + " " + ConfigurationActivitySticker.class.getName(),
                StickerWidgetProviderSmall.class.getName(),
                R.layout.sticker_small + " " + ConfigurationActivityStickerSmall.class.getName()), declared);
    }

    @Test
    public void stickerUpdateRedrawsSavedThemeAndTapReopensItsScreen() {
        int[] ids = host.createWidgets(StickerWidgetProvider.class, R.layout.sticker, 3);
        new StickerModel(ids[0], "heart_red").savePreferences(app);
        // A 1x1 name saved under a 2x2 id: ThemeFactory has no theme by that name, and the test
        // expects the default drawable for this widget.
        new StickerModel(ids[2], "heart_small_blue").savePreferences(app);

        assertUpdateAndTap(StickerWidgetProvider.class, ids, R.drawable.heart_red,
                ConfigurationActivitySticker.class);
    }

    @Test
    public void smallUpdateRedrawsSavedThemeAndTapReopensItsScreen() {
        int[] ids = host.createWidgets(StickerWidgetProviderSmall.class, R.layout.sticker_small, 3);
        new StickerModelSmall(ids[0], "heart_small_green").savePreferences(app);
        // A 2x2 name saved under a 1x1 id, which ThemeFactorySmall cannot find.
        new StickerModelSmall(ids[2], "heart_red").savePreferences(app);

        assertUpdateAndTap(StickerWidgetProviderSmall.class, ids, R.drawable.heart_small_green,
                ConfigurationActivityStickerSmall.class);
    }

    /** ids[0] has a saved theme, ids[1] none, ids[2] a name that this size has no theme of. */
    private void assertUpdateAndTap(Class<? extends AppWidgetProvider> provider, int[] ids,
            int savedDrawable, Class<?> screen) {
        // The host's update: the APPWIDGET_UPDATE broadcast, delivered to the widgets' own provider.
        host.getAppWidgetProviderFor(ids[0]).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(app, provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));

        // ids[0] shows its saved drawable, while ids[1] (nothing saved) and ids[2] (a name unknown
        // to this size) both fall back to sticker_default.
        assertEquals(savedDrawable, drawableOf(host.getViewFor(ids[0])));
        assertEquals(R.drawable.sticker_default, drawableOf(host.getViewFor(ids[1])));
        assertEquals(R.drawable.sticker_default, drawableOf(host.getViewFor(ids[2])));

        // Tapping the unthemed widget must start this size's configuration screen and pass that
        // widget's id; the -1 default exposes a missing extra.
        host.getViewFor(ids[1]).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(ids[1], started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }
}
