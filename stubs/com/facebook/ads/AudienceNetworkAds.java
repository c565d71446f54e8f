/* Stand-in for Facebook's Audience Network SDK: initialising it does nothing; no ad SDK is rebuilt here. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
