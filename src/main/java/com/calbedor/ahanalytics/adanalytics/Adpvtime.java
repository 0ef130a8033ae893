/*
 * Holds five string values for one record, with a getter and a setter for each field and no
 * validation or conversion.
 */
package com.calbedor.ahanalytics.adanalytics;

public class Adpvtime {

    private String pvid;
    private String tp;
    private String t1;
    private String t2;
    private String it;

    /**
     * All five values are stored exactly as passed, nulls included, and can be replaced later
     * through the setters.
     */
    public Adpvtime( String pvid, String tp, String t1, String t2, String it) {
        this.pvid = pvid;
        this.tp = tp;
        this.t1 = t1;
        this.t2 = t2;
        this.it = it;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getT2() {
        return t2;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }
}
