/*
 * Receives the adviser list response: a row count and a list of cities, each with its name, its id
 * and the advisers listed under it.
 */
package com.melrilio.CarMaid.work_task.bean;

import java.util.List;

public class AdvisersResult {

    public int rowcount;
    public List<CityBean> list;

    public static class CityBean {

        public String cityname;
        public int cityid;
        public List<AdviserBean> advisers;

        public static class AdviserBean {

            public int editid;
            public int crmuserid;
            public String name;
        }
    }
}
