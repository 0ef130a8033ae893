/*
 * Runs the dealer change request screen: it builds the view, hands the dealer info and one shared
 * PostDealerChangeCreateParams object to DealerChangeCreateBaseFragment, and hosts that fragment
 * as the picture list's header. Both the header fragment and the picture upload flow write into
 * that same params object. A tapped picture opens SelectPhotoUtil's chooser. The chosen image is
 * passed through BitmapUtil.maxWHBitmap, cached as a JPEG and uploaded, and the returned value is
 * stored in the params field that matches the item's type. On submit, the header fragment
 * validates and fills its fields, the lease pictures are joined, and the params are posted; the
 * activity closes only when the server answers with a non-empty message.
 */
package com.melrilio.CarMaid.dealer_change;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.dealer_change.api.param.PostDealerChangeCreateParams;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsBean;
import com.melrilio.CarMaid.dealer_change.data.ApplyType;
import com.melrilio.CarMaid.dealer_change.data.QualificationsType;
import com.melrilio.CarMaid.dealer_change.jump.JumpDealerChangeCreateBean;
import com.melrilio.CarMaid.dealer_change.model.DealerChangeModel;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeCreateView;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.bean.UploadResult;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.BitmapUtil;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.utils.UploadUtils;
import com.melrilio.CarMaid.widget.PictureShow.PictureItem;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DealerChangeCreateActivity extends BaseActivity implements DealerChangeCreateView.DealerChangeCreateViewInterface {
    /**
     * Passed to BitmapUtil.maxWHBitmap for every chosen image before it is written to the cache
     * directory.
     */
    private static final int MAX_SIDE_VALUE = 1280;

    private DealerChangeCreateView mView;
    private DealerChangeCreateBaseFragment mBaseFragment;
    private DealerDetailInfo mDealerDetailInfo;
    /**
     * Created at field initialisation so it exists before initData, which gives this exact
     * instance to the header fragment; both sides then write into one object.
     */
    private PostDealerChangeCreateParams mParams = new PostDealerChangeCreateParams();
    /**
     * Last apply type and qualifications type seen; they are compared by reference so that
     * re-selecting the same value does not wipe the pictures.
     */
    private ApplyType mCurApplyType;
    private QualificationsType mQualificationsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new DealerChangeCreateView(this, this);
        // initView must run before getRootView is handed to setContentView, and initData runs
        // afterwards because it uses the picture view and the fragment manager.
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        StatsManager.pvAppCxmDealerInfoAlterAppCreate(this, getClass().getSimpleName());
        // Without intent data mDealerDetailInfo stays null, dealerid is never set and
        // picIsCanClick lets every item be edited.
        if (getIntentData() != null) {
            mDealerDetailInfo = ((JumpDealerChangeCreateBean) getIntentData()).getDealerDetailInfo();

            if (mDealerDetailInfo != null) {
                // Concatenation with "" turns the id into the string the params hold, e.g. 42
                // becomes "42".
                mParams.dealerid = mDealerDetailInfo.dealerid + "";
            }
        }
        mBaseFragment = new DealerChangeCreateBaseFragment();
        mBaseFragment.setDealerDetailsInfo(mDealerDetailInfo);
        mBaseFragment.setParams(mParams);
        mView.getPictureShowView().setHeaderFragment(mBaseFragment, getSupportFragmentManager().beginTransaction());

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    /**
     * Called by the header fragment after every choice, including a repeat of the same type; only
     * a real change clears the uploaded picture params and the shown items, and unlike
     * onQualificationsChange it loads no new items.
     */
    public void onApplyTypeChange(ApplyType applyType) {
        if (applyType != mCurApplyType) {
            mCurApplyType = applyType;
            mParams.clearPictureParams();
            mView.getPictureShowView().clearData();
        }
    }

    public void onQualificationsChange(QualificationsType qualificationsType) {
        if (qualificationsType != mQualificationsType) {
            mQualificationsType = qualificationsType;
            mParams.clearPictureParams();
            mView.getPictureShowView().clearData();

            // The fresh item set for the new qualifications type replaces the list that was
            // cleared just above.
            List<PictureItem> pictureItems = DealerChangeModel.getPictureInitData(qualificationsType);
            mView.getPictureShowView().setPictureData(pictureItems);
        }
    }

    /**
     * Rebuilds the picture list from an existing details bean and copies each short image value
     * into the params, so a picture the user never touches is still sent as it was.
     */
    public void setPictureDefData(DealerChangeDetailsBean data) {
        mParams.clearPictureParams();
        mView.getPictureShowView().clearData();

        List<PictureItem> pictureItems = DealerChangeModel.getPictureShowData(data, true);
        mView.getPictureShowView().setPictureData(pictureItems);

        //补充其他图片数据
        mParams.yyzz_img = data.yyzz_img_short;
        mParams.dp_img = data.dp_img_short;
        mParams.fr_sfz_zm_img = data.fr_sfz_zm_img_short;
        mParams.fr_sfz_bm_img = data.fr_sfz_bm_img_short;
        mParams.zlr_sfz_zm_img = data.zlr_sfz_zm_img_short;
        mParams.zlr_sfz_bm_img = data.zlr_sfz_bm_img_short;
        // This value does not survive submission, because onSubmitClick always overwrites zlxy_img
        // with getZlxyPics.
        mParams.zlxy_img = data.zlxy_img_short;
    }

    @Override
    public void onPictureItemClick(PictureItem pictureItem) {
        // picIsCanClick blocks items locked by pay status and ClickUtil drops rapid repeat taps.
        // The second argument tells the chooser whether the item already shows an image.
        if (picIsCanClick(pictureItem) && !ClickUtil.isMultiClick()) {
            SelectPhotoUtil.getInstance().showPictureSelected(this, !TextUtils.isEmpty(pictureItem.picUrl), new SelectPhotoUtil.IPhotoSelected() {
                @Override
                public void onPhotoSelected(final Uri uri) {
                    // subscribeOn moves the decode, save and upload start onto an io thread.
                    // Without observeOn, the result and error consumers also run there, while the
                    // subscribe consumer that shows the loading dialog runs on the calling thread
                    // before any work starts.
                    Observable.just(uri)
                            .map(new Function<Uri, String>() {
                                @Override
                                public String apply(Uri uri) throws Exception {
                                    Bitmap bitmap = BitmapUtil.maxWHBitmap(uri, MAX_SIDE_VALUE);
                                    // A name built from the current millisecond keeps successive
                                    // cached files apart.
                                    String fileName = System.currentTimeMillis() + ".jpg";
                                    BitmapUtil.saveBitmap(bitmap, Constants.CACHE_IMAGE_DIR, fileName, true);
                                    // The full cache path is returned so both upload callbacks can
                                    // delete the temporary file afterwards.
                                    return Constants.CACHE_IMAGE_DIR + "/" + fileName;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(final String s) throws Exception {
                                    // Both upload callbacks dismiss the loading dialog and delete
                                    // the cached file, so neither the dialog nor the file outlives
                                    // one attempt.
                                    UploadUtils.uploadImg(s, new UploadUtils.IUploadCallback() {
                                        @Override
                                        public void success(UploadResult result) {
                                            DialogUtils.getInstance().dismissLoading();
                                            FileUtil.deleteFolderFile(s, true);
                                            // A null result leaves the item and the params as they
                                            // were, although the dialog is already dismissed.
                                            if (result == null) {
                                                return;
                                            }
                                            // result.msg is what gets submitted. result.img is
                                            // only used for display, with "/m_" turned into "/",
                                            // e.g. ".../m_a.jpg" becomes ".../a.jpg".
                                            String uploadUrl = result.msg;
                                            String imgUrl = result.img.replace("/m_", "/");
                                            // Types 1 to 6 each fill one fixed params field, so a
                                            // new upload replaces the old one. Type 7 can appear
                                            // many times, so each item keeps its own picUploadUrl,
                                            // and getZlxyPics joins them at submit time.
                                            switch (pictureItem.type) {
                                                case 1:// 营业执照
                                                    mParams.yyzz_img = uploadUrl;
                                                    break;
                                                case 2://店铺照片
                                                    mParams.dp_img = uploadUrl;
                                                    break;
                                                case 3://法人身份证正面
                                                    mParams.fr_sfz_zm_img = uploadUrl;
                                                    break;
                                                case 4://法人身份证反面
                                                    mParams.fr_sfz_bm_img = uploadUrl;
                                                    break;
                                                case 5://身份证正面
                                                    mParams.zlr_sfz_zm_img = uploadUrl;
                                                    break;
                                                case 6://身份证反面
                                                    mParams.zlr_sfz_bm_img = uploadUrl;
                                                    break;
                                                case 7://租赁协议
                                                    pictureItem.picUploadUrl = uploadUrl;
                                                    //添加一个图片空间
                                                    if (EmptyUtil.isEmpty(pictureItem.picUrl)) {
                                                        mView.getPictureShowView().addPictureItem(DealerChangeModel.createPictureItem("租赁协议照片",
                                                                7, true, true, false));
                                                    }
                                                    break;
                                            }
                                            // This is set after the switch so the type 7
                                            // empty-slot check above sees the previous value.
                                            pictureItem.picUrl = imgUrl;
                                            mView.getPictureShowView().notifyDataSetChanged();
                                        }

                                        @Override
                                        public void failed() {
                                            // On failure the item and the params stay unchanged.
                                            Toast.makeText(DealerChangeCreateActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                            DialogUtils.getInstance().dismissLoading();
                                            FileUtil.deleteFolderFile(s, true);

                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                // Errors from decoding or saving only close the dialog; no message
                                // is shown.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    DialogUtils.getInstance().dismissLoading();
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }, new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    DialogUtils.getInstance().showLoading(DealerChangeCreateActivity.this, getString(R.string.uploading));
                                }
                            });
                }

                @Override
                public void onShowBigImage() {
                    // Debounced the same way as the tap that opened the chooser.
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    JumpPageController.getInstance().jump2ShowBigImage(DealerChangeCreateActivity.this, pictureItem.picUrl);
                }
            });
        }
    }

    /**
     * 店铺照片 在付费状态下能够点击编辑
     *
     * @param pictureItem
     * @return
     */
    private boolean picIsCanClick(PictureItem pictureItem) {
        // With paystatus 2 only type 2 items can be edited; in every other case, or when there is
        // no dealer info, all items can. For example, paystatus 2 with type 1 gives false.
        return (mDealerDetailInfo == null || mDealerDetailInfo.paystatus != 2 || pictureItem.type == 2);
    }

    /**
     * Joins every non-empty picUploadUrl in list order with commas and drops the trailing comma,
     * e.g. "a" and "b" give "a,b". With no uploads, or no item list, it returns "". In this file
     * only type 7 items set picUploadUrl.
     */
    private String getZlxyPics() {
        StringBuilder picBuilder = new StringBuilder();
        if (mView.getPictureShowView() != null && mView.getPictureShowView().getPictureItems() != null) {
            for (PictureItem pictureItem : mView.getPictureShowView().getPictureItems()) {
                if (!EmptyUtil.isEmpty(pictureItem.picUploadUrl)) {
                    picBuilder.append(pictureItem.picUploadUrl);
                    picBuilder.append(",");
                }
            }
            if (!EmptyUtil.isEmpty(picBuilder.toString()))
                picBuilder.deleteCharAt(picBuilder.length() - 1);
        }
        return picBuilder.toString();
    }

    @Override
    public void onSubmitClick() {
        // setParamsVal both validates and writes the fragment's fields into mParams. zlxy_img is
        // assigned even when validation fails, but nothing is sent then.
        boolean isCanSubmit = mBaseFragment.setParamsVal();
        mParams.zlxy_img = getZlxyPics();
        if (isCanSubmit) {
            mView.showLoading(false, "提交中...");
            // The Object overload is empty; the response is handled in the BaseResult overload
            // below.
            DealerChangeModel.postChangeCreateInfo(this, mParams, new BaseModel.ACustomerCallback() {
                @Override
                public void successFromNetWork(Object result) {

                }

                @Override
                public void successFromNetWork(BaseResult result) {
                    mView.dismissLoading();
                    // The screen closes only when a message came back. Otherwise it stays open
                    // with the dialog dismissed.
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        Toast.makeText(DealerChangeCreateActivity.this, result.message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void failed(String errorMsg) {
                    mView.dismissLoading();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(DealerChangeCreateActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what lets SelectPhotoUtil deliver the picked image to the
        // IPhotoSelected callback above.
        SelectPhotoUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
