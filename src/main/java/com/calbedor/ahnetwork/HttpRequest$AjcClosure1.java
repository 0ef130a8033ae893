/*
 * Holds the arguments of an around-advised HttpRequest.onCallBackFailure call and, when AspectJ
 * proceeds, casts them out of state in order and runs the original failure-callback body.
 */
package com.calbedor.ahnetwork;

import java.io.IOException;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HttpRequest$AjcClosure1
  extends AroundClosure
{
  public HttpRequest$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    HttpRequest.onCallBackFailure_aroundBody0((HttpRequest)state[0], (Call)state[1], (IOException)state[2], (JoinPoint)state[3]);
    return null;
  }
}
