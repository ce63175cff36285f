/*
 * Stand-in for Google's interstitial ad, which is not rebuilt here: StartingScreenActivity only
 * declares a field of this type, and it shows no ad.
 */
package com.google.android.gms.ads;

/**
 * Has no members here, unlike Google's class, which loads and shows ads.
 */
public class InterstitialAd {
}
