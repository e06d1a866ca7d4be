// Stand-in for AppLovin's ad service (an ad service): loads nothing.
package com.applovin.sdk;

public class AppLovinAdService {
    /**
     * Never calls the listener, unlike AppLovin.
     */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
    }
}
