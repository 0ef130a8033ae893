/*
 * Dealer type flags as distinct powers of two (1, 2 and 4), so they can be combined with bitwise
 * OR and tested with AND.
 */
package com.melrilio.CarMaid.my_dealer.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 经销商类型
 */

@Retention(RetentionPolicy.CLASS)
public @interface DealerType {
    int ALL = 1; // 全类型
    int Rent = 1 << 1; // 租车经销商
    int Sign = 1 << 2; // 签约经销商
}
