/*
 * Holds the state for one row of a tree list: its depth, a type code, a free-form tag, and two
 * expand flags.
 */
package com.melrilio.CarMaid.common.bean;

import java.util.List;

/**
 * tree view adapter item data
 */

public class TreeItemData {
    private int treeDepth;

    private int treeType;

    private Object tag;

    /**
     * Starts true and stays true until setFirstExpand(false) is called, so callers can tell an
     * item that has never been expanded.
     */
    private boolean isFirstExpand = true;
    private boolean isExpand;

    public int getTreeDepth() {
        return treeDepth;
    }

    public void setTreeDepth(int treeDepth) {
        this.treeDepth = treeDepth;
    }

    public void setTreeType(int treeType) {
        this.treeType = treeType;
    }

    public int getTreeType() {
        return treeType;
    }

    /**
     * Always returns null here, so an item of this class has no children unless a subclass
     * overrides this.
     */
    public List<TreeItemData> getChildren() {
        return null;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isFirstExpand() {
        return isFirstExpand;
    }

    public void setFirstExpand(boolean firstExpand) {
        isFirstExpand = firstExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
