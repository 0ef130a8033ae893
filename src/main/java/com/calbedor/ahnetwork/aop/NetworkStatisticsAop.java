/*
 * AspectJ aspect that times each HttpRequest and builds a NetWorkStatisticsBean for it across
 * three join points. Before HttpRequest.start, a bean is created with the enqueue time and stored
 * in a map keyed by the request instance. After run returns, the queue time is computed. Around
 * each onCallBack* method, response and read times are measured, the Call and Response or
 * IOException arguments are mined for headers, sizes, codes and errors, and the bean is passed to
 * NetWorkStatistics.statistics and removed. The later steps act only if the earlier one left its
 * timestamp on the bean.
 */
package com.calbedor.ahnetwork.aop;

import android.text.TextUtils;

import com.calbedor.ahnetwork.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.json.JSONObject;

/**
 * 网络监控 Aspect
 */
@Aspect
public class NetworkStatisticsAop {
	/**
	 * Single shared aspect instance created in the static block and returned by aspectOf, so the
	 * map below is shared by all requests.
	 */
	public static NetworkStatisticsAop ajc$perSingletonInstance;

    static {
    	try {
    		ajc$perSingletonInstance = new NetworkStatisticsAop();
    	} catch (Throwable e) {
    		// A failing constructor leaves the instance null and keeps the cause so aspectOf can
    		// report it.
    		ajc$initFailureCause = e;
    	}

    }

