package com.a.a.c.b;

/**
 * Stand-in for the image loader's load exception (obfuscated as com.a.a.c.b.p), handed to the
 * listener when an image cannot be loaded.
 */
public class p extends Exception {

    public p(String message, Throwable cause) {
        super(message, cause);
    }
}
