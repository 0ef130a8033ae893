/*
 * Delegation adapter over a List. A null list counts as empty, so nothing is bound before
 * setItems.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter;

import java.util.List;

/**
 * 数据源为 List 的代理式适配器，条目数即列表大小
 */
public class ListDelegationAdapter<T extends List<?>> extends AbsDelegationAdapter<T> {

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
