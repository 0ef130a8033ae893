/*
 * Holds the arguments of an around-advised HttpRequest.onCallBackResponse call and, when AspectJ
 * proceeds, casts them out of state in order and runs the original response-callback body.
 */
package com.calbedor.ahnetwork;

import okhttp3.Call;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HttpRequest$AjcClosure3
  extends AroundClosure
{
  public HttpRequest$AjcClosure3(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    HttpRequest.onCallBackResponse_aroundBody2((HttpRequest)state[0], (Call)state[1], (Response)state[2], (JoinPoint)state[3]);
    return null;
  }
}
