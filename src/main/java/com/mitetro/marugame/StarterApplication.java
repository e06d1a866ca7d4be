/*
 * Runs before any activity starts. It records itself as the static instance, initialises Parse
 * with the app id and server URL taken from string resources, and creates one Billing for the
 * app's lifetime. The static lists let activities share the loaded shops and contents without
 * passing them through intents.
 */
package com.mitetro.marugame;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseObject;

import org.solovyev.android.checkout.Billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects Parse to the server named in the settings and holds the app's Billing, the shops of the
 * picked group (locations) and the "MarugameInfo" contents loaded with them.
 */
public class StarterApplication extends Application {
    /**
     * These lists are static and mutable, so they keep whatever the last load left in them.
     */
    public static List<ParseObject> locations = new ArrayList<>();
    public static List<ParseObject> contents = new ArrayList<>();
    private static StarterApplication instance;
    private Billing billing;

    public static StarterApplication get() {
        return instance;
    }

    /**
     * Whether contents are checked against purchases before they open. They always are.
     */
    public static boolean main() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that get() returns this object to the activities started after
        // onCreate; before this line, get() returns null.
        instance = this;
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
        billing = new Billing(this);
    }

    public Billing getBilling() {
        return billing;
    }
}
