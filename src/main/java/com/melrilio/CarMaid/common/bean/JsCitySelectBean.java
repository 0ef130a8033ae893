/*
 * Carries a province, city and county selection as string ids and names, and converts both ways to
 * SelectCityBean, which takes the ids as longs.
 */
package com.melrilio.CarMaid.common.bean;

import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;

public class JsCitySelectBean {
    public String cityid;
    public String cityname;
    public String provinceid;
    public String provincename;
    public String countyid;
    public String countyname;

    public SelectCityBean convert() {
        SelectCityBean cityBean = new SelectCityBean();

        // Long.valueOf throws NumberFormatException when any of the three id strings is null or
        // not a whole number, so all three must be set before convert() is called.
        cityBean.setCI(Long.valueOf(cityid));
        cityBean.setCN(cityname);
        cityBean.setPI(Long.valueOf(provinceid));
        cityBean.setPN(provincename);
        cityBean.setCountyId(Long.valueOf(countyid));
        cityBean.setCountyName(countyname);

        return cityBean;
    }

    public static JsCitySelectBean convert(SelectCityBean selectCityBean) {
        JsCitySelectBean citySelectBean = new JsCitySelectBean();
        // Each id is turned back into decimal text by String.valueOf; for example, a county id of
        // 42 becomes "42".
        citySelectBean.cityid = String.valueOf(selectCityBean.getCI());
        citySelectBean.cityname = selectCityBean.getCN();
        citySelectBean.provinceid = String.valueOf(selectCityBean.getPI());
        citySelectBean.provincename = selectCityBean.getPN();
        citySelectBean.countyid = String.valueOf(selectCityBean.getCountyId());
        citySelectBean.countyname = selectCityBean.getCountyName();

        return citySelectBean;
    }
}
