/*
 * Wraps the work-assistant item list, which starts empty rather than null.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作助手-获取工作助手列表
 */

public class WorkAssistantResult {

    public List<WorkAssistantBean> assistantlist = new ArrayList<>();
}
