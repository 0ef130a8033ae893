/*
 * Fetches the visit record list with a GET request whose query parameters come from a
 * VisitRecordListParams object set through setParams; the response is parsed into
 * BaseResult<VisitListResult>.
 */
package com.melrilio.CarMaid.visit.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMGetRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.visit.api.param.VisitRecordListParams;
import com.melrilio.CarMaid.visit.bean.VisitListResult;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class GetVisitRecordListApi extends CMGetRequest<BaseResult<VisitListResult>>{

	private static final String URL = "/api/FactoryDealer/GetFactoryVisitRecordListByCondition";

	private VisitRecordListParams params;

	public GetVisitRecordListApi(Available available, IResponseCallback<BaseResult<VisitListResult>> callback) {
		super(available, callback);
	}

	@Override
	protected void addUrlParam(TreeMap<String, String> param) {
		// With no params set, this class adds nothing; otherwise every entry of params.toMap() is
		// copied in, replacing any same-named key already in the map.
		if (params != null) {
			param.putAll(params.toMap());
		}
	}

	@Override
	protected String getUrlEndPath() {
		return URL;
	}

	@Override
	protected Type getJsonParseType() {
		return new TypeToken<BaseResult<VisitListResult>>(){}.getType();
	}

	public void setParams(VisitRecordListParams params) {
		this.params = params;
	}
}
