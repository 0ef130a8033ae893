/*
 * Edit form definition: the three item sections, option lists by key, and company kind options by
 * key.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;
import java.util.Map;

public class EditDealerBaseInfo {
    public float version;
    public List<EditDealerItem> auditInfo;
    public List<EditDealerItem> baseInfo;
    public List<EditDealerItem> elseInfo;
    public Map<String, List<EditDealerItem>> option;
    public Map<String, List<String>> CompanyKindOption;
}
