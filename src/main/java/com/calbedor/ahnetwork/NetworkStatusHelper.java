/*
 * Finds the device's public IP and DNS resolver addresses through a two-step HTTP lookup and
 * caches them in ip and dns. Message 3 on the main-looper handler fetches a start page, extracts
 * its first URL-like link and requests that URL. On success the body comes back as message 4, is
 * split on "<br>", and the first dotted-quad token on the labelled IP and DNS lines is stored.
 * getInstance starts the first lookup; analyzeIpAndDns schedules another after 200 ms and replaces
 * any pending one. Failures are only logged, so the earlier values remain.
 */
package com.calbedor.ahnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkStatusHelper
{
  private static NetworkStatusHelper helper;
  private final int HANDLER_WHAT_ANALYZEIPANDDNS = 3;
  private final int HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS = 4;
  private final String URL_GET_ANALYZE = "http://nstool.netease.com";
  /**
   * Matches four dot-separated numbers from 0 to 255; the pattern has no anchors, so find() also
   * hits an address inside a longer token.
   */
  private final Pattern pattern = Pattern.compile("(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])");
  private String dns;
  private String ip;
  private final String tag = "NetworkStatusHelper";
  private Runnable analyzeIpAndDnsRunnable = new Runnable()
  {
    public void run()
    {
      NetworkStatusHelper.this.mHandler.sendEmptyMessage(3);
    }
  };
  /**
   * Both HTTP callbacks route their results through this main-looper handler, so parsing and
   * storing ip and dns happen on the main thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper())
  {
    public void dispatchMessage(Message msg)
    {
      switch (msg.what)
      {
      case 3: 
        Log.d("NetworkStatusHelper", "mHandler HANDLER_WHAT_ANALYZEIPANDDNS ...");
        NetworkStatusHelper.this.getAnalyzeUrl();
        break;
      case 4: 
        Log.d("NetworkStatusHelper", "mHandler HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS msg.obj:" + msg.obj);
        if (msg.obj != null) {
          NetworkStatusHelper.this.setIpAndDns(msg.obj.toString());
        }
        break;
      default: 
        // Any other what value goes to the default Handler dispatch.
        super.dispatchMessage(msg);
        break;
      }
    }
  };
  
  public NetworkStatusHelper() {}
  
  public static synchronized NetworkStatusHelper getInstance()
  {
    if (helper == null) {
      synchronized (NetworkStatusHelper.class)
      {
        if (helper == null)
        {
          helper = new NetworkStatusHelper();
          // Only the caller that creates the instance schedules the initial lookup; later calls
          // just return it.
          helper.mHandler.sendEmptyMessage(3);
        }
      }
    }
    return helper;
  }
  
  private void analyzeIpAndDns(String url)
  {
    Log.d("NetworkStatusHelper", "analyzeIpAndDns Url :" + url);
    HttpRequest request = new HttpRequest("GET", url);
    request.setHttpRequestListener(new HttpRequest.HttpRequestListener()
    {
      public void onError(HttpRequest request, HttpRequest.HttpError error)
      {
        Log.d("NetworkStatusHelper", "analyzeIpAndDns onError :" + error.toString());
      }
      
      public void onSuccess(HttpRequest request, Object response)
      {
        if ((response == null) || (TextUtils.isEmpty(response.toString()))) {
          return;
        }
        Message msg = NetworkStatusHelper.this.mHandler.obtainMessage();
        msg.what = 4;
        msg.obj = response;
        NetworkStatusHelper.this.mHandler.sendMessage(msg);
      }
    });
    request.start();
  }
  
  private void getAnalyzeUrl()
  {
    Log.d("NetworkStatusHelper", "getAnalyzeUrl Url :" + "http://nstool.netease.com");
    HttpRequest request = new HttpRequest("GET", "http://nstool.netease.com");
    request.setHttpRequestListener(new HttpRequest.HttpRequestListener()
    {
      public void onError(HttpRequest request, HttpRequest.HttpError error)
      {
        Log.d("NetworkStatusHelper", "getAnalyzeUrl onError :" + error.toString());
      }
      
      public void onSuccess(HttpRequest request, Object response)
      {
        if ((response == null) || (TextUtils.isEmpty(response.toString()))) {
          return;
        }
        // the first page links to the host that reports IP and DNS
        Pattern urlPattern = Pattern.compile("http://+[A-Za-z0-9]+.+[A-Za-z0-9]+.com");
        Matcher matcher = urlPattern.matcher(response.toString());
        if (matcher.find())
        {
          String url = matcher.group(0);
          if (!TextUtils.isEmpty(url)) {
            NetworkStatusHelper.this.analyzeIpAndDns(url);
          }
        }
      }
    });
    request.start();
  }
  
  private String getIpOrDns(String string)
  {
    String ipOrDns = null;
    if (!TextUtils.isEmpty(string))
    {
      // Returns the first space-separated token that contains an IPv4-like address, kept whole
      // with any surrounding characters, or null if no token matches or the input is empty.
      String[] parts = string.split(" ");
      if (parts != null)
      {
        for (String part : parts)
        {
          if (this.pattern.matcher(part).find())
          {
            ipOrDns = part;
            return ipOrDns;
          }
        }
      }
    }
    return ipOrDns;
  }
  
  private void setIpAndDns(String response)
  {
    if (!TextUtils.isEmpty(response))
    {
      Log.d("NetworkStatusHelper", "setIpAndDns response :" + response);
      // Lines without either label are skipped; a labelled line with no address sets that field to
      // null, and a later labelled line overwrites an earlier one.
      String[] lines = response.split("<br>");
      if (lines != null)
      {
        for (String line : lines)
        {
          if (line.contains("IP地址信息:")) {
            setIp(getIpOrDns(line));
          } else if (line.contains("DNS地址信息:")) {
            setDns(getIpOrDns(line));
          }
        }
      }
    }
  }
  
  public void analyzeIpAndDns()
  {
    // Removing the pending runnable first debounces bursts, so only the last call within 200 ms
    // starts a lookup.
    this.mHandler.removeCallbacks(this.analyzeIpAndDnsRunnable);
    this.mHandler.postDelayed(this.analyzeIpAndDnsRunnable, 200L);
  }
  
  public String getDns()
  {
    return this.dns;
  }
  
  public String getIp()
  {
    return this.ip;
  }
  
  public void setDns(String dns)
  {
    this.dns = dns;
  }
  
  public void setIp(String ip)
  {
    this.ip = ip;
  }
}
