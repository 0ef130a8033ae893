/*
 * Builds the POST request that submits a new feedback entry. Callers set the title, content and
 * image URL list first. The base request then calls addPostParams to collect the form fields and
 * uses getJsonParseType to parse the reply as a BaseResult whose payload is a plain Object.
 */
package com.melrilio.CarMaid.tool_box.api;

import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMPostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class AddFeedBackApi  extends CMPostRequest<BaseResult<Object>> {

    public static final String END_PATH = "/api/QuestionFeedback/AddQuestionFeedback";

    public AddFeedBackApi(Available available, IResponseCallback<BaseResult<Object>> callback) {
        super(available, callback);
    }

    @Override
    protected String getUrlEndPath() {
        return END_PATH;
    }

    @Override
    protected void addPostParams(TreeMap<String, String> params) {
        // The setters must run before the parameters are collected; an unset title or content is
        // put into the map as null.
        params.put("title", mTitle);
        params.put("qdescription", mContent);
        params.put("questionimgs", getImage(mContentImg));
    }

    /**
     * Joins the image URLs with commas: for example, [a.jpg, b.jpg] becomes "a.jpg,b.jpg". A list
     * that EmptyUtil judges empty gives the empty string.
     */
    private String getImage(List<String> contentImg) {
        if (EmptyUtil.isEmpty(contentImg)) {
            return "";
        }
        StringBuilder urls = new StringBuilder();
        for (String s : contentImg) {
            urls.append(s).append(",");
        }
        // The early return guarantees at least one appended comma, so removing the last character
        // always has something to remove.
        urls.deleteCharAt(urls.length() - 1);//去掉最后一个","号
        return urls.toString();
    }

    @Override
    protected Type getJsonParseType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime so Gson can build
        // BaseResult<Object>.
        return new TypeToken<BaseResult<Object>>(){}.getType();
    }

    private String mTitle;

    public void setTitle(String title) {
        mTitle = title;
    }

    private String mContent;

    public void setContent(String content) {
        mContent = content;
    }

    private List<String> mContentImg;

    public void setContentImg(List<String> contentImg) {
        mContentImg = contentImg;
    }
}
