/*
 * Lets the user pick a sticker theme for one home-screen widget and then draws that widget.
 * onCreate bumps a launch counter in default shared preferences, loads a banner and an
 * interstitial ad, sorts the theme list and reads the widget id from the launching intent. Tapping
 * a grid cell draws the widget through the static updateAppWidget, saves the choice in a
 * StickerModel and returns RESULT_OK with the widget id. updateAppWidget needs no activity
 * instance, and the widget it draws reopens this activity when tapped.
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
import com.zaldavio.heartstickers.model.StickerModel;
import com.zaldavio.heartstickers.theme.Theme;
import com.zaldavio.heartstickers.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationActivitySticker extends Activity {
    static final int REQUEST_CODE_THEME = 50;

    ArrayList<Theme> mThemes = new ArrayList<>();

    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no extras; it is then passed
     * unchanged to the model, the widget update and the result intent.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    AppWidgetManager mAppWidgetManager;

    RemoteViews mRemoteViews;

    String mThemeName;

    /**
     * Preference key for a launch counter kept between 0 and 100; its value decides when the
     * interstitial is shown.
     */
    private static final String STICKER_COUNTER = "sticker_counter";

    private InterstitialAd interstitial;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.grid_view);

        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // increment counter for interstitial ad
        int counter = sp.getInt(STICKER_COUNTER, 0) + 1;
        // Wraps after 100: a stored 100 becomes 101 here and is saved as 0, so the saved value
        // cycles through 0 to 100.
        if (counter > 100) counter = 0;
        final SharedPreferences.Editor editor = sp.edit();
        editor.putInt(STICKER_COUNTER, counter);
        // commit writes synchronously; the click handler later reads this same incremented value
        // back from sp.
        editor.commit();

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build();
		adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		interstitial.loadAd(new AdRequest.Builder().build());

        mThemes = ThemeFactory.getThemesList();

        // Orders the grid alphabetically by resource name, and getView looks each cell up by its
        // index in this sorted list.
        Collections.sort(mThemes, new Comparator<Theme>() {
            public int compare(Theme themeOne, Theme themeTwo) {
                return themeOne.getResourceName().compareTo(themeTwo.getResourceName());
            }
        });

        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(new ItemAdapter());
        gridView.setClickable(true);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Log.i("folder", "bundle is null");
        } else {
            Log.i("folder", "bundle is not null");
            // Widget hosts pass the id of the widget being configured; the same key is written
            // back in the result intent and in the intent that reopens this activity.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        Log.i("folder", "creating new app widget: id: " + mAppWidgetId);

        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.sticker);
    }

	/**
	 * Builds the model from the widget id and the chosen name, draws the widget with it, then
	 * stores it through savePreferences.
	 */
	private void updateAppWidgetLocal(String themeName) {

		StickerModel model = new StickerModel(mAppWidgetId, themeName);
		updateAppWidget(this, AppWidgetManager.getInstance(this), model);
		model.savePreferences(this);
		Log.i("aaa", "2x2 updateAppWidgetLocal");
	}

	/**
	 * Backs the grid with one cell per theme in mThemes; getItem and getItemId both return the
	 * position rather than the theme.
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

                // A recycled cell already holds its ViewHolder in its tag, so the image view is
                // looked up only when a cell is first inflated.
                if (convertView == null) {
                    view = getLayoutInflater().inflate(R.layout.grid_item, null);

                    holder = new ViewHolder();

                    holder.iconImage = view.findViewById(R.id.iconImageView);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                holder.iconImage.setBackgroundResource(theme.getBackgroundResource());

                // The listener is replaced on every bind, so a recycled cell always acts for the
                // theme now at its position.
                holder.iconImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (interstitial != null && interstitial.isLoaded()) {
                            int count = sp.getInt(STICKER_COUNTER, 0);
                            // Since the counter cycles 0 to 100, the ad is offered on 5, 10, ...
                            // 100, about every fifth launch, and only once it has loaded; a count
                            // of 15 shows it, 16 or 0 does not.
                            if (count > 4 && count % 5 == 0) {
                                interstitial.show();
                            }
                        }

                        // The widget is drawn and the choice stored before the result is set, so
                        // the widget already shows the theme when the host gets RESULT_OK with the
                        // widget id.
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
	 * Builds a fresh RemoteViews from the model's theme name and pushes it to the given manager;
	 * if ThemeFactory finds no theme, the background from the sticker layout is left as it is.
	 */
	public static void updateAppWidget(Context context,
            AppWidgetManager appWidgetManager, StickerModel widgetModel) {

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sticker);

        Theme theme = ThemeFactory.getTheme(widgetModel.getThemeName());
        if (theme != null) {
            Log.i("aaa", "theme: " + theme.getBackgroundResource());
            views.setInt(R.id.sticker_background, "setBackgroundResource", theme.getBackgroundResource());
        }


		Intent openConfigIntent = new Intent(context, ConfigurationActivitySticker.class);
		openConfigIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetModel.appWidgetId);

		// Using the widget id as request code keeps one distinct PendingIntent per widget, and
		// FLAG_CANCEL_CURRENT replaces any earlier one so its extra holds the current id; tapping
		// the background then reopens this activity for that widget.
		PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, widgetModel.appWidgetId,
                openConfigIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.sticker_background, settingsPendingIntent);

		appWidgetManager.updateAppWidget(widgetModel.appWidgetId, views);
		Log.i("folder", "2x2 updateAppWidget");
	}
}
