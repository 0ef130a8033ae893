/*
 * Runs shell commands and times reachability of the configured domains. startPing posts a delayed
 * message to a static Handler, whose handleMessage starts a new thread running the single shared
 * PingRunnable. The runnable reads the domain list from StrategyHelper and checks each host with
 * InetAddress.isReachable. Reachable hosts get one system ping, whose output is parsed into an IP
 * and a time and stored in the static results map. The map is wrapped under the key "ping",
 * serialized by JsonParser and handed to the listener.
 */
package com.calbedor.ahanalytics.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calbedor.ahanalytics.bean.StrategyBean;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PingUtil {
    private static final int MSG_PING = 10010;
    /**
     * Shared by all ping rounds and cleared at the start of each one. Each url maps to a
     * one-element list holding its parsed result.
     */
    private static final ConcurrentHashMap<String, List<PingResult>> results = new ConcurrentHashMap<String, List<PingResult>>();
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * first initializes PingUtil. That thread must have a Looper.
     */
    private static Handler handler = new PingHandler();
    /**
     * One runnable instance for the whole class. A second startPing replaces its context and
     * listener for the next round.
     */
    private static PingRunnable pingRunnable = new PingRunnable();
    private static final String COMMAND_SH = "sh";
    private static final String COMMAND_EXIT = "exit\n";
    private static final String COMMAND_LINE_END = "\n";

    public static String execute(String command) {
        return execute(new String[]{command});
    }

    /**
     * Starts one "sh" process and writes each non-null command followed by a newline, then "exit"
     * so the shell ends. Standard output is collected as lines each followed by "\n", and stderr
     * is read and discarded. Returns null only for a null or empty array. After an exception it
     * returns whatever output was read before it.
     */
    public static String execute(String[] commands) {
        List<String> results = new ArrayList<String>();
        StringBuffer stringBuffer = new StringBuffer("");
        String input = null;
        if (commands == null || commands.length == 0) {
            return null;
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        DataOutputStream dos = null;
        try {
            process = Runtime.getRuntime().exec(COMMAND_SH);
            dos = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                dos.write(command.getBytes());
                dos.writeBytes(COMMAND_LINE_END);
                dos.flush();
            }
            dos.writeBytes(COMMAND_EXIT);
            dos.flush();
            StringBuilder errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String lineStr;
            while ((lineStr = successResult.readLine()) != null) {
                results.add(lineStr);
                stringBuffer.append(lineStr + "\n");
            }
            while ((lineStr = errorResult.readLine()) != null) {
                errorMsg.append(lineStr);
            }
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
            input = stringBuffer.toString();
        }
        return input;
    }

    /**
     * Runs the argument array directly rather than through a shell and returns standard output,
     * each line followed by "\n". Returns an empty string if the process cannot start.
     */
    private static String executeArgs(String[] args) {
        StringBuilder output = new StringBuilder();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(args);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return output.toString();
    }

    /**
     * Schedules one round after CheckInterval seconds from the stored strategy, falling back to
     * 15000 ms when there is no bean or the value is 0. For example, CheckInterval 20 gives 20000
     * ms. handleMessage does not post again, so each call yields at most one round.
     */
    public static void startPing(Context context, PingListener listener) {
        pingRunnable.setContext(context);
        pingRunnable.setListener(listener);
        StrategyBean bean = StrategyHelper.getStrategyBean(context);
        int delay = 15000;
        if (bean != null) {
            delay = bean.CheckInterval * 1000;
        }
        if (delay == 0) {
            delay = 15000;
        }
        PingUtil.handler.sendEmptyMessageDelayed(MSG_PING, delay);
    }

    public static void stopPing() {
        // Cancels a round that has not started yet. A thread already running is not stopped.
        PingUtil.handler.removeMessages(MSG_PING);
    }

    /**
     * Returns the text between the first "(" and the first ")" when the output contains "PING".
     * For example, "PING host (addr) 56(84) bytes" yields "addr". Otherwise it returns an empty
     * string.
     */
    private static String parseIP(String ping) {
        String ip = "";
        if (ping.contains("PING")) {
            int indexOpen = ping.indexOf("(");
            int indexClose = ping.indexOf(")");
            ip = ping.substring(indexOpen + 1, indexClose);
        }
        return ip;
    }

    /**
     * Returns the text after "time=" up to the next space. For example, "ttl=52 time=12.3 ms"
     * yields "12.3". Output without "time=" gives an empty string.
     */
    private static String parseTime(String ping) {
        String time = "";
        if (ping.contains("time=")) {
            int index = ping.indexOf("time=");
            time = ping.substring(index + "time=".length());
            index = time.indexOf(" ");
            time = time.substring(0, index);
        }
        return time;
    }

    private static final String PING = "PING";
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";
    private static final String TIME_PING = "time=";

    private static final class PingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PING) {
                new Thread(PingUtil.pingRunnable).start();
            }
        }
    }

    /**
     * State lives on one shared instance, so the mRunning flag makes a round that starts while
     * another is in progress return at once.
     */
    private static class PingRunnable implements Runnable {
        private WeakReference<Context> mReferenceContext;
        private boolean mRunning;
        private PingListener mListener;

        public void setContext(Context context) {
            mReferenceContext = new WeakReference<Context>(context);
        }

        public void setListener(PingListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            // Stops quietly once the context has been collected. The weak reference means this
            // runnable does not keep an Activity alive.
            if (mReferenceContext == null || mReferenceContext.get() == null) {
                return;
            }

            // A finishing Activity also clears mRunning, so a later round with a live context is
            // not blocked.
            if (mReferenceContext.get() instanceof Activity && ((Activity) mReferenceContext.get()).isFinishing()) {
                mRunning = false;
                return;
            }

            if (mRunning) {
                return;
            }
            mRunning = true;
            results.clear();
            StrategyBean bean = StrategyHelper.getStrategyBean(mReferenceContext.get());
            List<String> domains = bean.getDomainList();
            for (String url : domains) {
                try {
                    int timeOut = 3000;
                    boolean status = false;
                    try {
                        // The 3000 ms reachability check gates the system ping. Unknown or
                        // unreachable hosts leave no entry in results.
                        status = InetAddress.getByName(url).isReachable(timeOut); // 当返回值是true时，说明host是可用的，false则不可。
                    } catch (UnknownHostException e) {

                    } catch (IOException e) {

                    }
                    if (status) {
                        // Sends one packet with TTL 30. The raw output is then parsed for the IP
                        // and the time.
                        String res = executeArgs(new String[]{"ping", "-c", "1", "-t", "30", url});
                        android.util.Log.d(PingUtil.class.getSimpleName(), "res = " + res);
                        PingResult result = new PingResult();
                        result.ip = parseIP(res);
                        result.time = parseTime(res);
                        List<PingResult> values = new ArrayList<PingResult>();
                        values.add(result);
                        results.put(url, values);
                        android.util.Log.d(PingUtil.class.getSimpleName(), "result.ip = " + result.ip);
                        android.util.Log.d(PingUtil.class.getSimpleName(), "result.time = " + result.time);
                        android.util.Log.d(PingUtil.class.getSimpleName(), "domains.size() = " + domains.size());
                        android.util.Log.d(PingUtil.class.getSimpleName(), "results.size() = " + results.size());
                        android.util.Log.d(PingUtil.class.getSimpleName(), "url = " + url);
                    }
                } catch (Exception e) {
                    mRunning = false;
                }
            }
            // The shared map is serialized as it stands after the loop, under the single key
            // "ping".
            HashMap<String, ConcurrentHashMap<String, List<PingResult>>> pingResults = new HashMap<String, ConcurrentHashMap<String, List<PingResult>>>();
            pingResults.put("ping", results);
            String result = JsonParser.toJson(pingResults);
            if (mListener != null) {
                mListener.onFinished(result);
            }
            // Cleared after the listener returns, so a new round can start only once the callback
            // has finished.
            mRunning = false;

            android.util.Log.d(PingUtil.class.getSimpleName(), "result = " + result);
        }
    }

    private static class PingResult {
        String ip;
        String time;
    }

    public interface PingListener {
        public void onFinished(String result);
    }
}
