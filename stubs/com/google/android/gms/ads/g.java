package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads InterstitialAd (obfuscated as com.google.android.gms.ads.g); a
 * plain stand-in with no network: loading succeeds at once, showing closes at once.
 */
public class g {

    private String adUnitId;
    private a listener;
    private boolean loaded;

    public g(Context context) {
    }

    // Ad unit id.
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    // Load: reports loaded.
    public void a(c request) {
        // No ad unit id check here; the SDK's loadAd throws when none is set.
        loaded = true;
        if (listener != null) {
            listener.a();
        }
    }

    // Is loaded.
    public boolean a() {
        return loaded;
    }

    // Show: reports closed.
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.c();
        }
    }
}
