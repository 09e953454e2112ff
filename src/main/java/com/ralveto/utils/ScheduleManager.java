package com.ralveto.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The play time a minor has left (the real-name check's scheduleConfig, in minutes; -1 means no
 * limit). Fifteen minutes before the end the error callback hears onFailure(), and at the end
 * onFailure(1).
 */
public class ScheduleManager {
    private static final ScheduleManager instance = new ScheduleManager();
    private static final long MINUTE = 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ErrorCallback callback;
    private final Runnable warning = new Runnable() {
        @Override
        public void run() {
            callback.onFailure();
        }
    };
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            callback.onFailure(1);
        }
    };

    public static ScheduleManager getInstance() {
        return instance;
    }

    public void setErrorCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    public void start(Context context, int minutes) {
        stop();
        if (minutes < 0 || callback == null) {
            return;
        }
        handler.postDelayed(warning, Math.max(0, (minutes - 15) * MINUTE));
        handler.postDelayed(end, minutes * MINUTE);
    }

    public void stop() {
        handler.removeCallbacks(warning);
        handler.removeCallbacks(end);
    }
}
