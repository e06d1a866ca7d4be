// Stand-in for AppLovin's incentivized interstitial (an ad service): preloads nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Never calls the listener here, whereas AppLovin reports the load to it.
     */
    public void preload(AppLovinAdLoadListener listener) {
    }
}
