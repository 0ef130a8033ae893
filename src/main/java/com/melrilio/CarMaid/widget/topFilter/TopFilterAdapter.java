/*
 * Supplies the tab row and each tab's drop-down list: a tab count, per-tab item counts, and views
 * for tabs and items, each addressed by tab and item position.
 */
package com.melrilio.CarMaid.widget.topFilter;

import android.view.View;
import android.view.ViewGroup;

public abstract class TopFilterAdapter {
    public abstract int getTabCount();

    public abstract int getItemSize(int tabPos);

    public abstract Object getItem(int tabPos, int itemPos);

    public abstract long getItemId(int tabPos, int itemPos);

    public abstract View getTabView(int tabPos, ViewGroup parent);

    public abstract View getItemView(int tabPos, int itemPos, ViewGroup parent);
}
