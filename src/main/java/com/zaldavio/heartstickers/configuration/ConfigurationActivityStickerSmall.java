/*
 * Runs the theme picker for the small sticker widget and draws that widget. onCreate advances its
 * own launch counter under a separate preference key, so it cycles apart from the larger widget's
 * counter, then loads the banner and interstitial ads, sorts the ThemeFactorySmall themes and
 * reads the widget id from the intent. A tap on a grid cell draws the widget with the
 * sticker_small layout through the static updateAppWidget, saves a StickerModelSmall and finishes
 * with RESULT_OK carrying the widget id. The drawn widget reopens this activity when tapped.
 */
package com.zaldavio.heartstickers.configuration;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zaldavio.heartstickers.R;
import com.zaldavio.heartstickers.model.StickerModelSmall;
import com.zaldavio.heartstickers.theme.Theme;
import com.zaldavio.heartstickers.theme.ThemeFactorySmall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationActivityStickerSmall extends Activity {
    static final int REQUEST_CODE_THEME = 50;

    ArrayList<Theme> mThemes = new ArrayList<>();

    /**
     * Remains INVALID_APPWIDGET_ID if the intent carries no extras, and that value then flows into
     * the model, the update and the result.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    AppWidgetManager mAppWidgetManager;

    RemoteViews mRemoteViews;

    String mThemeName;

    /**
     * Separate key from the larger picker, so launches of one picker do not move the other's
     * interstitial schedule.
     */
    private static final String STICKER_COUNTER_SMALL = "sticker_counter_small";
    /**
     * Log tag for the interstitial decisions made in the click handler.
     */
    private static final String TAG = ConfigurationActivityStickerSmall.class.getSimpleName();

    private InterstitialAd interstitial;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.grid_view_small);

        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // increment counter for interstitial ad
        int counter = sp.getInt(STICKER_COUNTER_SMALL, 0) + 1;
        // Keeps the saved value in 0 to 100: a stored 100 turns into 101 and is reset to 0 before
        // saving.
        if (counter > 100) counter = 0;
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(STICKER_COUNTER_SMALL, counter);
        // Written synchronously, so the click handler reads back the value incremented on this
        // launch.
        editor.commit();

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build();
		adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		interstitial.loadAd(new AdRequest.Builder().build());

        mThemes = ThemeFactorySmall.getThemesList();

        // Alphabetical order by resource name; grid positions index straight into this sorted
        // list.
        Collections.sort(mThemes, new Comparator<Theme>() {
            public int compare(Theme themeOne, Theme themeTwo) {
                return themeOne.getResourceName().compareTo(themeTwo.getResourceName());
            }
        });
        Log.i("aaa", "mThemes.size():"+mThemes.size());
        Log.i("aaa", "mThemes.toString(): " + mThemes.toString());

        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(new ItemAdapter());
        gridView.setClickable(true);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Log.i("folder", "bundle is null");
        } else {
            Log.i("folder", "bundle is not null");
            // The host supplies the id of the widget being placed; it is echoed back in the result
            // and in the widget's reopen intent.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        Log.i("folder", "creating new app widget: id: " + mAppWidgetId);

        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.sticker_small);
    }

	/**
	 * Creates the model from the widget id and chosen name, redraws the widget from it, then
	 * persists it with savePreferences.
	 */
	private void updateAppWidgetLocal(String themeName) {

		StickerModelSmall model = new StickerModelSmall(mAppWidgetId, themeName);
		updateAppWidget(this, AppWidgetManager.getInstance(this), model);
		model.savePreferences(this);
		Log.i("aaa", "1x1 updateAppWidgetLocal");

	}

	/**
	 * One grid cell per theme in mThemes; getItem and getItemId hand back the position, not the
	 * theme.
	 */
	class ItemAdapter extends BaseAdapter {
		private class ViewHolder {
			public ViewGroup container;
			public ImageView iconImage;
		}

		@Override
		public int getCount() {
		    return mThemes != null ? mThemes.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = convertView;
            if(mThemes != null) {
                final Theme theme = mThemes.get(position);

                ViewHolder holder;

                // Only a newly inflated cell needs its image view found; recycled cells carry
                // their ViewHolder in the tag.
                if (convertView == null) {
                    view = getLayoutInflater().inflate(R.layout.grid_item, null);

                    holder = new ViewHolder();

                    holder.iconImage = view.findViewById(R.id.iconImageView);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                holder.iconImage.setBackgroundResource(theme.getBackgroundResource());
                Log.i("aaa", "backgroundresource: " + theme.getBackgroundResource());

                // A new listener is set each time a cell is bound, so a reused cell always applies
                // the theme now at its position.
                holder.iconImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (interstitial != null && interstitial.isLoaded()) {
                            int count = sp.getInt(STICKER_COUNTER_SMALL, 0);
                            Log.i(TAG, "counter: " + count);
                            // With the counter cycling 0 to 100, counts 5, 10, ... 100 show the
                            // ad, about every fifth launch; for example 20 shows it, 21 and 0 do
                            // not.
                            if (count > 4 && count % 5 == 0) {
                                Log.i(TAG, "show interstitial");
                                interstitial.show();
                            }
                        } else {
                            // Reached when the ad is missing or still loading; the theme is still
                            // applied below.
                            Log.i(TAG, "cannot show interstitial");
                        }

                        // Drawing and saving come before setResult and finish, so the host sees
                        // the themed widget along with RESULT_OK and the widget id.
                        updateAppWidgetLocal(theme.getResourceName());
                        Intent resultValue = new Intent();
                        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                        setResult(RESULT_OK, resultValue);
                        finish();
                    }
                });
            }

            return view;
        }
	}

	/**
	 * Creates a new RemoteViews from sticker_small, applies the background of the saved theme and
	 * sends it to the given manager for the model's widget id.
	 */
	public static void updateAppWidget(Context context,
            AppWidgetManager appWidgetManager, StickerModelSmall widgetModel) {

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sticker_small);

        Theme theme = ThemeFactorySmall.getTheme(widgetModel.getThemeName());
        if (theme != null) {
            Log.i("aaa", "theme: " + theme.getBackgroundResource());
            views.setInt(R.id.sticker_background, "setBackgroundResource", theme.getBackgroundResource());
        }
        // When ThemeFactorySmall has no theme for the saved name, the layout's own background
        // stays in place.
        if (theme == null) Log.i("aaa", "theme is null");


		Intent openConfigIntent = new Intent(context, ConfigurationActivityStickerSmall.class);
		openConfigIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetModel.appWidgetId);

		// The widget id as request code gives each widget its own PendingIntent, and
		// FLAG_CANCEL_CURRENT swaps out an older one so the extra carries the current id; a tap on
		// the background opens this picker for that widget.
		PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, widgetModel.appWidgetId,
                openConfigIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.sticker_background, settingsPendingIntent);

		appWidgetManager.updateAppWidget(widgetModel.appWidgetId, views);
		Log.i("aaa", "1x1 updateAppWidget");
	}
}
