/*
 * A checked exception that carries only a message, with no cause attached.
 */
package com.melrilio.CarMaid.common.http;

/**
 * @description 请求超时/失败时上报用的异常
 */
public class RequestTimeOutException extends Exception {

    public RequestTimeOutException(String message) {
        super(message);
    }
}
