/*
 * Pairs one application's detail record with its list of audit log entries.
 */
package com.melrilio.CarMaid.dealer_change.bean;

import java.util.List;

public class DealerChangeDetailsResult {

    public DealerChangeDetailsBean detail;
    public List<DealerChangeDetailsLogBean> logs;
}
