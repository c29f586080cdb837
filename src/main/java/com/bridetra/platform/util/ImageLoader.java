/*
 * Fetches a bitmap from a URL on a new thread for each uncached request. On the main thread it
 * then caches the bitmap by URL and sets it on the ImageView only if the view's tag still equals
 * that URL, so a recycled row does not show another row's image.
 */
package com.bridetra.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a list row's image in the background; the view shows it if its tag is still that URL.
 */
public class ImageLoader {
    /**
     * Shared by all loaders, written only from the main-thread post, and never cleared.
     */
    private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void display(final String url, final BaseAdapter adapter, final ImageView view) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream input = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    // A body that does not decode gives null and is neither cached nor shown.
                    if (bitmap == null) return;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(url, bitmap);
                            if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed fetch is only logged at debug level; the view keeps what it already
                    // shows.
                    LogUtil.getLogger(ImageLoader.class.getName()).debug("no image " + url + ": " + e);
                }
            }
        }).start();
    }
}
