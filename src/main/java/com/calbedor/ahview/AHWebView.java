/*
 * Builds a vertical composite view: a title bar above a frame that stacks a pull-to-refresh
 * WebView, a tap-to-retry failure text, a thin progress bar and a loading view. After construction
 * the host calls bindJavaScriptBridgeSelf and bindWebChromeClientSelf to install the page client
 * and the chrome client, then loadUrl. Page-lifecycle callbacks update the shared loadingState and
 * delayState flags. Those flags decide whether the title shows the page title or a failure text,
 * and whether the failure and loading views appear. File-chooser callbacks and the camera photo
 * Uri are parked in fields for the hosting Activity to complete from its activity result.
 * Title-bar buttons and several events are forwarded to optional listener interfaces, and
 * onDestory tears the WebView down.
 */
package com.calbedor.ahview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.ahnetwork.AHNetWork;
import com.calbedor.ahview.utils.AHViewUtils;
import com.calbedor.ahview.utils.JavascriptBridge;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Describe:
 * 自定义Web视图加载组件。包含TitleBar+WebView+TextView+LoadingBagView+ProgressBar
 */
public class AHWebView extends LinearLayout implements LoadingBagView.OnClickBackgroundListener, SwipeRefreshLayout.OnRefreshListener {
    //自定义标题(为null时使用网页标题)
    private String  mTitleStr         = null;
    /**
     * Title shown while a page loads, and only when no custom title has been set through
     * setTitleText.
     */
    private String mLoadingStr = "正在加载...";
    /**
     * 小球的加载模式
     */
    public static      int     PROGRESS_BAR_STYLE_LINE  = 0x01;//默认
    public static      int     PROGRESS_BAR_STYLE_ROUND = 0x02;
    /**
     * Active loading style, read by the page callbacks. LINE relies on the horizontal bar alone,
     * while ROUND also drives the LoadingBagView. It is changed only through setProgressBarStyle.
     */
    private            int     PROGRESS_BAR_STYLE  = PROGRESS_BAR_STYLE_LINE;
    private            boolean delayState          = true;//是否延时显示loading
    private            boolean loadingState        = true;//加载网页成功状态
    /**
     * Master switches: showProgressBar and showFailureState make their view visible only when the
     * matching flag here is also true, so a false hides that view until the setter turns it back
     * on.
     */
    private            boolean isShowProgressBar   = true;
    private            boolean isShowFailureState  = true;
    private            boolean isJsLoadValidation  = true;
    private JavascriptBridge               jsb;
    private OnAHWebClientListener          webClientListener;
    private ObservableWebView              mWebView;
    private ProgressBar                    mProgressBar;
    private LoadingBagView                 mLoadingBagView;
    /**
     * Request code passed to startActivityForResult when the file chooser opens; the host Activity
     * gets this code back with the chooser result.
     */
    public static  final int               FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending upload callbacks. The single-Uri one comes from the openFileChooser overloads and
     * the array one from onShowFileChooser. They are only stored here; answering them is left to
     * whoever reads them through the getters.
     */
    private ValueCallback<Uri>             mFilePathCallback;
    private ValueCallback<Uri[]>           mFilePathCallbacks;
    /**
     * File Uri handed to the camera app as its output target. It is reset to null at each chooser
     * launch and stays null when no image file could be created.
     */
    private Uri                            mCameraPhotoPath;
    private Context                        context;
    private TitleBar                       mTitleBar;
    private TextView                       mTextView;
    private FrameLayout                    mFrameLayout;
    private OnBackClickListener            mOnBackClickListener;
    private OnCloseClickListener           mOnCloseClickListener;
    private OnShareClickListener           mOnShareClickListener;
    private OnHelpClickListener            mOnHelpClickListener;
    private OnContrastClickListener        mOnContrastClickListener;
    private OnScrollChangedCallback        mOnScrollChangedCallback;
    private SchemeAddListener              mSchemeAddListener;
    //刷新控件
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both constructors share init; init reads neither attrs nor defStyleAttr.
     */
    public AHWebView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * 判断当前包是release版本还是beta版本，这两种版本不开启WebView调试
     */
    private boolean isReleaseOrBeta(String versionName) {
        // Returns true only when the whole name is one digit, a dot, one digit, a dot, then one to
        // three digits, optionally followed by " beta". For example "3.2.15" and "3.2.15 beta"
        // match. "3.12.0", "3.2.1000" and an empty or null name do not, so init enables remote
        // debugging for those.
        boolean result = false;
        if (!TextUtils.isEmpty(versionName)) {
            Pattern patternRelease = Pattern.compile("[0-9]{1}\\.[0-9]{1}\\.[0-9]{1,3}");
            Pattern patternBeta = Pattern.compile("[0-9]{1}\\.[0-9]{1}\\.[0-9]{1,3} beta");
            if (patternRelease.matcher(versionName).matches()) {
                result = true;
            } else if (patternBeta.matcher(versionName).matches()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds the view tree once per instance. The frame's children are added bottom to top, so the
     * loading view draws over the progress bar, which draws over the failure text, which covers
     * the WebView.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        setOrientation(VERTICAL);
        mTitleBar = new TitleBar(context);
        // Every title-bar action is wired here, but all of them except back start hidden;
        // showButton and hideButton toggle them later.
        mTitleBar.setBackOnClickListener(mBackOnClick);
        mTitleBar.setLeft1Icon(R.drawable.titlebar_delete, mCloseOnClick);
        mTitleBar.setRight1("帮助", mHelpOnClick);
        mTitleBar.setRight2Icon(R.drawable.navbar_share, mShareOnClick);
        mTitleBar.setRight3Icon(R.drawable.navigation_contrast, mOnContrastClick);
        mTitleBar.setRight3Visibility(GONE);
        mTitleBar.setLeft1Visibility(GONE);
        mTitleBar.setRight1Visibility(GONE);
        mTitleBar.setRight2Visibility(GONE);
        addView(mTitleBar);
        mWebView = new ObservableWebView(context);
        // Forwards WebView scroll offsets to the listener set through setOnScrollChangedCallback.
        // The field is read on every scroll, so the listener can be set or replaced at any time.
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

            @Override
            public void onScroll(int l, int t) {
                if (mOnScrollChangedCallback != null) {
                    mOnScrollChangedCallback.onScroll(l, t);
                }
            }
        });
        String versionName = AHViewUtils.getAppVersionName(context);
        // Remote debugging is on for any version name that isReleaseOrBeta rejects, for example
        // one carrying a suffix such as "-debug".
        setWebContensDebug(!isReleaseOrBeta(versionName));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width and 2 pixels high, since LayoutParams sizes are in pixels. It sits
        // at the top of the frame, over the page.
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        Drawable progressDrawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        mProgressBar.setProgressDrawable(progressDrawable);

        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        //自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Mixed-content mode exists only from API 21; older versions keep the platform default.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //创建一个TextView
        mTextView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTextView.setLayoutParams(params);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText("连接失败，点击屏幕重新加载");
        mTextView.setBackgroundColor(0xFFFFFFFF);
        mTextView.setVisibility(GONE);
        // Tapping the failure text reloads the current page, which also resets loadingState to
        // true.
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        mFrameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mFrameLayout.setLayoutParams(layoutParams);

        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled; setIsOnDownRefresh turns it on.
        mSwipeRefreshLayout.setEnabled(false);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.addView(mWebView);
        mFrameLayout.addView(mSwipeRefreshLayout);
        mFrameLayout.addView(mTextView);
        mFrameLayout.addView(mProgressBar);
        // Created through the overridable getLoadingView. Because this runs inside the
        // constructor, an override executes before any subclass fields are initialised.
        mLoadingBagView = getLoadingView();
        mLoadingBagView.setOnClickBackgroundListener(this);
        mFrameLayout.addView(mLoadingBagView);
        addView(mFrameLayout);
    }

