/*
 * Holds the location a user picked at hot-area, province, city and county level, with the HI/HN,
 * PI/PN and CI/CN accessors mapping onto the named fields. It round-trips through Gson, emits a
 * compact JSON of the three ids, derives display text, and splices the selection into a
 * percent-encoded JSON object inside a scheme URL.
 */
package com.melrilio.CarMaid.common.city_selected.bean;

import android.text.TextUtils;

import com.melrilio.CarMaid.common.city_selected.module.CityModel;
import com.melrilio.CarMaid.utils.StringFormat;
import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择后的城市信息
 */
public class SelectCityBean implements Serializable {
	private long hotAreaId;
	private String hotAreaName;
	private long provinceId;
	private String provinceName;
	private long cityId;
	private long countyId;// 区域ID
	private String countyName;// 区域名称
	private String cityName;
	private double lng;
	private double lat;
	private int IsMunicipalities; //是否直辖市；0 非，1 是

	@Override
	public String toString() {
		return "{HI:" + hotAreaId + ",HN:" + hotAreaName + ",PI:" + provinceId + ",PN:"
				+ provinceName + ",CI:" + cityId + ",CN:" + cityName +
				"CountId:" + countyId + ",CountName:" + countyName + "}";
	}

	public String toJsonString() {
		// Gson writes the field names (hotAreaId, provinceId and so on), not the short accessor
		// names, so toBean expects those same keys.
		return new Gson().toJson(this);
	}

	public String toSimpleJsonString() {
		// Only the three ids are written, under hid, pid and cid; names, county and coordinates
		// are left out. A JSONException makes the method return null.
		JSONObject json = new JSONObject();

		try {
			json.put("hid", hotAreaId);
			json.put("pid", provinceId);
			json.put("cid", cityId);
			return json.toString();
		} catch (JSONException e) {
		}

		return null;
	}

	public String getName() {
		// The four PI values tested here are handled like municipalities: the province name is
		// dropped and the county name is appended. For any other PI the county is never shown. For
		// example, PI 110000 with CN "C" and county "D" gives "C-D". PI 440000 with flag 0, PN
		// "P", CN "C" and county "D" gives "P-C".
		StringBuffer sb = new StringBuffer();
		if (getIsMunicipalities() != 1 && !TextUtils.isEmpty(getPN()) && getPI() != 110000
				&& getPI() != 120000 && getPI() != 310000 && getPI() != 500000) {
			sb.append(getPN());
		}
		if (!TextUtils.isEmpty(getCN())) {
			if (sb.length() > 0) {
				sb.append("-");
			}
			sb.append(getCN());
		}
		if (!TextUtils.isEmpty(getCountyName())) {
			if (getPI() == 110000 || getPI() == 120000 || getPI() == 310000 || getPI() == 500000) {
				if (sb.length() > 0) {
					sb.append("-");
				}
				sb.append(getCountyName());
			}
		}
		return sb.toString();
	}

	public static SelectCityBean toBean(String jsonString) {
		return new Gson().fromJson(jsonString, SelectCityBean.class);
	}

	public String getTitle() {
		// Returns the most specific level whose id is non-zero and whose name is non-empty,
		// checking county, then city, then province, then hot area. For example, countyId 5 with
		// an empty countyName falls through to the city. If no level is set, the nationwide label
		// is returned.
		if (countyId != 0 && !TextUtils.isEmpty(countyName)) {
			return countyName;
		}
		if (cityId != 0 && cityName != null && !"".equals(cityName)) {
			return cityName;
		}
		if (provinceId != 0 && provinceName != null && !"".equals(provinceName)) {
			return provinceName;
		}
		if (hotAreaId != 0 && hotAreaName != null && !"".equals(hotAreaName)) {
			return hotAreaName;
		}
		return "全国";
	}

	/**
	 * 判断是否是全国，城市选择关键字段是否都为空
	 */
	public boolean isNationwide() {
		return !StringFormat.isCityOrBrandNeedValue(getCI()) && !StringFormat.isCityOrBrandNeedValue(getPI())
				&& !StringFormat.isCityOrBrandNeedValue(getHI());
	}

	/**
	 * 将城市信息追加到 scheme url 的参数中
	 */
	public String addCityInfoToSchemeUrl(String urlbasic) {
		String url = urlbasic;
		// "%7d" is a percent-encoded "}". Without one there is no JSON object to extend, so the
		// URL is returned unchanged.
		if (url == null || !url.toLowerCase().contains("%7d")) {
			return url;
		}
		// Any id that StringFormat.isCityOrBrandNeedValue rejects is sent as "0". A null name is
		// formatted by %s as the text "null".
		String cid = StringFormat.isCityOrBrandNeedValue(cityId) ? String.valueOf(cityId)
				: "0";
		String pid = StringFormat.isCityOrBrandNeedValue(provinceId) ? String
				.valueOf(provinceId) : "0";
		String hid = StringFormat.isCityOrBrandNeedValue(hotAreaId) ? String
				.valueOf(hotAreaId) : "0";
		String cityInfo;
		// An encoded empty object "{}" gets the pairs with no leading comma; otherwise a comma
		// separates them from the existing members. Both fragments end with their own "}" to take
		// the place of the one being replaced.
		if (url.toLowerCase().contains("%7b%7d")) {
			cityInfo = String
					.format("\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
							CityModel.KEY_CITY, cityName, CityModel.KEY_PROVINCE, provinceName, CityModel.KEY_AREANAME, hotAreaName,
							CityModel.KEY_CID, cid, CityModel.KEY_PID, pid, CityModel.KEY_AREAID, hid);
		} else {
			cityInfo = String
					.format(",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
							CityModel.KEY_CITY, cityName, CityModel.KEY_PROVINCE, provinceName, CityModel.KEY_AREANAME, hotAreaName,
							CityModel.KEY_CID, cid, CityModel.KEY_PID, pid, CityModel.KEY_AREAID, hid);
		}
		try {
			cityInfo = URLEncoder.encode(cityInfo, "UTF-8");
			// Every "%7d" in the URL is replaced, in any case, and quoteReplacement keeps the
			// encoded text literal. If encoding fails, the original URL is returned.
			url = url.replaceAll("(?i)%7d", Matcher.quoteReplacement(cityInfo));
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}

	public void clear() {
		// Coordinates are not reset here, so lat and lng keep their last values.
		setHN(null);
		setHI(0);
		setPN(null);
		setPI(0);
		setCN(null);
		setCI(0);
		setCountyName(null);
		setCountyId(0);
		setIsMunicipalities(0);
	}

	public long getHI() {
		return hotAreaId;
	}

	public void setHI(long HI) {
		this.hotAreaId = HI;
	}

	public String getHN() {
		return hotAreaName;
	}

	public void setHN(String HN) {
		this.hotAreaName = HN;
	}

	public long getPI() {
		return provinceId;
	}

	public void setPI(long PI) {
		this.provinceId = PI;
	}

	public String getPN() {
		return provinceName;
	}

	public void setPN(String PN) {
		this.provinceName = PN;
	}

	public long getCI() {
		return cityId;
	}

	public void setCI(long CI) {
		this.cityId = CI;
	}

	public String getCN() {
		return cityName;
	}

	public void setCN(String CN) {
		this.cityName = CN;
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

	public long getCountyId() {
		return countyId;
	}

	public void setCountyId(long countyId) {
		this.countyId = countyId;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public int getIsMunicipalities() {
		return IsMunicipalities;
	}

	public void setIsMunicipalities(int isMunicipalities) {
		IsMunicipalities = isMunicipalities;
	}

}
