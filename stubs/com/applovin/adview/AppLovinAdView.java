// Stand-in for AppLovin's banner view (an ad service): a plain view that loads and shows nothing.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    /**
     * Empty here, unlike AppLovin's view, which fetches and shows a banner.
     */
    public void loadNextAd() {
    }
}
