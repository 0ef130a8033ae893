/*
 * Base delegate that stores the view type given at construction and returns it from
 * getItemViewType.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter;

/**
 * <p/>
 * Implements First required method.
 */

public abstract class AbsAdapterDelegate<T> implements AdapterDelegate<T> {

	protected int mViewType;

	public AbsAdapterDelegate(int viewType) {
		mViewType = viewType;
	}

	public int getItemViewType() {
		return mViewType;
	}
}
