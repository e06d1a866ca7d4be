package com.mitetro.marugame.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.mitetro.marugame.Adapter.ListViewAdapter;
import com.mitetro.marugame.Common.Location;
import com.mitetro.marugame.R;
import com.mitetro.marugame.StarterApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Parse "Marugame" rows whose "groupe" equals the "night" extra, and lets a search
 * replace them with rows whose title matches. When R.bool.is_paid is false it also shows AdMob and
 * AppLovin ads.
 */
public class SecondActivity extends Activity {
	List<ParseObject> ob;

	private final int REQUEST_PERMISSION = 1000;
	private SearchView sv;
	Intent receiveIntent;
	Context mContext = null;
	ProgressDialog mProgressDialog;
	ListViewAdapter adapter;
	private List<Location> locationList = null;
	ListView listview;
	private String searchWord;
	String night;
    private AdView adaptiveBanner;
    private LinearLayout adaptiveContainer;
    private InterstitialAd interstitial;
	//    AppLovin広告セット
	private AppLovinIncentivizedInterstitial myIncent;
	private AppLovinAd loadedAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);
		receiveIntent = getIntent();
		// This is the value the background load matches against the "groupe" column.
		night = receiveIntent.getStringExtra("night");
		adaptiveContainer = findViewById(R.id.adaptiveContainer);

		adaptiveBanner = new AdView(this);
		String adUnitId = getString(R.string.bannerID);
		adaptiveBanner.setAdUnitId(adUnitId);
		adaptiveContainer.addView(adaptiveBanner);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.build();
		// The size and unit ID must be set before loadAd, which happens only in the unpaid branch
		// below.
		AdSize adSize = getAdSize();
		adaptiveBanner.setAdSize(adSize);
		Resources rs = getResources();
		boolean isPaid = rs.getBoolean(R.bool.is_paid);
		rs.getBoolean(R.bool.is_huawei);
		// In the paid build no ad objects are created, so interstitial and myIncent stay null.
		// displayInterstitial checks is_paid before touching interstitial.
		if(!isPaid) {
             // Create the interstitial.
             createInterstitial();
             // The SDK is initialized first because loadInterstitialAd goes through
             // AppLovinSdk.getInstance.
             initializeAdSDKs();
             loadInterstitialAd();
			myIncent = AppLovinIncentivizedInterstitial.create(this);
			myIncent.preload(null);
			// Start loading ads.
			adaptiveBanner.loadAd(adRequest);

		}

		// 検索ボックス
		sv = (SearchView) findViewById(R.id.searchview);
		// 初めから検索フィールド展開
		sv.setIconifiedByDefault(false);
		String searchHint = getString(R.string.serach);
		sv.setQueryHint(searchHint);

		sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(final String query) {
				// データの読み込み, off the UI thread. AsyncTasks run one at a time, so a search
				// submitted during the first load runs after RemoteDataTask has built the list.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						search(query);
						return null;
					}
				}.execute();
				// Returning false leaves the SearchView free to run its default submit handling
				// once the search has started.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				if (TextUtils.isEmpty(newText)) {
				}
				// Typing alone never filters; the list changes only on submit.
				return true;
			}

		});

		// Execute RemoteDataTask AsyncTask
		new RemoteDataTask().execute();


		mContext = this;

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("ListViewonResume", "Android");
	}


    /**
     * Converts the full screen width from pixels to dp for the adaptive banner. For example, 1080
     * px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;

        int adWidth = (int) (widthPixels / outMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }


    public void createInterstitial(){
        // Repeated calls do nothing once the interstitial exists.
        if (interstitial == null) {
            Log.d("admob", "showInterstitial2");
            // Request Interstitial Ads
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // ここに広告IDを設定します
            String adUnitId = getString(R.string.interstitialID);
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(adUnitId);
            interstitial.loadAd(adRequest);
            // After each close a new ad is requested, so the next show has fresh content.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // 終了したらもう一回リクエスト
                    requestNewInterstitial();
                }
            });
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitial.loadAd(adRequest);
    }

    private void displayInterstitial() {
        Resources rs = getResources();
        boolean isPaid = rs.getBoolean(R.bool.is_paid);
        if(!isPaid) {
            Log.d("admob", "showInterstitial1");
            // Show Interstitial Ads
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }

    }

	//AppLovin の初期化
	private void initializeAdSDKs() {
		// Initialize the AppLovin SDK now
		AppLovinSdk.initializeSdk( this );
	}

	//AppLovin のバナー広告を生成する
	@SuppressWarnings("unused")
	private void initializeAndLoadBanner() {
		//Create Ad View
		AppLovinAdView adView = new AppLovinAdView( AppLovinAdSize.BANNER, this );

		//Get reference to root view of layout
		ViewGroup parentView = (ViewGroup) findViewById( android.R.id.content );

		//Add Ad View to current view hierarchy
		parentView.addView( adView );

		//Set Ad view height to either 50 or 90, depending on whether the current device is a tablet or not
		int heightDp = (AppLovinSdkUtils.isTablet( this ) ? 90 : 50);
		// The height is 50 or 90 dp; for example, 50 dp at density 2.0 is about 100 px.
		int heightPx = AppLovinSdkUtils.dpToPx( this, heightDp );
		// FrameLayout params are used because the view is added to android.R.id.content.
		adView.setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );

		//Load an ad
		adView.loadNextAd();
	}

	private void loadInterstitialAd() {
		//Load an interstitial ad
		AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
		{
			@Override
			public void adReceived(AppLovinAd ad)
			{
				// Save loaded ad to use for interstitial advertising
				loadedAd = ad;
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
			}
		} );
	}

	private void showInterstitialAd() {
		AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
		interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd ad) {
			}
		});
		interstitialAd.show();
	}

	// Use Search. Runs off the UI thread: the rows are replaced on the UI thread once the query
	// succeeds, and a failed search keeps them and says so.
	public void search(String keyword) {
		final List<Location> found = new ArrayList<Location>();
		// Locate the class table named "Marugame" in Parse.com
		try {
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
					"Marugame");
			query.whereContains("title", keyword);
			ob = query.find();
			StarterApplication.locations.clear();
			for (ParseObject row : ob) {
				StarterApplication.locations.add(row);
				ParseGeoPoint location = (ParseGeoPoint) row
						.get("position");
				Location item = new Location();
				item.setTitle((String) row.get("title"));
				// The description takes the address field as well.
				item.setDescription((String) row.get("address"));
				item.setTel((String) row.get("tel"));
				item.setTime((String) row.get("time"));
				item.setAddress((String) row.get("address"));
				item.setObjectId(row.getObjectId());
				item.setLocation(location);
				found.add(item);
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					locationList.clear();
					locationList.addAll(found);
					adapter.notifyDataSetChanged();
				}
			});

			// Locate the class table named "MarugameInfo" in Parse.com
			ParseQuery<ParseObject> queryinfo = new ParseQuery<ParseObject>(
					"MarugameInfo");

			// 追加　Join ポインターに名前があること Join。これ重要。
			queryinfo.include("location");

			// クエリー実行
			queryinfo.setLimit(1000);
			ob = queryinfo.find();
			StarterApplication.contents.clear();
			for (ParseObject row : ob) {
				StarterApplication.contents.add(row);
			}

		} catch (ParseException e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
			showError("Search failed: " + e.getMessage());
		}
	}

	private void showError(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SecondActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onUserLeaveHint() {
	}

	// RemoteDataTask AsyncTask
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(SecondActivity.this);
			// Set progressdialog message
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
            Log.d("ListViewdoInBackground", "Android");

			// Create the array
			locationList = new ArrayList<Location>();

			try {
				// Locate the class table named "Marugame" in Parse.com
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
						"Marugame");
				query.whereEqualTo("groupe", night);
				ob = query.find();
				StarterApplication.locations.clear();
				// locations keeps the raw ParseObjects and locationList keeps Location copies, both
				// in the same query order.
				for (ParseObject row : ob) {
					StarterApplication.locations.add(row);
					ParseGeoPoint location = (ParseGeoPoint) row
							.get("position");
					Location item = new Location();
					item.setTitle((String) row.get("title"));
					item.setTel((String) row.get("tel"));
					item.setTime((String) row.get("time"));
					item.setAddress((String) row.get("address"));
					item.setObjectId(row.getObjectId());
					item.setLocation(location);
					locationList.add(item);
				}

				// Locate the class table named "MarugameInfo" in Parse.com
				ParseQuery<ParseObject> queryinfo = new ParseQuery<ParseObject>(
						"MarugameInfo");

				// 追加　Join ポインターに名前があること Join。これ重要。
				queryinfo.include("location");

				// クエリー実行
				queryinfo.setLimit(1000);
				ob = queryinfo.find();
				StarterApplication.contents.clear();
				for (ParseObject row : ob) {
					StarterApplication.contents.add(row);
				}

			} catch (ParseException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				showError("Loading failed: " + e.getMessage());
			}

			return null;
		}

		public void parseDataCount() {
			ParseQuery<ParseObject> query2 = ParseQuery.getQuery("Marugame");
			query2.setLimit(1000);
			query2.orderByAscending("number");
			query2.whereEqualTo("night", night);
			query2.findInBackground(new FindCallback<ParseObject>() {
				@Override
				public void done(List<ParseObject> scoreList, ParseException e) {
					if (e == null) {
						Log.d("score",
								"Retrieved " + scoreList.size() + " scores");
					} else {
						Log.d("score",
								"Error: " + e.getMessage());
					}
				}
			});
		}



		/**
		 * This runs on the UI thread after doInBackground, so the adapter always wraps the list
		 * built there.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// Locate listview in listview_main.xml
			listview = (ListView) findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(
					SecondActivity.this, locationList);
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);

			listview.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView absListView,
												 int scrollState) {

					// 件数を取得
					int count = listview.getCount();

					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

						// 最後の表示位置を取得
						@SuppressWarnings("unused")
						int lastPosition = listview.getLastVisiblePosition();
					}
				}

				@Override
				public void onScroll(AbsListView absListView,
									 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});
		}
	}
}
