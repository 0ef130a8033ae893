/*
 * Adds nothing to the library EmptyUtil; code here calls its inherited isEmpty.
 */
package com.melrilio.CarMaid.utils;

public class EmptyUtil extends com.calbedor.ahkit.utils.EmptyUtil {
}
