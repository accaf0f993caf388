package com.bumptech.glide.request.target;

/**
 * Stand-in for the image loader's Target: what a loaded resource is put into.
 */
public interface Target<R> {

    /**
     * Glide's version also takes a Transition.
     */
    void onResourceReady(R resource);
}
