/*
 * A group of SlidingItem options that enforces its own selection rules by writing each item's
 * checked flag directly. Single-choice operations clear every other item in the same pass, while
 * isMultiple makes a click toggle only the clicked item. getCheckedItems collects the result in
 * list order.
 */
package com.melrilio.CarMaid.widget.slidingbox;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑选择框中的一组选项
 */
public class SlidingSection {

    /* 分组名称 */
    public String title;
    /* 分组值 */
    public String value;
    /**
     * Starts as an empty list; the three-argument constructor replaces it with the caller's list,
     * which is then shared with the caller.
     */
    public List<SlidingItem> items = new ArrayList<>();
    /* 组内是否多选 */
    public boolean isMultiple;

    public SlidingSection() {
    }

    public SlidingSection(String title, String value, List<SlidingItem> items) {
        this.title = title;
        this.value = value;
        this.items = items;
    }

    public void addSlidingItem(SlidingItem item) {
        items.add(item);
    }

    /**
     * 选中值为value的选项，其余取消选中
     */
    public void checkItem(String value) {
        for (SlidingItem item : items) {
            // A null value unchecks every item, because the condition is false for all of them.
            item.checked = value != null && value.equals(item.value);
        }
    }

    /**
     * 点击选项：多选时切换该项的选中状态，单选时只选中该项
     */
    public void checkItem(SlidingItem checkedItem) {
        if (isMultiple) {
            checkedItem.changeChecked();
        } else {
            for (SlidingItem item : items) {
                // The comparison is by identity, so an equal but separate item object in the list
                // is not checked.
                item.checked = item == checkedItem;
            }
        }
    }

    /**
     * 全部选中
     */
    public void checkedAll() {
        for (SlidingItem item : items) {
            item.checked = true;
        }
    }

    /**
     * 恢复为只选中第一项
     */
    public void resetCheckedFist() {
        for (int i = 0; i < items.size(); i++) {
            // An empty list is left as is; otherwise only index 0 ends up checked.
            items.get(i).checked = i == 0;
        }
    }

    public void clearCheckedItem() {
        for (SlidingItem item : items) {
            item.checked = false;
        }
    }

    /**
     * @return 值为value的选项，没有则返回null
     */
    public SlidingItem containsItemValue(String value) {
        for (SlidingItem item : items) {
            // When several items share a value, the first match is returned.
            if (value != null && value.equals(item.value)) {
                return item;
            }
        }
        return null;
    }

    public List<SlidingItem> getCheckedItems() {
        // A new list is built on each call, so changing it does not affect the section.
        List<SlidingItem> checkedItems = new ArrayList<>();
        for (SlidingItem item : items) {
            if (item.checked) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }
}
