/*
 * Lets the user edit a dealer's audit information, upload any newly picked images, check required
 * fields, save, and optionally submit the dealer for audit. onCreate reads the Intent extras into
 * two lists of EditDealerItemWrap built by DealerEditInfoManager, pre-filled from the passed
 * detail object when one is given, and hands them to DealerEditNativeAuditView, which calls back
 * through the interface methods below. The photo, brand, multi-select and date pickers write into
 * an EditDealerItem (value/valuetitle, or tmpvalue for photos), then refresh the header and the
 * list. save and commitAudit both run saveOperation, which uploads pending images one at a time,
 * then validates, then saves on the server; commitAudit then also submits the audit unless the
 * status is 1. The order matters: a picked image's value is empty until its upload fills it, so
 * validation must wait for the uploads.
 */
package com.melrilio.CarMaid.my_dealer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.calbedor.ahnetwork.HttpRequest;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ThreadPoolFactory;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.model.UpLoadModel;
import com.melrilio.CarMaid.my_dealer.adapter.SlidingMenuAdapter;
import com.melrilio.CarMaid.my_dealer.bean.Brand;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.bean.OldDealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.bean.UploadResult;
import com.melrilio.CarMaid.my_dealer.data.DealerEditInfoManager;
import com.melrilio.CarMaid.my_dealer.model.DealerModel;
import com.melrilio.CarMaid.my_dealer.view.DealerEditNativeAuditView;
import com.melrilio.CarMaid.utils.BitmapUtil;
import com.melrilio.CarMaid.utils.DealerSlidingMenuManager;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经销商审核信息编辑
 */
public class DealerEditNativeAuditActivity extends BaseActivity implements DealerEditNativeAuditView.DealerEditNativeAuditInterface {
    private static final String TAG                = "DealerEditNativeAuditActivity";
    private static final String DEALER_TYPE        = "dealer_type";
    private static final String DEALER_ID          = "dealer_id";
    private static final String DEALER_STATUS      = "dealer_status";
    private static final String DEALER_DETAIL      = "dealer_detail";
    /**
     * Passed as the side limit to BitmapUtil.maxWHBitmap before a picked photo is written to
     * TEMP_PATH.
     */
    private static final int    MAX_SIDE_VALUE     = 1280;// 最大边的长度

    /**
     * open() uses REQUEST_CODE to start this screen for a result; RESULT_CODE is set only after a
     * successful save or audit submission.
     */
    public static final  int    REQUEST_CODE  = 1000;
    public static final  int    RESULT_CODE = 1001;

    /**
     * Picked photos wait here until they are uploaded; the whole directory is deleted in the
     * background after a successful audit submission.
     */
    private static final String TEMP_PATH          = Constants.CACHE_IMAGE_DIR + "/temp";

    private DealerEditNativeAuditView   mView;
    private String                      mDealerType;
    private int                         mDealerId;
    private int                         mDealerStatus;  // 经销商状态
    private OldDealerDetailInfo         mDealerInfo;    // 详细信息

