/*
 * Runs work on a shared cached thread pool, which creates threads as needed and reuses idle ones.
 * It optionally delivers the result to a callback on the main thread.
 */
package com.melrilio.CarMaid.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @desc: 线程池，后台执行耗时任务(IO)，结果回调到主线程
 */
public class ThreadPoolFactory {

    private static final ExecutorService sIOExecutor = Executors.newCachedThreadPool();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static <T> void postBackgroundIORunnable(ThreadRunnable<T> runnable) {
        postBackgroundIORunnable(runnable, null);
    }

    /**
     * @param runnable 在后台线程执行
     * @param callback 执行结果在主线程回调
     */
    public static <T> void postBackgroundIORunnable(final ThreadRunnable<T> runnable, final ThreadCallback<T> callback) {
        sIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so runnable must not touch views.
                final T result = runnable.run();
                // Without a callback the result is discarded; with one it is posted to the main
                // looper.
                if (callback != null) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onThreadFinished(result);
                        }
                    });
                }
            }
        });
    }

    public interface ThreadRunnable<T> {
        T run();
    }

    public interface ThreadCallback<T> {
        void onThreadFinished(T result);
    }
}
