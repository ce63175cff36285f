/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it takes the calls that
 * StartingScreenActivity makes and shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Both calls do nothing here. StartApp's SDK would initialise with the app id and record the given
 * consent setting.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp,
                                      boolean enabled) {
    }
}
