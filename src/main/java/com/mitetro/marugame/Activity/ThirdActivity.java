/*
 * Shows one shop location on a Google map and, for each marker, an action sheet of things to do
 * there. onCreate reads the shop's title, coordinates and details from the launching Intent and
 * wraps them in a local Parse object. Once the map is ready, it adds a marker tied to that object
 * through mapMarkerObjects. A marker tap sets objectID and opens actionSheet. Its choices search
 * nearby rows, draw a route, save a check-in to shared preferences, show text details, or open
 * image and video contents, which are gated by purchases loaded through Checkout. Banner and
 * interstitial ads are set up only when the is_paid resource is false.
 */
package com.mitetro.marugame.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.mitetro.marugame.R;
import com.mitetro.marugame.StarterApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

/**
 * LocationListener receives the fixes registered in onResume. OnMarkerClickListener is used for
 * markers added by aroundMarket and nearUser. RewardedVideoAdListener keeps the rewarded ad
 * reloading.
 */
public class ThirdActivity extends Activity implements LocationListener, OnCheckedChangeListener, OnMarkerClickListener, RewardedVideoAdListener {

    private static final String TAG = ThirdActivity.class.getSimpleName();
    /**
     * Default shared preferences, assigned only when a check-in choice is saved in
     * actionToggleSheet; onCreate reads the same store through a local variable of the same name.
     */
    SharedPreferences flagMarket;
    // admob and applovin
    private AdView adaptiveBanner;
    private InterstitialAd interstitial;
    Thread thread;
    private LinearLayout adaptiveContainer;
    String AdUnitID = "ca-app-pub-0000000000000000/0000000000";
    //applovin
    private AppLovinIncentivizedInterstitial myIncent;
    /**
     * Last AppLovin interstitial handed to loadInterstitialAd's listener.
     */
    private AppLovinAd loadedAd;
    String card;
    private RewardedVideoAd mRewardedVideoAd;
    String yesMarket, noMarket;
    String address;
    String tel;
    String time;
    String description;
    /**
     * Latest fix stored by onLocationChanged; nearUser reads its own last-known GPS fix instead of
     * these fields.
     */
    double myLatitude;
    double myLongitude;
    /**
     * Shop coordinates parsed from the location extra in onCreate. They center the map and the
     * aroundMarket search, and they are the route destination.
     */
    double reLatitude;
    double reLongtitude;
    private int showHtmlCount = 0;
    private Switch sw;
    Locale locale = Locale.getDefault();
    String title;
    Marker marker;
    private GoogleMap googleMap;
    private LocationManager locationManager;
    /**
     * Links each marker on the map to the Parse row it shows. Filled by onMapReady, aroundMarket
     * and nearUser, and read by actionSheet and both marker click listeners, which get null for
     * any marker not put here.
     */
    Map<Marker, ParseObject> mapMarkerObjects = new HashMap<>();
    Intent intent;
    String location;
    /**
     * Id of the location whose contents actionSheet lists. It comes from the intent first, then
     * each marker click overwrites it before the sheet opens.
     */
    String objectID;
    String reActionString0;
    String reActionString1;
    String reActionString2;
    String reActionString3;
    String reActionString4;
    String reActionString5;
    String reActionString6;
    String reActionString7;
    String reActionString8;
    String reActionString9;
    String reActionString10;
    String reActionString11;
    String reActionString12;
    String reImageString,reImage360String,reVideoString,reVideo360String;

    /**
     * Billing helper bound to this activity when the object is constructed; started in onCreate,
     * before onResume triggers loadAllPurchases, and stopped in onDestroy.
     */
    private final ActivityCheckout checkout = Checkout.forActivity(this, StarterApplication.get().getBilling());
    /**
     * SKUs that loadAllPurchases found purchased. It starts empty and is only appended to, so
     * entries repeat after each resume; checkAndStartActivity reads it only through contains,
     * where repeats make no difference.
     */
    private List<String> purchasedList = new ArrayList<>();

