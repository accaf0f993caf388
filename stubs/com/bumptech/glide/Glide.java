package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Glide image loader. Loads a file path or an
 * http(s) URL off the main thread into an ImageView. Decoded bitmaps are kept in a memory cache
 * by path; downloaded bytes are written to a disk cache folder under the cache dir.
 */
public class Glide {

    /**
     * Images are capped at this long side; Glide instead downsamples to the target view's size.
     */
    private static final int MAX_SIZE = 1024;
    private static Glide instance;

    private final Context context;
    /**
     * Unbounded here; Glide's memory cache is an LRU cache limited in size.
     */
    private final Map<String, Bitmap> memoryCache = new ConcurrentHashMap<>();

    private Glide(Context context) {
        this.context = context;
    }

    public static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext();
        // Replaced whenever the application context differs; Glide keeps one instance for the
        // process.
        if (instance == null || instance.context != app) {
            instance = new Glide(app);
        }
        return instance;
    }

    /**
     * Uses only the application context; Glide ties requests from an Activity to its lifecycle,
     * pausing and clearing them on stop and destroy.
     */
    public static RequestManager with(Activity activity) {
        return new RequestManager(get(activity));
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    /**
     * Empties the memory cache.
     */
    public void clearMemory() {
        // No main-thread check here; Glide's clearMemory requires the main thread.
        memoryCache.clear();
    }

    /**
     * Empties the disk cache folder. Runs file I/O, so call it off the main thread.
     */
    public void clearDiskCache() {
        // No thread check here; Glide's clearDiskCache throws when called on the main thread.
        File[] files = diskCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File diskCacheDir() {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        return dir;
    }

    /**
     * Runs on a background thread. Returns the decoded bitmap, or null when the bytes are no image.
     */
    private Bitmap load(String model) throws IOException {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            File cached = new File(diskCacheDir(), Integer.toHexString(model.hashCode()));
            if (cached.isFile()) {
                return decode(readAll(new FileInputStream(cached)));
            }
            byte[] bytes = download(model);
            Bitmap bitmap = decode(bytes);
            if (bitmap != null) {
                FileOutputStream out = new FileOutputStream(cached);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            return bitmap;
        }
        return decode(readAll(new FileInputStream(model)));
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // Decodes with a power-of-two sample size so the longer side stays near MAX_SIZE.
    private static Bitmap decode(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Request manager: starts a request for a path or URL.
     */
    public static class RequestManager {
        private final Glide loader;

        RequestManager(Glide loader) {
            this.loader = loader;
        }

        public RequestBuilder load(String model) {
            return new RequestBuilder(loader, model);
        }
    }

    /**
     * One request: an optional listener, then into(ImageView).
     */
    public static class RequestBuilder {
        private final Glide loader;
        private final String model;
        private RequestListener<Drawable> listener;

        RequestBuilder(Glide loader, String model) {
            this.loader = loader;
            this.model = model;
        }

        public RequestBuilder listener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Glide's into must run on the main thread and first clears the view's earlier request;
         * this stub does neither.
         */
        public void into(final ImageView view) {
            final Target<Drawable> target = new Target<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource) {
                    view.setImageDrawable(resource);
                }
            };
            Bitmap cached = loader.memoryCache.get(model);
            if (cached != null) {
                deliver(view, target, cached, DataSource.MEMORY_CACHE);
                return;
            }
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    Exception error = null;
                    try {
                        bitmap = loader.load(model);
                    } catch (IOException e) {
                        error = e;
                    }
                    final Bitmap result = bitmap;
                    final GlideException failure = new GlideException("Failed to load " + model, error);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                // Unless the listener handles the failure, the view is cleared.
                                if (listener == null || !listener.onLoadFailed(failure, model, target, true)) {
                                    view.setImageDrawable(null);
                                }
                                return;
                            }
                            loader.memoryCache.put(model, result);
                            deliver(view, target, result, model.startsWith("http") ? DataSource.REMOTE : DataSource.LOCAL);
                        }
                    });
                }
            }).start();
        }

        // The listener sees the image first; unless it returns true the image is set on the view.
        private void deliver(ImageView view, Target<Drawable> target, Bitmap bitmap, DataSource source) {
            Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            if (listener == null || !listener.onResourceReady(drawable, model, target, source, true)) {
                target.onResourceReady(drawable);
            }
        }
    }
}
