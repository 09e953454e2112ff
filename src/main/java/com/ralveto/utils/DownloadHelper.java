/*
 * Queues a download with the system DownloadManager into the app's external Downloads folder. It
 * then checks that download on the main thread every 500 ms, passing the percent to the one shared
 * progress listener until the status is successful or failed. The auto-update choice is kept
 * separately as a stored 1 or 0.
 */
package com.ralveto.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

/**
 * Downloads through the system's download manager, telling the progress listener the percent
 * until the download ends; keeps whether updates download by themselves.
 */
public class DownloadHelper {
    private static final DownloadHelper instance = new DownloadHelper();
    private static final String FILE = "download_file";
    /**
     * Bound to the main looper, so every check and every onProgress call runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;

    public static DownloadHelper getInstance() {
        return instance;
    }

    public boolean isAutoUpdate(Context context) {
        // A missing key reads as 0, so auto-update stays off until setAutoUpdate(true) is called.
        return new PreferenceStore(context).getInt(FILE, "auto_update", 0) == 1;
    }

    public void setAutoUpdate(Context context, boolean autoUpdate) {
        new PreferenceStore(context).putInt(FILE, "auto_update", autoUpdate ? 1 : 0);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void download(Context context, String url) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file name is guessed from the URL, so a link ending in /game.apk is saved as
        // game.apk.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, null, null));
        final long id = manager.enqueue(request);
        // The first check runs as soon as the main thread is free; the runnable posts itself
        // again, so each check queries the same download id.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor == null) {
                    return;
                }
                try {
                    if (!cursor.moveToFirst()) {
                        return;
                    }
                    long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    // The total stays unknown (0 or less) until the server reports a size, and
                    // skipping it then avoids a division by zero; 3,000,000 of 12,000,000 bytes
                    // gives 25.
                    if (progressListener != null && total > 0) {
                        progressListener.onProgress((int) (done * 100 / total));
                    }
                    // Pending, running or paused downloads are checked again after 500 ms.
                    if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                        handler.postDelayed(this, 500);
                    }
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