    /**
     * Filled in readIntentParams and passed to the view; saving reads the view's data model
     * (getmDataModel), not these fields.
     */
    private List<EditDealerItemWrap> advancedBaseInfo;
    private List<EditDealerItemWrap> advancedOtherInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is built, because the lists and the status it fills are passed
        // to initCreateView.
        readIntentParams();
        mView = new DealerEditNativeAuditView(DealerEditNativeAuditActivity.this, this);
        // True when the caller passed no detail object, so the lists hold only the defaults from
        // DealerEditInfoManager.
        boolean isFirstInit = mDealerInfo == null;
        mView.initCreateView(advancedBaseInfo,advancedOtherInfo,String.valueOf(mDealerStatus),isFirstInit);
        setContentView(mView.getRootView());
    }

    /**
     * 获取参数
     */
    private void readIntentParams() {
        mDealerType = getIntent().getStringExtra(DEALER_TYPE);
        // A missing dealer id becomes 0 and a missing status becomes -2; both are later sent to
        // the server as strings.
        mDealerId = getIntent().getIntExtra(DEALER_ID, 0);
        mDealerStatus = getIntent().getIntExtra(DEALER_STATUS, -2);
        mDealerInfo = (OldDealerDetailInfo) getIntent().getSerializableExtra(DEALER_DETAIL);
        advancedBaseInfo = DealerEditInfoManager.getAdvancedBaseInfoWrap();
        // Which "other" items appear depends on the dealer type extra.
        advancedOtherInfo = DealerEditInfoManager.getAdvancedOtherInfoWrap(mDealerType);
        // Existing values are copied into both lists only when a detail object was passed.
        if (mDealerInfo != null) {
            DealerEditInfoManager.setWrapValue(advancedBaseInfo,mDealerInfo);
            DealerEditInfoManager.setWrapValue(advancedOtherInfo,mDealerInfo);
        }
    }

    @Override
    public void selectPic(final EditDealerItem editDealerItem) {
        SelectPhotoUtil.getInstance().showPictureSelected(this, false, new SelectPhotoUtil.IPhotoSelected() {
            @Override
            public void onPhotoSelected(final Uri uri) {
                // Decoding, scaling and writing the bitmap run on a background IO thread; the
                // runnable's return value (the saved path) reaches onThreadFinished.
                ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                    @Override
                    public Object run() {
                        Bitmap bitmap = BitmapUtil.maxWHBitmap(uri, MAX_SIDE_VALUE);
                        // A timestamp name gives each pick its own file; earlier temp files stay
                        // on disk until TEMP_PATH is deleted.
                        String name = System.currentTimeMillis() + ".jpg";
                        BitmapUtil.saveBitmap(bitmap, TEMP_PATH, name, true);
                        // 图片属于临时文件,先放在TEMP_PATH里,保存时再上传
                        return TEMP_PATH + "/" + name;
                    }
                }, new ThreadPoolFactory.ThreadCallback() {
                    @Override
                    public void onThreadFinished(Object o) {
                        // Clearing value leaves the item with only a local path in tmpvalue; value
                        // is filled again only by the server response in doUpload, so a required
                        // image item fails checkInputInfo until its upload succeeds.
                        editDealerItem.value = "";
                        editDealerItem.tmpvalue = (String) o;
                        onFocusChange();
                        mView.notifyDataSetChange();
                    }
                });
            }

            @Override
            public void onShowBigImage() {

            }
        });
    }

    @Override
    public void onFocusChange() {
        mView.updateHeaderInfo();
    }

    @Override
    public void save(final View v) {
        // The dialog is shown and the button disabled so a second save cannot start; each of the
        // three callbacks dismisses the dialog, and the failure paths re-enable the button.
        mView.getLoadingDialog().setMessage("保存中...");
        mView.getLoadingDialog().show();
        v.setEnabled(false);
        saveOperation(new ISaveCallback() {
            @Override
            public void saveSuccess() {
                mView.getLoadingDialog().dismiss();
                ToastUtil.show(R.string.save_success);
                v.setEnabled(true);
                // Tells the caller started through open() that data changed, before closing.
                setResult(RESULT_CODE);
                finish();
            }

            @Override
            public void saveFailed() {
                mView.getLoadingDialog().dismiss();
                v.setEnabled(true);
            }

            @Override
            public void checkFailed() {
                mView.getLoadingDialog().dismiss();
                v.setEnabled(true);
            }
        });
    }

    /**
     * saveSuccess fires after the server accepted the save; saveFailed after an upload or server
     * error, whose message has already been toasted; checkFailed when a required field is empty,
     * with the toast shown by checkInputInfo.
     */
    private interface ISaveCallback {
        void saveSuccess();
        void saveFailed();
        void checkFailed();
    }

    /**
     * Runs three steps in order: upload pending images, validate the view's data model, then save
     * it on the server. Validation comes after the uploads because uploads write the image items'
     * value.
     */
    private void saveOperation(final ISaveCallback callback) {
        List<EditDealerItemWrap> needUploadList = DealerEditInfoManager.getNeedUploadList(mView.getmDataModel());
        Map<String, String> header = new HashMap<>();
        // The same fixed Cookie header is sent with every image upload in this save.
        header.put("Cookie", "2scDealerId=0;");
        doUpload(header, needUploadList, new IUploadCallback() {
            @Override
            public void uploadFinished() {
                // 检测信息
                if (checkInputInfo(mView.getmDataModel())) {
                    // Sends the whole data model with the id and status as strings; the callback
                    // receives the server outcome.
                    DealerModel.saveAuditDealerInfo(DealerEditNativeAuditActivity.this, String.valueOf(mDealerId),
                            String.valueOf(mDealerStatus), mView.getmDataModel(), new BaseModel.ACustomerCallback<Object>() {
                                @Override
                                public void successFromNetWork(Object json) {
                                    if (callback != null) {
                                        callback.saveSuccess();
                                    }
                                }

                                @Override
                                public void failed(String errorMsg) {
                                    ToastUtil.show(errorMsg);
                                    if (callback != null) {
                                        callback.saveFailed();
                                    }
                                }
                            });
                } else {
                    if (callback != null) {
                        callback.checkFailed();
                    }
                }
            }

            @Override
            public void uploadError(String msg) {
                ToastUtil.show("上传失败：" + msg);
                if (callback != null) {
                    callback.saveFailed();
                }
            }
        });
    }

    /**
     * 检测输入的信息
     */
    private boolean checkInputInfo(List<EditDealerItemWrap> editDealerItemWraps) {
        boolean isSuccess = true;
        for (EditDealerItemWrap itemWrap : editDealerItemWraps) {
            EditDealerItem model = itemWrap.value;
            if (model.isrequired == 1 && (EmptyUtil.isEmpty(model.value) || "0".equals(model.value))) {
                ToastUtil.show(model.title + "为必填项");
                isSuccess = false;
                break;
            }
        }
        return isSuccess;
    }

    private interface IUploadCallback {
        void uploadFinished();

        void uploadError(String msg);
    }

    /**
     * 依次上传图片
     *
     * @param needUploadList
     * @param callback
     */
    private void doUpload(final Map<String, String> header, final List<EditDealerItemWrap> needUploadList, final IUploadCallback callback) {
        // With nothing to upload it finishes at once, so a save with no new images goes straight
        // to validation.
        if (EmptyUtil.isEmpty(needUploadList)) {
            callback.uploadFinished();
        } else {
            // Always works on the head of the list. The head is removed only after its upload
            // succeeds, so after an error the list still holds the failed item and all later ones.
            final EditDealerItemWrap wrap = needUploadList.get(0);
            String path = wrap.value.tmpvalue;
            final File file = new File(path);
            // A missing temp file ends the whole save with uploadError, and the remaining images
            // are not tried.
            if (!file.exists()) {
                callback.uploadError(file.getAbsolutePath() + ":not exists!");
                return;
            }
            // Uploads the file as a JPEG with the shared header.
            UpLoadModel.UploadFile(DealerEditNativeAuditActivity.this, "http://upload.example/UploadImage.ashx?free_infoid=1000&spath=dealer&size=3", file.getAbsolutePath(),
                    HttpRequest.MimeType.IMAGE_JPEG, null, header, new UpLoadModel.OnUploadRequestCallback() {
                        @Override
                        public void onSuccess(HttpRequest request, String result) {
                            UploadResult uploadResult = (UploadResult) GsonUtil.fromJson(result, new TypeToken<UploadResult>() {
                            }.getType());
                            // Only a parsed result with success == 1 counts; its msg becomes the
                            // item's value, which the server save then sends.
                            if (uploadResult != null && uploadResult.success == 1) {
                                wrap.value.value = uploadResult.msg;
                                // Uploads run one after another through recursion. With three
                                // pending images, the first success leaves two and recurses, the
                                // second leaves one, and after the third the size is 0, so
                                // uploadFinished runs.
                                needUploadList.remove(0);//上传成功移除列表
                                if (needUploadList.size() == 0) {
                                    callback.uploadFinished();
                                } else {
                                    doUpload(header, needUploadList, callback);
                                }
                            } else {
                                // An unparsable response or a success flag other than 1 stops the
                                // chain; the item keeps its empty value.
                                callback.uploadError("解析结果失败");
                            }
                        }

                        @Override
                        public void onProcess(HttpRequest request, long current, long total) {

                        }

                        @Override
                        public void onFailure(HttpRequest request, CMRequest.HttpError error) {
                            // A network failure ends the chain the same way as a bad response.
                            callback.uploadError(error.toString());
                            LogUtil.d(TAG, "上传失败:" + error.toString());
                        }
                    });
        }

    }

    @Override
    public void commitAudit(final View view) {
        mView.getLoadingDialog().setMessage("保存中...");
        mView.getLoadingDialog().show();
        view.setEnabled(false);
        saveOperation(new ISaveCallback() {
            @Override
            public void saveSuccess() {
                if (mDealerStatus == 1) {
                    // 状态为1时只保存，不再提交审核
                    mView.getLoadingDialog().dismiss();
                    ToastUtil.show(R.string.save_success);
                    setResult(RESULT_CODE);
                    finish();
                } else {
                    // Submits only after the save succeeded, so the audit covers the data just
                    // stored.
                    DealerModel.submitDealerAudit(DealerEditNativeAuditActivity.this, String.valueOf(mDealerId), new BaseModel.ACustomerCallback<Object>() {
                        @Override
                        public void successFromNetWork(Object json) {
                            mView.getLoadingDialog().dismiss();
                            view.setEnabled(true);
                            ToastUtil.show("已提交审核");
                            // The temp directory is cleared only after a successful submission;
                            // the screen finishes without waiting for the deletion.
                            ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                                @Override
                                public Object run() {
                                    FileUtil.delete(new File(TEMP_PATH));
                                    return null;
                                }
                            });
                            setResult(RESULT_CODE);
                            finish();
                        }

                        @Override
                        public void failed(String errorMsg) {
                            // The save has already gone through at this point; only the submission
                            // failed, so the button is re-enabled to allow another try.
                            mView.getLoadingDialog().dismiss();
                            view.setEnabled(true);
                            ToastUtil.show(errorMsg);
                        }
                    });
                }
            }

            @Override
            public void saveFailed() {
                mView.getLoadingDialog().dismiss();
                view.setEnabled(true);
            }

            @Override
            public void checkFailed() {
                mView.getLoadingDialog().dismiss();
                view.setEnabled(true);
            }
        });
    }

    @Override
    public void selectBrand(final EditDealerItem mEditItem) {
        // Opens the brand list in the right-hand drawer; back() only hides the drawer.
        DealerSlidingMenuManager.getInstance(mView.getmDrawerManager()).showBrandsFragment(new SlidingMenuAdapter.Listener() {
            @Override
            public void back() {
                mView.getmDrawerManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                // An empty selection leaves the item unchanged. Otherwise value becomes the JSON
                // of the chosen Brand list and valuetitle the text built by getBrandListTitle.
                if (!EmptyUtil.isEmpty(list)) {
                    List<Brand> brandList = new ArrayList<Brand>();
                    for (SlidingItem item : list) {
                        Brand brand = new Brand();
                        brand.BrandID = item.value;
                        brand.BrandName = item.title;
                        brandList.add(brand);
                    }
                    mEditItem.value = GsonUtil.toJson(brandList);
                    mEditItem.valuetitle = DealerEditInfoManager.getBrandListTitle(brandList);
                    onFocusChange();
                    mView.notifyDataSetChange();
                }
            }
        });
    }

    @Override
    public void selectBusinessDirection(final EditDealerItem mEditItem) {
        //业务方向
        DealerSlidingMenuManager.getInstance(mView.getmDrawerManager()).showBusinessDirection(mEditItem, new SlidingMenuAdapter.Listener() {
            @Override
            public void back() {
                mView.getmDrawerManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                dealMultiSelect(list, mEditItem);
            }
        });
    }

    /**
     * Joins the checked items' values and titles with commas. For example, values "1","3" with
     * titles "A","B" give value "1,3" and valuetitle "A,B". An empty list leaves the item
     * unchanged, which also ensures deleteCharAt always has a trailing comma to remove.
     */
    private void dealMultiSelect(List<SlidingItem> list, final EditDealerItem mEditItem) {
        if (!EmptyUtil.isEmpty(list)) {
            StringBuilder sbValue = new StringBuilder();
            StringBuilder sbTitle = new StringBuilder();
            for (SlidingItem item : list) {
                sbValue.append(item.value).append(",");
                sbTitle.append(item.title).append(",");
            }

            sbValue.deleteCharAt(sbValue.length() - 1);
            sbTitle.deleteCharAt(sbTitle.length() - 1);
            mEditItem.value = sbValue.toString();
            mEditItem.valuetitle = sbTitle.toString();
            onFocusChange();
            mView.notifyDataSetChange();
        }
    }

    @Override
    public void selectProviderServices(final EditDealerItem mEditItem) {
        // Uses the same drawer and the same comma-joined storage as selectBusinessDirection.
        DealerSlidingMenuManager.getInstance(mView.getmDrawerManager()).showProviderServices(mEditItem, new SlidingMenuAdapter.Listener() {
            @Override
            public void back() {
                mView.getmDrawerManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                dealMultiSelect(list, mEditItem);
            }
        });
    }

    @Override
    public void selectLicenseAuditDate(final EditDealerItem mEditItem) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(DealerEditNativeAuditActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                StringBuilder time = new StringBuilder();
                // DatePicker months start at 0, hence the +1, and nothing is zero-padded: with
                // monthOfYear 2 and dayOfMonth 5, the result is "<year>-3-5". The same text is
                // used for both value and valuetitle.
                time.append(year).append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth);
                mEditItem.value = time.toString();
                mEditItem.valuetitle = time.toString();
                onFocusChange();
                mView.notifyDataSetChange();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    @Override
    public String getDealerStatus() {
        return String.valueOf(mDealerStatus);
    }

    /**
     * dealerInfo may be null; onCreate then treats the screen as a first init with default values.
     * The detail object travels as a Serializable extra.
     */
    public static void open(Activity activity, String dealerType, int dealerID, int dealerStatus, OldDealerDetailInfo dealerInfo) {
        Intent intent = new Intent(activity, DealerEditNativeAuditActivity.class);
        intent.putExtra(DEALER_TYPE, dealerType);
        intent.putExtra(DEALER_ID, dealerID);
        intent.putExtra(DEALER_STATUS, dealerStatus);
        intent.putExtra(DEALER_DETAIL, dealerInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picks return through onActivityResult, so results are forwarded to SelectPhotoUtil
        // to reach onPhotoSelected.
        SelectPhotoUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The activity leaves only when there is no drawer manager or closedRightMenu() returns
        // false; otherwise Back is handled by the drawer.
        if (mView.getmDrawerManager() == null || !mView.getmDrawerManager().closedRightMenu()) {
            super.onBackPressed();
        }
    }
}
