/*
 * Serializable holder for one province-level record. It has the same id, name, pinyin,
 * municipality-flag and coordinate fields as CityBean, plus HI and an array of CityBean under CL,
 * all read and written directly.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable {
	private long HI;
	private long CI;
	private String CN;
	private String FL;
	private long PI;
	private double lng;
	private double lat;
	private String PN;
	private String pinYin;
	private int IsMunicipalities;
	/**
	 * This starts as a one-slot array whose only element is null. Code that walks getCL() before
	 * setCL is called therefore sees length 1 and must handle a null entry; setCL replaces the
	 * array reference outright.
	 */
	private CityBean[] CL = new CityBean[1];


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

	public long getHI() {
		return HI;
	}

	public void setHI(long HI) {
		this.HI = HI;
	}

	public long getCI() {
		return CI;
	}

	public void setCI(long CI) {
		this.CI = CI;
	}

	public String getCN() {
		return CN;
	}

	public void setCN(String CN) {
		this.CN = CN;
	}

	public String getFL() {
		return FL;
	}

	public void setFL(String FL) {
		this.FL = FL;
	}

	public long getPI() {
		return PI;
	}

	public void setPI(long PI) {
		this.PI = PI;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getPN() {
		return PN;
	}

	public void setPN(String PN) {
		this.PN = PN;
	}

	public CityBean[] getCL() {
		return CL;
	}

	public void setCL(CityBean[] CL) {
		this.CL = CL;
	}
}
