// Stand-in for Google Mobile Ads' reward (an ad service).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
