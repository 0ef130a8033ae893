/*
 * GET request for a validation code, with the reply parsed as BaseResult<ValidateCodeResult>. It
 * sends no fields of its own, so what reaches the server is the COMMON_NEW common set chosen below
 * plus whatever the base adds.
 */
package com.melrilio.CarMaid.user.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.melrilio.CarMaid.user.bean.ValidateCodeResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** 获取验证码
 */
public class GetValidateCodeApi extends CMGetRequest<BaseResult<ValidateCodeResult>> {

	private final static String URL = "/api/User/GetValidateCodeNew";
	
	public GetValidateCodeApi(Available available, IResponseCallback<BaseResult<ValidateCodeResult>> responseCallback) {
		super(available, responseCallback);
	}


	@Override
	protected String getUrlEndPath() {
		return URL;
	}
	
	@Override
	protected Type getJsonParseType() {
		// The anonymous subclass keeps ValidateCodeResult as the generic argument for Gson.
		return new TypeToken<BaseResult<ValidateCodeResult>>(){}.getType();
	}

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }
}
