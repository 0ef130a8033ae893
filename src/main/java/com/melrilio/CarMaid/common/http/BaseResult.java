/*
 * Generic response envelope: server message, typed payload and numeric return code.
 */
package com.melrilio.CarMaid.common.http;

public class BaseResult<T> {
	public String message;
	public T result;
	public int returncode;
}
