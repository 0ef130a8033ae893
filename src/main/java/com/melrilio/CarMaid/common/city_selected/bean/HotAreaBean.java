/*
 * Serializable holder for one hot-area entry, pairing HI and HN with an item name, an item id and
 * an int type. Each getter and setter touches only its own field, and unset longs and ints read as
 * 0, strings as null.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import java.io.Serializable;

public class HotAreaBean implements Serializable {
	private long HI;
	private String HN;
	private String HotItemName;
	private long HotItemId;
	private int HotType;

	public long getHI() {
		return HI;
	}

	public void setHI(long HI) {
		this.HI = HI;
	}

	public String getHN() {
		return HN;
	}

	public void setHN(String HN) {
		this.HN = HN;
	}

	public String getHotItemName() {
		return HotItemName;
	}

	public void setHotItemName(String hotItemName) {
		HotItemName = hotItemName;
	}

	public long getHotItemId() {
		return HotItemId;
	}

	public void setHotItemId(long hotItemId) {
		HotItemId = hotItemId;
	}

	public int getHotType() {
		return HotType;
	}

	public void setHotType(int hotType) {
		HotType = hotType;
	}

}
