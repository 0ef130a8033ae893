/*
 * Holds app-wide constants: storage directories, the upload endpoint, fragment tags for the home
 * tabs and their subpages, push settings and route paths, and the "no restriction" selection
 * value. The directory fields are computed once, at class initialisation and in declaration order.
 * ContextProvider must therefore already hold a context when Constants is first touched, or
 * getCacheAppDir fails.
 */
package com.melrilio.CarMaid.common.constants;

import android.os.Environment;

import java.io.File;

import com.melrilio.CarMaid.common.ContextProvider;

public class Constants {

    /**
     * Built from the shared external storage root rather than an app-private directory;
     * CACHE_IMAGE_DIR nests under it.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "车小妹";
    public static final String CACHE_IMAGE_DIR = ROOT_DIR + "/images_cache";
    public static final String CACHE_APP_DIR = getCacheAppDir();

    private static String getCacheAppDir() {
        // getExternalCacheDir() returns null when shared storage is unavailable, so the internal
        // cache directory is used instead. The chosen path stays fixed for the life of the
        // process.
        File dir = ContextProvider.getContext().getExternalCacheDir();
        return (dir != null ? dir : ContextProvider.getContext().getCacheDir()).toString();
    }
    public static final String UPLOAD_URL = "http://upload.crmhost.example/UploadImage.ashx?free_infoid=1000&spath=dealer&size=3";// 上传图片URL
    public static final String TAG_WORK_BEACH = "tag_work_beach";// 工作台
    public static final String TAG_MY_BUSINESS = "tag_my_business";// 我的商家
    public static final String TAG_TALKING_RECORD = "tag_communicate_record";// 沟通记录
    public static final String TAG_TOOL_BOX = "tag_tool_box";// 工具箱

    public static final String TAG_WORK_TASK = "tag_work_task";// 待办任务
    public static final String TAG_VIEW_EVERYDAY = "tag_view_everyday";// 工作日历
    public static final String TAG_WORK_REPORT = "tag_work_report";
    public static final String TAG_MY_CONTRACT = "tag_my_contract";// 合同详情

    public static final String TAG_CUSTOMER = "tab_customer";// WIDGET 客户
    public static final String TAG_LINKMAN = "tab_link_man";// 联系人
    public static final String TAG_VISIT = "tab_visit";// 拜访
    public static final String TAG_PA_RENT = "tab_pa_rent";// 押金租金

    /**
     * Parallel to HOME_TAB_NAMES: index i of each array describes the same tab, so both arrays
     * must keep the same order and length.
     */
    public static final String[] HOME_TAB_TAGS = new String[]{TAG_WORK_BEACH, TAG_MY_BUSINESS, TAG_TALKING_RECORD, TAG_TOOL_BOX};// 首页四个TAB的TAG数组
    public static final String[] HOME_TAB_NAMES = new String[]{"工作台", "我的商家", "沟通记录", "工具箱"};// 主界面底部的四个切换按钮文字

    //推送
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String PUSH_TASK = "/task";
    public static final String PUSH_WORK_BEACH = "/workreport";
    public static final String PUSH_VISIT = "/visitplan";
    public static final String PUSH_TASK_DETAIL = "/taskdetail";
    public static final String PUSH_PROBLEM_FEEDBACK_DETAIL = "/problemfeedbackdetail";
    public static final String PUSH_CONTRACT_DETAIL = "/contractdetail";
    public static final String PUSH_DEALERINFO_DETAIL = "/dealerdetail";
    public static final String PUSH_CUSTOMER_TASK_DETAIL = "/customertaskdetail";
    public static final String PUSH_MODIFY_DEALERINFO_DETAIL = "/modifydealerInfodetail";

    public static int UNRESTRICT_BRAND = -1000;//不限品牌
    public static int UNRESTRICT_SERIES = -1000;//不限车系
    public static int UNRESTRICT_SPEC = -1000;//不限车型
}
