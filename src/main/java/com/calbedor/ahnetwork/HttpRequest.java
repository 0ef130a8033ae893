/*
 * Wraps one OkHttp call for a plain GET/POST, a file download or a multipart upload, and delivers
 * progress, success and failure to a listener on the Android main thread. A caller configures it
 * through the constructor and setters, then calls start(). start() resolves the priority, appends
 * GET parameters, may swap the URL for an HTTPDNS address (keeping the original host in a Host
 * header), builds one of three request kinds and hands this object to NetworkManager's queue.
 * run() enqueues the call, and the OkHttp callbacks pass through the statistics aspect into body
 * methods that post PROCESS, SUCCESS or FAIL messages to mHandler. SUCCESS and FAIL also return
 * the priority slot to NetworkManager.
 */
package com.calbedor.ahnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahnetwork.aop.NetworkStatisticsAop;
import com.calbedor.ahnetwork.httpdns.HttpDNS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.apache.http.conn.ConnectTimeoutException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 门牌号类，网络请求基本支持类
 *
 */
public class HttpRequest {
    /**
     * MIME strings that getMediaType passes to MediaType.parse; the text/plain one is used for log
     * uploads.
     */
    public static final String IMAGE_JPEG = "image/jpeg";
    public static final String IMAGE_PNG = "image/png";
    public static final String USEDCAR_FILE_LOG = "text/plain";

    //上传的类型有：
    public enum MimeType {
        /**
         * Log uploads use the form key "file" and may be gzipped; both image types use the key
         * "imagefile".
         */
        USEDCAR_FILE_LOG,
        IMAGE_JPEG,
        IMAGE_PNG,
    }

    /**
     * NetworkManager looks this up from host and path in start(), and it is passed back to
     * NetworkManager.requestFinish when the request ends.
     */
    public enum Priority {
        HIGH,
        NORMAL,
        LOW,
    }

    /**
     * Message codes carried from worker threads to the main-thread handler; SUCCESS and FAIL are
     * terminal and release the priority slot in sendMsg.
     */
    private static final int PROCESS_MESSAGE = 1;
    private static final int SUCCESS_MESSAGE = 2;
    private static final int FAIL_MESSAGE = 3;

    //host门牌号
    private String mHost;
    //请求的url地址
    private URL mUrl;
    //请求类型，分GET 和 POST两种
    private String mMethod = "GET";
    //请求的头部信息
    private Map<String, String> mHeaders;
    //请求的参数信息
    private Map<String, String> mParams;
    //保存文件路径
    private String mSavePath;
    //上传文件路径或类型
    private String mUploadPath;
    /**
     * A non-null upload type selects the multipart upload builder in start(), unless a save path
     * is also set, which takes precedence.
     */
    private MimeType mUploadType;
    /**
     * Raw upload bytes, used only when mUploadPath is empty; mIsGzip affects only the log type.
     */
    private byte[] mUploadData;
    private boolean mIsGzip;

    //请求的回调监听
    private HttpRequestListener mHttpRequestListener;
    /**
     * Bound to the main looper in the constructor, so listener callbacks run on the UI thread no
     * matter which OkHttp thread produced the result.
     */
    private Handler mHandler;

    //请求实际对象
    private Request mRequest;
    /**
     * Non-null only between run() and the end of a callback or cancel(), so cancel() does nothing
     * before run() or after completion.
     */
    private Call mCall;

    /**
     * Receives the terminal result on the main thread; data is the response text, or the save path
     * for downloads.
     */
    public interface HttpRequestListener {
        public void onError(HttpRequest httpRequest, HttpError error);

        public void onSuccess(HttpRequest httpRequest, Object data);
    }

    /**
     * Download and upload progress reaches only listeners of this subtype; process and total are
     * byte counts, and total is -1 when the length is unknown.
     */
    public interface FileRequestListener extends HttpRequestListener {
        public void onProcess(HttpRequest httpRequest, long process, long total);
    }

    //获取到返回数据的总长度
    private long mResultLength;
    //优先级
    private Priority mPriority;
    //错误信息
    private String mErrorMsg;

    //获取错误信息
    public String getErrorMsg() {
        // Set to the HTTP status message on a non-2xx reply, or to a short body lacking the
        // success return code; otherwise it stays null.
        return mErrorMsg;
    }

