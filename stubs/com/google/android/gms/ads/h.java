package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

/**
 * Stand-in for Mobile Ads' MobileAds (obfuscated as com.google.android.gms.ads.h); part of a plain
 * ad stand-in with no network.
 */
public class h {

    // The rewarded video ad instance.
    public static b a(Context context) {
        // New each call; the SDK shares one.
        return new b(context);
    }
}
