/*
 * Connects a web page's scripts to native features by binding named handlers on the web view's
 * JavaScript bridge. Through these handlers a page can send HTTP requests, show dialogs, close the
 * screen, place calls, send email, read the logged-in user, log statistics and upload a photo.
 * Replies usually go back by invoking a named JS function rather than through the bridge callback.
 * For HTTP, executeRequest builds a GET or POST request whose H5ResponseCallback adds the page's
 * __flag to the reply and invokes cmHttpRequestResult. The apply overloads that take a callback or
 * a DrawerLayoutManager first bind the common set and then add sliding-box handlers, whose results
 * come back through cmSlidingBoxResult or controlCallback. Work that finishes later holds the web
 * view through weak references and checks them before each use.
 */
package com.melrilio.CarMaid.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calbedor.ahanalytics.utils.JsonParser;
import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.utils.JavascriptBridge;
import com.melrilio.CarMaid.common.bean.JsCitySelectBean;
import com.melrilio.CarMaid.common.bean.JsControlCallbackBean;
import com.melrilio.CarMaid.common.bean.JsOptionItemBean;
import com.melrilio.CarMaid.common.bean.JsShowControlBean;
import com.melrilio.CarMaid.common.city_selected.SelectCityFragment;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.H5GetRequest;
import com.melrilio.CarMaid.common.http.H5PostRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.melrilio.CarMaid.my_dealer.bean.UploadResult;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.utils.BitmapUtil;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DateDialogUtils;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.MobileUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.UploadUtils;
import com.melrilio.CarMaid.widget.dialog.WheelDatePickerDialog;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * H5与原生交互的注册方法类
 ******************************************************************************/
public class CommonJSEvent {

    /**
     * Log tag used by executeRequest and by the image-upload error paths.
     */
    private static final String TAG = "JSCommonBridge";

    /**
     * JS method names that apply binds. The _New variants reach the same executeRequest with
     * isNewWay set to true, which is passed on to the request classes.
     */
    private static final String METHOD_POST = "cmHttpRequestPost";// post请求
    private static final String METHOD_GET = "cmHttpRequestGet";// get 请求
    private static final String METHOD_POST_NEW = "cmHttpRequestPost_New";// post请求
    private static final String METHOD_GET_NEW = "cmHttpRequestGet_New";// get 请求
    /**
     * The page gets this call for every bridged HTTP reply, whether it succeeded or failed. The
     * payload carries the __flag from the request so the page can match a reply to its call.
     */
    private static final String METHOD_REQUEST_RESULT = "cmHttpRequestResult";// 请求结果返回
    private static final String METHOD_CONFIRM = "cmConfirm";// 确定、取消对话框
    /**
     * Invoked by executeJSshowConfirmResult with {"status":"1"} after the sure button and
     * {"status":"0"} after cancel.
     */
    public static final String METHOD_CONFIRM_RESULT = "showConfirmResult";// 确定、取消对话框结果

    private static final String METHOD_ALERT = "cmAlert";// 提醒信息 对话框
    private static final String METHOD_CLOSE = "cmClose";// 关闭
    /**
     * Invoked after cmClose with the close payload, and by invokeCmReload with a {"type": ...}
     * object.
     */
    public static final String METHOD_RELOAD = "cmReload";// 刷新

    private static final String METHOD_CALL = "cmCallPhone";// 拨打电话
    private static final String METHOD_EMAIL = "cmSendEmail";// 邮箱
    private static final String METHOD_USER = "cmUser";// 会员信息

    public static final String METHOD_STATISTICS_EVENT = "cmStatisticsEvent";// 统计事件

    private static final String METHOD_UPLOAD_IMAGE = "uploadImage";// 选择图片
    /**
     * Its payload carries imagefullurl and imageshorturl, filled by invokeUploadImageCallback.
     */
    private static final String METHOD_UPLOAD_IMAGE_CALLBACK = "uploadImageCallback";// 选择图片回执

    /**
     * Invoked by invokeCommonSubmit with no argument. A reply from the page is moved to the UI
     * thread before the caller's callback runs.
     */
    public static final String METHOD_OPERATING_BUTTON_CALLBACK = "cmOperatingButtonCallback"; //点击提交按钮的回调

    /**
     * Passed as the side limit to BitmapUtil.maxWHBitmap when a picked photo is scaled before it
     * is saved and uploaded.
     */
    private static final int MAX_SIDE_VALUE = 1280;//指定图片上传最大边值

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PARAMS_CLOSE = "params";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_USERID = "userid";