    public HttpRequest(String method, String url) {
        this(method, url, null);
    }

    /**
     * A malformed url only prints a stack trace and leaves mUrl null, in which case start() builds
     * and queues nothing.
     */
    public HttpRequest(String method, String url, Map params) {
        if (url == null) {
            throw new IllegalArgumentException("url must have value");
        }
        try {
            this.mUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The method is compared exactly with "GET" and "POST"; any other value is sent by OkHttp
        // as a GET with no parameters.
        this.mMethod = method;
        this.mParams = params;
        mHandler = createHandler();
    }

    /**
     * 开始执行HttpRequest
     */
    public void start() {
        // Reports to the statistics aspect before any check, so the request is counted even when
        // mUrl is null.
        NetworkStatisticsAop.aspectOf().addQueue(Factory.makeJP(START_JOIN_POINT, this, this));
        if (mUrl != null) {
            // The priority must be known before queueing, because sendMsg later hands it back to
            // NetworkManager.
            mPriority = NetworkManager.getPriority(mUrl.getHost(), mUrl.getPath());
            if ("GET".equals(mMethod)) {
                mUrl = handleUrl(mUrl, getParam(mParams));
                if (mUrl == null) {
                    return;
                }
            }

            // 若使用httpDns，则需要在header中设置Host
            mHost = mUrl.getHost();
            // mHost keeps the hostname from before the address swap; it becomes the Host header
            // and is later removed from HTTPDNS on a non-success status.
            URL tUrl = HttpDNS.getInstance().getHttp2DnspodUrl(mUrl);
            // The swap happens only when the lookup returned a URL and the original host is
            // non-empty, so a Host header is always available for the swapped address.
            if (null != tUrl && !TextUtils.isEmpty(mHost)) {
                mUrl = tUrl;
                setHeader("Host", mHost);
            }
            //由图片加载监听将https地址转换为http地址
            if (AHNetWork.getImageLoaderRequestListener()!=null&&mUrl != null) {
                // Runs after the DNS swap, so the listener sees the possibly rewritten URL; a
                // successful rewrite also replaces mHost.
                String newLoadUrl= AHNetWork.getImageLoaderRequestListener().https2HttpUrl(mUrl.toString());
                if (!TextUtils.isEmpty(newLoadUrl)) {
                    try {
                        URL newUrl = new URL(newLoadUrl);
                        mHost = newUrl.getHost();
                        mUrl = newUrl;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A save path means download, else an upload type means multipart upload, else a plain
            // string request; the response handling uses the same order.
            if (!TextUtils.isEmpty(mSavePath)) {
                mRequest = downRequestWrapper(mUrl, mHeaders);
            } else if (mUploadType != null) {
                // UploadRequestBody is an inner class, so its writeTo can report upload progress
                // through this request's sendMsg.
                mRequest = uploadRequestWrapper(mUrl, mUploadPath, mUploadData, mUploadType, mParams, mHeaders, new UploadRequestBody());
            } else {
                mRequest = stringRequestWrapper(mMethod, mUrl, mParams, mHeaders);
            }
            // Queueing sends nothing; the OkHttp call is created and enqueued only in run().
            NetworkManager.addRequestQueue(this);

        }
    }

    /**
     * Needs mRequest from start(). enqueue returns at once and the callbacks arrive on an OkHttp
     * worker thread. The finally block reports the start to the statistics aspect even if newCall
     * or enqueue throws.
     */
    public void run() {
        JoinPoint joinPoint=Factory.makeJP(RUN_JOIN_POINT, this, this);
        try {

            OkHttpClient mOkHttpClient = NetworkManager.getOkHttpClient();
            mCall = mOkHttpClient.newCall(mRequest);

            mCall.enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    onCallBackFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    onCallBackResponse(call, response);
                }
            });
        }finally {
            NetworkStatisticsAop.aspectOf().startRequest(joinPoint);
        }

    }

    /**
     * Builds a join point from the call and exception and lets the aspect's endResponse wrap the
     * real handling; the closure's state array carries this, the call and the exception into
     * onCallBackFailureBody.
     */
    private void onCallBackFailure(final Call call, IOException e) {
        try {
            JoinPoint joinPoint = Factory.makeJP(FAILURE_JOIN_POINT, this, this, call, e);
            // 统计切面包裹实际的失败处理
            NetworkStatisticsAop.aspectOf().endResponse(new AroundClosure(new Object[]{this, call, e, joinPoint}) {
                @Override
                public Object run(Object[] args) throws Throwable {
                    Object[] state = this.state;
                    ((HttpRequest) state[0]).onCallBackFailureBody((Call) state[1], (IOException) state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked ones included, escape without being declared.
            throw HttpRequest.<RuntimeException>rethrow(t);
        }
    }

    /**
     * A call cancelled through cancel() has already reported CANCEl, so returning here avoids a
     * second FAIL and a second requestFinish. Otherwise the cause picks the code: a timeout gives
     * 701 (TIMEOUT), a refused connection 702 (NOCONNECTION), and anything else, a null cause
     * included, 700 (NETWORK_ERROR).
     */
    private void onCallBackFailureBody(final Call call, IOException e) {
        if (call.isCanceled()) {
            return;
        }
        if (e.getCause() instanceof SocketTimeoutException
                || e.getCause() instanceof ConnectTimeoutException) {
            errorResponseHandler(701);
        } else if(e.getCause() instanceof ConnectException){
            errorResponseHandler(702);
        }else {
            errorResponseHandler(700);
        }
        // Clearing the call and request makes a later cancel() do nothing.
        mCall = null;
        mRequest = null;
    }

    // 织入代码的环绕体入口，供 HttpRequest$AjcClosure1/3 调用
    static void onCallBackFailure_aroundBody0(HttpRequest ajc$this, Call call, IOException e, JoinPoint joinPoint) {
        ajc$this.onCallBackFailureBody(call, e);
    }

    /**
     * Same direct delegation for the response path, passing call and response to the body method
     * and ignoring the join point.
     */
    static void onCallBackResponse_aroundBody2(HttpRequest ajc$this, Call call, Response response, JoinPoint joinPoint) {
        ajc$this.onCallBackResponseBody(call, response);
    }

    /**
     * Mirrors onCallBackFailure: the aspect's endResponse wraps onCallBackResponseBody, with this,
     * the call and the response carried in the closure state.
     */
    private void onCallBackResponse(final Call call, Response response) {
        try {
            JoinPoint joinPoint = Factory.makeJP(RESPONSE_JOIN_POINT, this, this, call, response);
            // 统计切面包裹实际的响应处理
            NetworkStatisticsAop.aspectOf().endResponse(new AroundClosure(new Object[]{this, call, response, joinPoint}) {
                @Override
                public Object run(Object[] args) throws Throwable {
                    Object[] state = this.state;
                    ((HttpRequest) state[0]).onCallBackResponseBody((Call) state[1], (Response) state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw HttpRequest.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Only 2xx replies reach a handler. Any other status removes the original host from HTTPDNS,
     * stores the status message, closes the body and passes the raw status to
     * errorResponseHandler. Because getError knows only 700 to 706, a 404 or a 500, for example,
     * reaches the listener as UNKNOWN.
     */
    private void onCallBackResponseBody(final Call call, Response response) {
        if (response != null) {
            if (response.isSuccessful()) {

                if (!TextUtils.isEmpty(mSavePath)) {
                    downResponseHandler(response);
                } else if (mUploadType != null) {
                    stringResponseHandler(response);
                } else {
                    stringResponseHandler(response);
                }

            } else {
                HttpDNS.getInstance().removeDomain(mHost);
                mErrorMsg=response.message();
                response.close();
                errorResponseHandler(response.code());
            }

        } else {
            errorResponseHandler(700);
        }
        // Cleared after every outcome, so cancel() after completion does nothing.
        mCall = null;
        mRequest = null;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads the whole body into memory. A read failure leaves the string null and is reported like
     * an empty body, as 703 (NULL_VALUE).
     */
    private void stringResponseHandler(Response response) {
        String responseStr = null;
        try {
            responseStr = response.body().string();
        } catch (IOException e) {

        }
        if (TextUtils.isEmpty(responseStr)) {
            errorResponseHandler(703);
        } else {
            // The match needs the exact text "returncode": 0, with that spacing; a short body
            // without it is still delivered as a success.
            if (responseStr.length() < 1024) {
                //返回数据小于1K且不包含成功返回码时，将其记录为错误信息
                if (responseStr.indexOf("\"returncode\": 0,") < 0) {
                    mErrorMsg = responseStr;
                }
            }
            // Counts bytes in the platform default charset and is exposed through getTotal(); for
            // non-ASCII text this differs from the character count.
            mResultLength = responseStr.getBytes().length;
            sendMsg(SUCCESS_MESSAGE, 0, 0, responseStr);
        }
    }

    /**
     * Streams the body to mSavePath at up to 1024 bytes per read. It emits after each read so the
     * file grows as data arrives, and posts PROCESS for each chunk. total comes from
     * contentLength() and is -1 when the server sent no length. Any IOException, including failure
     * to open the file, yields 700 (NETWORK_ERROR).
     */
    private void downResponseHandler(Response response) {
        BufferedSink sink = null;
        BufferedSource source = null;
        try {
            File file = new File(mSavePath);
            ResponseBody body = response.body();
            long total = body.contentLength();
            source = body.source();
            sink = Okio.buffer(Okio.sink(file));
            Buffer sinkBuffer = sink.buffer();
            long bufferSize = 1024;
            long curLength = 0;
            // Example: a 2500-byte body could read as 1024, 1024 and 452, giving progress 1024,
            // 2048 and 2500 out of 2500.
            for (long readCount; (readCount = source.read(sinkBuffer, bufferSize)) != -1; ) {
                sink.emit();
                curLength += readCount;
                sendMsg(PROCESS_MESSAGE, curLength, total, null);
            }
            mResultLength = curLength;
            sink.flush();
            sendMsg(SUCCESS_MESSAGE, 0, 0, mSavePath);

        } catch (IOException e) {
            errorResponseHandler(700);
        } finally {
            try {
                Util.closeQuietly(sink);
                Util.closeQuietly(source);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The mapped error is stored in httpError before posting, because the handler reads that field
     * rather than the message; a later error overwrites it.
     */
    private void errorResponseHandler(int error) {
        httpError = getError(error);
        sendMsg(FAIL_MESSAGE, 0, 0, null);
    }

    /**
     * Posts to the main thread when a handler exists. For terminal codes it also calls
     * requestFinish right away on the calling thread, before the listener has run.
     */
    private void sendMsg(int what, long process, long total, String body) {
        if (mHandler != null) {
            // getData() creates the bundle on demand, so all three keys are present when the
            // message is handled.
            Message msg = mHandler.obtainMessage();
            msg.what = what;
            msg.getData().putLong("process", process);
            msg.getData().putLong("total", total);
            msg.getData().putString("result", body);
            mHandler.sendMessage(msg);
        }
        if(what==SUCCESS_MESSAGE||what==FAIL_MESSAGE){
            NetworkManager.requestFinish(mPriority);
        }
    }

    /**
     * Unpacks what, progress, total and result, then dispatches: PROCESS goes only to a
     * FileRequestListener, SUCCESS passes the result string, and FAIL reports the shared httpError
     * field.
     */
    private Handler createHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = 0;
                long process = 0;
                long total = 0;
                String body = null;
                if (msg != null) {
                    what = msg.what;
                    if (msg.getData() != null) {
                        process = msg.getData().getLong("process");
                        total = msg.getData().getLong("total");
                        body = msg.getData().getString("result");
                    }
                }
                switch (what) {
                    case PROCESS_MESSAGE:
                        if (mHttpRequestListener != null && mHttpRequestListener instanceof FileRequestListener) {
                            ((FileRequestListener) mHttpRequestListener).onProcess(HttpRequest.this, process, total);
                        }
                        break;
                    case SUCCESS_MESSAGE:
                        if (mHttpRequestListener != null) {
                            mHttpRequestListener.onSuccess(HttpRequest.this, body);
                        }
                        break;
                    case FAIL_MESSAGE:
                        if (mHttpRequestListener != null) {
                            mHttpRequestListener.onError(HttpRequest.this, httpError);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Written by errorResponseHandler from worker threads or cancel(), and read on the main
     * thread; UNKNOWN until the first failure.
     */
    private HttpError httpError = HttpError.UNKNOWN;

    //错误类型信息，用户可以通过枚举获取错误
    public enum HttpError {
        UNKNOWN,
        CANCEl,
        REPEAT,
        TIMEOUT,
        LOCALERROR,
        SERVERERROR,
        NOCONNECTION,
        NETWORK_ERROR,
        NULL_VALUE,
        SAVE_PATH_NULL,
        UPLOAD_PATH_AND_DATA_NULL;
    }

    //将自定义错误码映射为错误类型
    private HttpError getError(int error) {
        // Codes: 700 network error, 701 timeout, 702 no connection, 703 empty body, 704 missing
        // save path, 705 missing upload data, 706 cancel; any other value, HTTP statuses included,
        // falls back to UNKNOWN.
        HttpError mError = HttpError.UNKNOWN;
        if (error == 700) {
            mError = HttpError.NETWORK_ERROR;
        } else if (error == 702) {
            mError = HttpError.NOCONNECTION;
        } else if (error == 701) {
            mError = HttpError.TIMEOUT;
        } else if (error == 703) {
            mError = HttpError.NULL_VALUE;
        } else if (error == 704) {
            mError = HttpError.SAVE_PATH_NULL;
        } else if (error == 705) {
            mError = HttpError.UPLOAD_PATH_AND_DATA_NULL;
        } else if (error == 706) {
            mError = HttpError.CANCEl;
        }
        return mError;
    }

    //取消此请求
    public void cancel() {
        // Acts only once a call exists. It reports CANCEl itself, and the failure callback that
        // OkHttp then delivers is skipped by the isCanceled() check, so the listener gets one
        // FAIL.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
            errorResponseHandler(706);
        }
    }

    /**
     * POST sends the parameters as a URL-encoded form body, or an empty form body when there are
     * none, because OkHttp needs a body for POST. GET parameters are already in the URL from
     * start(). The headers map replaces the builder's headers wholesale.
     */
    private Request stringRequestWrapper(String method, URL url, Map<String, String> params, Map<String, String> headers) {
        Request.Builder mOkBuilder = new Request.Builder();
        mOkBuilder.url(url);

        //添加参数
        if ("POST".equals(method)) {
            if (params != null && params.size() > 0) {
                RequestBody mFormBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), getParam(params));
                mOkBuilder.post(mFormBody);
            } else {
                mOkBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ""));
            }
        }

        //添加请求头
        if (headers != null) {
            mOkBuilder.headers(Headers.of(headers));
        }

        return mOkBuilder.build();
    }

    /**
     * Always a GET carrying only the URL and headers; for a GET request, start() has already added
     * the parameters to the URL.
     */
    private Request downRequestWrapper(URL url, Map<String, String> headers) {
        Request.Builder mOkBuilder = new Request.Builder();
        mOkBuilder.url(url);
        //添加请求头
        if (headers != null) {
            mOkBuilder.headers(Headers.of(headers));
        }
        return mOkBuilder.build();
    }

    /**
     * Streams either a file or a byte array and reports upload progress. uploadRequestWrapper sets
     * exactly one of the two sources before OkHttp calls writeTo.
     */
    public class UploadRequestBody extends RequestBody {

        private File mFile;
        private byte[] mData;
        private MediaType mContentType;

        public UploadRequestBody() {
        }

        public void setFileType(File file, MediaType type) {
            mFile = file;
            mContentType = type;
        }

        public void setDataType(byte[] data, MediaType type) {
            mData = data;
            mContentType = type;
        }


        @Override
        public MediaType contentType() {
            return mContentType;
        }

        @Override
        public long contentLength() throws IOException {
            // Example: a 5000-byte file gives 5000, an empty or missing file gives -1 (unknown
            // length), and with no file the byte array length is used.
            return mFile != null ? mFile.length() > 0 ? mFile.length() : -1 : mData.length;
        }


        /**
         * Copies up to 2048 bytes per read into the sink and posts PROCESS after each read.
         * Exceptions are caught and printed, so writeTo returns normally after a read failure.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            InputStream in = null;
            try {
                long bufferSize = 2048;
                long curLength = 0;
                long total = contentLength();
                if (mFile != null) {
                    source = Okio.source(mFile);
                } else {
                    in = new ByteArrayInputStream(mData);
                    source = Okio.source(in);
                }
                Buffer sinkBuffer = sink.buffer();
                long readCount;
                while ((readCount = source.read(sinkBuffer, bufferSize)) != -1) {
                    sink.emit();
                    curLength += readCount;
                    sendMsg(PROCESS_MESSAGE, curLength, total, null);
                }
                sink.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    Util.closeQuietly(source);
                    Util.closeQuietly(in);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Starts from JPEG as a default; each MimeType value then selects its own string.
     */
    private MediaType getMediaType(MimeType type) {
        MediaType mediaType = MediaType.parse(IMAGE_JPEG);
        switch (type) {
            case IMAGE_JPEG:
                mediaType = MediaType.parse(IMAGE_JPEG);
                break;
            case IMAGE_PNG:
                mediaType = MediaType.parse(IMAGE_PNG);
                break;
            case USEDCAR_FILE_LOG:
                mediaType = MediaType.parse(USEDCAR_FILE_LOG);
                break;
        }
        return mediaType;
    }

    /**
     * Compresses in memory; finish() and close() write the gzip trailer before the bytes are
     * taken. On any exception it prints the trace and returns null, which uploadRequestWrapper
     * turns into an empty array.
     */
    public static byte[] gZip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Builds a multipart form POST: the upload part comes first, then one text part per param. A
     * non-empty path streams the file under its own name. Otherwise the bytes get a name from the
     * current time in yyyyMMddHHmmss form plus .jpg or .png, or the name file.log for logs.
     */
    private Request uploadRequestWrapper(URL url, String uploadPath, byte[] uploadData, MimeType uploadType, Map<String, String> params, Map<String, String> headers, UploadRequestBody uploadRequestBody) {
        Request.Builder mOkBuilder = new Request.Builder();
        mOkBuilder.url(url);

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        MediaType mediaType = getMediaType(uploadType);
        String keyName = "imagefile";

        if (MimeType.USEDCAR_FILE_LOG.equals(uploadType)) {
            keyName = "file";
        }

        if (!TextUtils.isEmpty(uploadPath)) {
            File file = new File(uploadPath);
            uploadRequestBody.setFileType(file, mediaType);
            multipartBuilder.addFormDataPart(keyName, file.getName(), uploadRequestBody);
        } else {
            String fileName = "";
            switch (uploadType) {
                case IMAGE_JPEG:
                    fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                    fileName += uploadType == MimeType.IMAGE_JPEG ? ".jpg" : ".png";
                    break;
                case IMAGE_PNG:
                    fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                    fileName += uploadType == MimeType.IMAGE_JPEG ? ".jpg" : ".png";
                    break;
                case USEDCAR_FILE_LOG:
                    fileName = "file.log";
                    // Only log uploads honour mIsGzip; if compression fails, an empty part is sent
                    // instead of the request being aborted.
                    if (mIsGzip) {
                        uploadData = gZip(uploadData);
                        if(uploadData == null) {
                            uploadData = new byte[0];
                        }
                    }
                    break;
                default:
                    break;
            }

            uploadRequestBody.setDataType(uploadData, mediaType);
            multipartBuilder.addFormDataPart(keyName, fileName, uploadRequestBody);
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        RequestBody uploadBody = multipartBuilder.build();
        mOkBuilder.post(uploadBody);

        //添加请求头
        if (headers != null) {
            mOkBuilder.headers(Headers.of(headers));
        }

        return mOkBuilder.build();
    }

    /**
     * Adds "?" and the query only when param is non-empty. If the result does not parse, it
     * returns null, and start() then returns without queueing or notifying anyone.
     */
    private URL handleUrl(URL url, String param) {
        String query = !TextUtils.isEmpty(param) ? "?" + param : "";
        try {
            URL dest = new URL(url.toString() + query);
            return dest;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins URL-encoded key=value pairs with & and drops the trailing &; a pair whose encoding
     * throws is skipped. Example: {q=a b, n=1} gives q=a+b&n=1 in map order. Returns null for a
     * null map, and also when the joined text is 2 characters or fewer, as for an empty map.
     */
    private String getParam(Map<String, String> params) {
        String param = null;
        if (params != null) {
            StringBuilder mStringBuilder = new StringBuilder();
            Set<String> keySet = params.keySet();
            for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = params.get(key);
                try {
                    key = URLEncoder.encode(key, "utf-8");
                    value = URLEncoder.encode(value, "utf-8");
                } catch (Exception e) {
                    continue;
                }
                mStringBuilder.append(key + "=");
                mStringBuilder.append(value);
                mStringBuilder.append("&");
            }
            if (mStringBuilder.toString().length() > 2) {
                param = mStringBuilder.toString().substring(0, mStringBuilder.toString().length() - 1);
            }
        }
        return param;
    }

    /**
     * Creates the map on first use and silently ignores an empty key or value, so a header cannot
     * be removed through this method.
     */
    public void setHeader(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<String, String>();
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mHeaders.put(key, value);
        }
    }

    /**
     * Replaces the whole map by reference, dropping earlier setHeader values; later setHeader
     * calls, including the Host header added in start(), write into the caller's map.
     */
    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    public void setHttpRequestListener(HttpRequestListener httpRequestListener) {
        this.mHttpRequestListener = httpRequestListener;
    }

    /**
     * Takes precedence over any upload setting, both in start() and in the response handling.
     */
    public void setSavePath(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            throw new IllegalArgumentException("savePath must have value");
        }
        this.mSavePath = savePath;
    }

    /**
     * Setting the type switches start() to the upload builder; a path is preferred over any byte
     * data.
     */
    public void setUploadPathType(String uploadPath, MimeType type) {
        if (TextUtils.isEmpty(uploadPath) || type == null) {
            throw new IllegalArgumentException("uploadPath and uploadType must have value");
        }
        this.mUploadPath = uploadPath;
        this.mUploadType = type;
    }

    public void setUploadDataType(byte[] data, MimeType type) {
        setUploadDataType(data, type, false);
    }

    /**
     * Rejects null or empty data, so the part has bytes unless gzip fails.
     */
    public void setUploadDataType(byte[] data, MimeType type, boolean isGzip) {
        if (data == null || data.length == 0 || type == null) {
            throw new IllegalArgumentException("uploadData and uploadType must have value");
        }
        this.mUploadData = data;
        this.mUploadType = type;
        this.mIsGzip = isGzip;
    }

    public String getHost() {
        return this.mHost;
    }

    public URL getUrl() {
        return this.mUrl;
    }

    public String getMethod() {
        return this.mMethod;
    }

    public Map<String, String> getHeaders() {
        return this.mHeaders;
    }

    public Map<String, String> getParams() {
        return this.mParams;
    }


    /**
     * Bytes of the last successful result, either the string body or the downloaded file; stays 0
     * after a failure.
     */
    public long getTotal() {
        return mResultLength;
    }

    public Priority getPriority() {
        return mPriority;
    }


    /**
     * Static join-point descriptions for start, run and the two callbacks. They are built once
     * when the class loads and passed to Factory.makeJP, so the statistics aspect knows which
     * method is reporting.
     */
    private static final JoinPoint.StaticPart START_JOIN_POINT;
    private static final JoinPoint.StaticPart RUN_JOIN_POINT;
    private static final JoinPoint.StaticPart FAILURE_JOIN_POINT;
    private static final JoinPoint.StaticPart RESPONSE_JOIN_POINT;

    static {
        Factory factory = new Factory("HttpRequest.java", HttpRequest.class);
        START_JOIN_POINT =factory.makeSJP("method-execution", factory.makeMethodSig("1", "start", "com.calbedor.ahnetwork.HttpRequest", "", "", "", "void"), 117);
        RUN_JOIN_POINT=factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.calbedor.ahnetwork.HttpRequest", "", "", "", "void"), 160);
        FAILURE_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onCallBackFailure", "com.calbedor.ahnetwork.HttpRequest", "okhttp3.Call:java.io.IOException", "call:e", "", "void"), 187);
        RESPONSE_JOIN_POINT =factory.makeSJP("method-execution", factory.makeMethodSig("2", "onCallBackResponse", "com.calbedor.ahnetwork.HttpRequest", "okhttp3.Call:okhttp3.Response", "call:response", "", "void"), 206);


    }
}
