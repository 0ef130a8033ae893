/*
 * POST login to the LoginNew endpoint, with form fields flattened from a LoginParams set through
 * setParams. It sends the COMMON_NEW common parameter set, and the reply is parsed as
 * BaseResult<LoginResult>.
 */
package com.melrilio.CarMaid.user.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.user.bean.LoginParams;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

/** 登录
 */
public class LoginNewApi extends CMPostRequest<BaseResult<LoginResult>> {

	private final static String URL = "/api/User/LoginNew";
	
	public LoginNewApi(Available available, IResponseCallback<BaseResult<LoginResult>> responseCallback) {
		super(available, responseCallback);
	}

	@Override
	protected String getUrlEndPath() {
		return URL;
	}

    @Override
    protected ParamType getCommonParam() {
        // COMMON_NEW replaces the base's default common parameters for this request.
        return ParamType.COMMON_NEW;
    }

    @Override
	protected void addPostParams(TreeMap<String, String> params) {
		// When params is null, only the base's own fields are posted.
		if(this.params != null){
			// The entries of toMap are merged into the base's TreeMap, so keys end up in sorted
			// order.
			params.putAll(this.params.toMap());
		}
	}
	
	@Override
	protected Type getJsonParseType() {
		return new TypeToken<BaseResult<LoginResult>>(){}.getType();
	}
	
	/**
	 * setParams must run before the request builds its body, because this field is read only in
	 * addPostParams.
	 */
	private LoginParams params;
	
	public void setParams(LoginParams params) {
		this.params = params;
	}
}
