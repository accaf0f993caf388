package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads AdRequest (obfuscated as com.google.android.gms.ads.c); part of a
 * plain ad stand-in with no network. Built with new c.a().a().
 */
public class c {

    c() {
    }

    public static class a {
        public c a() {
            return new c();
        }
    }
}
