package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for Mobile Ads' RewardedVideoAd (obfuscated as com.google.android.gms.ads.reward.b); a
 * plain stand-in with no network: loading succeeds at once while the device is online and fails
 * with a network error offline, showing plays through at once.
 */
public class b {

    private final Context context;
    private c listener;
    private boolean loaded;

    public b(Context context) {
        this.context = context;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    // Load: reports loaded, or error 2 (network error) when offline.
    public void a(String adUnitId, com.google.android.gms.ads.c request) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only connectivity decides here; the SDK also fails for reasons such as no fill.
        loaded = network != null && network.isConnected();
        if (loaded) {
            listener.a();
        } else {
            listener.a(2);
        }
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
