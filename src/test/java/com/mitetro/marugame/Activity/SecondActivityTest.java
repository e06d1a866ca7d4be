/*
 * Exercises SecondActivity: listing one group's shops, searching, and opening a tapped shop in
 * ThirdActivity. Each test adds its own shops and contents under names from unique, opens the
 * screen with the group in the "night" extra and lets the background work run. It then reads the
 * rows back as "|"-joined texts and checks the shared StarterApplication.locations and contents
 * lists.
 */
package com.mitetro.marugame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.mitetro.marugame.AppTest;
import com.mitetro.marugame.R;
import com.mitetro.marugame.StarterApplication;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseTestReset;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class SecondActivityTest extends AppTest {
    /**
     * Creates, starts and resumes the screen for a group, then runs the queued background tasks,
     * so the list is filled when this returns.
     */
    private SecondActivity open(String group) {
        Intent intent = new Intent(StarterApplication.get(), SecondActivity.class).putExtra("night", group);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        runAsyncTasks();
        return activity;
    }

    /**
     * Renders every adapter position into a fresh row and joins its four texts with "|", giving
     * for example "shop|address shop|tel shop|time shop".
     */
    private static List<String> rowTexts(SecondActivity activity) {
        ListView list = activity.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.address)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tel)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.time)).getText());
        }
        return rows;
    }

    /**
     * Finds a loaded content by object id in the shared list, or returns null when the last load
     * did not bring it.
     */
    private static ParseObject contentWithId(String objectId) {
        for (ParseObject content : StarterApplication.contents) {
            if (content.getObjectId().equals(objectId)) {
                return content;
            }
        }
        return null;
    }

    @Test
    public void listsTheShopsOfTheGroupAndLoadsTheirContents() throws Exception {
        String group = unique("group");
        String first = unique("first"), second = unique("second");
        String firstId = addShop(first, group, 34.0, 133.0);
        addShop(second, group, 34.1, 133.1);
        // This shop belongs to another group, so it must not appear among the rows.
        addShop(unique("other"), unique("group"), 34.2, 133.2);
        String contentId = addContent(firstId, "video", "http://localhost/v.mp4");

        SecondActivity activity = open(group);

        List<String> rows = rowTexts(activity);
        assertEquals(2, rows.size());
        assertTrue(rows.contains(first + "|address " + first + "|tel " + first + "|time " + first));
        assertTrue(rows.contains(second + "|address " + second + "|tel " + second + "|time " + second));
        // The shared list is expected to hold exactly this group's two shops after the load.
        assertEquals(2, StarterApplication.locations.size());
        // The content's "location" pointer must come back with its shop's fields, so its title can
        // be read.
        assertEquals(first, contentWithId(contentId).getParseObject("location").getString("title"));
    }

    @Test
    public void searchReplacesTheRowsAndReloadsContents() throws Exception {
        String group = unique("group");
        String wanted = unique("wanted");
        // The wanted shop is in some other group, so it can appear only through the search.
        String wantedId = addShop(wanted, unique("group"), 35.0, 135.0);
        String listed = unique("listed");
        addShop(listed, group, 35.1, 135.1);
        String contentId = addContent(wantedId, "image", "http://localhost/i.png");
        Intent intent = new Intent(StarterApplication.get(), SecondActivity.class).putExtra("night", group);
        // No tasks are run here, so the first load is still pending when the search is submitted.
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();

        // Submitted before the first load ends: the search waits for it, off the UI thread.
        SearchView search = activity.findViewById(R.id.searchview);
        search.setQuery(wanted, true);
        // No adapter has been set yet, because both the first load and the search are still
        // queued.
        assertNull(((ListView) activity.findViewById(R.id.listview)).getAdapter());
        runAsyncTasks();
        List<String> wantedRow = List.of(wanted + "|address " + wanted + "|tel " + wanted + "|time " + wanted);
        // Only the search's result is shown, so the search's rows replaced those of the first
        // load.
        assertEquals(wantedRow, rowTexts(activity));
        assertEquals(wanted, StarterApplication.locations.get(0).getString("title"));
        assertEquals(1, StarterApplication.locations.size());
        assertEquals(wanted, contentWithId(contentId).getParseObject("location").getString("title"));

        // A query that matches nothing empties the list but leaves the screen open.
        search.setQuery(unique("nothing"), true);
        runAsyncTasks();
        assertEquals(0, rowTexts(activity).size());
        assertFalse(activity.isFinishing());

        // A search that cannot reach the server keeps the rows and says so.
        search.setQuery(wanted, true);
        runAsyncTasks();
        // Parse is reset and pointed at an unreachable local port, with the request retry delay
        // set to 1, so the failing search ends quickly.
        ParseTestReset.reset();
        ReflectionHelpers.setStaticField(Class.forName("com.parse.ParseRequest"), "defaultInitialRetryDelay", 1L);
        Parse.initialize(new Parse.Configuration.Builder(activity).applicationId("marugame").server("http://localhost:1/parse/").build());
        // Any query would do here, since the request cannot reach the server; the rows must stay
        // as the wanted search left them.
        search.setQuery(listed, true);
        runAsyncTasks();
        assertEquals(wantedRow, rowTexts(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search failed"));
    }

    @Test
    public void tappingARowOpensTheShopOnTheMap() throws Exception {
        String group = unique("group");
        String title = unique("shop");
        String shopId = addShop(title, group, 34.25, 133.75);
        SecondActivity activity = open(group);

        ListView list = activity.findViewById(R.id.listview);
        // The click goes through the adapter's own listener, so ThirdActivity is started just as a
        // user's tap would start it.
        list.getAdapter().getView(0, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // The point travels as ParseGeoPoint's text, with six decimals per coordinate; 34.25
        // becomes "34.250000".
        assertEquals("ParseGeoPoint[34.250000,133.750000]", intent.getStringExtra("location"));
        assertEquals(shopId, intent.getStringExtra("objectId"));
        assertEquals("tel " + title, intent.getStringExtra("tel"));
        assertEquals("time " + title, intent.getStringExtra("time"));
        assertEquals("address " + title, intent.getStringExtra("address"));

        // Starting ThirdActivity with the captured intent checks that it reads that text back and
        // centres the camera on 34.25, 133.75.
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, intent).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) third.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        assertEquals(34.25, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(133.75, map[0].getCameraPosition().target.longitude, 1e-9);
    }
}
