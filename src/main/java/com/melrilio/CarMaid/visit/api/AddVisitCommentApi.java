/*
 * Posts a new comment on a visit record. Callers set the visit id and comment text before the
 * request is sent; addPostParams writes them as the visitid and commentstxt form fields, and the
 * response is parsed as a BaseResult with an untyped Object payload. The request uses the
 * COMMON_NEW set of common parameters.
 */
package com.melrilio.CarMaid.visit.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.http.ParamType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class AddVisitCommentApi extends CMPostRequest<BaseResult<Object>> {

	private static final String URL = "/api/FactoryDealer/FactoryVisitRecordCommentsAdd";

	private String visitId;
	private String commentsTxt;

	public AddVisitCommentApi(Available available, IResponseCallback<BaseResult<Object>> callback) {
		super(available, callback);
	}

	@Override
	protected String getUrlEndPath() {
		return URL;
	}

	@Override
	protected void addPostParams(TreeMap<String, String> params) {
		params.put("visitid", visitId);
		params.put("commentstxt", commentsTxt);
	}

	@Override
	protected Type getJsonParseType() {
		// The anonymous TypeToken subclass keeps the generic argument, so Gson can parse
		// BaseResult<Object> at runtime.
		return new TypeToken<BaseResult<Object>>()
		{
		}.getType();
	}

    @Override
    protected ParamType getCommonParam() {
        return ParamType.COMMON_NEW;
    }

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public void setCommentsTxt(String commentsTxt) {
		this.commentsTxt = commentsTxt;
	}
}
