/*
 * Holds the sales figures of one performance result and turns them into display data for the KPI
 * widgets. getIncrease compares this month's and last month's signing income and builds the
 * month-on-month text. getProgressList builds five progress rows that all share one scale,
 * maxMoney, which it stores in the field. getMaxMoney therefore returns 0 until getProgressList
 * has run.
 */
package com.melrilio.CarMaid.work_beach.beannew;

import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.widget.CMKpiProgress.KpiProgressInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SalesPerformanceDetailsResult {
    /**
     * Set only by getProgressList: the largest of the six figures, truncated to int, so 1234.56
     * becomes 1234.
     */
    private int maxMoney;
    //### 指标数据
    private double sales_performance;
    private double costmoney;
    private double publishmoney;
    private double walletbalance;
    private double goldbalance;

    //### 环比增长
    private int package_cnt;           // 本月签单数
    private double package_income = 0;          // 本月签单
    private double package_income_l = 0;      // 上月签单

    public int getPackageCnt() {
        return package_cnt;
    }

    public double getPackageIncome() {
        return package_income;
    }

    public int getMaxMoney() {
        return maxMoney;
    }

    /**
     * The ratio is formatted before the checks, and the text is replaced by 环比-- when last month
     * is zero or negative. For example, 120 against 100 gives |20| / 100 = 0.2, shown as
     * 环比增长20.00%, while 80 against 100 gives 环比下降20.00%.
     */
    public String getIncrease() {

        DecimalFormat df = new DecimalFormat("0.00%");
        String str = df.format(Math.abs(package_income - package_income_l) / package_income_l);
        if (package_income_l <= 0) {
            str = "环比--";
        } else if (package_income == package_income_l) {
            str = "环比增长0%";
        } else if (package_income > package_income_l) {
            str = "环比增长" + str;
        } else if (package_income < package_income_l) {
            str = "环比下降" + str;
        }

        return str;
    }

    public List<KpiProgressInfo> getProgressList() {

        // package_income is part of the scale even though it gets no row of its own, so a large
        // signing income shortens every bar.
        double[] arr = {sales_performance, costmoney, publishmoney, walletbalance, goldbalance, package_income};

        // getMax needs at least one element. The array always has six, so its first read cannot
        // fail here.
        maxMoney = (int) getMax(arr);

        List<KpiProgressInfo> infoList = new ArrayList<>();
        KpiProgressInfo info1 = new KpiProgressInfo();
        info1.name = "充值金额￥" + CommonUtil.formatDouble2Point(sales_performance);
        info1.title = "充值金额";
        info1.finishMoneyOrNum = sales_performance;
        // Every row uses the same maximum, so the bars can be compared with one another.
        info1.plantMoneyOrNum = maxMoney;
        infoList.add(info1);
        KpiProgressInfo info2 = new KpiProgressInfo();
        info2.name = "消费金额￥" + CommonUtil.formatDouble2Point(costmoney);
        info2.title = "消费金额";
        info2.finishMoneyOrNum = costmoney;
        info2.plantMoneyOrNum = maxMoney;
        infoList.add(info2);
        KpiProgressInfo info3 = new KpiProgressInfo();
        info3.name = "发布额￥" + CommonUtil.formatDouble2Point(publishmoney);
        info3.title = "发布额";
        info3.finishMoneyOrNum = publishmoney;
        info3.plantMoneyOrNum = maxMoney;
        info3.hasdetai = 0;
        infoList.add(info3);
        KpiProgressInfo info4 = new KpiProgressInfo();
        info4.name = "钱包余额￥" + CommonUtil.formatDouble2Point(walletbalance);
        info4.title = "钱包余额";
        info4.finishMoneyOrNum = walletbalance;
        info4.plantMoneyOrNum = maxMoney;
        infoList.add(info4);
        KpiProgressInfo info5 = new KpiProgressInfo();
        info5.name = "金豆余额￥" + CommonUtil.formatDouble2Point(goldbalance);
        info5.title = "金豆余额";
        info5.finishMoneyOrNum = goldbalance;
        info5.plantMoneyOrNum = maxMoney;
        infoList.add(info5);
        return infoList;
    }

    /**
     * Linear scan that starts from arr[0]. An empty array throws ArrayIndexOutOfBoundsException,
     * and negative values are compared normally.
     */
    public static double getMax(double[] arr) {
        double max = arr[0];//假设第一个元素为最大值
        for (int i = 1; i < arr.length; i++) {//假设条件不成立，继续往后遍历。
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }
}
