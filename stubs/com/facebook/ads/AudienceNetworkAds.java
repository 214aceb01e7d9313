package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's SDK: there is no service to start.
 */
public class AudienceNetworkAds {

    /**
     * Starts no SDK.
     */
    public static void initialize(Context context) {
    }
}
