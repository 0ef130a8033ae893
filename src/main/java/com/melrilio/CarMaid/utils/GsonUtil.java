package com.melrilio.CarMaid.utils;

import com.calbedor.ahkit.utils.AHJsonParse;

/**
 * Json转换，即AHJsonParse的fromJson/toJson
 */
public class GsonUtil extends AHJsonParse {
}
