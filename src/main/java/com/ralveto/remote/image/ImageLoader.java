/*
 * Looks each URL up in a memory cache first. On a miss, it downloads and decodes the image on a
 * fixed thread pool, stores the bitmap when asked and posts it to the view on the main thread. All
 * callers share one lazily made instance, so the pool size and queue order are fixed by whichever
 * getInstance call runs first.
 */
package com.ralveto.remote.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralveto.utils.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fetches images by URL on a few threads, keeps them in a memory cache and shows them on the main
 * thread. The first getInstance call decides the thread count and the order.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bounded by bytes, not entries: one eighth of the heap limit, with each bitmap weighed by
     * getByteCount; e.g. a 256 MB limit allows 32 MB of bitmaps before the least recently used
     * ones are evicted.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageLoader(int threadCount, LoadOrder order) {
        // For LIFO, offer puts new work at the head; the pool takes from the head, so the most
        // recent request runs next.
        LinkedBlockingDeque<Runnable> queue = order == LoadOrder.LIFO
                ? new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return offerFirst(runnable);
                    }
                }
                : new LinkedBlockingDeque<Runnable>();
        // Core and maximum sizes are equal and the queue is unbounded, so no task is ever
        // rejected; extra requests wait.
        executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
    }

    public static ImageLoader getInstance() {
        return getInstance(3, LoadOrder.LIFO);
    }

    /**
     * The arguments matter only on the first call; later calls return the existing loader
     * unchanged.
     */
    public static synchronized ImageLoader getInstance(int threadCount, LoadOrder order) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, order);
        }
        return instance;
    }

    /**
     * Fetches the image into the cache before it is shown.
     */
    public void load(Context context, String url) {
        displayImage(url, null, true);
    }

    /**
     * Shows the image in view; with cache it stays in memory for the next time.
     */
    public void displayImage(final String url, final ImageView view, final boolean cache) {
        // A hit is shown synchronously on the calling thread, which must then be the main thread
        // when a view is given. Two calls for the same URL before the first finishes each start a
        // download.
        Bitmap cached = this.cache.get(url);
        if (cached != null) {
            if (view != null) {
                view.setImageBitmap(cached);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                // Any download or stream failure is logged and the request ends silently, leaving
                // the view as it was.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Logger.error(e);
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                if (cache) {
                    ImageLoader.this.cache.put(url, bitmap);
                }
                if (view != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
