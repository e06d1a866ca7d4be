/*
 * Base for Robolectric tests that run the app against a live Parse server. Before each test,
 * AsyncTasks are routed to a paused executor. After each test, that executor is stopped and
 * Parse's statics are cleared. Subclasses seed rows with addShop and addContent, then move work
 * forward with runAsyncTasks or idleUntil.
 */
package com.mitetro.marugame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the Parse server that server/start runs, and adds rows
 * to it through its REST API with the master key.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final String MASTER_KEY = "marugame-master";
    /**
     * Holds each AsyncTask the app starts until runAsyncTasks drains it.
     */
    private final PausedExecutorService asyncTasks = new PausedExecutorService();

    @Before
    public void holdAsyncTasks() {
        ShadowPausedAsyncTask.overrideExecutor(asyncTasks);
    }

    @After
    public void resetParse() {
        // The executor is stopped before Parse's statics are cleared, so the next test's
        // StarterApplication can set Parse up again.
        asyncTasks.shutdown();
        ParseTestReset.reset();
    }

    /** Runs the AsyncTasks started so far, then what they posted to the UI thread. */
    protected void runAsyncTasks() {
        asyncTasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until a background Parse callback has made the condition true. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds. Each 20 ms sleep lets Parse's own threads work, and idling
        // the main looper then runs what they posted.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String unique(String prefix) {
        // Adds eight hex characters of a random UUID, e.g. "shop-1a2b3c4d", so titles from
        // separate runs on the shared server differ.
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    protected static String geoPoint(double lat, double lng) {
        return "{\"__type\":\"GeoPoint\",\"latitude\":" + lat + ",\"longitude\":" + lng + "}";
    }

    /** Adds a "Marugame" row and returns its objectId. */
    protected static String addShop(String title, String group, double lat, double lng) throws IOException {
        // Values are spliced in unescaped, so they must hold no quotes or backslashes. Tel, time
        // and address are derived from the title, e.g. "A" gives "tel A".
        return addRow("Marugame", "{\"title\":\"" + title + "\",\"groupe\":\"" + group
                + "\",\"tel\":\"tel " + title + "\",\"time\":\"time " + title + "\",\"address\":\"address "
                + title + "\",\"position\":" + geoPoint(lat, lng) + "}");
    }

    /** Adds a "MarugameInfo" row of the given type and url for the shop, and returns its objectId. */
    protected static String addContent(String shopId, String type, String url) throws IOException {
        return addRow("MarugameInfo", "{\"type\":\"" + type + "\",\"url\":\"" + url
                + "\",\"location\":{\"__type\":\"Pointer\",\"className\":\"Marugame\",\"objectId\":\"" + shopId + "\"}}");
    }

    private static String addRow(String className, String json) throws IOException {
        // The server URL and app id come from the app's own resources. The URL needs a trailing
        // slash because "classes/" is appended directly.
        String server = StarterApplication.get().getString(R.string.parse_server_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "classes/" + className).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Parse-Application-Id", StarterApplication.get().getString(R.string.parse_app_id));
        connection.setRequestProperty("X-Parse-Master-Key", MASTER_KEY);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status. The \A delimiter makes next()
        // return the whole body as one token.
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
            String reply = body.useDelimiter("\\A").next();
            // E.g. a reply {"objectId":"Ab12",...} gives "Ab12". A reply without an objectId is
            // returned whole.
            return reply.replaceAll(".*\"objectId\":\"([^\"]+)\".*", "$1");
        }
    }
}
