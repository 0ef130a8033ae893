/*
 * Holds one assist task, both as returned by the detail request and as each row of
 * CustomerServicesListBean. Top-level fields describe the task, its dealer, status, creator,
 * handler and the lastordertaking values. Three public nested lists carry related records typed by
 * CaolListBean, CaitrlistBean and CaotiListBean. The list delegate reads only the status name,
 * create time, dealer name and creator remark. Field names are lowercase and match keys such as
 * caiid and catid used in the requests.
 */
package com.melrilio.CarMaid.customer_services.bean;

import java.util.List;

/**
 * 理财顾问工单详情
 */

public class CustomerServicesItemBean {

    /**
     * The id sent as the caiid query value by GetCustomerServicesDetailApi.
     */
    private long caiid;
    private int caitype;
    private String caitypename;
    private long dealerid;
    private String dealername;
    private int caistatus;
    /**
     * Shown as-is in the list row's status view, while caistatus holds the numeric form.
     */
    private String caistatusname;
    /**
     * Kept as the server's string; the list inserts it unparsed into a formatted label, so no date
     * parsing happens here.
     */
    private String createtime;
    private long createrid;
    private String creatername;
    private String createrrole;
    /**
     * Displayed in the list as the task description.
     */
    private String createrremark;
    /**
     * Stored as an int, unlike the other numeric id fields, which are long.
     */
    private int belongadviserid;
    private String belongadviser;
    private long handlerid;
    private String handlername;
    private String handlerrole;
    private String handleremark;
    private String finishtime;
    /**
     * The lastordertaking fields are all strings, including the id in lastordertakingmanid.
     */
    private String lastordertakingtime;
    private String lastordertakingmanid;
    private String lastordertakingname;
    private String lastordertakingremark;
    /**
     * caollist and caotilist have no accessors and are read and written directly; caitrlist also
     * has a getter and setter further down.
     */
    public List<CaolListBean> caollist;
    public List<CaitrlistBean> caitrlist;
    public List<CaotiListBean> caotilist;

    public long getCaiid() {
        return caiid;
    }

    /**
     * Takes an int, which widens into the long field, so an id beyond the int range, such as
     * 3000000000, cannot be set through this setter even though the getter can return it.
     */
    public void setCaiid(int caiid) {
        this.caiid = caiid;
    }

    public int getCaitype() {
        return caitype;
    }

    public void setCaitype(int caitype) {
        this.caitype = caitype;
    }

    public String getCaitypename() {
        return caitypename;
    }

    public void setCaitypename(String caitypename) {
        this.caitypename = caitypename;
    }

    public long getDealerid() {
        return dealerid;
    }

    /**
     * Same int-to-long widening as setCaiid; setCreaterid and setHandlerid work the same way.
     */
    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getDealername() {
        return dealername;
    }

    public void setDealername(String dealername) {
        this.dealername = dealername;
    }

    public int getCaistatus() {
        return caistatus;
    }

    public void setCaistatus(int caistatus) {
        this.caistatus = caistatus;
    }

    public String getCaistatusname() {
        return caistatusname;
    }

