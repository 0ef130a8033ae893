/*
 * Serializable search-result row holding province, city and county ids and names, pinyin, a
 * municipality flag and coordinates. getName assembles a display label from the stored names, and
 * compareTo orders rows by pinyin so a list of them can be sorted.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchBean implements Serializable, Comparable<SearchBean> {
	private long PI;
	private long CI;
	private long countyId;
	private String Name;
	private String FL;
	private String pinYin;
	private double lat;
	private double lng;
	private int IsMunicipalities;
	private String PN;
	private String CN;
	private String CountyName;

	public long getPI() {
		return PI;
	}

	public void setPI(long PI) {
		this.PI = PI;
	}

	public long getCI() {
		return CI;
	}

	public void setCI(long CI) {
		this.CI = CI;
	}

	public long getCountyId() {
		return countyId;
	}

	public void setCountyId(long countyId) {
		this.countyId = countyId;
	}

	/**
	 * The label is built from PN, CN and CountyName, skipping any part that is null or empty, and
	 * skipping PN when IsMunicipalities is 1. A "-" is added only when the buffer already holds
	 * text, so there is never a leading or doubled dash. For example, flag 0 with PN "P", CN "C"
	 * and CountyName "D" gives "P-C-D", while flag 1 with the same values gives "C-D". If every
	 * part is empty, the result is "".
	 */
	public String getName() {
		StringBuffer sb = new StringBuffer();
		if (getIsMunicipalities() != 1 && !TextUtils.isEmpty(getPN())) {
			sb.append(getPN());
		}
		if (!TextUtils.isEmpty(getCN())) {
			if (sb.length() > 0) {
				sb.append("-");
			}
			sb.append(getCN());
		}
		if (!TextUtils.isEmpty(getCountyName())) {
			if (sb.length() > 0) {
				sb.append("-");
			}
			sb.append(getCountyName());
		}
		return sb.toString();
	}

	public void setName(String name) {
		Name = name;
	}

	public String getFL() {
		return FL;
	}

	public void setFL(String FL) {
		this.FL = FL;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getIsMunicipalities() {
		return IsMunicipalities;
	}

	public void setIsMunicipalities(int isMunicipalities) {
		IsMunicipalities = isMunicipalities;
	}

	public String getPN() {
		return PN;
	}

	public void setPN(String PN) {
		this.PN = PN;
	}

	public String getCN() {
		return CN;
	}

	public void setCN(String CN) {
		this.CN = CN;
	}

	public String getCountyName() {
		return CountyName;
	}

	public void setCountyName(String countyName) {
		CountyName = countyName;
	}

	@Override
	public int compareTo(SearchBean another) {
		// This is plain String ordering by UTF-16 code units. Both rows need a non-null pinyin, or
		// the call throws NullPointerException.
		return getPinYin().compareTo(another.getPinYin());
	}
}
