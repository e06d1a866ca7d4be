// Stand-in for AppLovin's ad (an ad service).
package com.applovin.sdk;

public interface AppLovinAd {
}
