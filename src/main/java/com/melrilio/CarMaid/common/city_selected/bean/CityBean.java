/*
 * Serializable holder for one city record: short-named id and name fields, pinyin text, an int
 * municipality flag, coordinates and an array of CountyBean. Every accessor reads or writes a
 * single field directly, with no checks or conversion.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
	private long CI;
	private String PN;
	private long PI;
	private String CN;
	private String FL;
	private String pinYin;
	private int IsMunicipalities;
	/**
	 * These are primitive doubles, so an unset coordinate reads as 0.0 rather than null.
	 */
	private double lat;
	private double lng;
	/**
	 * This stays null until setCountyBeans runs. The setter keeps the caller's array itself, so
	 * later changes to that array show through getCountyBeans.
	 */
	private CountyBean[] countyBeans;

	public int getIsMunicipalities() {
		return IsMunicipalities;
	}

	public void setIsMunicipalities(int isMunicipalities) {
		IsMunicipalities = isMunicipalities;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public long getPI() {
		return PI;
	}

	public void setPI(long PI) {
		this.PI = PI;
	}

	public String getFL() {
		return FL;
	}

	public void setFL(String FL) {
		this.FL = FL;
	}

	public long getCI() {
		return CI;
	}

	public void setCI(long CI) {
		this.CI = CI;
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

	public String getCN() {
		return CN;
	}

	public void setCN(String CN) {
		this.CN = CN;
	}

	public String getPN() {
		return PN;
	}

	public void setPN(String PN) {
		this.PN = PN;
	}

	public CountyBean[] getCountyBeans() {
		return countyBeans;
	}

	public void setCountyBeans(CountyBean[] countyBeans) {
		this.countyBeans = countyBeans;
	}

}
