/*
 * Tests of ThirdActivity, one shop's map screen, reached the way the app reaches it: open the
 * shop's group in SecondActivity, tap its row and start the intent that the tap recorded. Each
 * test adds a shop at a random point, then drives the map through its listeners. A marker or
 * info-window tap opens an action sheet, and sheet entries picked by index run nearby searches,
 * the route, check-in, info alerts or paid contents. The tests then check the markers, toasts,
 * started intents and stored preferences.
 */
package com.mitetro.marugame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.mitetro.marugame.AppTest;
import com.mitetro.marugame.R;
import com.mitetro.marugame.StarterApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ThirdActivityTest extends AppTest {
    private final Random random = new Random();
    // A point of this test's own, far from the rows that other runs left.
    private double lat, lng;
    private String title, group, shopId;
    private SecondActivity list;
    private ActivityController<ThirdActivity> controller;
    private ThirdActivity activity;
    private GoogleMap map;

    @Before
    public void addShop() throws Exception {
        // The latitude falls in -60.000 to 59.999 and the longitude in -170.000 to 169.999, in
        // steps of 0.001; nextInt returning 94250 gives (94250 - 60000) / 1000 = 34.25.
        lat = (random.nextInt(120000) - 60000) / 1000.0;
        lng = (random.nextInt(340000) - 170000) / 1000.0;
        title = unique("shop");
        group = unique("group");
        // The group belongs to this test alone, so the list opened by openShop is expected to show
        // this shop at row 0.
        shopId = addShop(title, group, lat, lng);
    }

    /** Opens the shop as the app does: its group's list, then a tap on its row. */
    private void openShop(boolean permitted) {
        // Permission is granted before either screen is built; without it, no marker is expected,
        // as withoutPermissionOnlyTheCameraMoves checks.
        if (permitted) {
            shadowOf(StarterApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Intent listIntent = new Intent(StarterApplication.get(), SecondActivity.class).putExtra("night", group);
        list = Robolectric.buildActivity(SecondActivity.class, listIntent).setup().get();
        runAsyncTasks();
        ListView rows = list.findViewById(R.id.listview);
        rows.getAdapter().getView(0, null, rows).performClick();
        // ThirdActivity receives the intent that the row tap recorded, so its extras come from
        // ListViewAdapter unchanged.
        controller = Robolectric.buildActivity(ThirdActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        activity = controller.get();
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
    }

    /**
     * Opens the action sheet through the info-window click listener on marker 0, which is the
     * shop's own marker.
     */
    private void openSheet() {
        Marker marker = map.getMarkers().get(0);
        map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
    }

    /** Picks an entry of the latest single-choice dialog and presses OK. */
    private static void pick(int index) {
        // Clicking the item only selects it; the positive button applies the choice. Idling the
        // main looper lets the resulting work and any new dialog run before the test continues.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog.getListView()).performItemClick(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            items.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
        }
        return items;
    }

    /**
     * Index 0 is the shop's own marker, so tests pass 1 to see only the markers a search added.
     */
    private List<String> titlesFrom(int first) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers().subList(first, map.getMarkers().size())) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void markerOfTheShopOpensItsActionSheet() throws Exception {
        openShop(true);

        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(title, marker.getTitle());
        assertEquals(lat, marker.getPosition().latitude, 1e-9);
        assertEquals(lng, marker.getPosition().longitude, 1e-9);
        // The first tap hides the info window that the marker opened with; the next opens the sheet.
        map.getOnMarkerClickListener().onMarkerClick(marker);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        map.getOnMarkerClickListener().onMarkerClick(marker);

        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(sheet).getTitle().toString());
        // With no contents, the sheet holds only these fixed entries, and their indexes are the
        // ones pick uses in the other tests; 3 is "Near user".
        assertEquals(Arrays.asList("Around market", "Route", "Check in", "Near user", "Tel", "Time", "Address"), items(sheet));
    }

    @Test
    public void withoutPermissionOnlyTheCameraMoves() throws Exception {
        openShop(false);

        assertEquals(lat, map.getCameraPosition().target.latitude, 1e-9);
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void aroundMarketMarksTheNearestShopsNearestFirst() throws Exception {
        List<String> expected = new ArrayList<>();
        // Eleven shops lie due north in steps of 0.01 degrees, so the order of distance matches
        // the order in which they are added, with k = 1 nearest.
        for (int k = 1; k <= 11; k++) {
            String other = title + "-" + k;
            addShop(other, "around", lat + k * 0.01, lng);
            expected.add(other);
        }
        openShop(true);
        openSheet();
        pick(0);
        // The nearby search ends asynchronously, so the test waits until markers beyond the shop's
        // own appear.
        idleUntil(() -> map.getMarkers().size() > 1);

        expected.add(0, title);
        // The shop itself, at distance zero, comes first, and only ten results are marked: the
        // shop plus the nine nearest others.
        assertEquals(expected.subList(0, 10), titlesFrom(1));
        // Marker 0 is the shop's own and marker 1 is the shop again as the nearest result, so
        // marker 3 is title-2 and its sheet carries that title.
        Marker third = map.getMarkers().get(3);
        map.getOnMarkerClickListener().onMarkerClick(third);
        assertEquals(title + "-2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void nearUserMarksTheShopsNearestTheLastFix() throws Exception {
        openShop(true);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Pausing must remove the activity as a location listener, and resuming must add it again.
        controller.pause();
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().contains(activity));
        controller.resume();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().contains(activity));
        openSheet();
        // With no last known fix yet, "Near user" adds no marker and leaves the screen open.
        pick(3);
        assertEquals(1, map.getMarkers().size());
        assertFalse(activity.isFinishing());

        // The fix lies one degree from the test's point toward the equator, so the shop added
        // 0.001 degrees from it is expected to rank nearest.
        double fixLat = lat > 0 ? lat - 1 : lat + 1;
        String nearest = unique("near");
        addShop(nearest, "near", fixLat + 0.001, lng);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(fixLat);
        fix.setLongitude(lng);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        openSheet();
        pick(3);
        idleUntil(() -> map.getMarkers().size() > 1);

        assertEquals(nearest, map.getMarkers().get(1).getTitle());
    }

    @Test
    public void routeOpensTheMapsAppFromTheTappedShopToThisOne() throws Exception {
        openShop(true);
        openSheet();
        pick(1);

        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The shop tapped is this one, so its point is both the start and the destination of the
        // route.
        assertEquals("http://maps.google.com/maps?saddr=" + lat + "," + lng + "&daddr=" + lat + "," + lng,
                route.getDataString());
    }

    @Test
    public void checkInStoresAndRemovesTheShop() throws Exception {
        openShop(true);
        openSheet();
        // Check in opens a second dialog: entry 0 stores the shop title as true in the default
        // shared preferences, and entry 1 removes that key entirely.
        pick(2);
        pick(0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(title, false));
        assertEquals("Checked in", ShadowToast.getTextOfLatestToast());

        openSheet();
        pick(2);
        pick(1);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains(title));
        assertEquals("Not checked in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telTimeAndAddressShowTheirValues() throws Exception {
        openShop(true);
        String[] values = {"tel " + title, "time " + title, "address " + title};
        for (int i = 0; i < values.length; i++) {
            openSheet();
            // Tel, Time and Address sit at entries 4, 5 and 6 when there are no contents, and each
            // opens an alert titled with the shop's name.
            pick(4 + i);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(title, shadowOf(alert).getTitle().toString());
            assertEquals(values[i], shadowOf(alert).getMessage().toString());
        }
    }

    @Test
    public void contentsOpenOnlyWhenPaidFor() throws Exception {
        addContent(shopId, "video", "http://localhost/clip.mp4");
        addContent(shopId, "image", "http://localhost/photo.png");
        addContent(shopId, "image360", "http://localhost/round.png");
        // This video belongs to another shop at the same point, and it must not add a second Video
        // entry here.
        addContent(addShop(unique("other"), "contents", lat, lng), "video", "http://localhost/other.mp4");
        openShop(true);
        openSheet();
        assertEquals(Arrays.asList("Around market", "Route", "Check in", "Near user", "Picture", "Picture 360", "Video", "Tel", "Time", "Address"),
                items(ShadowAlertDialog.getLatestAlertDialog()));

        // Index 6 is Video; with nothing bought, it shows the toast and opens PurchaseActivity
        // instead.
        pick(6);
        assertEquals("Please purchase a subscription first", ShadowToast.getTextOfLatestToast());
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        StarterApplication.get().getBilling().addPurchase("com.sampledev.video");
        StarterApplication.get().getBilling().addPurchase("com.sampledev.imagevr");
        // Two products are granted, and the screen is paused and resumed before the sheet is
        // reopened, so that it can take them into account.
        controller.pause().resume();
        openSheet();
        pick(6);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://localhost/clip.mp4", video.getStringExtra("url"));
        assertEquals("video", video.getStringExtra("type"));
        openSheet();
        pick(5);
        Intent round = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), round.getComponent().getClassName());
        assertEquals("http://localhost/round.png", round.getStringExtra("url"));
        assertEquals("image360", round.getStringExtra("type"));
        openSheet();
        // Plain Picture is still expected to lead to PurchaseActivity when only those two products
        // are granted.
        pick(4);
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidBuildCreatesTheAdsOnBothScreens() throws Exception {
        openShop(true);
        // Both the list screen and the map screen are expected to put a banner in
        // adaptiveContainer and to hold interstitial and myIncent fields, which are read by
        // reflection.
        for (Activity screen : new Activity[] {list, activity}) {
            LinearLayout container = screen.findViewById(R.id.adaptiveContainer);
            assertTrue(container.getChildAt(0) instanceof AdView);
            assertNotNull(ReflectionHelpers.getField(screen, "interstitial"));
            assertNotNull(ReflectionHelpers.getField(screen, "myIncent"));
        }
    }
}
