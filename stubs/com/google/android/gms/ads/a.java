package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads AdListener (obfuscated as com.google.android.gms.ads.a); part of a
 * plain ad stand-in with no network. Subclasses override what they need and call super.
 */
public class a {

    // Ad loaded.
    public void a() {
    }

    // Ad failed to load with the given error code.
    public void a(int errorCode) {
    }

    // Ad closed.
    public void c() {
    }
}
