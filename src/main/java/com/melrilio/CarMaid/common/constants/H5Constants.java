/*
 * Lists the H5 page addresses the app opens. Strings with %n$s markers are String.format
 * templates, and their last argument is appended as-is after '&' as extra query text. The
 * constants built from ConfigManager.getH5Host() read the host once, at class load, so later host
 * changes never reach them.
 */
package com.melrilio.CarMaid.common.constants;

import com.melrilio.CarMaid.common.ConfigManager;

public class H5Constants {

    public static final String BASE_URL = "/crm/web";
    public static final String DEALER_EDIT_URL = "http://app.crm.crmhost.example/store/editstore.html";
    public static final String TALK_DETAIL_EDIT_URL = "http://app.crm.crmhost.example/store/edittalk.html?dealerid=%1$s&DealerStatus=%2$s&taskRecordId=%3$s&%4$s";
    /**
     * Example: String.format(TALK_DETAIL_URL, "12", "34", "1", "a=b") ends in
     * "?dealerid=12&talkrecordid=34&dealerstatus=1&a=b".
     */
    public static final String TALK_DETAIL_URL = "http://app.crm.crmhost.example/store/talkDetail.html?dealerid=%1$s&talkrecordid=%2$s&dealerstatus=%3$s&%4$s";


    public static final String DEALER_DETAIL_URL = ConfigManager.getH5Host() + BASE_URL + "/v420/store/index.html?dealerid=%1$s&typeid=%2$s&%3$s";
    public static final String CREATE_LINK_MAN = ConfigManager.getH5Host() + BASE_URL + "/v360/linkman/add_linkman.html";
    public static final String EDIT_LINK_MAN = ConfigManager.getH5Host() + BASE_URL + "/v360/linkman/edit_linkman.html";
    public static final String CREATE_VISIT_RECORD_URL = ConfigManager.getH5Host() + BASE_URL + "/v360/visit/add_visit.html";
    public static final String DETAIL_LINK_MAN = ConfigManager.getH5Host() + BASE_URL + "/v360/linkman/detail_linkman.html";
    public static final String SUPPLEMENT_QUALIFY = ConfigManager.getH5Host() + BASE_URL + "/v371/aptitude/apply.html";
    public static final String DEALER_CAR_DETAIL = ConfigManager.getH5Host() + BASE_URL + "/v371/car/detail.html";

    public static final String HELP_DETAIL = ConfigManager.getH5Host() + BASE_URL + "/v380/help/detail.html";
}
