/*
 * Times a reachability probe to each candidate IP on a background thread and posts the fastest one
 * to the main thread. Only the latest run is tracked, because startPing first interrupts the
 * previous thread.
 */
package com.calbedor.ahnetwork.httpdns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.util.List;

/**
 * 对一个域名解析出的多个ip逐个测速，回调最快的一个
 */
public class HttpDnsPingUtil {

    private static final int TIMEOUT = 1000;
    private static Thread sPingThread;

    public interface PingListener {
        void onFinished(String host, String ip);
    }

    public static synchronized void startPing(Context context, final String host, final List<String> ips, final PingListener listener) {
        stopPing();
        final Handler handler = new Handler(Looper.getMainLooper());
        sPingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String fastest = null;
                long best = Long.MAX_VALUE;
                // Checked before each IP: an interrupted run returns without any callback.
                for (String ip : ips) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    long start = System.currentTimeMillis();
                    try {
                        if (InetAddress.getByName(ip).isReachable(TIMEOUT)) {
                            long cost = System.currentTimeMillis() - start;
                            // The strict < keeps the earlier IP on a tie. For example, if a is
                            // unreachable and b and c both take 40 ms, b is picked.
                            if (cost < best) {
                                best = cost;
                                fastest = ip;
                            }
                        }
                    } catch (Exception e) {
                        // 该ip不可达
                    }
                }
                // This is null when no IP answered within 1000 ms, and the listener is still
                // called with it.
                final String ip = fastest;
                // Posted to the main looper, so onFinished runs on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished(host, ip);
                    }
                });
            }
        });
        sPingThread.start();
    }

    public static synchronized void stopPing() {
        if (sPingThread != null) {
            sPingThread.interrupt();
            sPingThread = null;
        }
    }
}
