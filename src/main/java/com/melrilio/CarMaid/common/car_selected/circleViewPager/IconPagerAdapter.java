/*
 * Lets a pager adapter supply an icon resource id per page.
 */
package com.melrilio.CarMaid.common.car_selected.circleViewPager;

public interface IconPagerAdapter {

	public abstract int getIconResId(int position);

	public abstract int getCount();

}
