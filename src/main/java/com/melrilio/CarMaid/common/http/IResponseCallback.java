/*
 * Receives a request's parsed result, from the network or from cache, or its error.
 */
package com.melrilio.CarMaid.common.http;

/**
 * @description 请求结果回调
 */
public interface IResponseCallback<T> {

    void successFromNetWork(T t);

    void successFromCache(T t);

    void failed(CMRequest.HttpError error);
}
