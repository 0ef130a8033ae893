package com.melrilio.CarMaid.subscribe_money.bean;

/**
 * 订阅金Bean
 */

public class SubscribeMoneyBean {
    //订单id
    public int payinid;
    //经销商id
    public int dealerid;
    //经销商名称
    public String dealername;
    //区域ID
    public int adviserareaid;
    //区域名称
    public String adviserareaname;
    //顾问ID
    public int adviserid;
    //顾问名称
    public String advisername;
    //订单状态名称
    public String statename;
    //订单状态  0:未上传审核资料 1:待审核 2:审核通过 3:审核不通过
    public int state;
    //退款状态  0:审核不通过 1:退款中 2:退款成功 3:退款失败 -1:未审核不显示
    public int refundstate;
    //渠道编辑ID
    public int advisereditid;
    //渠道编辑名称
    public String advisereditname;
    //退款状态名称
    public String refundstatename;
    //支付金额
    public double price;
}