    /**
     * 远程调试webview
     */
    public void setWebContensDebug(boolean isOpenDebug) {
        // setWebContentsDebuggingEnabled is a static WebView method added in API 19, so the
        // setting applies to every WebView in the process, not just this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setWebContentsDebuggingEnabled(isOpenDebug);
        }
    }

    /**
     * 加载loading构造类对象
     */
    public LoadingBagView getLoadingView() {
        return new LoadingBagView(context);
    }

    /**
     * Webview中加入UserAgent
     */
    public void setUserAgent(String userAgent) {
        // Appends the argument directly to the current user agent with no separator. Any leading
        // space must come with the argument, and each call appends again.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + userAgent);
    }

    /**
     * 绑定JavascriptBridge
     */
    public void bindJavaScriptBridgeSelf() {
        // Installs a JavascriptBridge subclass as the WebView client and keeps it in jsb, so
        // loadUrl can pass the trusted URL to it. Without this call no client updates
        // loadingState, and the failure and title handling below never runs.
        jsb = new JavascriptBridge(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                // Because && binds tighter than ||, the listener check is its own alternative: any
                // URL the SchemeAddListener accepts is opened externally. Matching URLs, for
                // example "tel:123" or one ending in apk, go to an ACTION_VIEW intent in a new
                // task. The WebView does not load them, because true is returned.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("usedcar") || url.startsWith("ucdealer") || url.startsWith("weixin://wap/pay?") || null != mSchemeAddListener && mSchemeAddListener.addScheme(url) || url.endsWith("apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (url.startsWith("intent") && url.toLowerCase().contains("scheme=mqqwpa")) {
                    Uri uri = Uri.parse(url);
                    String mqqwpaUrl = String.format("mqqwpa://%s%s?%s", uri.getHost(), uri.getPath(), uri.getQuery());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mqqwpaUrl)));
                } else {
                    //第三方开放回调接口
                    if (null != webClientListener) {
                        result = webClientListener.shouldOverrideUrlLoading(view, url);
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                    if (!result) {
                        loadingState = true;
                    }
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                //第三方开放回调接口
                if (null != webClientListener) {
                    webClientListener.onPageFinished(view, url);
                }
                // loadingState is still true only if no error or stopLoading has happened since
                // the last load started. On success delayState is cleared so a pending 300 ms
                // check cannot show the loading view, the bar and failure text are hidden, and the
                // page title is used unless a custom title is set.
                if (loadingState) {
                    delayState = false;
                    showProgressBar(false);
                    showFailureState(false);
                    if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                        mLoadingBagView.gone();
                    }
                    if (null == mTitleStr) {
                        setTitle(view.getTitle());
                    }
                } else {
                    //如果是加载失败的,显示加载失败提示文字
                    if (null == mTitleStr) {
                        setTitle("加载失败");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Clearing delayState first keeps the delayed check in onPageStarted from showing
                // the in-progress loading view over the error.
                delayState = false;
                //第三方开放回调接口
                if (null != webClientListener) {
                    webClientListener.onReceivedError(view, errorCode, description, failingUrl);
                }
                // Marks the load as failed, so the onPageFinished that follows sets the failure
                // title instead of the page title.
                loadingState = false;
                showFailureState(true);
                if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                    mLoadingBagView.showError();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (null == mTitleStr) {
                    setTitle(mLoadingStr);
                }
                //第三方开放回调接口
                if (null != webClientListener) {
                    webClientListener.onPageStarted(view, url, favicon);
                }
                // new Handler() binds to the calling thread's looper, the main thread for WebView
                // callbacks. When the run comes, the ROUND loading view appears only if the page
                // has neither finished nor failed. Either way delayState goes back to true, so the
                // next page starts with the check armed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置延时时间
                        // 页面开始加载300ms后仍未完成才显示loading
                        if (loadingState && delayState) {
                            if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
                                mLoadingBagView.ongoing();
                            }
                        }
                        delayState = true;
                    }
                }, 300);
            }
        };
        // Replaces any earlier WebViewClient; calling this again creates a new bridge and jsb then
        // refers to it.
        mWebView.setWebViewClient(jsb);
    }

    /**
     * 绑定MyWebChromeClient
     */
    public void bindWebChromeClientSelf() {
        // Without this call the progress bar, file chooser and confirm dialog below are not wired,
        // since they live in this chrome client.
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * 返回JavascriptBridge
     */
    public JavascriptBridge getJsb() {
        return jsb;
    }

    /**
     * 暴露回调接口(供第三方重载方法)
     */
    public void setWebClientListener(OnAHWebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    @Override
    public void onRefresh() {
        reload();
        //关闭刷新动画(不然一直在刷新)
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Chrome client handling load progress, file uploads and confirm dialogs; it reads and writes
     * the outer view's fields directly.
     */
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * These openFileChooser overloads override no public WebChromeClient method. Older WebView
         * versions call them by name. All three funnel into this one and ignore the accept type
         * and capture arguments.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (mFilePathCallback != null) {
                mFilePathCallback = null;
            }
            mFilePathCallback = uploadMsg;
            ShowFileChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mFilePathCallbacks != null) {
                mFilePathCallbacks = null;
            }
            // Returning true below tells the WebView the app will answer filePathCallback later;
            // until then it waits in mFilePathCallbacks for the host to read.
            mFilePathCallbacks = filePathCallback;
            ShowFileChooser();
            return true;
        }

        private void ShowFileChooser() {
            // Cleared first so a photo Uri from an earlier chooser launch is not mistaken for this
            // one.
            mCameraPhotoPath = null;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When a camera app resolves, a new JPEG temp file in the public Pictures directory
            // becomes its output. If that file cannot be created, the camera option is dropped and
            // only the picker is offered.
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Log.e("AHWebView", "Unable to create Image File", ex);
                }
                if (photoFile != null) {
                    mCameraPhotoPath = Uri.fromFile(photoFile);
                    // "output" is the same key as MediaStore.EXTRA_OUTPUT.
                    takePictureIntent.putExtra("output", mCameraPhotoPath);
                } else {
                    takePictureIntent = null;
                }
            }
            // The chooser's main target is a content picker for openable images; the camera
            // intent, when kept, is added as an extra initial option.
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            //容器(Activity类)
            ((Activity) context).startActivityForResult(chooserIntent, AHWebView.FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Returns true, so the page's confirm() waits until a button or a cancel sends confirm
            // or cancel back through result.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //点击了确定按钮,调用result.confirm()就可以让网页继续执行
                            result.confirm();
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //点击了取消按钮,调用result.cancel()就可以让网页继续执行
                            result.cancel();
                        }
                    });
            // A dismissal without a button still answers result, so the page is not left waiting.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            // 屏蔽keycode等于84之类的按键，避免按键后导致对话框消息而页面无法再弹出对话框的问题
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming every key, back included, leaves the buttons or a non-key cancel
                    // as the only ways to close the dialog.
                    return true;
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. For any other value the bar is made visible again if it
            // was gone and set to that value; for example, 40 fills 40 of the default maximum of
            // 100. When isShowProgressBar is false, showProgressBar keeps the bar hidden
            // regardless.
            if (newProgress == 100) {
                showProgressBar(false);
            } else {
                if (mProgressBar.getVisibility() == GONE) {
                    showProgressBar(true);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * These accessors let the host Activity pick up, answer and clear the pending upload callbacks
     * after the chooser returns.
     */
    public ValueCallback<Uri[]> getmFilePathCallbacks() {
        return mFilePathCallbacks;
    }

    public void setmFilePathCallbacks(ValueCallback<Uri[]> mFilePathCallbacks) {
        this.mFilePathCallbacks = mFilePathCallbacks;
    }

    public ValueCallback<Uri> getmFilePathCallback() {
        return mFilePathCallback;
    }

    public void setmFilePathCallback(ValueCallback<Uri> mFilePathCallback) {
        this.mFilePathCallback = mFilePathCallback;
    }

    private File createImageFile() throws IOException {
        // The timestamp only names the file. createTempFile adds its own unique part before .jpg,
        // so two calls within one second still give distinct files, and it throws IOException when
        // the directory cannot be written.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    public void stopLoading() {
        // This does not halt the WebView; it only marks the load as failed. It turns the failure
        // flag on through setShowFailureState, which also shows the text, and shows the ROUND
        // error view. It also sets the failure title unless a custom title is set.
        loadingState = false;
        setShowFailureState(true);
        if (PROGRESS_BAR_STYLE == PROGRESS_BAR_STYLE_ROUND) {
            mLoadingBagView.showError();
        }
        if (null == mTitleStr) {
            setTitle("加载失败");
        }
    }


    public void reload() {
        // loadingState is reset before reloading so onPageFinished can report success again after
        // an earlier failure.
        loadingState = true;
        mWebView.reload();
    }

    /**
     * 加载网络
     */
    public void loadUrl(String url) {
        // A null WebView (after onDestory) and a null or empty URL are ignored. An optional
        // rewrite from AHNetWork may replace the URL, but an empty rewrite keeps the original. The
        // final URL goes to the bridge as its trusted URL only when bindJavaScriptBridgeSelf has
        // run.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            if (AHNetWork.getImageLoaderRequestListener() != null) {
                String https2HttpUrl = AHNetWork.getImageLoaderRequestListener().https2HttpUrl(url);
                if (!TextUtils.isEmpty(https2HttpUrl)) {
                    url = https2HttpUrl;
                }
            }
            loadingState = true;
            if (jsb != null) {
                jsb.setTrustedUrl(url);
            }
            mWebView.loadUrl(url);
        }
    }

    /**
     * 以指定的基础URL加载数据
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Applies the same rewrite as loadUrl to baseUrl, but leaves loadingState and the bridge's
        // trusted URL untouched. An empty baseUrl skips loading entirely, even when data is
        // present.
        if (mWebView != null && !TextUtils.isEmpty(baseUrl)) {
            if (AHNetWork.getImageLoaderRequestListener() != null) {
                String https2HttpUrl = AHNetWork.getImageLoaderRequestListener().https2HttpUrl(baseUrl);
                if (!TextUtils.isEmpty(https2HttpUrl)) {
                    baseUrl = https2HttpUrl;
                }
            }
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * 两种加载模式
     */
    public void setProgressBarStyle(int styleMode) {
        // The style is stored first because the page callbacks read it. Values other than the two
        // constants are stored but change no view here.
        PROGRESS_BAR_STYLE = styleMode;
        if (styleMode == PROGRESS_BAR_STYLE_LINE) {
            // LINE shows the bar at once, if isShowProgressBar allows, and hides the loading view.
            // ROUND hides the bar for now and leaves the loading view to the page callbacks.
            showProgressBar(true);
            mLoadingBagView.gone();
        } else if (styleMode == PROGRESS_BAR_STYLE_ROUND) {
            showProgressBar(false);
        }
    }

    private boolean doesItIncludeChildView(View view) {
        // Identity search over the frame's direct children; it returns false for null and for
        // views nested deeper.
        boolean value = false;
        //获取容器集合的子View的个数
        int ChildCount = mFrameLayout.getChildCount();
        for (int i = 0; i < ChildCount; i++) {
            View childView = mFrameLayout.getChildAt(i);
            if (childView == view) {
                value = true;
                break;
            }
        }
        return value;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setIsJsLoadValidation(boolean aIsJsLoadValidation) {
        isJsLoadValidation = aIsJsLoadValidation;
    }

    public void setIsOnDownRefresh(boolean aIsOnDownRefresh) {
        // Toggles pull-to-refresh; each pull then triggers onRefresh, which reloads.
        if(null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(aIsOnDownRefresh);
        }
    }

    //相当于点击重新加载
    @Override
    public void onClickBackground() {
        reload();
    }

    public void setShowProgressBar(boolean value) {
        // Stores the flag and applies it at once, so false hides the bar now and keeps it hidden
        // through later progress updates.
        isShowProgressBar = value;
        showProgressBar(isShowProgressBar);
    }

    private void showProgressBar(boolean isShow) {
        if (isShowProgressBar && isShow) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void setShowFailureState(boolean value) {
        // Passing true also shows the failure text at once, even when the current page loaded
        // fine.
        isShowFailureState = value;
        showFailureState(isShowFailureState);
    }

    private void showFailureState(boolean isShow) {
        if (isShowFailureState && isShow) {
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }
    /**
     * 设置Cookie
     */
    public void setCookie(HashMap<String, String> cookieMap) {
        // A null map is replaced by an empty one. A map that is passed in is modified in place and
        // gains the entries below.
        if (null == cookieMap) {
            cookieMap = new HashMap<>();
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // Expiry is one year from now, formatted as yyyy-MM-dd HH:mm:ss. Like every other entry,
        // it is later written as its own name=value string.
        date.setYear(date.getYear() + 1);
        cookieMap.put("path", "/");
        cookieMap.put("isFromApp", "1");
        cookieMap.put("expires", time.format(date));
        cookieMap.put("domain", "");
        cookieMap.put("app_key", "YOUR_APP_KEY");
        cookieMap.put("app_platform", "Android");
        cookieMap.put("app_sysver", Build.VERSION.RELEASE);
        // Signed last, after the app_* entries it reads are in place.
        cookieMap.put("app_sign", signValue(cookieMap));
        // createInstance must run before the CookieSyncManager.getInstance call below, which
        // throws otherwise.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Iterator<Map.Entry<String, String>> iter = cookieMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            // The domain entry's own value is ignored; instead each of the two cookie domains gets
            // a domain attribute string. Every other entry is set as name=value on both domains.
            if ("domain".equals(entry.getKey())) {
                cookieManager.setCookie(".site-one.example", "domain=.site-one.example");
                cookieManager.setCookie(".site-two.example", "domain=.site-two.example");
            } else {
                String val = entry.getKey() + "=" + entry.getValue();
                cookieManager.setCookie(".site-one.example", val);
                cookieManager.setCookie(".site-two.example", val);
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    //利用MD5生成签名
    private String signValue(HashMap<String, String> cookieMap) {
        // Builds name+value pairs in a fixed order (deviceid, devicename, key, platform, sysver,
        // userid, ver), wraps the string with the appKey value on both sides and MD5-hashes it. A
        // key missing from the map contributes the text "null", as Java concatenation does with a
        // null reference; an absent app_userid, for example, adds "app_useridnull".
        String paramStr = "app_deviceid" + cookieMap.get("app_deviceid") + "app_devicename" + cookieMap.get("app_devicename") + "app_key" + cookieMap.get("app_key") + "app_platform" + cookieMap.get("app_platform") + "app_sysver" + cookieMap.get("app_sysver") + "app_userid" + cookieMap.get("app_userid") + "app_ver" + cookieMap.get("app_ver");
        String appKey = "YOUR_APP_SECRET";
        return AHViewUtils.encodeMD5(appKey + paramStr + appKey);
    }


    /**
     * 销毁WebView，在页面销毁时调用
     */
    public void onDestory() {
        //删除所有子视图
        removeAllViews();
        // Stops, clears and destroys the WebView, then nulls it so loadUrl and loadDataWithBaseURL
        // skip. Methods without a null check, such as reload or setUserAgent, must not be called
        // after this.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 设置标题栏的可见性
     */
    public void setTitleBarVisibility(int Visibility) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(Visibility);
        }
    }

    /**
     * 返回标题栏的引用,方便二次设置
     */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleText(String str) {
        // A non-null custom title pins the title, because the page callbacks change it only while
        // mTitleStr is null. Passing null hands control back to them.
        mTitleStr = str;
        setTitle(mTitleStr);
    }

    private void setTitle(String str) {
        if (mTitleBar != null) {
            mTitleBar.setTitleText(str);
        }
    }

    public void showButton(Config aConfig) {
        // Each Config value maps to one title-bar slot: BACk to back, CLOSCE to left1, HELP to
        // right1, SHARE to right2, CONTRAST to right3.
        switch (aConfig) {
            case BACk:
                mTitleBar.setBackVisibility(View.VISIBLE);
                break;
            case CLOSCE:
                mTitleBar.setLeft1Visibility(View.VISIBLE);
                break;
            case HELP:
                mTitleBar.setRight1Visibility(View.VISIBLE);
                break;
            case SHARE:
                mTitleBar.setRight2Visibility(View.VISIBLE);
                break;
            case CONTRAST:
                mTitleBar.setRight3Visibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void hideButton(Config aConfig) {
        // Mirror of showButton, setting the same slot to GONE.
        switch (aConfig) {
            case BACk:
                mTitleBar.setBackVisibility(View.GONE);
                break;
            case CLOSCE:
                mTitleBar.setLeft1Visibility(View.GONE);
                break;
            case HELP:
                mTitleBar.setRight1Visibility(View.GONE);
                break;
            case SHARE:
                mTitleBar.setRight2Visibility(View.GONE);
                break;
            case CONTRAST:
                mTitleBar.setRight3Visibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public Uri getmCameraPhotoPath() {
        return mCameraPhotoPath;
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.mOnBackClickListener = onBackClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.mOnCloseClickListener = onCloseClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.mOnShareClickListener = onShareClickListener;
    }

    public void setOnHelpClickListener(OnHelpClickListener onHelpClickListener) {
        this.mOnHelpClickListener = onHelpClickListener;
    }

    public void setOnContrastClickListener(OnContrastClickListener onContrastClickListener) {
        this.mOnContrastClickListener = onContrastClickListener;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.mOnScrollChangedCallback = onScrollChangedCallback;
    }

    private OnClickListener mBackOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back first walks the WebView history, and after going back it reveals the CLOSCE
            // button through a posted runnable. With no history it calls the close listener
            // instead. In both cases the back listener is called afterwards.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                if (mTitleBar.getLeft1().getVisibility() != View.VISIBLE) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showButton(Config.CLOSCE);
                        }
                    });
                }
            } else {
                if (mOnCloseClickListener != null) {
                    mOnCloseClickListener.onCloseClick();
                }
            }
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onBackClick();
            }
        }
    };

    private OnClickListener mCloseOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onCloseClick();
            }
        }
    };

    private OnClickListener mShareOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnShareClickListener != null) {
                Log.d("WebView", "AHWebView onShareClick()");
                mOnShareClickListener.onShareClick();
            }
        }
    };

    private OnClickListener mHelpOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnHelpClickListener != null) {
                mOnHelpClickListener.onHelpClick();
            }
        }
    };
    private OnClickListener mOnContrastClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnContrastClickListener != null) {
                Log.d("WebView", "AHWebView mOnContrastClick()");
                mOnContrastClickListener.onContrastClick();
            }
        }
    };

    public enum Config {BACk, CLOSCE, SHARE, HELP, CONTRAST}

    public OnShareClickListener getOnShareClickListener() {
        return mOnShareClickListener;
    }

    public void setmSchemeAddListener(SchemeAddListener aSchemeAddListener) {
        this.mSchemeAddListener = aSchemeAddListener;
    }

    /**
     * Page-client hooks forwarded from the bridge. shouldOverrideUrlLoading is consulted only for
     * URLs the built-in scheme rules do not handle, and its result is returned as-is.
     */
    public interface OnAHWebClientListener {
        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
    public interface OnBackClickListener {
        void onBackClick();
    }
    public interface OnCloseClickListener {
        void onCloseClick();
    }
    public interface OnShareClickListener {
        void onShareClick();
    }
    public interface OnHelpClickListener {
        void onHelpClick();
    }
    public interface OnContrastClickListener {
        void onContrastClick();
    }
    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }
    /**
     * Returning true for a URL makes the bridge open it with an external ACTION_VIEW intent
     * instead of loading it.
     */
    public interface SchemeAddListener {
        boolean addScheme(String url);
    }
}
