/*
 * Re-exposes the library SecurityUtil class under this app's utils package without adding any
 * members.
 */
package com.melrilio.CarMaid.utils;

public class SecurityUtil extends com.calbedor.ahkit.utils.SecurityUtil {
}
