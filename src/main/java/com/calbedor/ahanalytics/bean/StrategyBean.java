/*
 * Holds upload strategy settings (an interval, an events holder and domain-check settings) and
 * expands the domain setting into a list.
 */
package com.calbedor.ahanalytics.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StrategyBean implements Serializable {
    private int Interval;
    private EventsEntity Events;
    public String CheckDomain;
    public int CheckInterval;
    /**
     * Used only when CheckDomain is null or empty; order and repeated entries carry over into the
     * returned list.
     */
    private String defaultDomains[] = {"m.site-a.example", "m.app.site-a.example", "m.hub.site-b.example", "app.api.site-a.example", "apps.api.site-a.example", "m.site-a.example", "app.api.site-a.example"};

    public void setInterval(int Interval) {
        this.Interval = Interval;
    }

    public int getInterval() {
        return Interval;
    }

    public void setEvents(EventsEntity Events) {
        this.Events = Events;
    }

    public EventsEntity getEvents() {
        return Events;
    }

    // CheckDomain is a "|"-separated list; falls back to the default domains when empty
    public List<String> getDomainList() {
        // Example: CheckDomain "a.example|b.example" gives ["a.example", "b.example"], while null
        // or "" gives the seven defaults in order. The bar is escaped because split takes a
        // regular expression.
        List<String> list = new ArrayList();
        String domains[];
        if (TextUtils.isEmpty(CheckDomain))
            domains = defaultDomains;
        else
            domains = CheckDomain.split("\\|");
        if (domains != null && domains.length > 0) {
            for (String domain : domains) {
                list.add(domain);
            }
        }
        return list;
    }


    public class EventsEntity {
        private int pv_3_1_ranking;
        private int pv_4_1_sellcar_ad;
    }
}