    /**
     * The scheme listener in apply accepts URLs that begin with this prefix. The check is
     * case-sensitive, so an upper-case URL does not match.
     */
    private static final String CARMAID_SCHEME = "carmaid";

    public static final String KEY_ITEMS = "items";

    /**
     * Request payload keys. __url is the target, __params is flattened into a string map by
     * toTreeMap, and __flag is echoed back unchanged in the result. __flag also tags sliding-box
     * results.
     */
    public static final String KEY_URL = "__url";
    public static final String KEY_PARAMS = "__params";
    public static final String KEY_FLAG = "__flag";

    /**
     * Keys of the cmSlidingBox payload read by showSingleMultiple. searchbar is read as an int and
     * chooses the layout there.
     */
    public static final String KEY_SECTIONS = "sections";
    public static final String KEY_MULTIPLE = "multiple";
    public static final String KEY_SEARCHBAR = "searchbar";

    /**
     * Only the deprecated apply overload binds this name, and it passes the payload to the
     * caller's IH5JSEventCallback.
     */
    @Deprecated
    public final static String METHOD_OPEN_SLIDINGBOX_CITY = "cmSidingBoxCity";//城市选择器

    public final static String METHOD_OPEN_SLIDINGBOX = "cmSlidingBox";//单选/多选

    public final static String METHOD_SLIDINGBOX_RESULT = "cmSlidingBoxResult";//选择后的回调

    /**
     * The payload is parsed into JsShowControlBean and dispatched on controltype by
     * showSlidingWindow.
     */
    private static final String METHOD_SHOWCONTROL = "showControl";//弹出选项卡规范

    /**
     * Both the sure and the cancel outcomes of showControl pickers are reported under this one
     * name.
     */
    private static final String METHOD_CONTROL_CALLBACK = "controlCallback";//选项卡回调

