/*
 * Empty public class with no members or behavior.
 */
package com.calbedor.ahkit;

public class AHkit {
}
