package com.google.android.gms.ads.reward;

import android.content.Context;

/**
 * Stand-in for Mobile Ads' RewardedVideoAd (obfuscated as com.google.android.gms.ads.reward.b); a
 * plain stand-in with no network: loading succeeds at once, showing plays through at once.
 */
public class b {

    private c listener;
    private boolean loaded;

    public b(Context context) {
    }

    public void a(c listener) {
        this.listener = listener;
    }

    // Load: reports loaded.
    public void a(String adUnitId, com.google.android.gms.ads.c request) {
        loaded = true;
        listener.a();
    }

    // Is loaded.
    public boolean a() {
        return loaded;
    }

    // Show: opened, started, rewarded, closed.
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.b();
        listener.c();
        listener.a(new a("reward", 1));
        listener.d();
    }
}
