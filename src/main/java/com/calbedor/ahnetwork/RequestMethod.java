/*
 * String constants naming the two HTTP methods, GET and POST.
 */
package com.calbedor.ahnetwork;

public class RequestMethod
{
  public static final String GET = "GET";
  public static final String POST = "POST";
  
  public RequestMethod() {}
}
