package com.bumptech.glide.load.engine;

/**
 * Stand-in for the image loader's GlideException, handed to the listener when an image cannot
 * be loaded.
 */
public class GlideException extends Exception {

    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
