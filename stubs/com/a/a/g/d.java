package com.a.a.g;

import com.a.a.c.a_2;
import com.a.a.c.b.p;
import com.a.a.g.a.h;

/**
 * Stand-in for the image loader's RequestListener (obfuscated as com.a.a.g.d). Returning true
 * means the listener handled the result and the loader leaves the target alone.
 */
public interface d<R> {

    // Load failed.
    boolean a(p exception, Object model, h<R> target, boolean isFirstResource);

    // Resource ready.
    boolean a(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);
}
