/*
 * Wraps a single messagecount int read from the response.
 */
package com.melrilio.CarMaid.work_beach.bean;

public class MessageNumResult {

    /**
     * messagecount : 0
     */

    public int messagecount;
}
