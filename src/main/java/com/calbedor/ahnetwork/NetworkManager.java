/*
 * Shares one lazily built OkHttpClient and, once setPriorityMaxNum has set limits, throttles
 * HttpRequest execution by priority. Each priority has an atomic count of free slots.
 * addRequestQueue runs a request while its count is above zero and then decrements the count;
 * otherwise it parks the request in a per-priority queue that holds up to 150. requestFinish gives
 * the slot back and starts at most one queued request of the same priority. getPriority picks a
 * request's priority from path or host conditions registered with setPriorityCondition; until
 * limits are set, every request runs immediately.
 */
package com.calbedor.ahnetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class NetworkManager
{
  private static final int DEFAULT_CONNECTION_TIME_OUT = 20;
  private static final int DEFAULT_READ_TIME_OUT = 20;
  private static final int DEFAULT_WRITE_TIME_OUT = 20;
  private static final int REQUEST_QUEUE_NUM = 150;
  /**
   * Created on the first setPriorityCondition call; keys are matched as exact path or host
   * strings.
   */
  private static Map<String, HttpRequest.Priority> mConditionMap;
  /**
   * These are free-slot counters, not fixed caps: each start decrements one and each finish
   * increments it, and the 6/3/2 defaults apply until setPriorityMaxNum replaces them.
   */
  private static AtomicInteger mHighMaxNum = new AtomicInteger(6);
  private static AtomicInteger mLowMaxNum = new AtomicInteger(2);
  private static AtomicInteger mNormalMaxNum = new AtomicInteger(3);
  private static OkHttpClient mOkHttpClient;
  private static Map<HttpRequest.Priority, BlockingQueue<HttpRequest>> mRequestMap;
  /**
   * Becomes true on the first positive argument to setPriorityMaxNum and is never reset, which
   * switches addRequestQueue from direct execution to slot throttling.
   */
  private static boolean sIsSetPriority = false;
  
  private NetworkManager() {}
  
  public static OkHttpClient getOkHttpClient()
  {
    // The double-checked lock builds the client once, so every later caller shares it and its
    // dispatcher.
    if (mOkHttpClient == null) {
      synchronized (NetworkManager.class)
      {
        if (mOkHttpClient == null) {
          // Connect, read and write timeouts are 20 seconds each, and redirects are not followed,
          // so a 3xx response reaches the caller unchanged.
          mOkHttpClient = new OkHttpClient.Builder().sslSocketFactory(HttpsTrustManager.getHttpsTrustFactory(), new HttpsTrustManager.TrustManager()).hostnameVerifier(new HttpsTrustManager.MyHostnameVerifier()).connectTimeout(20L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS).followRedirects(false).followSslRedirects(false).build();
        }
      }
    }
    return mOkHttpClient;
  }
  
  public static void setPriorityCondition(String condition, HttpRequest.Priority priority)
  {
    if ((condition == null) || (priority == null)) {
      throw new IllegalArgumentException("condition and priority must not be null");
    }
    if (mConditionMap == null) {
      mConditionMap = new HashMap<String, HttpRequest.Priority>();
    }
    // A later call with the same condition replaces that condition's priority.
    mConditionMap.put(condition, priority);
  }
  
  public static void setPriorityMaxNum(int highNum, int normalNum, int lowNum)
  {
    // Example: setPriorityMaxNum(4, 0, 1) sets high to 4 and low to 1, keeps normal at its current
    // count (3 by default), and caps the dispatcher at 4 + 1 + 3 = 8; any non-positive argument
    // leaves that priority's count unchanged.
    int maxRequests = 0;
    if (highNum > 0)
    {
      mHighMaxNum.set(highNum);
      maxRequests += highNum;
      sIsSetPriority = true;
    }
    if (normalNum > 0)
    {
      mNormalMaxNum.set(normalNum);
      maxRequests += normalNum;
      sIsSetPriority = true;
    }
    if (lowNum > 0)
    {
      mLowMaxNum.set(lowNum);
      maxRequests += lowNum;
      sIsSetPriority = true;
    }
    // Only a normal argument of exactly zero adds the current normal count; a zero high or low
    // argument adds nothing, so (0, 2, 0) caps the dispatcher at 2.
    if ((sIsSetPriority) && (normalNum == 0)) {
      maxRequests += mNormalMaxNum.get();
    }
    if (sIsSetPriority) {
      getOkHttpClient().dispatcher().setMaxRequests(maxRequests);
    }
  }
  
  protected static synchronized HttpRequest.Priority getPriority(String host, String path)
  {
    // A path match wins over a host match, so a path registered HIGH under a host registered LOW
    // yields HIGH; null or unmatched inputs fall back to NORMAL.
    if ((path != null) && (mConditionMap != null) && (mConditionMap.get(path) != null)) {
      return mConditionMap.get(path);
    }
    if ((host != null) && (mConditionMap != null) && (mConditionMap.get(host) != null)) {
      return mConditionMap.get(host);
    }
    return HttpRequest.Priority.NORMAL;
  }
  
  protected static synchronized void requestFinish(HttpRequest.Priority priority)
  {
    // mRequestMap exists only after a throttled addRequestQueue call, so finishes that arrive
    // before any throttled request leave the counts untouched.
    if ((priority == null) || (mRequestMap == null)) {
      return;
    }
    if (priority == HttpRequest.Priority.HIGH)
    {
      // The slot is returned before checkExecute runs, so a waiting request of the same priority
      // can take it at once.
      mHighMaxNum.getAndIncrement();
      checkExecute(mRequestMap.get(HttpRequest.Priority.HIGH), mHighMaxNum);
    }
    else if (priority == HttpRequest.Priority.NORMAL)
    {
      mNormalMaxNum.getAndIncrement();
      checkExecute(mRequestMap.get(HttpRequest.Priority.NORMAL), mNormalMaxNum);
    }
    else if (priority == HttpRequest.Priority.LOW)
    {
      mLowMaxNum.getAndIncrement();
      checkExecute(mRequestMap.get(HttpRequest.Priority.LOW), mLowMaxNum);
    }
  }
  
  protected static synchronized void addRequestQueue(HttpRequest request)
  {
    if (sIsSetPriority)
    {
      if (mRequestMap == null) {
        mRequestMap = new HashMap<HttpRequest.Priority, BlockingQueue<HttpRequest>>();
      }
      if (request != null)
      {
        // Each branch calls run() first and takes the slot afterwards, with both steps under the
        // class lock.
        if ((request.getPriority() == HttpRequest.Priority.HIGH) && (mHighMaxNum.get() > 0))
        {
          executeRequest(request);
          mHighMaxNum.getAndDecrement();
        }
        else if ((request.getPriority() == HttpRequest.Priority.NORMAL) && (mNormalMaxNum.get() > 0))
        {
          executeRequest(request);
          mNormalMaxNum.getAndDecrement();
        }
        else if ((request.getPriority() == HttpRequest.Priority.LOW) && (mLowMaxNum.get() > 0))
        {
          executeRequest(request);
          mLowMaxNum.getAndDecrement();
        }
        else if (mRequestMap.get(request.getPriority()) == null)
        {
          // no free slot for this priority yet: queue the request until one finishes
          BlockingQueue<HttpRequest> priorityQueue = new ArrayBlockingQueue<HttpRequest>(150);
          priorityQueue.offer(request);
          mRequestMap.put(request.getPriority(), priorityQueue);
        }
        else
        {
          // If 150 requests of this priority are already waiting, offer returns false and this
          // request is not queued.
          mRequestMap.get(request.getPriority()).offer(request);
        }
      }
    }
    else
    {
      // With no limits set, requests skip the queues and slot counters entirely.
      executeRequest(request);
    }
  }
  
  private static void checkExecute(BlockingQueue<HttpRequest> priorityQueue, AtomicInteger maxNum)
  {
    // At most one request starts per call, so each finish releases at most one waiting request.
    if ((priorityQueue != null) && (priorityQueue.size() > 0) && (maxNum.get() > 0))
    {
      executeRequest(priorityQueue.poll());
      maxNum.getAndDecrement();
    }
  }
  
  private static void executeRequest(HttpRequest request)
  {
    // A null request is ignored; one can arrive from addRequestQueue while throttling is off.
    if (request != null) {
      request.run();
    }
  }
}
