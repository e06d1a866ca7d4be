// Stand-in for AppLovin's ad sizes (an ad service).
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER, INTERSTITIAL
}
