package com.a.a.c;

/**
 * Stand-in for the image loader's DataSource (obfuscated as com.a.a.c.a_2): where a loaded
 * image came from.
 */
public enum a_2 {
    LOCAL,
    REMOTE,
    MEMORY_CACHE
}