    /**
     * Sets up ads, billing and the location service, then reads the shop from the intent extras
     * and draws it once the map is ready. It expects the extras title, location, objectId, tel,
     * time and address; location must hold two comma-separated numbers once its wrapper is
     * stripped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        // Started here, so the checkout is already running when onResume, which follows onCreate,
        // loads the inventory.
        checkout.start();

        adaptiveContainer = (LinearLayout) findViewById(R.id.adaptiveContainer);
        adaptiveBanner = new AdView(this);
        String bannerId = getString(R.string.bannerID);
        adaptiveBanner.setAdUnitId(bannerId);
        adaptiveContainer.addView(adaptiveBanner);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        // The banner width follows the screen width in dp; getAdSize works it out.
        AdSize adSize = getAdSize();
        adaptiveBanner.setAdSize(adSize);
        Resources res = getResources();
        boolean is_paid = res.getBoolean(R.bool.is_paid);
        boolean is_huawei = res.getBoolean(R.bool.is_huawei);

        // Free builds only. displayInterstitial checks the same is_paid flag before touching
        // interstitial, which stays null in paid builds.
        if (!is_paid) {
            createInterstitial();//for Admob
            initializeAdSDKs();// for Applovin
            loadInterstitialAd();//for Applovin
            myIncent = AppLovinIncentivizedInterstitial.create(this);
            myIncent.preload(null);
            adaptiveBanner.loadAd(adRequest);//for Admob
        }

        // The rewarded video is set up whether or not the build is paid; the listener methods
        // below request a new one after each use or failed load.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // This local intent shadows the field of the same name, which only route assigns.
        final Intent intent = getIntent();
        title = intent.getStringExtra("title");
        location = intent.getStringExtra("location");
        objectID = intent.getStringExtra("objectId");
        tel = intent.getStringExtra("tel");
        time = intent.getStringExtra("time");
        address = intent.getStringExtra("address");
        Log.d("objectID-----", objectID);

        Log.d("reLocation", location);

        // strip the "ParseGeoPoint[...]" wrapper and split into latitude and longitude
        String[] ary = location.replaceAll("ParseGeoPoint", "")
                .replaceAll("\\[", "")
                .replaceAll("\\]", "")
                .split(",", 0);
        // Worked example: "ParseGeoPoint[35.1, 139.2]" becomes "35.1, 139.2" and splits into
        // "35.1" and " 139.2"; Double.parseDouble ignores the leading space. Each pass of the loop
        // sets both strings from the first two parts. A value with a single part throws
        // ArrayIndexOutOfBoundsException; one that splits into nothing leaves both strings null,
        // and parseDouble then throws.
        String strReLatitude = null, strReLongtitude = null;
        for (int i = 0; i < ary.length; i++) {
            Log.v("LatLon", String.valueOf(ary[i]));
            strReLatitude = String.valueOf(ary[0]);
            strReLongtitude = String.valueOf(ary[1]);
        }

        Log.v("reLatitude", String.valueOf(reLatitude = Double.parseDouble(strReLatitude)));
        Log.v("reLongtitude", String.valueOf(reLongtitude = Double.parseDouble(strReLongtitude)));

        final ParseGeoPoint mapPoint = new ParseGeoPoint(reLatitude, reLongtitude);

        // Built locally from the extras instead of fetched, carrying the intent's objectId, so
        // actionSheet can read position, title, tel, time and address from it for the first
        // marker.
        final ParseObject shopObject = new ParseObject("Location");
        shopObject.put("position", mapPoint);
        shopObject.put("title", title);
        shopObject.put("tel", tel);
        shopObject.put("time", time);
        shopObject.put("address", address);
        shopObject.setObjectId(objectID);

        FragmentManager fragmentManager = getFragmentManager();
        MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.map);
        SharedPreferences flagMarket = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the check-in flag that actionToggleSheet writes under the same title key,
        // defaulting to false when absent.
        Boolean isCheckedMarket = flagMarket.getBoolean(String.valueOf(title), false);

        // The map arrives asynchronously: googleMap stays null until this callback runs, and the
        // first marker and its click listeners are set only here.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap map) {
                                        googleMap = map;
                                        if (googleMap != null) {
                                            LatLng latlngCamera = new LatLng(reLatitude, reLongtitude);
                                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                                    .target(latlngCamera) // Sets the center of the map to the location
                                                    .zoom(12) // Sets the zoom
                                                    .bearing(0) // Sets the orientation of the camera
                                                    .build(); // Creates a CameraPosition from the builder
                                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                            // Without either location permission the callback
                                            // returns right after moving the camera, so no marker
                                            // is added and the action sheet cannot be opened from
                                            // the map.
                                            if (ActivityCompat.checkSelfPermission(ThirdActivity.this.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ThirdActivity.this.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                            googleMap.setMyLocationEnabled(true);
                                            MarkerOptions markerOptions = new MarkerOptions();
                                            markerOptions.position(latlngCamera);
                                            markerOptions.title(title);
                                            marker = googleMap.addMarker(markerOptions);
                                            // Links this first marker to the local shopObject so
                                            // actionSheet and the click listener can find its row.
                                            mapMarkerObjects.put(marker, shopObject);
                                            // The info window opens at once so the shop title
                                            // shows without a tap.
                                            marker.showInfoWindow();

                                            // A tap on a marker whose info window is open only
                                            // closes it. Otherwise the listener sets objectID from
                                            // the marker's row, reopens the window and shows the
                                            // action sheet. Returning true stops the map's default
                                            // tap handling. aroundMarket and nearUser later
                                            // replace this listener with the activity's own.
                                            googleMap.setOnMarkerClickListener(new OnMarkerClickListener() {
                                                @Override
                                                public boolean onMarkerClick(Marker marker) {
                                                    if (marker.isInfoWindowShown()) {
                                                        marker.hideInfoWindow();
                                                    } else {
                                                        final ParseObject markerObject = mapMarkerObjects.get(marker);
                                                        objectID = markerObject.getObjectId();
                                                        marker.showInfoWindow();
                                                        actionSheet(marker);
                                                        Log.d("onMarkerClick", "actionsheet");
                                                    }
                                                    return true;
                                                }
                                            });
                                            // Tapping the info window opens the action sheet
                                            // without changing objectID.
                                            googleMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
                                                @Override
                                                public void onInfoWindowClick(Marker marker) {
                                                    Log.d("onInfoWindowClick", "marker");
                                                    actionSheet(marker);
                                                }
                                            });
                                        }
                                    }
                                }
        );
    }

    /**
     * Releases the rewarded ad and stops checkout before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        checkout.stop();
        super.onDestroy();
    }

    /**
     * Forwards every activity result to checkout, which picks out the billing results it handles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the action sheet for a marker. localizedLabels and englishKeys are parallel lists: the
     * index the user picks is looked up in englishKeys, so every label must be added together with
     * its key, in the same order. The marker must already be in mapMarkerObjects, or the lookup
     * below returns null.
     */
    public void actionSheet(final Marker marker) {
        // Strings to Show In Alert
        List<CharSequence> localizedLabels = new ArrayList<>();
        final List<CharSequence> englishKeys = new ArrayList<>();
        final ParseObject markerObject = mapMarkerObjects.get(marker);
        Log.d("actionSheet---------", String.valueOf(mapMarkerObjects));
        Log.d("actionSheet---------", String.valueOf(markerObject));
        // point is the marker's own position; route uses it as the start, while the destination
        // comes from reLatitude and reLongtitude.
        final ParseGeoPoint point = (ParseGeoPoint) markerObject.get("position");
        final String markerTitle = markerObject.getString("title");
        final String markerTel = markerObject.getString("tel");
        final String markerTime = markerObject.getString("time");
        final String markerAddress = markerObject.getString("address");

        // The four fixed entries are added first, so map, route, checkIN and nearUser always sit
        // at indices 0 to 3.
        reActionString0 = getString(R.string.around_market);
        localizedLabels.add(reActionString0);
        englishKeys.add("map");//which button position will get map
        reActionString1 = getString(R.string.route_);
        localizedLabels.add(reActionString1);
        englishKeys.add("route");//which button position will get route
        reActionString3 = getString(R.string.checkIN);
        localizedLabels.add(reActionString3);
        englishKeys.add("checkIN");//which button position will get checkIN
        reActionString5 = getString(R.string.nearuser);
        localizedLabels.add(reActionString5);
        englishKeys.add("nearUser");//which button position will get nearUser
        // add one button per content of this location, keyed by the content's objectId
        for (final ParseObject contents : StarterApplication.contents) {
            Log.d("test1", contents.getParseObject("location").getObjectId());
            Log.d("test2", objectID);
            if (contents.getParseObject("location").getObjectId().equals(objectID) && contents.getString("type").equals("image")) {
                final String urlString = contents.getString("url");
                Log.d(urlString, "getURL");
                reImageString = getString(R.string.picture);
                Log.d(reImageString, "getString(R.string.picture)");
                localizedLabels.add(reImageString);
                englishKeys.add(contents.getObjectId());
                Log.d("contents.getObjectId()", contents.getObjectId());
            }
        }

        // The content loops run in the order image, image360, video, video360, so the sheet groups
        // entries by type; each matching row adds one label with its objectId as key. Every row in
        // StarterApplication.contents needs a location pointer and a type, or these comparisons
        // throw a NullPointerException.
        for (final ParseObject contents : StarterApplication.contents) {
            Log.d("test1", contents.getParseObject("location").getObjectId());
            Log.d("test2", objectID);
            if (contents.getParseObject("location").getObjectId().equals(objectID) && contents.getString("type").equals("image360")) {
                reImage360String = getString(R.string.picture360);
                localizedLabels.add(reImage360String);
                englishKeys.add(contents.getObjectId());
            }
        }

        for (final ParseObject contents : StarterApplication.contents) {
            Log.d("test1", contents.getParseObject("location").getObjectId());
            Log.d("test2", objectID);
            if (contents.getParseObject("location").getObjectId().equals(objectID) && contents.getString("type").equals("video")) {
                reVideoString = getString(R.string.video);
                localizedLabels.add(reVideoString);
                englishKeys.add(contents.getObjectId());
            }
        }

        for (final ParseObject contents : StarterApplication.contents) {
            Log.d("test1", contents.getParseObject("location").getObjectId());
            Log.d("test2", objectID);
            if (contents.getParseObject("location").getObjectId().equals(objectID) && contents.getString("type").equals("video360")) {
                reVideo360String = getString(R.string.video360);
                localizedLabels.add(reVideo360String);
                englishKeys.add(contents.getObjectId());
            }
        }

        reActionString7 = getString(R.string.descriptionInfo);
        reActionString8 = getString(R.string.tel);
        localizedLabels.add(reActionString8);
        englishKeys.add("Tel");//which button position will get tel
        reActionString10 = getString(R.string.time);
        localizedLabels.add(reActionString10);
        englishKeys.add("Time");//which button position will get time
        reActionString11 = getString(R.string.address);
        localizedLabels.add(reActionString11);
        englishKeys.add("Address");//which button position will get address

        Log.d("static-----", marker.getTitle());
        Log.d("localizedLabels.size()", String.valueOf(localizedLabels.size()));
        Log.d("localizedLabels.size()", String.valueOf(localizedLabels.get(0)));
        Log.d("localizedLabels.size()", String.valueOf(localizedLabels.indexOf(reActionString1)));
        // Holds the single selected index. It starts at 0 to match the preselected first item, so
        // pressing OK without touching the list runs the map entry.
        final List<Integer> checkedItems = new ArrayList<>();
        checkedItems.add(0);
        AlertDialog.Builder actionSheetBuilder = new AlertDialog.Builder(this);
        actionSheetBuilder.setTitle(marker.getTitle())
                .setSingleChoiceItems(localizedLabels.toArray(new CharSequence[localizedLabels.size()]), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        checkedItems.clear();
                        checkedItems.add(which);
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Worked example: a location with one image and one video yields the keys
                        // map, route, checkIN, nearUser, imageId, videoId, Tel, Time, Address.
                        // Choosing index 5 returns the video row's objectId, which matches no case
                        // and falls through to default.
                        if (!checkedItems.isEmpty()) {
                            // get label position
                            final String englishKey = (String) englishKeys.get(checkedItems.get(0));
                            // Executing button label name
                            switch (englishKey) {
                                case "map":
                                    aroundMarket();
                                    break;
                                case "nearUser":
                                    nearUser();
                                    break;
                                case "route":
                                    route(point);
                                    break;
                                case "checkIN":
                                    actionToggleSheet();
                                    break;
                                case "reward":
                                    Log.d("reward-----", "reward");
                                    break;
                                // The text entries return instead of break, so the closing log
                                // below runs only for the other choices.
                                case "Tel":
                                    utilityAlert(markerTitle, markerTel);
                                    return;
                                case "Time":
                                    utilityAlert(markerTitle, String.valueOf(markerTime));
                                    return;
                                case "Address":
                                    utilityAlert(markerTitle, String.valueOf(markerAddress));
                                    return;
                                default:
                                    // Finds the content row by objectId and maps its type to the
                                    // product key that checkAndStartActivity checks; a type
                                    // outside the four known values opens nothing.
                                    for (final ParseObject contents : StarterApplication.contents) {
                                        if (englishKey.equals(contents.getObjectId())) {
                                            final String url = contents.getString("url");
                                            final String type = contents.getString("type");
                                            Log.d(url, "getURL");
                                            Log.d(type, "type");
                                            if (type.equals("video360")){
                                                checkAndStartActivity("com.sampledev.videovr", type, url);
                                            }
                                            if (type.equals("video")){
                                                checkAndStartActivity("com.sampledev.video", type, url);
                                            }
                                            if (type.equals("image")){
                                                checkAndStartActivity("com.sampledev.image", type, url);
                                            }
                                            if (type.equals("image360")){
                                                checkAndStartActivity("com.sampledev.imagevr", type, url);
                                            }
                                        }
                                    }
                            }
                            Log.d("checkedItem:", String.format("" + checkedItems.get(0)));
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
        Log.d("static9", "actionSheet");

    }

    //for checkMarket toggle
    public void actionToggleSheet() {
        // Shows a yes/no choice for the current title. checkedItems always holds exactly one
        // index, so only one of the two branches below runs.
        Log.d("static", "actionToggleSheet");
        yesMarket = getString(R.string.alreadyMarket);
        noMarket = getString(R.string.noMarket);
        final CharSequence[] items = {yesMarket, noMarket};
        final List<Integer> checkedItems = new ArrayList<>();
        checkedItems.add(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        checkedItems.clear();
                        checkedItems.add(which);
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!checkedItems.isEmpty()) {
                            // Yes stores true under the title key; String.valueOf turns a null
                            // title into the key "null".
                            if (checkedItems.contains(0)) {
                                flagMarket = PreferenceManager.getDefaultSharedPreferences(getApplication());
                                SharedPreferences.Editor editor = flagMarket.edit();
                                editor.putBoolean(String.valueOf(title), true);
                                // commit writes synchronously, so the flag is saved before the
                                // toast appears.
                                editor.commit();
                                Log.d("isChecked", String.valueOf(title));
                                Log.d("editor", String.valueOf(editor));
                                Toast.makeText(ThirdActivity.this, yesMarket, Toast.LENGTH_LONG).show();
                            }
                            // No removes the key, so a later getBoolean with default false reads
                            // it as not checked in.
                            if (checkedItems.contains(1)) {
                                flagMarket = PreferenceManager.getDefaultSharedPreferences(getApplication());
                                SharedPreferences.Editor editor = flagMarket.edit();
                                editor.remove(String.valueOf(title));
                                editor.commit();
                                Toast.makeText(ThirdActivity.this, noMarket, Toast.LENGTH_LONG).show();
                            }
                            Log.d("checkedItem:", String.format("" + checkedItems.get(0)));
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Shows a plain dialog with the given title and text and no buttons.
     */
    public void utilityAlert(String title, String description) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(description);
        alertDialog.show();
    }

    /**
     * Only logs; every key, back included, still goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("ThirdActivityonKeyDown", "onKeyDown");
        }
        Log.d("ThirdActivityonKeyDown", "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // Checked Change for Switch custom dialog
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only logs the new state.
        if (isChecked == true) {
            Log.d("isChecked", "true");
        } else {
            Log.d("isChecked", "false");
        }
    }

    /**
     * Shows an interstitial if one is ready, then asks Parse for at most 10 rows of Marugame near
     * the shop, which whereNear returns nearest first.
     */
    public void aroundMarket() {
        displayInterstitial();
        final ParseGeoPoint point = new ParseGeoPoint(reLatitude, reLongtitude);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Marugame");
        query.include("MarugameInfo");
        query.whereNear("position", point);
        query.setLimit(10);
        // Results arrive on this callback after the method returns. googleMap is already set
        // because this runs only from the action sheet, which opens from a marker on the ready
        // map.
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> mapList, ParseException e) {
                if (e == null) {
                    for (ParseObject mapListItem : mapList) {
                        final ParseGeoPoint point = (ParseGeoPoint) mapListItem.get("position");
                        String titleIN = mapListItem.getString("title");
                        final double lat = point.getLatitude();
                        final double lng = point.getLongitude();
                        LatLng latlong1 = new LatLng(lat, lng);
                        LatLng latlngCamera = new LatLng(reLatitude, reLongtitude);
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(latlngCamera) // Sets the center of the map to the location
                                .zoom(12) // Sets the zoom
                                .bearing(1) // Sets the orientation of the camera
                                .build(); // Creates a CameraPosition from the builder
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latlong1);
                        markerOptions.title(String.valueOf(titleIN));
                        markerOptions.visible(true);
                        // Each result gets a new marker registered in mapMarkerObjects, so tapping
                        // it opens the action sheet for that row. Markers from earlier searches
                        // stay, so repeating the search stacks new markers on the same spots. The
                        // camera animates to the same shop-centered position once per result.
                        marker = googleMap.addMarker(markerOptions);
                        mapMarkerObjects.put(marker, mapListItem);
                        Log.d("sucsess", "Retrieved " + marker);
                        // Setting the activity as listener replaces the info-window toggle from
                        // onMapReady for every marker, old and new.
                        googleMap.setOnMarkerClickListener(ThirdActivity.this);
                    }
                } else {
                    // On failure the exception text is shown to the user and nothing is drawn.
                    Toast.makeText(ThirdActivity.this, "query error: " + e, Toast.LENGTH_LONG).show();
                    Log.d("done: ------", "query error: " + e);
                }
            }
        });
    }

    /**
     * Runs the same search as aroundMarket, but centered on the device's last known GPS fix, and
     * the camera follows that point. It returns silently without either location permission, or
     * when GPS has no cached fix yet.
     */
    public void nearUser() {
        displayInterstitial();
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location lastLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation == null) {
            return;
        }
        final double lats = lastLocation.getLatitude();
        final double lngs = lastLocation.getLongitude();
        Log.v("myLatitude@@", String.valueOf(lats));
        Log.v("myLongitude@@", String.valueOf(lngs));
        final ParseGeoPoint point = new ParseGeoPoint(lats, lngs);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Marugame");
        query.include("MarugameInfo");
        query.whereNear("position", point);
        query.setLimit(10);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> mapList, ParseException e) {
                if (e == null) {
                    for (ParseObject mapListItem : mapList) {
                        final ParseGeoPoint point = (ParseGeoPoint) mapListItem.get("position");
                        String titleIN = mapListItem.getString("title");
                        final double lat = point.getLatitude();
                        final double lng = point.getLongitude();
                        LatLng latlong1 = new LatLng(lat, lng);
                        LatLng latlngCamera = new LatLng(lats, lngs);
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(latlngCamera) // Sets the center of the map to location user
                                .zoom(12) // Sets the zoom
                                .bearing(1) // Sets the orientation of the camera
                                .build(); // Creates a CameraPosition from the builder
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latlong1);
                        markerOptions.title(String.valueOf(titleIN));
                        markerOptions.visible(true);
                        marker = googleMap.addMarker(markerOptions);
                        mapMarkerObjects.put(marker, mapListItem);
                        Log.d("sucsess", "Retrieved " + marker);
                        googleMap.setOnMarkerClickListener(ThirdActivity.this);
                    }
                } else {
                    Toast.makeText(ThirdActivity.this, "query error: " + e, Toast.LENGTH_LONG).show();
                    Log.d("done: ------", "query error: " + e);
                }
            }
        });
    }

    /**
     * Listener used after aroundMarket or nearUser. Unlike the one set in onMapReady, it always
     * opens the action sheet and never just hides an open info window; returning true consumes the
     * tap.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        final ParseObject markerObject = mapMarkerObjects.get(marker);
        // objectID has to be set before actionSheet, which filters contents by it. A marker not in
        // mapMarkerObjects gives null here.
        objectID = markerObject.getObjectId();
        Log.d("onMarkerClick----------", String.valueOf(objectID));
        Log.d("onMarkerClick", String.valueOf(marker));

        actionSheet(marker);
        return true;
    }

    /**
     * Fetches one Location row by a fixed objectId, then counts the contents rows that point at it
     * and logs the number. Both calls run in the background, so the count is logged only after
     * this method has returned.
     */
    public void parseDataCount() {
        ParseQuery<ParseObject> tempPFQuery = ParseQuery.getQuery("Location");

        tempPFQuery.getInBackground("iUbxl24LSD", new GetCallback<ParseObject>() {
            public void done(ParseObject location, ParseException e) {
                ParseQuery<ParseObject> pfQuery = new ParseQuery<ParseObject>("contents");
                pfQuery.whereEqualTo("location", location);
                pfQuery.countInBackground(new CountCallback() {
                    public void done(int count, ParseException e) {
                        if (e == null) {
                            Log.d("score", "Player has played---- " + count + " games");
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts the Maps app with directions from point, the tapped marker's position, to the shop
     * from the intent. Example: point 35.0,139.0 and shop 35.1,139.2 give
     * saddr=35.0,139.0&daddr=35.1,139.2. Because the intent names an explicit class, startActivity
     * throws ActivityNotFoundException when that Maps activity is not installed.
     */
    public void route(ParseGeoPoint point) {
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        displayInterstitial();
        String latStr = String.valueOf(lat);
        String lngStr = String.valueOf(lng);
        String reLatStr = String.valueOf(reLatitude);
        String reLngStr = String.valueOf(reLongtitude);
        intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        Uri data = Uri.parse("http://maps.google.com/maps?saddr=" + latStr + "," + lngStr + "&daddr=" + reLatStr + "," + reLngStr );
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Called for each fix from the provider registered in onResume; it keeps the latest
     * coordinates in the fields.
     */
    @Override
    public void onLocationChanged(Location location) {
        myLatitude = location.getLatitude();
        myLongitude = location.getLongitude();
        Log.v("myLatitude@@", String.valueOf(myLatitude));
        Log.v("myLongitude@@", String.valueOf(myLongitude));
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Re-registers for location updates and reloads purchases on every resume.
     */
    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
        // locationManager is set in onCreate, so this GPS branch is the one normally taken. A
        // minimum time and distance of 0 ask for every update.
        if (locationManager != null) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } else {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }
        // Reloading here means a purchase made in PurchaseActivity is picked up when the user
        // returns to this screen.
        if (checkout != null) {
            loadAllPurchases();
        }
    }

    /**
     * Pauses the rewarded ad and stops location updates while the activity is hidden.
     */
    @Override
    protected void onPause() {
        mRewardedVideoAd.pause(this);
        // onResume asks for updates again.
        locationManager.removeUpdates(this);
        super.onPause();
    }

    /**
     * Asks for all purchases asynchronously. It adds a SKU only when its purchase is in the
     * PURCHASED state and the product also reports that SKU as purchased. Until onLoaded runs,
     * purchasedList may lack these SKUs, so an early content tap can end in onError.
     */
    private void loadAllPurchases() {
        Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        checkout.loadInventory(request, new Inventory.Callback() {
            @Override
            public void onLoaded(@Nonnull Inventory.Products products) {

                for (Inventory.Product product : products) {
                    Log.i(TAG, "onLoaded: product: " + product.id);
                    for (final Purchase purchase : product.getPurchases()) {
                        if (purchase.state == Purchase.State.PURCHASED && product.isPurchased(purchase.sku)) {
                            purchasedList.add(purchase.sku);
                        }
                    }

                }
            }
        });
    }

    /**
     * Opens content only when purchasedList holds the matching product, the allpackage SKU or one
     * of the category SKUs listed for it, or when StarterApplication.main() returns false;
     * otherwise onError runs. Category coverage narrows by type: image accepts auto1category to
     * auto4category, video auto2 to auto4, and both 360 kinds only auto3 and auto4. For example,
     * with only auto2category bought, image and video open but image360 goes to purchase. A
     * productId matching no case does nothing.
     */
    private void checkAndStartActivity(String productId, final String type, final String url) {
        switch (productId) {
            case "com.sampledev.image":
                if (purchasedList.contains("com.sampledev.image") ||
                        purchasedList.contains("com.sampledev.allpackage") ||
                        purchasedList.contains("com.sampledev.auto1category") ||
                        purchasedList.contains("com.sampledev.auto2category") ||
                        purchasedList.contains("com.sampledev.auto3category") ||
                        purchasedList.contains("com.sampledev.auto4category") ||
                        !StarterApplication.main()) {
                    startActivity(type, url);
                } else {
                    onError();
                }
                break;
            case "com.sampledev.imagevr":
                if (purchasedList.contains("com.sampledev.imagevr") ||
                        purchasedList.contains("com.sampledev.allpackage") ||
                        purchasedList.contains("com.sampledev.auto3category") ||
                        purchasedList.contains("com.sampledev.auto4category") ||
                        !StarterApplication.main()) {
                    startActivity(type, url);
                } else {
                    onError();
                }
                break;
            case "com.sampledev.video":
                if (purchasedList.contains("com.sampledev.video") ||
                        purchasedList.contains("com.sampledev.allpackage") ||
                        purchasedList.contains("com.sampledev.auto2category") ||
                        purchasedList.contains("com.sampledev.auto3category") ||
                        purchasedList.contains("com.sampledev.auto4category") ||
                        !StarterApplication.main()) {
                    startActivity(type, url);
                } else {
                    onError();
                }
                break;
            case "com.sampledev.videovr":
                if (purchasedList.contains("com.sampledev.videovr") ||
                        purchasedList.contains("com.sampledev.allpackage") ||
                        purchasedList.contains("com.sampledev.auto3category") ||
                        purchasedList.contains("com.sampledev.auto4category") || !StarterApplication.main()) {
                    startActivity(type, url);
                } else {
                    onError();
                }
                break;
        }
    }

    /**
     * Shows a short toast and opens PurchaseActivity in place of the content.
     */
    private void onError() {
        Toast.makeText(this, "Please purchase a subscription first", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PurchaseActivity.class);
        startActivity(intent);
    }

    //  select activity by content type
    private void startActivity(String type, String url) {
        // Overloads Activity.startActivity by argument types. It picks VideoActivity or
        // ImageActivity from type and passes url and type as extras; any other type leaves intent
        // null, so nothing starts.
        Intent intent = null;
        if (type.equals("video") || type.equals("video360")) {
            intent = new Intent(this, VideoActivity.class);
        }
        if (type.equals("image") || type.equals("image360")) {
            intent = new Intent(this, ImageActivity.class);
        }

        if (intent != null) {
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    /**
     * Opening, starting, closing and failing to load all request a new rewarded ad, so one is
     * usually loading or ready for showInterstitial.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoStarted() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    /**
     * Saves the reward time under rewardInterval in the default preferences, formatted with the
     * pattern below in the default locale.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        System.out.println("Reward Time @@@@@@@-" + sdf.format(date));
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("rewardInterval", String.valueOf(sdf.format(date))).commit();
        editor.commit();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
    }

    /**
     * Shows the rewarded video ad only when it has finished loading; otherwise the call does
     * nothing.
     */
    private void showInterstitial() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Example: 1080 pixels at density 3.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds and loads the AdMob interstitial once; later calls keep the existing object. After
     * each close, the listener loads a new ad, so displayInterstitial usually finds one ready.
     */
    public void createInterstitial() {
        if (interstitial == null) {
            Log.d("admob", "showInterstitial2");
            AdRequest adRequest = new AdRequest.Builder().build();
            String InterstitialID = getString(R.string.interstitialID);
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(InterstitialID);
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    requestNewInterstitial();
                }
            });
        }
    }

    /**
     * Loads the next interstitial into the same object after the previous one closes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Reads is_paid before touching interstitial, which only free builds create in onCreate. In
     * free builds the ad is shown only once loading has finished, so an action taken earlier
     * simply skips the ad.
     */
    private void displayInterstitial() {
        Resources res = getResources();
        boolean is_paid = res.getBoolean(R.bool.is_paid);
        if (!is_paid) {
            Log.d("admob", "showInterstitial1");
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }
    }

    // for incentivized
// Initialize AppLovin SDK
    private void initializeAdSDKs() {
        // onCreate calls this just before loadInterstitialAd uses the AppLovin ad service.
        AppLovinSdk.initializeSdk(this);
    }

    // Add a Banner
    private void initializeAndLoadBanner() {
        // Adds an AppLovin banner to the content root, 90 dp tall on tablets and 50 dp otherwise,
        // converted to pixels for the layout params.
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.addView(adView);
        int heightPx = AppLovinSdkUtils.dpToPx(this, AppLovinSdkUtils.isTablet(this) ? 90 : 50);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        adView.loadNextAd();
    }

    // Load an Interstitial
    private void loadInterstitialAd() {
        // A simple Interstitial Ad load call

        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Keeps the received ad; a failed load leaves loadedAd as it was.
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Look at AppLovinErrorCodes.java for list of error codes.
            }
        });
    }

    /**
     * Shows a message with one button labelled by title; pressing it tries to show the rewarded
     * video.
     */
    void simpleAlert(String message, final String title) {
        //display alert dialog
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message).setPositiveButton(title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showInterstitial();
            }
        });
// create the alert dialog and show it

        builder1.show();
    }
}
