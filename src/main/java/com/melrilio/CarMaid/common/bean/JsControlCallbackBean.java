/*
 * Reply for a shown control, made of a status code, the control description and the chosen
 * options; result starts as an empty list.
 */
package com.melrilio.CarMaid.common.bean;

import java.util.ArrayList;
import java.util.List;

public class JsControlCallbackBean {
    public int status;
    public JsShowControlBean data;
    public List<JsOptionItemBean> result = new ArrayList<JsOptionItemBean>();

    /**
     * getSure sets status 1 and getCancel sets 0; both leave data null and result empty.
     */
    public static JsControlCallbackBean getSure(){
        JsControlCallbackBean callbackBean = new JsControlCallbackBean();
        callbackBean.status = 1;
        return callbackBean;
    }

    public static JsControlCallbackBean getCancel(){
        JsControlCallbackBean callbackBean = new JsControlCallbackBean();
        callbackBean.status = 0;
        return callbackBean;
    }
}
