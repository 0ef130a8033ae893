/*
 * Holds the fields returned when a validation code is requested.
 */
package com.melrilio.CarMaid.user.bean;

public class ValidateCodeResult {
    public String setcookie;
    public String codename;
    public String codecontent;
}
