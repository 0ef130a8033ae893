/*
 * Realm model for one cached HTTP response, holding the request URL and the response body as
 * strings. CMCacheManager writes it and looks it up by URL.
 */
package com.melrilio.CarMaid.common.http.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Package: com.melrilio.CarMaid.common.http.cache
 * Description: 请求数据的JavaBean
 */

public class ResponseBean extends RealmObject {
    /**
     * As the primary key, url allows at most one stored row per URL.
     */
    @PrimaryKey//设置主键
    private String url;
    private String response;

    public ResponseBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
