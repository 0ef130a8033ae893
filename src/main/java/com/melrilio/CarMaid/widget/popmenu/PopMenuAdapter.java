/*
 * Abstract contract the pop menu window uses to count items, fetch each item and its id, and build
 * each item view.
 */
package com.melrilio.CarMaid.widget.popmenu;

import android.view.View;
import android.view.ViewGroup;

public abstract class PopMenuAdapter<T> {
    public abstract int getItemSize();

    public abstract T getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getItemView(int position, ViewGroup viewGroup);
}
