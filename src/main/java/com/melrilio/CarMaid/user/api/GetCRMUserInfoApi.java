/*
 * Deprecated GET request for a user's details by id, with the reply parsed as
 * BaseResult<LoginResult>. The CMGetRequest base calls these overrides to build the path, the
 * query parameters and the parse type.
 */
package com.melrilio.CarMaid.user.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/** 获取当前用户信息
 */
@Deprecated
public class GetCRMUserInfoApi extends CMGetRequest<BaseResult<LoginResult>> {

	private final static String URL = "/api/user/GetCRMUserInfo";
	
	private String userId;
	
	public GetCRMUserInfoApi(Available available, IResponseCallback<BaseResult<LoginResult>> responseCallback) {
		super(available, responseCallback);
	}


	@Override
	protected String getUrlEndPath() {
		return URL;
	}
	
	
	@Override
	protected void addUrlParam(TreeMap<String, String> param) {
		// The id is read only here, so setUserId must come before the request builds its URL; if
		// it is unset, a null value goes into the map.
		param.put("userId", userId);
	}
	
	@Override
	protected Type getJsonParseType() {
		// The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
		// nested LoginResult instead of a raw map.
		return new TypeToken<BaseResult<LoginResult>>(){}.getType();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
