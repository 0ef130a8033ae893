/*
 * Uploads images to one fixed HTTP endpoint as JPEG and reports each result through callback
 * interfaces. uploadImg sends a single file with a fixed cookie header, parses the JSON reply into
 * an UploadResult and counts it as a success only when its success field is 1. uploadImgs copies
 * the paths and hands them to a private recursive uploadImg, which starts each upload only from
 * the previous upload's success callback. The files therefore go one at a time and in order, and
 * the results come back in input order. The first failure ends the batch.
 */
package com.melrilio.CarMaid.utils;

import android.support.annotation.NonNull;

import com.calbedor.ahnetwork.HttpRequest;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.model.UpLoadModel;
import com.melrilio.CarMaid.my_dealer.bean.UploadResult;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadUtils {

    private static final String TAG = "UploadUtils";

    /**
     * The path only passes through File to be made absolute. callback may be null, and every
     * branch checks for that before calling it.
     */
    public static void uploadImg(String fileDir, final IUploadCallback callback) {
        File file = new File(fileDir);
        Map<String, String> header = new HashMap<String, String>();
        header.put("Cookie", "2scDealerId=0;");
        UpLoadModel.UploadFile(null,
                "http://upload.dealer-app.example/UploadImage.ashx?free_infoid=1000&spath=dealer&size=3",
                file.getAbsolutePath(),
                HttpRequest.MimeType.IMAGE_JPEG, null, header,
                new UpLoadModel.OnUploadRequestCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, String result) {
                        UploadResult uploadResult = (UploadResult) GsonUtil.fromJson(result, new TypeToken<UploadResult>() {
                        }.getType());
                        // A reply that parses to null or has a success value other than 1 is
                        // reported as failed, with no result.
                        if (uploadResult != null && uploadResult.success == 1 ) {
                            if(callback != null){
                                callback.success(uploadResult);
                            }
                        } else {
                            if(callback != null){
                                callback.failed();
                            }
                        }
                    }

                    @Override
                    public void onProcess(HttpRequest request, long progress, long total) {

                    }

                    @Override
                    public void onFailure(HttpRequest request, CMRequest.HttpError error) {
                        // The failure is passed on first and then logged through the error's
                        // toString.
                        if(callback != null){
                            callback.failed();
                        }
                        LogUtil.d(TAG,"上传失败:"+error.toString());
                    }
                });
    }

    /**
     * 按顺序逐个上传图片，全部成功后回调结果列表
     */
    public static void uploadImgs(@NonNull List<String> fileDirs, final IUploadImagesCallback callback) {
        // The recursion removes entries from this list, so copying it keeps the caller's list
        // unchanged.
        List<String> needUploadList = new ArrayList<>();
        needUploadList.addAll(fileDirs);
        final List<UploadResult> resultUploadList = new ArrayList<UploadResult>();
        uploadImg(needUploadList,resultUploadList,callback);
    }

    /**
     * Two lists are shared across the nested callbacks: the head of needUploadList is always the
     * file being uploaded, and resultUpload collects the finished results. An empty list reports
     * success at once, so uploadImgs with no paths yields an empty result list.
     */
    private static void uploadImg(final List<String> needUploadList, final List<UploadResult> resultUpload, final IUploadImagesCallback callback) {
        if (EmptyUtil.isEmpty(needUploadList)) {
            if(callback != null) {
                callback.success(resultUpload);
            }
            return;
        }
        String dir = needUploadList.get(0);
        uploadImg(dir, new IUploadCallback() {
            @Override
            public void success(UploadResult result) {
                // Adding the result before removing the path keeps both lists aligned, so result i
                // belongs to input path i.
                resultUpload.add(result);
                needUploadList.remove(0);
                if (EmptyUtil.isEmpty(needUploadList)) {
                    if (callback != null) {
                        callback.success(resultUpload);
                    }
                } else {
                    uploadImg(needUploadList,resultUpload,callback);
                }
            }

            @Override
            public void failed() {
                if (callback != null) {
                    callback.failed();
                }
            }
        });
    }

    /**
     * Used for a batch: success receives every result in input order, and failed carries no
     * detail.
     */
    public interface IUploadImagesCallback {
        void success(List<UploadResult> result);

        void failed();
    }

    public interface IUploadCallback {
        void success(UploadResult result);

        void failed();
    }
}