    /**
     * 注册通用的 H5 交互方法
     */
    public static void apply(final Available available, final Context context, final AHWebView webView) {
        // The listener's answer is whether a URL starts with CARMAID_SCHEME; every other URL gets
        // false.
        webView.setmSchemeAddListener(new AHWebView.SchemeAddListener() {

            @Override
            public boolean addScheme(String url) {
                return url.startsWith(CARMAID_SCHEME);
            }
        });
        // Each binding below maps a JS method name to a handler that gets the page's argument as
        // obj and a bridge Callback. Of these handlers, only cmUser answers through that Callback.
        if (webView != null) {
            // get 请求
            webView.getJsb().bindMethod(METHOD_GET, new JavascriptBridge.Method() {
                @Override
                public void execute(Object obj, JavascriptBridge.Callback callback) {
                    // A call with no argument does nothing. The reply comes later through
                    // cmHttpRequestResult, not through callback.
                    if (obj != null) {
                        executeRequest(available, webView, "GET", (JSONObject) obj, false);
                    }
                }
            });
            // get 请求
            webView.getJsb().bindMethod(METHOD_GET_NEW, new JavascriptBridge.Method() {
                @Override
                public void execute(Object obj, JavascriptBridge.Callback callback) {
                    if (obj != null) {
                        executeRequest(available, webView, "GET", (JSONObject) obj, true);
                    }
                }
            });

            // post请求
            webView.getJsb().bindMethod(METHOD_POST, new JavascriptBridge.Method() {
                @Override
                public void execute(Object obj, JavascriptBridge.Callback callback) {
                    if (obj != null) {
                        executeRequest(available, webView, "POST", (JSONObject) obj, false);
                    }
                }
            });

            // post请求
            webView.getJsb().bindMethod(METHOD_POST_NEW, new JavascriptBridge.Method() {
                @Override
                public void execute(Object obj, JavascriptBridge.Callback callback) {
                    if (obj != null) {
                        executeRequest(available, webView, "POST", (JSONObject) obj, true);
                    }
                }
            });

            // 确定、取消对话框
            webView.getJsb().bindMethod(METHOD_CONFIRM, new JavascriptBridge.Method() {
                @Override
                public void execute(Object obj, JavascriptBridge.Callback callback) {
                    // Skipped when ClickUtil reports a repeated click, so quick repeated calls
                    // from the page do not stack several dialogs.
                    if (!ClickUtil.isMultiClick()) {
                        JSONObject json = (JSONObject) obj;
                        if (json != null) {
                            try {
                                // getString throws when title or message is missing. The catch
                                // below then logs the error and no dialog is shown.
                                String title = json.getString(KEY_TITLE);
                                String message = json.getString(KEY_MESSAGE);
                                DialogUtils.showConfirm(context, title, message, new DialogUtils.IConfirmCallback() {

                                    @Override
                                    public void sure() {
                                        // The button choice goes back to the page as
                                        // showConfirmResult, status "1" for sure and "0" for
                                        // cancel.
                                        executeJSshowConfirmResult(webView, true);
                                    }

                                    @Override
                                    public void cancel() {
                                        executeJSshowConfirmResult(webView, false);
                                    }

                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // 关闭
            webView.getJsb().bindMethod(METHOD_CLOSE, new JavascriptBridge.Method() {

                @Override
                public void execute(Object obj, JavascriptBridge.Callback arg1) {
                    if (obj != null) {
                        // optString yields an empty string for a missing type, and
                        // executeCloseType ignores that.
                        String type = ((JSONObject) obj).optString(KEY_TYPE);
                        executeCloseType(type);
                    }
                    // A context that is not an Activity is not finished, but the reload below is
                    // still invoked.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    // The original close payload is forwarded unchanged as the cmReload argument,
                    // even when it is null.
                    webView.getJsb().invoke(METHOD_RELOAD, obj, null);
                }

            });

            // 提醒信息 对话框
            webView.getJsb().bindMethod(METHOD_ALERT, new JavascriptBridge.Method() {
                @Override
                public void execute(Object obj, JavascriptBridge.Callback arg1) {
                    if (!ClickUtil.isMultiClick()) {
                        // Same debounce and getString rules as cmConfirm; a missing key means no
                        // alert, only a logged JSONException.
                        JSONObject jsonObject = ((JSONObject) obj);
                        try {
                            String title = jsonObject.getString(KEY_TITLE);
                            String message = jsonObject.getString(KEY_MESSAGE);
                            DialogUtils.showAlert(context, title, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            });

            // 拨打电话
            webView.getJsb().bindMethod(METHOD_CALL, new JavascriptBridge.Method() {

                @Override
                public void execute(final Object obj, JavascriptBridge.Callback callback) {
                    final JSONObject data = (JSONObject) obj;
                    if (!ClickUtil.isMultiClick()) {
                        try {
                            // The items array is parsed by Gson into CallItem objects. Any
                            // failure, including a missing items key, is caught and logged, and no
                            // dialog is shown.
                            JSONArray jsonArray = data.getJSONArray(KEY_ITEMS);
                            if (jsonArray != null) {
                                List<CallItem> items = GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<CallItem>>() {
                                }.getType());
                                // An empty list shows nothing. The context is cast to Activity
                                // because the call dialog needs one.
                                if (!EmptyUtil.isEmpty(items)) {
                                    DialogUtils.showCall((Activity) context, items);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // 邮箱
            webView.getJsb().bindMethod(METHOD_EMAIL, new JavascriptBridge.Method() {

                @Override
                public void execute(final Object obj, JavascriptBridge.Callback callback) {
                    if (obj != null) {
                        // Needs a JSONObject with an email key. getString throws when it is
                        // missing, and no mail screen opens.
                        if (obj instanceof JSONObject) {
                            if (!ClickUtil.isMultiClick()) {
                                JSONObject data = (JSONObject) obj;
                                try {
                                    String email = data.getString(KEY_EMAIL);
                                    MobileUtil.callEmail(webView.getContext(), email);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

            // 会员信息
            webView.getJsb().bindMethod(METHOD_USER, new JavascriptBridge.Method() {
                @Override
                public void execute(Object obj, JavascriptBridge.Callback callback) {
                    // When no login is stored, callback is never run, so the page gets no reply.
                    // putOpt adds a pair only when both name and value are non-null, so a null
                    // userId leaves the userid key out.
                    LoginResult loginInfo = SpDataProvider.getLoginResult();
                    if (loginInfo != null) {
                        JSONObject result = new JSONObject();
                        try {
                            result.putOpt("userid", loginInfo.userId);
                            result.put("username", loginInfo.LoginName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(result);
                    }
                }
            });

            // 统计事件
            webView.getJsb().bindMethod(METHOD_STATISTICS_EVENT, new JavascriptBridge.Method() {

                @Override
                public void execute(Object obj, JavascriptBridge.Callback arg1) {
                    // The instanceof test alone already rules out null.
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject data = ((JSONObject) obj);
                        try {
                            // optString returns a non-null string for missing keys, so the null
                            // tests below always pass. The choice depends on whether params is an
                            // object and type is made of digits only.
                            String id = data.optString("id");
                            String statrttime = data.optString("starttime");
                            String endtime = data.optString("endtime");
                            String type = data.optString("type");
                            // Example: {"id":"a","type":"2","params":{"k":"v"}} logs a map {k=v},
                            // while type "tap" or a missing params logs null instead of a map.
                            // starttime and endtime are read here, but only id, type and params
                            // reach StatsManager.
                            if (id != null && data.optJSONObject("params") != null && type != null && TextUtils.isDigitsOnly(type)) {
                                HashMap hashMap = JsonParser.fromJson(data.optJSONObject("params").toString(), HashMap.class);
                                // The screen name sent with each event is the simple class name of
                                // the context passed to apply.
                                StatsManager.onJSEvent(context, id, type, context.getClass().getSimpleName(), hashMap);
                            } else {
                                StatsManager.onJSEvent(context, id, type, context.getClass().getSimpleName(), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });

            //上传图片
            webView.getJsb().bindMethod(METHOD_UPLOAD_IMAGE, new JavascriptBridge.Method() {

                @Override
                public void execute(Object obj, JavascriptBridge.Callback callback) {
                    if (obj != null && obj instanceof JSONObject) {
                        JSONObject data = ((JSONObject) obj);
                        // instanceof also covers the null case before the payload is handed to the
                        // picker.
                        showImageOpt(data, webView);
                    }

                }
            });
        }
    }

    /**
     * result.img is sent as imagefullurl and result.msg as imageshorturl. putOpt leaves out any
     * field that is null.
     */
    private static void invokeUploadImageCallback(AHWebView webView, UploadResult result) {
        if (webView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException here is only logged, and the callback is still invoked with
                // whatever was put.
                jsonObject.putOpt("imagefullurl", result.img);
                jsonObject.putOpt("imageshorturl", result.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            webView.getJsb().invoke(METHOD_UPLOAD_IMAGE_CALLBACK, jsonObject, null);
        }
    }


    /**
     * 图片选择分发
     *
     * @param data 返回的json对象
     */
    private static void showImageOpt(JSONObject data, AHWebView webView) {
        // An existing image URL from the page tells the picker there is a current image, and the
        // big-image view opens that same URL.
        final String imageFullUrl = data.optString("imagefullurl");
        // The weak reference lets a slow upload finish without holding the web view. Every later
        // use checks get() for null first.
        final WeakReference<AHWebView> reference = new WeakReference<AHWebView>(webView);
        SelectPhotoUtil.getInstance().showPictureSelected((Activity) reference.get().getContext(),
                !EmptyUtil.isEmpty(imageFullUrl), new SelectPhotoUtil.IPhotoSelected() {
                    @Override
                    public void onPhotoSelected(Uri uri) {
                        // Flow for a picked photo: scale it and save it to the cache directory,
                        // upload the saved file, then delete it whether the upload succeeds or
                        // fails.
                        Observable.fromArray(uri)
                                .map(new Function<Uri, String>() {
                                    @Override
                                    public String apply(Uri uri) throws Exception {
                                        Bitmap bitmap = BitmapUtil.maxWHBitmap(uri, MAX_SIDE_VALUE);
                                        // The temp name is the current time in milliseconds plus
                                        // .jpg, so two picks in the same millisecond would get the
                                        // same file name.
                                        String newPath = System.currentTimeMillis() + ".jpg";
                                        BitmapUtil.saveBitmap(bitmap,
                                                Constants.CACHE_IMAGE_DIR, newPath, true);
                                        return
                                                Constants.CACHE_IMAGE_DIR + "/" + newPath;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(final String path) throws Exception {
                                        // Both outcomes dismiss the loading dialog and delete the
                                        // temp file. Only success invokes uploadImageCallback, and
                                        // only if the web view is still alive.
                                        UploadUtils.uploadImg(path, new UploadUtils.IUploadCallback() {
                                            @Override
                                            public void success(UploadResult result) {
                                                DialogUtils.getInstance().dismissLoading();
                                                if (reference.get() != null) {
                                                    invokeUploadImageCallback(reference.get(), result);
                                                }
                                                FileUtil.deleteFolderFile(path, true);
                                            }

                                            @Override
                                            public void failed() {
                                                DialogUtils.getInstance().dismissLoading();
                                                FileUtil.deleteFolderFile(path, true);
                                                LogUtil.e(TAG, "upload failed");
                                            }
                                        });
                                    }
                                }, new Consumer<Throwable>() {
                                    // Reached when scaling or saving fails. The dialog is
                                    // dismissed and the error logged, but the page gets no
                                    // callback.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        DialogUtils.getInstance().dismissLoading();
                                        LogUtil.e(TAG, throwable.toString());
                                    }
                                }, new Action() {
                                    // Nothing to do on completion, because dismissal and cleanup
                                    // happen in the upload callbacks.
                                    @Override
                                    public void run() throws Exception {

                                    }
                                }, new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        // The onSubscribe consumer runs on the subscribing thread
                                        // before any mapping starts, so the loading dialog appears
                                        // before the work begins.
                                        if (reference.get() != null) {
                                            Context context = reference.get().getContext();
                                            DialogUtils.getInstance().showLoading(context,
                                                    context.getString(com.melrilio.CarMaid.R.string.uploading));
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onShowBigImage() {
                        // Debounced. It also needs the web view to be alive, because the image
                        // screen opens from its context.
                        if (!ClickUtil.isMultiClick() && reference.get() != null) {
                            JumpPageController.getInstance().jump2ShowBigImage(reference.get().
                                    getContext(), imageFullUrl);
                        }
                    }
                });
    }

    /**
     * Sends cmReload with {"type": type}. A null type gives an empty object, because putOpt skips
     * null values.
     */
    public static void invokeCmReload(AHWebView webView, String type) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.getJsb().invoke(METHOD_RELOAD, object, null);
    }

    /**
     * JS事件回调
     */
    public interface IH5JSEventCallback {
        /**
         * Receives the page's raw payload together with the JS method name it came in under, so
         * one callback can serve both sliding-box names.
         */
        void callBack(JSONObject object, String type);
    }

    /**
     * 已过时，用下面滑动标签的 该方法
     * ```
     * CommonJSEvent.apply(available, context, drawerLayoutManager, webView)
     * ```
     */
    @Deprecated
    public static void apply(final Available available, final Context context, final AHWebView webView, final IH5JSEventCallback jsCallback) {
        // The common bindings come first; then the two sliding-box names are passed to jsCallback
        // instead of being handled here.
        apply(available, context, webView);
        // 单选/多选
        webView.getJsb().bindMethod(METHOD_OPEN_SLIDINGBOX, new JavascriptBridge.Method() {
            @Override
            public void execute(Object obj, JavascriptBridge.Callback arg1) {
                if (obj != null) {
                    jsCallback.callBack((JSONObject) obj, METHOD_OPEN_SLIDINGBOX);
                }
            }
        });
        //城市选择器
        webView.getJsb().bindMethod(METHOD_OPEN_SLIDINGBOX_CITY, new JavascriptBridge.Method() {
            @Override
            public void execute(Object obj, JavascriptBridge.Callback arg1) {
                if (obj != null) {
                    jsCallback.callBack((JSONObject) obj, METHOD_OPEN_SLIDINGBOX_CITY);
                }
            }
        });

    }

    /**
     * Binds the common set, then handles cmSlidingBox and showControl natively using the given
     * drawer manager.
     */
    public static void apply(final Available available, final Context context, final DrawerLayoutManager manager, final AHWebView webView) {
        apply(available, context, webView);
        // 单选/多选
        webView.getJsb().bindMethod(METHOD_OPEN_SLIDINGBOX, new JavascriptBridge.Method() {
            @Override
            public void execute(Object obj, JavascriptBridge.Callback callback) {
                if (obj != null) {
                    showSingleMultiple((JSONObject) obj, manager, webView);
                }
            }
        });
        //弹出选择器以遵循规范
        webView.getJsb().bindMethod(METHOD_SHOWCONTROL, new JavascriptBridge.Method() {
            @Override
            public void execute(Object obj, JavascriptBridge.Callback callback) {
                if (obj != null) {
                    showSlidingWindow((JSONObject) obj, manager, webView);
                }
            }
        });

    }

    /***
     * 单选/多选
     * @param object
     * @param manager
     * @param webView
     */
    private static void showSingleMultiple(JSONObject object, final DrawerLayoutManager manager, final AHWebView webView) {
        try {
            // Missing keys give empty strings, and searchbar defaults to 0. getJSONArray throws
            // when sections is missing, and the catch below then shows nothing.
            final String flag = object.optString(KEY_FLAG);
            final String title = object.optString(KEY_TITLE);
            final String multiple = object.optString(KEY_MULTIPLE);
            final int searchbar = object.optInt(KEY_SEARCHBAR);
            final JSONArray jsonArray = object.getJSONArray(KEY_SECTIONS);
            // View.post runs the block on the UI thread, where the drawer and its fragments can be
            // changed.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    List<SlidingSection> sections = GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<SlidingSection>>() {
                    }.getType());
                    // Every section gets this value before it is shown.
                    boolean isMultiple = false;
                    // A finished selection first sends the result to the page and then calls
                    // back(), which pops the drawer's back stack.
                    SlidingBoxAdapter.Listener listener = new SlidingBoxAdapter.Listener() {
                        @Override
                        public void back() {
                            manager.popBackStack();
                        }

                        @Override
                        public void onCheckFinished(final List<SlidingItem> checkedItems) {
                            executeSlidingBoxResult(webView, flag, checkedItems);
                            back();
                        }
                    };
                    if (sections != null) {
                        for (SlidingSection section : sections) {
                            section.isMultiple = isMultiple;
                        }
                        // The grid flag is set only for more than one section; for example, 2
                        // sections give true and 1 gives false.
                        boolean gridShow = sections.size() > 1;
                        // searchbar 1 shows the customer-choice layout, 0 or a negative value
                        // shows the single-choice layout, and any other positive value shows
                        // nothing.
                        if (searchbar > 0) {
                            switch (searchbar) {
                                case 1:
                                    SlidingUtil.showCustomerChoice(manager, title, false, gridShow, false, sections, listener);
                                    break;
                            }
                        } else {
                            SlidingUtil.showSectionsSingleChoice(manager, title, false, gridShow, sections, listener);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出遵循标准选项卡
     *
     * @param jsonObject JS传递过来的选项卡数据
     */
    private static void showSlidingWindow(JSONObject jsonObject, DrawerLayoutManager manager, AHWebView webView) {
        // Gson builds the bean from the payload text. Only controltype 3, 4 and 5 take action
        // here; 1, 2 and unknown values fall through without any effect.
        JsShowControlBean showBean = GsonUtil.fromJson(jsonObject.toString(), new TypeToken<JsShowControlBean>() {
        }.getType());
        switch (showBean.controltype) {
            case ShowSlidingWindowType.SINGLE:
                break;
            case ShowSlidingWindowType.MULTIPLE:
                break;
            case ShowSlidingWindowType.TIME:
                showTimeSelect(showBean, webView);
                break;
            case ShowSlidingWindowType.CITY:
                showCitySelect(showBean, manager, webView);
                break;
            case ShowSlidingWindowType.CAR:
                showCustomerSelect(showBean, manager, webView);
                break;
        }
    }

    /**
     * A null web view drops the result quietly.
     */
    public static void executeJSshowConfirmResult(AHWebView webView, boolean sure) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("status", sure ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.getJsb().invoke(METHOD_CONFIRM_RESULT, object, null);
        }
    }


    /**
     * Only "GET" and "POST" send anything; any other method string does nothing.
     */
    private static void executeRequest(Available available, AHWebView webView, String method, JSONObject data, boolean isNewWay) {
        LogUtil.d(TAG, "executeRequest from h5 .....");
        // Example: {"__url":"u","__params":{"page":1},"__flag":"list"} sends to u with params
        // {page="1"}, and the reply reaches the page tagged with __flag "list".
        String url = data.optString(KEY_URL);
        JSONObject paramsObj = data.optJSONObject(KEY_PARAMS);
        String flag = data.optString(KEY_FLAG);

        if (webView != null) {
            if ("GET".equals(method)) {
                H5GetRequest request = new H5GetRequest(available,
                        isNewWay,
                        new H5ResponseCallback(webView, flag));
                request.setmUrl(url);
                request.setmParams(toTreeMap(paramsObj));
                request.execute();
            } else if ("POST".equals(method)) {
                H5PostRequest request = new H5PostRequest(available,
                        isNewWay,
                        new H5ResponseCallback(webView, flag));
                request.setmUrl(url);
                request.setmParams(toTreeMap(paramsObj));
                request.execute();
            }
        }
    }

    /**
     * 单选/多选
     */
    public static void executeSlidingBoxResult(AHWebView webView, String flag, List<SlidingItem> items) {
        // A null or empty selection sends the result with a null argument instead of an object.
        JSONObject object = null;
        if (!EmptyUtil.isEmpty(items)) {
            object = new JSONObject();
            try {
                // The items are serialized by Gson and parsed back so the payload holds plain JSON
                // objects rather than Java beans.
                String itemsString = GsonUtil.toJson(items);
                JSONArray array = new JSONArray(itemsString);
                object.putOpt(KEY_FLAG, flag);
                object.putOpt(KEY_ITEMS, array);
                LogUtil.i(itemsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (webView != null) {
            webView.getJsb().invoke(METHOD_SLIDINGBOX_RESULT, object, null);
        }
    }


    /**
     * 日期选择
     */
    private static void showTimeSelect(final JsShowControlBean showBean, final AHWebView webView) {
        // Without a datepicker config no dialog opens and no controlCallback is sent.
        if (showBean.datepicker != null) {
            final List<JsOptionItemBean> itemList = showBean.data;
            String currentDateStr = null;
            if (!EmptyUtil.isEmpty(itemList)) {
                // The first option's value is the dialog's initial date; it stays null when data
                // is empty.
                currentDateStr = itemList.get(0).value;
            }
            final String currentDate = currentDateStr;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    DateDialogUtils.showWheelDatePickerDialog(webView.getContext(),
                            currentDate,
                            showBean.datepicker.min,
                            showBean.datepicker.max,
                            showBean.datepicker.format,
                            new WheelDatePickerDialog.OnSureListener() {
                                @Override
                                public void callback(String result) {
                                    // The sure result holds one item keyed "id" whose value is the
                                    // date text returned by the dialog, and data echoes the
                                    // original request.
                                    JsControlCallbackBean callbackBean = JsControlCallbackBean.getSure();
                                    callbackBean.data = showBean;
                                    callbackBean.result.add(new JsOptionItemBean("id", result));
                                    invokeControlCallback(webView, callbackBean);
                                }
                            });
                }
            });


        }
    }

    /***
     * 城市选择
     * @param showBean
     */
    private static void showCitySelect(final JsShowControlBean showBean, final DrawerLayoutManager manager, final AHWebView webView) {
        // iscounty equal to 1 selects the first constant and any other value the second; the
        // chosen int is passed to SlidingUtil.showCitySelect.
        int cityType = showBean.iscounty == 1 ? 2311529 : 2311528;
        webView.post(new Runnable() {
            @Override
            public void run() {
                SlidingUtil.showCitySelect(manager, cityType, null, new SelectCityFragment.SelectCityCallbacksListener() {
                    @Override
                    public void onBack() {
                        // Both exits call changeMenuVisible before reporting. Back reports a
                        // cancel result through backOperate.
                        manager.changeMenuVisible();
                        backOperate(webView, showBean);
                    }

                    @Override
                    public void finish(SelectCityBean result) {
                        manager.changeMenuVisible();
                        JsControlCallbackBean callbackBean = JsControlCallbackBean.getSure();
                        callbackBean.data = showBean;
                        // The chosen city is converted to JsCitySelectBean and serialized to a
                        // JSON string, so the "id" value is JSON text nested inside the payload.
                        callbackBean.result.add(new JsOptionItemBean("id", GsonUtil.toJson(JsCitySelectBean.convert(result))));
                        invokeControlCallback(webView, callbackBean);
                    }
                });
            }
        });
    }

    /***
     * 客户选择（废弃，客户选择统一用单选、多选）
     * @param showBean
     * @param manager
     * @param webView
     */
    private static void showCustomerSelect(final JsShowControlBean showBean, final DrawerLayoutManager manager, final AHWebView webView) {
    }

    //统一执行回调
    private static void invokeControlCallback(AHWebView webView, JsControlCallbackBean callbackBean) {
        // The whole bean is serialized by Gson and parsed back. If parsing fails, the empty object
        // created above is sent instead.
        JSONObject result = new JSONObject();
        try {
            result = new JSONObject(GsonUtil.toJson(callbackBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.getJsb().invoke(METHOD_CONTROL_CALLBACK, result, null);
        }
    }

    //执行返回事件
    private static void backOperate(AHWebView webView, JsShowControlBean showBean) {
        // The cancel result still carries the original request in data, so the page can tell which
        // control was closed.
        JsControlCallbackBean callbackBean = JsControlCallbackBean.getCancel();
        callbackBean.data = showBean;
        invokeControlCallback(webView, callbackBean);
    }

    /**
     * Only "add_visit" acts, by sending the refresh_visit_list_action local broadcast on the
     * app-wide context. cmClose calls it before the activity finishes.
     */
    private static void executeCloseType(String type) {
        if (!EmptyUtil.isEmpty(type)) {
            switch (type) {
                case "add_visit":
                    LocalBroadcastManager.getInstance(ContextProvider.getContext())
                            .sendBroadcast(new Intent("refresh_visit_list_action"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same as the two-argument form, with no handler for the page's reply.
     */
    public static void invokeCommonSubmit(AHWebView webView) {
        invokeCommonSubmit(webView, null);
    }

    public static void invokeCommonSubmit(final AHWebView webView, final JavascriptBridge.Callback callback) {
        // Returns without doing anything when there is no web view or no bridge.
        if (webView == null || webView.getJsb() == null) {
            return;
        }
        // With a null callback no reply handler is passed. Otherwise the page's reply is posted to
        // the UI thread before the caller's callback runs.
        webView.getJsb().invoke(METHOD_OPERATING_BUTTON_CALLBACK, null,
                callback == null ? null : new JavascriptBridge.Callback() {

                    @Override
                    public void execute(final Object obj) {
                        webView.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.execute(obj);
                            }
                        });
                    }
                });

    }

    /**
     * Copies only top-level keys, with values read through optString, so numbers become text and a
     * nested object becomes its JSON string. TreeMap keeps keys in ascending order:
     * {"b":2,"a":"x"} gives {a=x, b=2}. A null json gives an empty map.
     */
    private static TreeMap<String, String> toTreeMap(JSONObject json) {
        TreeMap<String, String> result = new TreeMap<>();
        if (json != null) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.optString(key);
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * One instance is made for each bridged request. It keeps that request's flag and holds the
     * web view weakly, so a late reply after the page is gone is dropped.
     */
    private static class H5ResponseCallback implements IResponseCallback<BaseResult<Object>> {

        private final String mFlag;

        private WeakReference<AHWebView> mWebViewWr;

        public H5ResponseCallback(AHWebView webView, String callbackFlag) {
            mFlag = callbackFlag;
            mWebViewWr = new WeakReference<>(webView);
        }

        /**
         * A null result is reported as an error. Otherwise the whole BaseResult is serialized,
         * __flag is added, and the result is sent to cmHttpRequestResult.
         */
        @Override
        public void successFromNetWork(BaseResult<Object> resultBaseResult) {
            if (resultBaseResult == null) {
                sendError("系统错误500");
            } else {
                String jsonResult = GsonUtil.toJson(resultBaseResult);
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    jsonObject.putOpt(KEY_FLAG, mFlag);
                    if (mWebViewWr != null && mWebViewWr.get() != null) {
                        mWebViewWr.get().getJsb().invoke(CommonJSEvent.METHOD_REQUEST_RESULT, jsonObject, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Cached results are ignored, so the page only hears about network results.
         */
        @Override
        public void successFromCache(BaseResult<Object> resultBaseResult) {

        }

        @Override
        public void failed(CMRequest.HttpError errorMsg) {
            // The text of the HTTP error becomes the message of the error reply.
            sendError(errorMsg.toString());
        }

        /**
         * Builds a reply with the same shape as a success, setting returncode to 0 and putting the
         * given text in message. For example, a null network result sends message "系统错误500" with
         * the caller's __flag.
         */
        private void sendError(String errorMsg) {
            BaseResult baseResult = new BaseResult();
            baseResult.message = errorMsg;
            baseResult.returncode = 0;
            String jsonResult = GsonUtil.toJson(baseResult);
            try {
                JSONObject jsonObject = new JSONObject(jsonResult);
                jsonObject.putOpt(KEY_FLAG, mFlag);
                if (mWebViewWr != null && mWebViewWr.get() != null) {
                    if (mWebViewWr.get().getJsb() != null) {
                        mWebViewWr.get().getJsb().invoke(CommonJSEvent.METHOD_REQUEST_RESULT, jsonObject, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    /***
     * 下面是JS传递过来的 controltype类型
     */
    private interface ShowSlidingWindowType {
        /**
         * Matched against JsShowControlBean.controltype in showSlidingWindow.
         */
        int SINGLE = 1;
        int MULTIPLE = 2;
        int TIME = 3;
        int CITY = 4;
        int CAR = 5;
    }
}
