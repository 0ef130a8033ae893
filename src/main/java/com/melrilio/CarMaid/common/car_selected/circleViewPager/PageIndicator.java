package com.melrilio.CarMaid.common.car_selected.circleViewPager;

import android.graphics.Paint;
import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener so the indicator can be registered on the ViewPager it is bound to
 * and follow its page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	public abstract void setViewPager(ViewPager receiver);

	public abstract void setViewPager(ViewPager receiver, int initialPosition);

	/**
	 * Set the current page of both the ViewPager and indicator.
	 * 
	 * This <strong>must</strong> be used if you need to set the page before the
	 * views are drawn on screen (e.g., default start page).
	 * 
	 * @param item
	 */
	public abstract void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 */
	public abstract void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	public abstract void notifyDataSetChanged();

	public abstract void setStokeRadius(float limit);

	public abstract void setStrokeWidth(float width);

	public abstract void setStrokeStyle(Paint.Style style);

}
