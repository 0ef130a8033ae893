package com.melrilio.CarMaid.talking_record.api.param;

import com.melrilio.CarMaid.utils.EmptyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request body for creating a log or a daily report. logway selects which one.
 */
public class PostTalkRecordParams {
    // 商家ID 是
    public String dealerid;
    // 联系人ID 是
    public String linkid;
    // 沟通目的 否 客户经理填写日志时会选择一种沟通目的
    public String logtype;
    // 市场活动ID 否 客户经理填写日志时会选择一条市场活动
    public String msid;
    // 下次沟通时间 是 单个时间，格式：2016-03-31
    public String nextdate;
    // 是否上门 是 1：是 -1：否
    public String isvisit = "0";
    // 是否是日报：0：日志 ;1：日报
    public String logway;
    // visitid 日报：0 创建的是日志，非日报 日志：表示关联的日报id
    public String visitid = "0";
    // taskidsdes
    // 日报：0
    // 创建的是日志，非日报
    // 日志：表示关联的任务ids 多个任务用逗号分割？
    public String taskidsdes;
    // logdesc 是 内容
    public String logdesc;
    // exedatebegin 执行开始时间，日报必填 2016-06-12
    public String exedatebegin;
    // exedateend 执行结束时间，日报必填 2016-06-12
    public String exedateend;
    // dealerlevel 商家级别，日志必填 10-H级 15-A级20-B级25-C级30-D级35-E级
    public String dealerlevel;
    // txtvisit 拜访目的 日报必填
    public String txtvisit;
    // 多选择市场活动id 格式为 id,id,id
    public String msidStr;


    /**
     * Only taskidsdes is URL-encoded as UTF-8, and an empty one is sent as null. msidStr is never
     * put in the map. Other null fields stay as null values.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new TreeMap<>();
        try {
            params.put("dealerid", this.dealerid);
            params.put("linkid", this.linkid);
            params.put("logtype", this.logtype);
            params.put("msid", this.msid);
            params.put("nextdate", this.nextdate);
            params.put("isvisit", this.isvisit);
            params.put("logway", this.logway);
            params.put("visitid", this.visitid);
            params.put("taskidsdes", EmptyUtil.isEmpty(taskidsdes) ? null : URLEncoder.encode(taskidsdes, "UTF-8"));
            params.put("logdesc", this.logdesc);
            params.put("exedatebegin", this.exedatebegin);
            params.put("exedateend", this.exedateend);
            params.put("dealerlevel", this.dealerlevel);
            params.put("txtvisit", this.txtvisit);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch does not run in practice.
            e.printStackTrace();
        }
        return params;
    }

}
