/*
 * Called from AppTest after every test. It sits in com.parse, the package of the classes it
 * touches.
 */
package com.parse;

/**
 * Parse keeps its set-up in statics, which outlive one test's Application in Robolectric's
 * sandbox; this clears them so that the next StarterApplication can initialise Parse again.
 */
public final class ParseTestReset {
    private ParseTestReset() {
    }

    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
