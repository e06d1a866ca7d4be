/*
 * Binds each Location of the given list to a row showing title, address, tel and time, inflated
 * from listview_item. The count and the items are read from that same list object on every call,
 * not from a copy. Each row's click listener captures its Location and starts ThirdActivity with
 * the shop's fields packed as string extras.
 */
package com.mitetro.marugame.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetro.marugame.Activity.ThirdActivity;
import com.mitetro.marugame.Common.Location;
import com.mitetro.marugame.R;

import java.util.List;

/**
 * Shows the shops of the list it is given, which the caller refills in place; tapping a row opens
 * that shop in ThirdActivity.
 */
public class ListViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Location> locationList;

    public ListViewAdapter(Context context, List<Location> locationList) {
        mContext = context;
        this.locationList = locationList;
    }

    @Override
    public int getCount() {
        return locationList.size();
    }

    @Override
    public Location getItem(int position) {
        return locationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with a shop when the list's contents
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated only when the list view offers none to recycle; a recycled row has
        // every field overwritten below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listview_item, parent, false);
        }
        final Location item = locationList.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.address)).setText(item.getAddress());
        ((TextView) view.findViewById(R.id.tel)).setText(item.getTel());
        ((TextView) view.findViewById(R.id.time)).setText(item.getTime());
        // The listener is set again on every bind, so a recycled row opens the shop it now shows,
        // not the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ThirdActivity reads its point back from the ParseGeoPoint's own text.
                Intent intent = new Intent(mContext, ThirdActivity.class);
                intent.putExtra("title", item.getTitle());
                // String.valueOf turns a missing point into the text "null" instead of throwing.
                intent.putExtra("location", String.valueOf(item.getLocation()));
                intent.putExtra("objectId", item.getObjectId());
                intent.putExtra("tel", item.getTel());
                intent.putExtra("time", item.getTime());
                intent.putExtra("address", item.getAddress());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
