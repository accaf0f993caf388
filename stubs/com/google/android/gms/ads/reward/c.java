package com.google.android.gms.ads.reward;

/**
 * Stand-in for Mobile Ads' RewardedVideoAdListener (obfuscated as
 * com.google.android.gms.ads.reward.c); part of a plain ad stand-in with no network.
 */
public interface c {

    // Loaded.
    void a();

    // Opened.
    void b();

    // Started.
    void c();

    // Closed.
    void d();

    // Left the application.
    void e();

    // Completed.
    void f();

    // Rewarded.
    void a(a reward);

    // Failed to load with the given error code.
    void a(int errorCode);
}
