/*
 * Finds the launcher through the package's launch intent, not by naming the class. It builds that
 * activity, taps the second group and expects SecondActivity to start with that group's text as
 * the "night" extra.
 */
package com.mitetro.marugame.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListView;

import com.mitetro.marugame.AppTest;
import com.mitetro.marugame.StarterApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
    @Test
    public void pickingAGroupOpensItsList() throws Exception {
        Intent launch = StarterApplication.get().getPackageManager()
                .getLaunchIntentForPackage(StarterApplication.get().getPackageName());
        Class<? extends ListActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(ListActivity.class);
        ListActivity main = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView list = main.getListView();
        // The group is read before the click, so the extra can be compared with exactly what the
        // row held.
        String group = (String) list.getItemAtPosition(1);
        shadowOf(list).performItemClick(1);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(group, started.getStringExtra("night"));
    }
}
