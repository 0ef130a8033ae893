/*
 * Serializable container for one area-list result: a list of HotAreaBean entries plus two separate
 * ProvinceBean lists. Its getters and setters store and return the list references exactly as
 * given.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import java.io.Serializable;
import java.util.List;

public class AreaListBean implements Serializable {
	private List<HotAreaBean> HotAera;
	private List<ProvinceBean> Country;
	private List<ProvinceBean> AreaLists;

	public List<HotAreaBean> getHotAera() {
		return HotAera;
	}

	public List<ProvinceBean> getCountry() {
		return Country;
	}

	public void setCountry(List<ProvinceBean> country) {
		Country = country;
	}

	public void setHotAera(List<HotAreaBean> hotAera) {
		HotAera = hotAera;
	}

	public List<ProvinceBean> getAreaLists() {
		return AreaLists;
	}

	public void setAreaLists(List<ProvinceBean> areaLists) {
		AreaLists = areaLists;
	}

}
