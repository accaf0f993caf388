package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Mobile Ads banner AdView; a plain stand-in with no network: loading reports
 * "loaded" to the listener at once and shows nothing.
 */
public class AdView extends FrameLayout {

    private a listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a listener) {
        this.listener = listener;
    }

    // Load.
    public void a(c request) {
        // Reported before a(c) returns; the SDK loads asynchronously.
        if (listener != null) {
            listener.a();
        }
    }
}
