/*
 * Carries a mobile number and the new password for a password reset.
 */
package com.melrilio.CarMaid.my_dealer.bean;

public class ResetPwdInfo {
    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 新密码
     */
    public String password;
}
