/*
 * Reports whether a request's owner can still receive network results.
 */
package com.melrilio.CarMaid.common.http;

public interface Available {
    boolean isAvailable();
}
