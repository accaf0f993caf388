package com.a.a.g.a;

/**
 * Stand-in for the image loader's Target (obfuscated as com.a.a.g.a.h): what a loaded resource
 * is put into.
 */
public interface h<R> {

    void a(R resource);
}
