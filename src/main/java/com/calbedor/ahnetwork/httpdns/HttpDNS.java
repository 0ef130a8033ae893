/*
 * Rewrites request URLs for configured domains so they use an IP address resolved over HTTP.
 * getWebViewDnspodUrl and getHttp2DnspodUrl check a config switch and a prefix match against
 * HttpDnsConfig.domains, then consult HttpDnsCache. A fresh entry for the current network type
 * yields a rewritten URL. A missing, stale or near-expiry entry starts an asynchronous lookup,
 * deduplicated by host and network type. Responses become a cached HttpDnsBean, optionally refined
 * by pinging the candidates, and outcomes go to an optional static listener.
 */
package com.calbedor.ahnetwork.httpdns;

import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahnetwork.AHNetWork;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.httpdns.util.Hex;
import com.calbedor.ahnetwork.utils.NetworkUtil;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HttpDNS {

	private static final String TAG = "HttpDNS";

	private static HttpDNS instance = null;
	/**
	 * Static, so it serves every caller; null disables reporting. State codes sent: 3 cache hit, 1
	 * lookup parsed, 2 lookup failed.
	 */
	private static HttpDNSAnalyticAgentListener httpDNSAnalyticAgentListener;
	/**
	 * Keys of lookups in flight, each being host followed by network type. Both callbacks remove
	 * their key so a later call can retry.
	 */
	private static HashMap<String, String> resolvingMap = new HashMap<String, String>();

	private HttpDNS() {
		// Loads the configuration on first construction if the domain list is not set yet.
		if (HttpDnsConfig.domains == null) {
			HttpDnsConfig.initConfig();
		}
	}

	public static HttpDNS getInstance() {
		if (instance == null) {
			synchronized(HttpDNS.class) {
				if(instance == null){
					instance = new HttpDNS();
				}
			}
		}
		return instance;
	}

	public static void setHttpDNSAnalyticAgentListener(HttpDNSAnalyticAgentListener listener){
		httpDNSAnalyticAgentListener = listener;
	}

	public interface HttpDNSAnalyticAgentListener {
		void devDnsResultState(int state);
		void devDnsResultStateSuccessTime(String netWorkType, long success_time, int ttl);
		void reportDevDnsResultStateFail(String msg);
	}

	public boolean checkWebViewDnsPod(String oldUrl) {
		try {
			// Empty or malformed strings give false; the URL constructor's exception is swallowed.
			if(TextUtils.isEmpty(oldUrl)) return false;
			URL oldUrl2 = new URL(oldUrl);
			return checkWebViewDnsPod(oldUrl2);
		} catch (Exception e) {
		}
		return false;
	}

	public boolean checkWebViewDnsPod(URL oldUrl) {
		return HttpDnsConfig.enableHtmlDnsPod && checkMeetDnspod(oldUrl);
	}

	/**
	 * 获取经过DNSPod解析过的Url
	 */
	public URL getWebViewDnspodUrl(URL oldUrl) {
		// Null both when the URL is not eligible and when the cache cannot serve it yet; in the
		// latter case a lookup has been started, so a later call may succeed.
		return checkWebViewDnsPod(oldUrl) ? getDnspodCacheUrl(oldUrl) : null;
	}

	public URL getHttp2DnspodUrl(URL oldUrl) {
		// Same as the WebView path but gated by enableDnsPod instead of enableHtmlDnsPod.
		return HttpDnsConfig.enableDnsPod && checkMeetDnspod(oldUrl) ? getDnspodCacheUrl(oldUrl) : null;
	}

	private String getNetWorkType(){
		return NetworkUtil.getNetworkType(AHNetWork.getApplicationContext());
	}

	private URL getDnspodCacheUrl(URL oldUrl) {
		Log.i(TAG, "getDnspodCacheUrl: ...[host:" + oldUrl.getHost() + "][url:" + oldUrl.toString() + "]");
		boolean needFlushDNS = false;
		boolean parseDnsAsync = false;
		String netWorkType = getNetWorkType();
		HttpDnsBean info = HttpDnsCache.getDoaminInfoByHost(oldUrl.getHost());
		if(info != null){
			// An entry recorded under a different network type is unusable and gets refetched.
			needFlushDNS = !netWorkType.equals(info.netWorkType);
			if(netWorkType.equals(info.netWorkType)){
				// E.g. ttl 60 stored 50.9 s ago gives elapsed 50 (integer division) and
				// expire_time 10: the cached URL is returned, but a refresh starts because 10 <
				// 15. Stored 60 s ago gives expire_time 0: a refresh starts and null is returned.
				long has_elapse_time = (System.currentTimeMillis() - info.time) / 1000;
				long expire_time = info.ttl - has_elapse_time;
				// 缓存剩余时间小于1秒，视为缓存过期
				if (expire_time < 1) {
					needFlushDNS = true;
				}
				if (expire_time < 15) {
					parseDnsAsync = true;
				} 
			}
		}else{
			needFlushDNS = true;
		}
		if (parseDnsAsync || needFlushDNS) {
			Log.i(TAG, "getDnspodCacheUrl: 异步进行Dns解析");
			asyncParseDns(oldUrl.getHost(), netWorkType);
		}
		if(!needFlushDNS && info != null){
			Log.i(TAG, "getDnspodCacheUrl: 取缓存中的Dns解析结果");
			if(httpDNSAnalyticAgentListener != null){
				httpDNSAnalyticAgentListener.devDnsResultState(3);
			}
			Log.i(TAG, "getDnspodCacheUrl: 取缓存中的Dns解析结果");
			return info.getNewUrl(oldUrl);
		}else{
			// 缓存过期
			Log.i(TAG, "getDnspodCacheUrl: 缓存过期了");
			return null;
		}
	}

	private void asyncParseDns(final String host, final String netWorkType) {
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(netWorkType)) {
			return;
		}
		// Including the network type lets a lookup for the same host still run after switching
		// networks.
		final String resolvingKey = host + netWorkType;
		if(resolvingMap.containsKey(resolvingKey)){
			return;
		}
		resolvingMap.put(resolvingKey, resolvingKey);
		Log.i(TAG, "asyncParseDns:开始Dns解析..." + "[" + host + "]");
		// In Enterprise mode the host is sent through encrypt, which also appends the app id;
		// otherwise the host goes in plain. strToEntity parses the response.
		final String dnsUrl = HttpDnsConfig.DnsPodVersion.Enterprise.equals(HttpDnsConfig.dnsPodVersion)
			? "http://119.29.29.29/d?ttl=1&dn=" + encrypt(host) : "http://119.29.29.29/d?ttl=1&dn=" + host;
		// Used for the millisecond success_time reported to the listener.
		final long startTime = System.currentTimeMillis();
		HttpRequest request = new HttpRequest("GET", dnsUrl);
		request.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
			@Override
			public void onSuccess(HttpRequest httpRequest, Object tag) {
				// Removed before the null check so every completed request frees its key.
				resolvingMap.remove(resolvingKey);
				if(tag == null){
					return;
				}
				String res = tag.toString();
				if (HttpDnsConfig.DnsPodVersion.Enterprise.equals(HttpDnsConfig.dnsPodVersion)) {
					// A failed decrypt yields "", and strToEntity then returns null and caches
					// nothing.
					res = decrypt(res);
				}

				HttpDnsBean hostEntity = strToEntity(res, host, netWorkType);
				// The cache update already happened inside strToEntity; only the report depends on
				// the listener.
				if(hostEntity != null && httpDNSAnalyticAgentListener != null){
					Log.i(TAG, "asyncParseDns:Dns解析成功[" + host + ":" + hostEntity.ip + "(ttl:" + hostEntity.ttl + ")]");
					httpDNSAnalyticAgentListener.devDnsResultState(1);
					long success_time = System.currentTimeMillis() - startTime;
					httpDNSAnalyticAgentListener.devDnsResultStateSuccessTime(netWorkType, success_time, hostEntity.ttl);
				}
			}

			@Override
			public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
				Log.i(TAG, "asyncParseDns:Dns解析失败[" + (error == null ? "" : error.name()) +"]");
				resolvingMap.remove(resolvingKey);
				if (httpDNSAnalyticAgentListener != null) {
					httpDNSAnalyticAgentListener.devDnsResultState(2);
					httpDNSAnalyticAgentListener.reportDevDnsResultStateFail(error == null ? "" : error.name());
				}
			}
		});
		request.start();

	}

	/**
	 * 将服务器返回的字符串转换成对象保存
	 */
	private HttpDnsBean strToEntity(String resultStr, String host, String netWorkType) {
		if (TextUtils.isEmpty(resultStr) || TextUtils.isEmpty(host)) {
			return null;
		}
		String[] split = resultStr.split(",");
		if (split.length != 2) {
			return null;
		}
		int ttl = Integer.parseInt(split[1]);
		String[] ips = split[0].split(";");
		if (ips.length < 1) {
			return null;
		}
		// 随机分配ip
		Random random = new Random();
		// A random candidate is cached at once; the ping below may replace it.
		String dnspodIp = ips[random.nextInt(ips.length)];
		HttpDnsBean hostEntity = new HttpDnsBean(dnspodIp, ttl, System.currentTimeMillis(), netWorkType, host);

		HttpDnsCache.put(host, hostEntity);
		// ping过程启动
		if (HttpDnsConfig.enableDnsPing && ips.length > 1) {
			// Pinging runs only with more than one candidate. The callback writes the chosen ip
			// into the bean now in the cache, keeping its ttl and time, then stops pinging.
			HttpDnsPingUtil.startPing(AHNetWork.getApplicationContext(), host, Arrays.asList(ips), new HttpDnsPingUtil.PingListener() {
				@Override
				public void onFinished(String host, String ip) {
					if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
						HttpDnsBean httpDnsBean = HttpDnsCache.getDoaminInfoByHost(host);
						if (httpDnsBean != null) {
							httpDnsBean.ip = ip;
							HttpDnsCache.put(host, httpDnsBean);
						}
					}
					System.out.println("hcp-->host:" + host + "**ip:" + ip);
					HttpDnsPingUtil.stopPing();
				}
			});
		}
		return hostEntity;
	}

	private boolean checkMeetDnspod(URL oldUrl) {
		if(oldUrl == null)
			return false;
		String oldRrl = oldUrl.toString();
		if(TextUtils.isEmpty(oldRrl))
			return false;
		// The resolver's own request URL is never rewritten, so lookups go straight to it.
		if(oldRrl.startsWith("http://119.29.29.29/d?ttl=1&dn="))
			return false;
		if(HttpDnsConfig.domains == null || HttpDnsConfig.domains.size() <= 0)
			return false;
		for(String domainTemp : HttpDnsConfig.domains){
			if(oldRrl.startsWith(domainTemp))
				return true;
		}
		return false;
	}

	public void removeDomain(String host) {
		if(!TextUtils.isEmpty(host) && HttpDnsConfig.domains != null && HttpDnsConfig.domains.size() > 0){
			String httpHost = host;
			if(!httpHost.startsWith("http://")){
				httpHost = "http://" + host;
			}
			if(HttpDnsConfig.domains.contains(httpHost))
				HttpDnsConfig.domains.remove(httpHost);
		}

	}

	private String encrypt(String str) {
		String keyStr = "YOUR_KEY";
		String content = "";
		try {
			// DES in ECB mode with PKCS5 padding. The ciphertext is hex-encoded and the app id is
			// appended as another query parameter. Any failure returns "".
			SecretKeySpec key = new SecretKeySpec(keyStr.getBytes("utf-8"), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] cipherText = cipher.doFinal(str.getBytes("utf-8"));
			content = Hex.encodeHexString(cipherText) + "&id=YOUR_APP_ID";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private String decrypt(String str) {
		String keyStr = "YOUR_KEY";
		String content = "";
		try {
			SecretKeySpec key = new SecretKeySpec(keyStr.getBytes("utf-8"), "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// Hex text is decoded to bytes and decrypted with the same key and mode as encrypt;
			// any failure returns "".
			byte[] decryptFrom = Hex.decodeHex(str.toCharArray());
			byte[] decryptFrom2 = cipher.doFinal(decryptFrom);
			content = new String(decryptFrom2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
}
