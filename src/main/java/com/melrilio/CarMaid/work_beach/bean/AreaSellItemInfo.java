/*
 * Carries goal, real and rate figures for sales money, car count, active dealers, dealer liveness
 * and shops, with getters that turn each rate into display text. All five rate getters pass
 * through getRate, so the empty marker and the percent suffix are handled in one place.
 */
package com.melrilio.CarMaid.work_beach.bean;

import com.melrilio.CarMaid.utils.NumberUtil;

public class AreaSellItemInfo {
    /**
     * sellmoneyrate : 100.13
     * sellmoneygoal : 100000
     * sellmoneyreal : 221
     */

    public double sellmoneyrate;
    public int sellmoneygoal;
    public int sellmoneyreal;

    public String getSellmoneyrate() {
        return getRate(sellmoneyrate);
    }
    /**
     * carcountrate : 101.3
     * carcountgoal : 100000
     * carcountreal : 221
     */

    public double carcountrate;
    public int carcountgoal;
    public int carcountreal;

    /**
     * dealeractivenumrate : 10.3
     * dealeractivenumgoal : 651
     * dealeractivenumreal : 21
     */

    public double dealeractivenumrate;
    public int dealeractivenumgoal;
    public int dealeractivenumreal;

    public String getCarcountrate() {
        return getRate(carcountrate);
    }

    public String getDealeractivenumrate() {
        return getRate(dealeractivenumrate);
    }

    /**
     * dealerlivenessrate : -1
     * shoprate : -1
     * shopgoal : 0
     * dealerlivenessreal : 0.79
     * shopreal : 0
     */

    public double dealerlivenessrate;
    public double shoprate;
    public int shopgoal;
    public double dealerlivenessreal;
    public int shopreal;

    public String getDealerlivenessrate() {
        return getRate(dealerlivenessrate);
    }

    public String getShoprate() {
        return getRate(shoprate);
    }

    /**
     * A rate of exactly -10000 returns "-". Any other value, such as 100.13, returns
     * NumberUtil.formatPrice(100.13) followed by "%".
     */
    private String getRate(double rate) {
        if (rate == -10000) {
            return "-";
        } else {
            return NumberUtil.formatPrice(rate) + "%";
        }
    }
}
