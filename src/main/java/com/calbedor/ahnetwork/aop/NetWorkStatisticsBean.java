package com.calbedor.ahnetwork.aop;

import java.io.Serializable;

/**
 * Gson serialises this into the JSON passed to the listener. The transient fields are working
 * values for timing and sizes and are not included.
 */
public class NetWorkStatisticsBean implements Serializable {
	public String url;// url
	public String method;// post/get/put/delete/head...
	public int respCode;// 响应码，便于再次判断请求是否成功
	public long queTime;// 队列时间 = reqStartTime - addQueueNanoTime，指入队列时间到开始请求的时间
	public long respTime;// 响应时间 = beforeTime - reqStartTime，指开始访问到结果返回之前的时间
	public long readTime;// 读取时间 = afterTime - beforeTime，指响应结果返回到解析完成之前的时间
	public float upSpeed;// 上行速度 = upContentLength / respTime，Kb/s
	public float downSpeed;// 下行速度 = downContentLength / readTime，Kb/s
	public String reqDate;// req访问时间
	public String gps;// gps
	public String add;// 地址
	public String net;// 网络
	public String carrier;// 运营商（China Mobile、China Unicom、China telecom、）
	public String locIp;// locIp
	public String serIp;// serIp
	public String dns;// dns
	public String reqParam;// reqParam
	public String resp;// resp
	public String reqHeader;// reqHeader
	public String respHeader;// respHeader
	public String error;// error

	/**
	 * Serialised even though it is private, since Gson reads fields directly.
	 */
	private String ver = "1.4";

	public transient long reqStartNanoTime;//访问开始时间
	public transient long addQueueNanoTime;//放入异步队列时间
	public transient long upContentLength;//请求大小
	public transient long downContentLength;//响应结果大小

}
