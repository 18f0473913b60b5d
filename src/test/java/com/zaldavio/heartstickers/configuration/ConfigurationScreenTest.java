/*
 * Drives both configuration screens under Robolectric. Each screen is opened with a widget id; the
 * test checks that the grid lists that size's themes sorted by name, taps a cell, and checks the
 * widget's drawable, the saved preference and the OK result. Further tests cover the interstitial
 * counters kept in default preferences and a screen opened without extras. A shown interstitial is
 * detected through the InterstitialAd log tag, which the stub's show() writes.
 */
package com.zaldavio.heartstickers.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import com.zaldavio.heartstickers.R;
import com.zaldavio.heartstickers.StickerWidgetProvider;
import com.zaldavio.heartstickers.StickerWidgetProviderSmall;
import com.zaldavio.heartstickers.model.StickerModel;
import com.zaldavio.heartstickers.model.StickerModelSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void stickerScreenShowsSortedThemesAndAppliesTappedOne() {
        int id = host.createWidgets(StickerWidgetProvider.class, R.layout.sticker, 1)[0];
        Activity screen = open(ConfigurationActivitySticker.class, id);
        // Sorted by resource name (pink, purple, red), not in ThemeFactory's order of red, pink,
        // purple.
        assertCells(screen, R.drawable.heart_pink, R.drawable.heart_purple, R.drawable.heart_red);

        // Position 1 of the sorted grid is heart_purple.
        tap(screen, 1);

        assertEquals(R.drawable.heart_purple, drawableOf(host.getViewFor(id)));
        assertEquals("heart_purple", StickerModel.loadPreferences(app, id).getThemeName());
        assertReturned(screen, id);
    }

    @Test
    public void smallScreenShowsSortedThemesAndAppliesTappedOne() {
        int id = host.createWidgets(StickerWidgetProviderSmall.class, R.layout.sticker_small, 1)[0];
        Activity screen = open(ConfigurationActivityStickerSmall.class, id);
        assertCells(screen, R.drawable.heart_small_blue, R.drawable.heart_small_green,
                R.drawable.heart_small_orange);

        // Position 2 of blue, green, orange is heart_small_orange.
        tap(screen, 2);

        assertEquals(R.drawable.heart_small_orange, drawableOf(host.getViewFor(id)));
        assertEquals("heart_small_orange", StickerModelSmall.loadPreferences(app, id).getThemeName());
        // The small screen writes only to the small store, so the 2x2 store holds nothing under
        // the same id.
        assertEquals(null, StickerModel.loadPreferences(app, id).getThemeName());
        assertReturned(screen, id);
    }

    @Test
    public void interstitialShowsOnEveryFifthOpeningOfEachScreen() {
        int id = host.createWidgets(StickerWidgetProvider.class, R.layout.sticker, 1)[0];
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Each screen has its own counter key in the default shared preferences.
        Object[][] screens = {{ConfigurationActivitySticker.class, "sticker_counter"},
                {ConfigurationActivityStickerSmall.class, "sticker_counter_small"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            String counter = (String) screen[1];

            // The value is the counter before this opening: 4 makes this the fifth opening, so an
            // interstitial is expected; 3, 6 and 100 expect none.
            assertTrue(interstitialShown(type, counter, 4, id));
            assertFalse(interstitialShown(type, counter, 3, id));
            assertFalse(interstitialShown(type, counter, 6, id));
            assertFalse(interstitialShown(type, counter, 100, id));
            // Starting from 100, the stored counter ends at 0 rather than 101.
            assertEquals(0, prefs.getInt(counter, -1));
        }
    }

    @Test
    public void screensOpenedWithoutExtrasKeepInvalidIdAndShowGrid() {
        ConfigurationActivitySticker sticker =
                Robolectric.buildActivity(ConfigurationActivitySticker.class).setup().get();
        ConfigurationActivityStickerSmall small =
                Robolectric.buildActivity(ConfigurationActivityStickerSmall.class).setup().get();

        // Without an id extra, the field stays INVALID_APPWIDGET_ID and the grid is still filled.
        assertEquals(AppWidgetManager.INVALID_APPWIDGET_ID, sticker.mAppWidgetId);
        assertEquals(AppWidgetManager.INVALID_APPWIDGET_ID, small.mAppWidgetId);
        assertCells(sticker, R.drawable.heart_pink, R.drawable.heart_purple, R.drawable.heart_red);
        assertCells(small, R.drawable.heart_small_blue, R.drawable.heart_small_green,
                R.drawable.heart_small_orange);
        // Together, the two screens log "bundle is null" under the folder tag exactly twice.
        assertEquals(2, ShadowLog.getLogsForTag("folder").stream()
                .filter(log -> log.msg.equals("bundle is null")).count());
    }

    private boolean interstitialShown(Class<? extends Activity> screen, String counter, int before,
            int id) {
        // Seeds the counter, then clears the logs so that only this opening's InterstitialAd
        // entries count.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(counter, before).commit();
        ShadowLog.clear();
        // Opens the screen and taps its first cell; any InterstitialAd log entry afterwards means
        // show() was called.
        tap(open(screen, id), 0);
        return !ShadowLog.getLogsForTag("InterstitialAd").isEmpty();
    }

    private Activity open(Class<? extends Activity> screen, int id) {
        Intent intent = new Intent(app, screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View cell(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.grid_view);
        // Builds the cell straight from the adapter with no recycled view, so any position can be
        // read without laying out the grid.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iconImageView);
    }

    private static void tap(Activity screen, int position) {
        cell(screen, position).performClick();
    }

    private static void assertCells(Activity screen, int... drawables) {
        GridView grid = screen.findViewById(R.id.grid_view);
        assertEquals(drawables.length, grid.getAdapter().getCount());
        for (int i = 0; i < drawables.length; i++) {
            assertEquals(drawables[i], drawableOf(cell(screen, i)));
        }
    }

    public static int drawableOf(View view) {
        // Returns the resource id that the background drawable was created from, as recorded on
        // Robolectric's drawable shadow.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void assertReturned(Activity screen, int id) {
        // A configuration screen must return RESULT_OK with the same widget id and finish; the
        // host relies on this result to keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(screen.isFinishing());
    }
}