	public static NetworkStatisticsAop aspectOf() {
	    // Throws rather than returning null, so a failed initialization surfaces at the first
	    // intercepted call.
	    if (ajc$perSingletonInstance == null) {
	      throw new NoAspectBoundException("com.calbedor.ahnetwork.aop.NetworkStatisticsAop", ajc$initFailureCause);
	    } else {
	    	return ajc$perSingletonInstance;
	    }
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private final String tag = NetworkStatisticsAop.class.getSimpleName();
  
  private static final String NETWORK_AOP_CLASS = "com.calbedor.ahnetwork.HttpRequest";
  private static final String NETWORK_AOP_METHOD_START = "start";// 入队
  private static final String NETWORK_AOP_METHOD_RUN = "run";// 开始请求
  /**
   * Wildcard pattern matching every HttpRequest method whose name begins with onCallBack.
   */
  private static final String NETWORK_AOP_METHOD_ONCALLBACK = "onCallBack*";// 结束请求
  
  /**
   * Matches execution of HttpRequest.start with any return type and any parameters; the next two
   * expressions are built the same way.
   */
  private final String EXECUTION_HTTPREQUEST_START = "execution("
	        + "* " + NETWORK_AOP_CLASS + "."
	        + NETWORK_AOP_METHOD_START + "(..)" + ")";
  
  private final String EXECUTION_HTTPREQUEST_RUN = "execution("
	        + "* " + NETWORK_AOP_CLASS + "."
	        + NETWORK_AOP_METHOD_RUN + "(..)" + ")";
  
  private final String EXECUTION_HTTPREQUEST_ONCALLBACK = "execution("
	        + "* " + NETWORK_AOP_CLASS + "."
	        + NETWORK_AOP_METHOD_ONCALLBACK + "(..)" + ")";
  
  public static String getNetworkAopClass() {

      return NETWORK_AOP_CLASS;
  }

  /**
   * Returns a new array on each call; the third entry is a name pattern, not a single method name.
   */
  public static String[] getNetworkAopMethods() {

      return new String[]{NETWORK_AOP_METHOD_START, NETWORK_AOP_METHOD_RUN,
              NETWORK_AOP_METHOD_ONCALLBACK};
  }
  
  public final SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
  /**
   * ConcurrentHashMap rejects null keys and values, which the helpers below guard against; the
   * same HttpRequest object must reach all three advices to find its bean.
   */
  private Map<HttpRequest, NetWorkStatisticsBean> map;

  private static Throwable ajc$initFailureCause;
  
  public NetworkStatisticsAop() {
      map = new ConcurrentHashMap<>();
  }
  
  private Map<HttpRequest, NetWorkStatisticsBean> getMap() {
	  if (map == null) {
		  map = new ConcurrentHashMap<>();
	  }
	  return map;
  }
  
  private void remove(HttpRequest req) {
	  if (req != null) {
		  getMap().remove(req);
	  }
  }
  
  private void setMap(HttpRequest req, NetWorkStatisticsBean bean) {
	  if (req != null && bean != null) {
		  getMap().put(req, bean);
	  }
  }
  
  private NetWorkStatisticsBean getBean(HttpRequest req) {
	  if (req != null) {
		  return getMap().get(req);
	  }
	  return null;
  }
  
  /** 入队 */
  @Pointcut(EXECUTION_HTTPREQUEST_START)
  public void addQueue() {}
  
  /**
   * Runs before start executes; a bean is created only for hosts that pass the filter, so the
   * later advices find no bean for filtered hosts and do nothing.
   */
  @Before("addQueue()")
  public void addQueue(JoinPoint joinPoint) {
	  if (NetWorkStatistics.isOpenNetworkAop) {// 已经开启网络监控
		  HttpRequest req = getHttpRequest(joinPoint);
		  if (isNeedNetworkStatistics(req)) {
			  String reqDate = sdformat.format(System.currentTimeMillis());
			  NetWorkStatisticsBean bean = new NetWorkStatisticsBean();
			  bean.reqDate = reqDate;
			  // Monotonic nanoTime is used for durations, while reqDate uses wall-clock time for
			  // display.
			  bean.addQueueNanoTime = System.nanoTime();
			  addRequest(req, bean);
			  print("addQueue", joinPoint, bean);
		  }
	  }
  }
  
  /**
   * 开始请求<br>
   * 网络请求入队列后，状态为 PENDING，需要计算真实请求启动时间<br>
   */
  @Pointcut(EXECUTION_HTTPREQUEST_RUN)
  public void startRequest() {}
  
  /** 开始请求 */
  @After("startRequest()")
  public void startRequest(JoinPoint joinPoint) {
	  // Runs after run returns, so reqStartNanoTime records the moment run finished.
	  if (NetWorkStatistics.isOpenNetworkAop) {
		  HttpRequest req = getHttpRequest(joinPoint);
		  NetWorkStatisticsBean bean = getBean(req);
		  if (bean != null) {
			  if (bean.addQueueNanoTime == 0) {// 未记录入队时间，不统计
				  remove(req);
			  } else {// queTime
				  long reqStartNanoTime = System.nanoTime();
				  bean.reqStartNanoTime = reqStartNanoTime;
				  // Enqueued at 2,000,000,000 ns and started at 2,030,000,000 ns gives queTime 30
				  // ms; toMillis truncates any remainder.
				  long queTime = reqStartNanoTime - bean.addQueueNanoTime;
				  bean.queTime = TimeUnit.NANOSECONDS.toMillis(queTime);
			  }
			  print("startRequest", joinPoint, bean);
		  }
	  }
  }
  
  /** 结束请求 */
  @Pointcut(EXECUTION_HTTPREQUEST_ONCALLBACK)
  public void endResponse() {}
  
  /**
   * 结束请求 <br>
   * 记录回调执行前后的时间，收集响应信息并执行统计<br>
   */
  @Around("endResponse()")
  public Object endResponse(ProceedingJoinPoint pjp) throws Throwable {
	  if (pjp == null) return null;// 防空指针
	  // The timestamps bracket the original callback: the time before beforeTime counts as
	  // response time, and the callback's own runtime counts as read time.
	  long beforeTime = System.nanoTime();
	  // The callback runs even when monitoring is off, and any exception it throws propagates
	  // before statistics are collected.
	  Object proceed = pjp.proceed();
	  long afterTime = System.nanoTime();
	  if (!NetWorkStatistics.isOpenNetworkAop) {
		  return proceed;
	  }
	  HttpRequest req = getHttpRequest(pjp);
	  NetWorkStatisticsBean bean = getBean(req);
	  if (bean == null) {
		  return proceed;
	  }
	  if (bean.reqStartNanoTime == 0) {// 未记录开始请求时间，不统计
		  // No start time means run was not intercepted for this request, so the bean is dropped
		  // without publishing.
		  remove(req);
	  } else {
		  // respTime
		  long respTime = beforeTime - bean.reqStartNanoTime;
		  // reqStartNanoTime 1,000,000,000, beforeTime 1,250,000,000 and afterTime 1,300,000,000
		  // give respTime 250 ms and readTime 50 ms.
		  bean.respTime = TimeUnit.NANOSECONDS.toMillis(respTime);
		  long readTime = afterTime - beforeTime;
		  bean.readTime = TimeUnit.NANOSECONDS.toMillis(readTime);
		  
		  // Arguments are expected as (Call, Response) or (Call, IOException); with fewer than
		  // two, only the timings are published.
		  if (pjp.getArgs() != null && pjp.getArgs().length >= 2) {
			  // call
			  if (pjp.getArgs()[0] != null && pjp.getArgs()[0] instanceof Call) {
				  Call call = (Call) pjp.getArgs()[0];// 基础参数
				  addCall(call, req, bean);
			  }
			  
			  // respCode  resp  次级参数
			  if (pjp.getArgs()[1] != null && pjp.getArgs()[1] instanceof Response) {
				  Response response = (Response) pjp.getArgs()[1];
				  bean.respCode = response.code();
				  // Starting value for the size; the failure and success branches below may
				  // replace it.
				  bean.downContentLength = req.getTotal();
				  // respHeader
				  if (response.headers() != null) {
					  // Only the first value of each header name is kept, so a repeated header
					  // collapses to one entry.
					  Map<String, List<String>> multimap = response.headers().toMultimap();
					  Map<String, String> repMap = new HashMap<>();
					  for (String key : multimap.keySet()) {
						  List<String> tempList = multimap.get(key);
						  if (tempList != null && tempList.size() > 0) {
							  repMap.put(key, tempList.get(0));
						  }
					  }
					  bean.respHeader = objToString(repMap);
				  }
				  // 错误信息
				  if (response.body() != null && !response.isSuccessful()) {// ! 请求失败，返回内容取上传
					  // For a failed response, the body text is read and its character count
					  // becomes downContentLength, measured before the text is cut to 1024
					  // characters.
					  String bodyStr = null;
					  try {
						  bodyStr = response.body().string();
					  } catch (Exception e) {
						  bean.error = "response.body().string() Err:" + e.getMessage();
					  }
					  if (!TextUtils.isEmpty(bodyStr)) {
						  bean.downContentLength = bodyStr.length();
						  if (bodyStr.length() > 1024) {// 限制最大长度
							  bodyStr = bodyStr.substring(0, 1024);
						  }
					  }
					  bean.resp = bodyStr;
				  } else if (response.body() != null && response.isSuccessful()) {
					  // contentLength returns -1 when the length is unknown, which the check at
					  // the end of this branch replaces with req.getTotal().
					  bean.downContentLength = response.body().contentLength();
					  //如果是json，才解析
					  String returnMsg = req.getErrorMsg();
					  if (response.body().contentType() != null && "application".equals(response.body().contentType().type())
							  && "json".equals(response.body().contentType().subtype())) {
						  try {
							  // error部分 http请求成功，返回的returncode字段是非0即失败
							  JSONObject jsonObject = new JSONObject(returnMsg);
							  if (jsonObject.has("returncode")) {
								  int code = jsonObject.optInt("returncode");
								  if (code != 0) {
									  bean.resp = returnMsg;
								  }
							  }
						  } catch (Exception e) {
							  bean.error = e.getMessage();
						  }
					  }
					  // 取不到响应长度时，通过 request.getTotal() 拿到数据
					  if (bean.downContentLength < 0) {
						  bean.downContentLength = req.getTotal();
					  }
				  }
			  } else if (pjp.getArgs()[1] != null && pjp.getArgs()[1] instanceof IOException) {
				  IOException exception = (IOException) pjp.getArgs()[1];
				  // The exception's cause, not the exception itself, is tested for a timeout type
				  // before the connectivity probe is triggered.
				  if (exception.getCause() instanceof SocketTimeoutException
						  || exception.getCause() instanceof ConnectTimeoutException) {// 超时则检测用户网络
					  NetWorkStatistics.statisticsTimeout();
				  }
				  String errorMsg = exception.getMessage();
				  // Cut to 1024 characters so the published JSON stays bounded.
				  if (!TextUtils.isEmpty(errorMsg) && errorMsg.length() > 1024) {// 限制最大长度
					  errorMsg = errorMsg.substring(0, 1024);
				  }
				  bean.error = errorMsg;
			  }
		  }
		  // 执行统计
		  NetWorkStatistics.statistics(bean);
		  // Removed after publishing so the map holds only requests still in flight.
		  remove(req);
		  print("endResponse", pjp, bean);
	  }
	  return proceed;
  }
  
  /**
   * Also called again from addCall, which refreshes url and method and stores the same bean under
   * the request again.
   */
  private void addRequest(HttpRequest req, NetWorkStatisticsBean bean) {
	  if (req != null && bean != null) {
		  // url
		  bean.url = req.getUrl() != null ? req.getUrl().toString() : "";
		  // method
		  bean.method = req.getMethod();
		  setMap(req, bean);
	  }
  }
  
  private void addCall(Call call, HttpRequest req, NetWorkStatisticsBean bean) {
	  if (req != null && bean != null) {
		  addRequest(req, bean);
		  // serIp
		  String host = req.getHost();
		  if (!TextUtils.isEmpty(host)) {
			  try {
			  	// Resolves the host name, which may involve a DNS lookup on the thread running the
			  	// callback; a failure leaves serIp unset.
			  	InetAddress inetAddress = InetAddress.getByName(host);
				  bean.serIp = inetAddress != null ? inetAddress.getHostAddress() : "";
			  } catch (Exception e) {
				  // 创建 InetAddress UnknownHostException
			  }
		  }
		  // reqHeader
		  if (call != null && call.request() != null && call.request().headers() != null
				  && call.request().headers().size() > 0) {
			  Map<String, List<String>> multimap = call.request().headers().toMultimap();
			  Map<String, String> temp = new HashMap<>();
			  for(String key : multimap.keySet()) {
				  List<String> tempList = multimap.get(key);
				  if (tempList != null && tempList.size() > 0) {
					  temp.put(key, tempList.get(0));
				  }
			  }
			  bean.reqHeader = objToString(temp);
		  }
		  // Upload size depends on the method: POST uses the body length, GET adds the serialized
		  // header length and the URL query length, and every other method records 0.
		  long upContentLength = 0;
		  if ("POST".equals(bean.method)) {// post
			  // reqParam
			  bean.reqParam = objToString(req.getParams());
			  if (call != null && call.request() != null && call.request().body() != null) {
				  try {
					  // The body reports -1 when it cannot tell its size.
					  upContentLength = call.request().body().contentLength();
				  } catch (IOException e) {
					  e.printStackTrace();
				  }
			  }
		  } else if ("GET".equals(bean.method)) {// get
			  // reqHeader is already a JSON string, so serializing it again adds surrounding
			  // quotes and escapes: {"a":"b"} (9 chars) becomes a 15-character string.
			  String headerJson = objToString(bean.reqHeader);
			  int upHeaderLength = headerJson != null ? headerJson.length() : 0;
			  // getQuery excludes the leading '?', so a URL ending in ?x=1 adds 3.
			  int upParamLength = req.getUrl() != null && req.getUrl().getQuery() != null ? req.getUrl().getQuery().length() : 0;
			  upContentLength = upHeaderLength + upParamLength;
		  }
		  bean.upContentLength = upContentLength;
	  }
  }
  
  private HttpRequest getHttpRequest(JoinPoint joinPoint) {
	  HttpRequest req = null;
	  // For execution join points getThis is the HttpRequest whose method is running; anything
	  // else yields null, which every helper treats as nothing to track.
	  if (joinPoint != null && joinPoint.getThis() instanceof HttpRequest) {
		  req = (HttpRequest) joinPoint.getThis();
	  }
	  return req;
  }
  
  private boolean isNeedNetworkStatistics(HttpRequest req) {
	  boolean isNeed = false;
	  if (req != null) {
		  String host = req.getHost();
		  // Falls back to the URL's host when the request reports none; if both are empty,
		  // isInvalidHost treats the request as filtered.
		  if (TextUtils.isEmpty(host) && req.getUrl() != null) {
				host = req.getUrl().getHost();
			}
		  isNeed = !NetWorkStatistics.isInvalidHost(host);
	  }
	  return isNeed;
  }
  
  // log
  private void print(String method, JoinPoint pjp, NetWorkStatisticsBean reqEntity) {
  }
  
  private void print(String method, String msg) {
  }
  
  /**
   * Returns null for null input or when Gson fails, and Gson then leaves that field out of the
   * final JSON.
   */
  private String objToString(Object obj) {
	  String str = null;
	  if (obj != null) {
		  try {
			// gson
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			str = gson.toJson(obj);
		} catch (Exception e) {
		}
	  }
	  return str;
  }

}
