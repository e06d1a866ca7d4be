/*
 * The launcher screen lists the entries of the "groups" string array. Tapping one starts
 * SecondActivity with that entry's text in the "night" extra.
 */
package com.mitetro.marugame.Activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitetro.marugame.R;

/**
 * The launcher: lists the app's groups and opens SecondActivity with the one picked as "night".
 */
public class MainActivity extends ListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.groups)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, SecondActivity.class);
        // The adapter holds the array's strings, so the clicked item is the group name itself;
        // position 1 gives the array's second entry.
        intent.putExtra("night", (String) l.getItemAtPosition(position));
        startActivity(intent);
    }
}
