/*
 * Callback through which a list row reports the contact that was tapped.
 */
package com.melrilio.CarMaid.linkman.common;

import com.melrilio.CarMaid.linkman.bean.LinkManBean;

public interface LinkManItemInterface {
    void itemClick(LinkManBean item);
}