    public void setCaistatusname(String caistatusname) {
        this.caistatusname = caistatusname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public long getCreaterid() {
        return createrid;
    }

    public void setCreaterid(int createrid) {
        this.createrid = createrid;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public String getCreaterrole() {
        return createrrole;
    }

    public void setCreaterrole(String createrrole) {
        this.createrrole = createrrole;
    }

    public String getCreaterremark() {
        return createrremark;
    }

    public void setCreaterremark(String createrremark) {
        this.createrremark = createrremark;
    }

    public int getBelongadviserid() {
        return belongadviserid;
    }

    public void setBelongadviserid(int belongadviserid) {
        this.belongadviserid = belongadviserid;
    }

    public String getBelongadviser() {
        return belongadviser;
    }

    public void setBelongadviser(String belongadviser) {
        this.belongadviser = belongadviser;
    }

    public long getHandlerid() {
        return handlerid;
    }

    public void setHandlerid(int handlerid) {
        this.handlerid = handlerid;
    }

    public String getHandlername() {
        return handlername;
    }

    public void setHandlername(String handlername) {
        this.handlername = handlername;
    }

    public String getHandlerrole() {
        return handlerrole;
    }

    public void setHandlerrole(String handlerrole) {
        this.handlerrole = handlerrole;
    }

    public String getHandleremark() {
        return handleremark;
    }

    public void setHandleremark(String handleremark) {
        this.handleremark = handleremark;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getLastordertakingtime() {
        return lastordertakingtime;
    }

    public void setLastordertakingtime(String lastordertakingtime) {
        this.lastordertakingtime = lastordertakingtime;
    }

    public String getLastordertakingmanid() {
        return lastordertakingmanid;
    }

    public void setLastordertakingmanid(String lastordertakingmanid) {
        this.lastordertakingmanid = lastordertakingmanid;
    }

    public String getLastordertakingname() {
        return lastordertakingname;
    }

    public void setLastordertakingname(String lastordertakingname) {
        this.lastordertakingname = lastordertakingname;
    }

    public String getLastordertakingremark() {
        return lastordertakingremark;
    }

    public void setLastordertakingremark(String lastordertakingremark) {
        this.lastordertakingremark = lastordertakingremark;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it show up in this bean.
     */
    public List<CaitrlistBean> getCaitrlist() {
        return caitrlist;
    }

    /**
     * Stores the caller's list by reference, and null is accepted.
     */
    public void setCaitrlist(List<CaitrlistBean> caitrlist) {
        this.caitrlist = caitrlist;
    }

    /**
     * One record in caollist, with its own id, dealer, creator, status code and name, remark and
     * assisttype text.
     */
    public static class CaolListBean {

        private long caolid;
        private long dealerid;
        private String dealername;
        private String createtime;
        private long createrid;
        private String creatername;
        private String createrrole;
        private int status;
        private String statusname;
        private String remark;
        private String assisttype;

        public long getCaolid() {
            return caolid;
        }

        /**
         * Takes an int for the long caolid, so only int-range ids pass through it; setDealerid and
         * setCreaterid below work the same way.
         */
        public void setCaolid(int caolid) {
            this.caolid = caolid;
        }

        public long getDealerid() {
            return dealerid;
        }

        public void setDealerid(int dealerid) {
            this.dealerid = dealerid;
        }

        public String getDealername() {
            return dealername;
        }

        public void setDealername(String dealername) {
            this.dealername = dealername;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public long getCreaterid() {
            return createrid;
        }

        public void setCreaterid(int createrid) {
            this.createrid = createrid;
        }

        public String getCreatername() {
            return creatername;
        }

        public void setCreatername(String creatername) {
            this.creatername = creatername;
        }

        public String getCreaterrole() {
            return createrrole;
        }

        public void setCreaterrole(String createrrole) {
            this.createrrole = createrrole;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAssisttype() {
            return assisttype;
        }

        public void setAssisttype(String assisttype) {
            this.assisttype = assisttype;
        }
    }

    /**
     * One record in caitrlist, pairing a category by catid and catname, the same keys
     * AddConsultantInitiateAssistAPi posts, with a status code and its display name.
     */
    public static class CaitrlistBean {

        private int caitrid;
        private int catid;
        private String catname;
        /**
         * The status is an int code, and caitrtatusname carries its text form.
         */
        private int caitrtatus;
        private String caitrtatusname;

        public int getCaitrid() {
            return caitrid;
        }

        public void setCaitrid(int caitrid) {
            this.caitrid = caitrid;
        }

        public int getCatid() {
            return catid;
        }

        public void setCatid(int catid) {
            this.catid = catid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public int getCaitrtatus() {
            return caitrtatus;
        }

        public void setCaitrtatus(int caitrtatus) {
            this.caitrtatus = caitrtatus;
        }

        public String getCaitrtatusname() {
            return caitrtatusname;
        }

        public void setCaitrtatusname(String caitrtatusname) {
            this.caitrtatusname = caitrtatusname;
        }
    }

    /**
     * One record in caotilist: a creator, a time and a remark tied to a caitrid value.
     */
    public static class CaotiListBean {

        /**
         * Same field name and int type as CaitrlistBean's caitrid.
         */
        private int caitrid;
        private int createrid;
        private String creatername;
        private String createtime;
        private String remark;

        public int getCaitrid() {
            return caitrid;
        }

        public void setCaitrid(int caitrid) {
            this.caitrid = caitrid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getCreaterid() {
            return createrid;
        }

        public void setCreaterid(int createrid) {
            this.createrid = createrid;
        }

        public String getCreatername() {
            return creatername;
        }

        public void setCreatername(String creatername) {
            this.creatername = creatername;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
