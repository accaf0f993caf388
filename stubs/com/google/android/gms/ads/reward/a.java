package com.google.android.gms.ads.reward;

/**
 * Stand-in for Mobile Ads' RewardItem (obfuscated as com.google.android.gms.ads.reward.a); part
 * of a plain ad stand-in with no network.
 */
public class a {

    /**
     * The SDK uses getters instead.
     */
    public final String type;
    public final int amount;

    public a(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
