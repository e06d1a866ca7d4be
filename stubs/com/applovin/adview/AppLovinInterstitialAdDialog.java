// Stand-in for AppLovin's interstitial dialog (an ad service): shows nothing.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;

public class AppLovinInterstitialAdDialog {
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    /**
     * Shows nothing here, unlike AppLovin, and the click listener is dropped.
     */
    public void show() {
    }
}
