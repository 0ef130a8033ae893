/*
 * Static helpers for the dealer change screens: five request methods each build one API object
 * around the caller's callback, set its inputs and execute it, while the rest shape local data.
 * Two filters copy a key-to-label map of dealer or apply types and drop the entries that the given
 * dealer's state rules out, leaving the caller's map as it was. The picture methods build
 * PictureItem lists, either blank slots from the constant tip, type and mark arrays for a
 * qualification type, or filled slots from a change-details record, all through the six-argument
 * createPictureItem.
 */
package com.melrilio.CarMaid.dealer_change.model;

import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.http.Available;
import com.melrilio.CarMaid.dealer_change.api.GetDealerChangeDetailsApi;
import com.melrilio.CarMaid.dealer_change.api.GetDealerChangeListApi;
import com.melrilio.CarMaid.dealer_change.api.GetQualificationsDetailsApi;
import com.melrilio.CarMaid.dealer_change.api.PostDealerChangeCreateInfoApi;
import com.melrilio.CarMaid.dealer_change.api.PostUpdateAuditStatusApi;
import com.melrilio.CarMaid.dealer_change.api.param.GetDealerChangeDetailsParams;
import com.melrilio.CarMaid.dealer_change.api.param.GetDealerChangeListParams;
import com.melrilio.CarMaid.dealer_change.api.param.PostDealerChangeCreateParams;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsBean;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsResult;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeListResult;
import com.melrilio.CarMaid.dealer_change.bean.QualificationsDetailsResult;
import com.melrilio.CarMaid.dealer_change.data.ApplyType;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.dealer_change.data.QualificationsType;
import com.melrilio.CarMaid.dealer_change.utils.DealerChangeHelper;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.PictureShow.PictureItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DealerChangeModel {

    /**
     * Each request method wraps the caller's callback in a BaseModel.ResponseNewCallback before
     * giving it to the API object, so replies reach the callback through that wrapper; the inputs
     * are set before execute is called.
     */
    public static void getChangeList(Available available, GetDealerChangeListParams params, BaseModel.ACustomerCallback<DealerChangeListResult> callback) {
        final GetDealerChangeListApi api = new GetDealerChangeListApi(available, new BaseModel.ResponseNewCallback(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * Same pattern as getChangeList, with the callback typed for the details result.
     */
    public static void getChangeDetails(Available available, GetDealerChangeDetailsParams params, BaseModel.ACustomerCallback<DealerChangeDetailsResult> callback) {
        final GetDealerChangeDetailsApi api = new GetDealerChangeDetailsApi(available, new BaseModel.ResponseNewCallback(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * Unlike the other requests, this one takes only the dealer id rather than a params object.
     */
    public static void getQualificationsDetails(Available available, long dealerId, BaseModel.ACustomerCallback<QualificationsDetailsResult> callback) {
        final GetQualificationsDetailsApi api = new GetQualificationsDetailsApi(available, new BaseModel.ResponseNewCallback(callback));
        api.setDealerId(dealerId);
        api.execute();
    }

    /**
     * The callback is raw here and in postUpdateAuditStatus, so no result type is fixed for these
     * replies.
     */
    public static void postChangeCreateInfo(Available available, PostDealerChangeCreateParams params, BaseModel.ACustomerCallback callback) {
        final PostDealerChangeCreateInfoApi api = new PostDealerChangeCreateInfoApi(available, new BaseModel.ResponseNewCallback(callback));
        api.setParams(params);
        api.execute();
    }

    /**
     * The apply id and isPass are passed on as given; nothing here checks their values.
     */
    public static void postUpdateAuditStatus(Available available, String applyId, int isPass, BaseModel.ACustomerCallback callback) {
        final PostUpdateAuditStatusApi api = new PostUpdateAuditStatusApi(available, new BaseModel.ResponseNewCallback(callback));
        api.setApplyId(applyId);
        api.setIsPass(isPass);
        api.execute();
    }

    /**
     * Returns a copy of originalType without the entry whose key is the dealer's companykind as
     * text; for example companykind 3 removes key "3". With a null dealer, null baseinfo or no
     * matching key the copy holds every original entry.
     */
    public static LinkedHashMap<String, String> getDealerType(LinkedHashMap<String, String> originalType, DealerDetailInfo detailInfo) {
        // clone gives a shallow copy that keeps insertion order, so removals here never touch the
        // caller's map while keys and labels are shared Strings.
        final LinkedHashMap<String, String> nowType = (LinkedHashMap<String, String>) originalType.clone();
        if (detailInfo != null && detailInfo.baseinfo != null) {
            nowType.remove(String.valueOf(detailInfo.baseinfo.companykind));
        }
        return nowType;
    }

    /**
     * Returns a copy of originalType without the apply types that don't fit the dealer's paystatus
     * and dealerstatus, then also drops change-name and open-store for companykind 4. Removing a
     * key already gone does nothing, so overlapping rules do no harm. A null dealer yields an
     * unfiltered copy, and dealerstatus values other than 1, 2 and 4 remove nothing in the status
     * step.
     */
    public static LinkedHashMap<String, String> getApplyType(LinkedHashMap<String, String> originalType, DealerDetailInfo detailInfo) {
        final LinkedHashMap<String, String> nowType = (LinkedHashMap<String, String>) originalType.clone();
        if (detailInfo != null) {
            // Example with paystatus 2 and dealerstatus 4: change-type, close-store,
            // policy-close-store and delete-store go, leaving open-store, change-name and any
            // other keys.
            if (detailInfo.paystatus == 2) {
                if (detailInfo.dealerstatus == 1 || detailInfo.dealerstatus == 2) {
                    nowType.remove(ApplyType.OPEN_STORE.getType());
                    nowType.remove(ApplyType.CHANGE_TYPE.getType());
                    nowType.remove(ApplyType.DELETE_STORE.getType());
                } else if (detailInfo.dealerstatus == 4) {
                    nowType.remove(ApplyType.CHANGE_TYPE.getType());
                    nowType.remove(ApplyType.CLOSE_STORE.getType());
                    nowType.remove(ApplyType.POLICY_CLOSE_STORE.getType());
                    nowType.remove(ApplyType.DELETE_STORE.getType());
                }
            } else {
                // For any paystatus other than 2 only the open or close store options are
                // filtered; change-type and delete-store stay.
                if (detailInfo.dealerstatus == 1 || detailInfo.dealerstatus == 2) {
                    nowType.remove(ApplyType.OPEN_STORE.getType());
                } else if (detailInfo.dealerstatus == 4) {
                    nowType.remove(ApplyType.CLOSE_STORE.getType());
                    nowType.remove(ApplyType.POLICY_CLOSE_STORE.getType());
                }
            }
            // This check runs after the status rules in every case, so companykind 4 loses these
            // two entries whatever the pay or dealer status.
            if (detailInfo.baseinfo != null && detailInfo.baseinfo.companykind == 4) {
                //无变更名称 开店
                nowType.remove(ApplyType.CHANGE_NAME.getType());
                nowType.remove(ApplyType.OPEN_STORE.getType());
            }
        }
        return nowType;
    }

    /**
     * 新建图片数据
     *
     * @param titleDes        标题描述
     * @param picUrl          图片地址
     * @param isShowTitleDes  是否显示标题描述
     * @param isShowAddDes    是否显示附加描述
     * @param isShowMark      是否显示星标
     * @return                图片数据
     */
    public static PictureItem createPictureItem(String titleDes, String picUrl,
                                                 boolean isShowTitleDes, boolean isShowAddDes,
                                                 boolean isShowMark) {
        // Passes -1 as the type, so items built here carry a picture address and type -1.
        return createPictureItem(titleDes, picUrl, -1, isShowTitleDes, isShowAddDes, isShowMark);
    }

    /**
     * 新建图片数据
     *
     * @param titleDes        标题描述
     * @param type            图片类型
     * @param isShowTitleDes  是否显示标题描述
     * @param isShowAddDes    是否显示附加描述
     * @param isShowMark      是否显示星标
     * @return                图片数据
     */
    public static PictureItem createPictureItem(String titleDes, int type,
                                                 boolean isShowTitleDes, boolean isShowAddDes,
                                                 boolean isShowMark) {
        // Passes a null address, giving a slot that has only a title, a type and the display
        // flags.
        return createPictureItem(titleDes, null, type, isShowTitleDes, isShowAddDes, isShowMark);
    }

    /**
     * 新建图片数据
     *
     * @param titleDes        标题描述
     * @param picUrl          图片地址
     * @param type            图片类型
     * @param isShowTitleDes  是否显示标题描述
     * @param isShowAddDes    是否显示附加描述
     * @param isShowMark      是否显示星标
     * @return                图片数据
     */
    public static PictureItem createPictureItem(String titleDes, String picUrl, int type,
                                                 boolean isShowTitleDes, boolean isShowAddDes,
                                                 boolean isShowMark) {
        // Every overload ends here; fields are copied one to one with no checks, so a null title
        // or address stays null.
        final PictureItem pictureItem = new PictureItem();
        pictureItem.titleDescribe = titleDes;
        pictureItem.picUrl = picUrl;
        pictureItem.isShowTitleDescribe = isShowTitleDes;
        pictureItem.isShowAddDescribe = isShowAddDes;
        pictureItem.isShowMark = isShowMark;
        pictureItem.type = type;
        return pictureItem;
    }

    /**
     * 获取图片初始化数据
     *
     * @param qualificationsType  经纪人类别
     * @return                    图片数据
     */
    public static List<PictureItem> getPictureInitData(QualificationsType qualificationsType) {
        // Builds one empty slot per tip for COMPANY or LESSEE, with title and extra description
        // always shown and no address; a null or any other type gives an empty list.
        final List<PictureItem> pictureItems = new ArrayList<>();
        if (!EmptyUtil.isEmpty(qualificationsType)) {
            switch (qualificationsType) {
                case COMPANY:
                    // TYPES and MARKS are read at the same index as TIPS, so each must be at least
                    // as long as the TIPS array of its group.
                    for (int i = 0; i < DealerChangeConstants.COMPANY_SHOW_TIPS.length; i++) {
                        pictureItems.add(createPictureItem(DealerChangeConstants.COMPANY_SHOW_TIPS[i],
                                DealerChangeConstants.COMPANY_SHOW_TYPES[i],
                                true, true, DealerChangeConstants.COMPANY_SHOW_MARKS[i]));
                    }
                    break;
                case LESSEE:
                    for (int i = 0; i < DealerChangeConstants.LESSEE_SHOW_TIPS.length; i++) {
                        pictureItems.add(createPictureItem(DealerChangeConstants.LESSEE_SHOW_TIPS[i],
                                DealerChangeConstants.LESSEE_SHOW_TYPES[i],
                                true, true, DealerChangeConstants.LESSEE_SHOW_MARKS[i]));
                    }
                    break;
                default:
                    break;
            }
        }
        return pictureItems;
    }

    /**
     * 获取图片展示数据
     *
     * @param detailsBean  经销商变更详情
     * @return             图片数据
     */
    public static List<PictureItem> getPictureShowData(DealerChangeDetailsBean detailsBean, boolean isShowAddDes) {
        // Fills slots from a change-details record; isShowAddDes shows the extra description and,
        // except for the blank lease slot, is the only way a star mark appears, so a read-only
        // view shows no marks. A null record or an unknown brokertype gives an empty list.
        final List<PictureItem> pictureItems = new ArrayList<>();
        if (detailsBean != null) {
            // brokertype is matched by its text form; no match yields null and the empty list
            // returned just below.
            final QualificationsType qualificationsType = QualificationsType.getQualificationsType(String.valueOf(detailsBean.brokertype));
            if (qualificationsType == null) {
                return pictureItems;
            }
            boolean isShowMark;
            switch (qualificationsType) {
                case COMPANY:
                    // COMPANY always yields four slots in this order, taking tips, types and marks
                    // from positions 0 to 3 even when an image field is empty, so those arrays
                    // need at least four entries.
                    pictureItems.add(createPictureItem(DealerChangeConstants.COMPANY_SHOW_TIPS[0],
                            DealerChangeHelper.getImageUrl(detailsBean.yyzz_img),
                            DealerChangeConstants.COMPANY_SHOW_TYPES[0],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.COMPANY_SHOW_MARKS[0]:false));
                    pictureItems.add(createPictureItem(DealerChangeConstants.COMPANY_SHOW_TIPS[1],
                            DealerChangeHelper.getImageUrl(detailsBean.dp_img),
                            DealerChangeConstants.COMPANY_SHOW_TYPES[1],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.COMPANY_SHOW_MARKS[1]:false));
                    pictureItems.add(createPictureItem(DealerChangeConstants.COMPANY_SHOW_TIPS[2],
                            DealerChangeHelper.getImageUrl(detailsBean.fr_sfz_zm_img),
                            DealerChangeConstants.COMPANY_SHOW_TYPES[2],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.COMPANY_SHOW_MARKS[2]:false));
                    pictureItems.add(createPictureItem(DealerChangeConstants.COMPANY_SHOW_TIPS[3],
                            DealerChangeHelper.getImageUrl(detailsBean.fr_sfz_bm_img),
                            DealerChangeConstants.COMPANY_SHOW_TYPES[3],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.COMPANY_SHOW_MARKS[3]:false));
                    break;
                case LESSEE:
                    // LESSEE starts with the same four-slot pattern using the lessee identity
                    // images; the lease agreement slots that follow depend on zlxy_img.
                    pictureItems.add(createPictureItem(DealerChangeConstants.LESSEE_SHOW_TIPS[0],
                            DealerChangeHelper.getImageUrl(detailsBean.yyzz_img),
                            DealerChangeConstants.LESSEE_SHOW_TYPES[0],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.LESSEE_SHOW_MARKS[0]:false));
                    pictureItems.add(createPictureItem(DealerChangeConstants.LESSEE_SHOW_TIPS[1],
                            DealerChangeHelper.getImageUrl(detailsBean.dp_img),
                            DealerChangeConstants.LESSEE_SHOW_TYPES[1],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.LESSEE_SHOW_MARKS[1]:false));
                    pictureItems.add(createPictureItem(DealerChangeConstants.LESSEE_SHOW_TIPS[2],
                            DealerChangeHelper.getImageUrl(detailsBean.zlr_sfz_zm_img),
                            DealerChangeConstants.LESSEE_SHOW_TYPES[2],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.LESSEE_SHOW_MARKS[2]:false));
                    pictureItems.add(createPictureItem(DealerChangeConstants.LESSEE_SHOW_TIPS[3],
                            DealerChangeHelper.getImageUrl(detailsBean.zlr_sfz_bm_img),
                            DealerChangeConstants.LESSEE_SHOW_TYPES[3],
                            true, isShowAddDes, isShowAddDes?DealerChangeConstants.LESSEE_SHOW_MARKS[3]:false));
                    if (EmptyUtil.isEmpty(detailsBean.zlxy_img)) {
                        // With no agreement image one blank slot is added, and its mark comes
                        // straight from LESSEE_SHOW_MARKS[4] even when isShowAddDes is false.
                        pictureItems.add(createPictureItem(DealerChangeConstants.LESSEE_SHOW_TIPS[4],
                                DealerChangeHelper.getImageUrl(""),
                                DealerChangeConstants.LESSEE_SHOW_TYPES[4],
                                true, isShowAddDes, DealerChangeConstants.LESSEE_SHOW_MARKS[4]));
                    } else {
                        // The agreement field holds comma-separated addresses; "x,y" gives two
                        // slots sharing the tip and type at position 4.
                        final String[] zlxyPics = detailsBean.zlxy_img.split(",");
                        String[] zlxyShortPics = null;
                        // Short addresses are split the same way and matched by position in the
                        // loop, so when isShowAddDes is true the short list needs at least as many
                        // entries as zlxyPics.
                        if (!EmptyUtil.isEmpty(detailsBean.zlxy_img_short)) {
                            //上传用的短地址
                            zlxyShortPics = detailsBean.zlxy_img_short.split(",");
                        }
                        for (int i = 0; i < zlxyPics.length; i++) {
                            // Only the first agreement image is marked, and only in editable mode;
                            // later images of the same agreement are unmarked.
                            isShowMark = i>0?false:true;
                            final PictureItem pictureItem = createPictureItem(DealerChangeConstants.LESSEE_SHOW_TIPS[4],
                                    DealerChangeHelper.getImageUrl(zlxyPics[i]),
                                    DealerChangeConstants.LESSEE_SHOW_TYPES[4],
                                    true, isShowAddDes, isShowAddDes?isShowMark:false);
                            // picUploadUrl is filled only in editable mode, so a read-only list
                            // carries display addresses alone.
                            if (isShowAddDes && !EmptyUtil.isEmpty(zlxyShortPics)) {
                                pictureItem.picUploadUrl = zlxyShortPics[i];
                            }
                            pictureItems.add(pictureItem);
                        }
                        // In editable mode with paystatus other than 2, an extra empty agreement
                        // slot of type 7 follows the filled ones. zlxyPics is empty when the field
                        // holds only commas, since split drops trailing empty strings, and then
                        // neither filled nor extra slots are added.
                        if (isShowAddDes && detailsBean.paystatus != 2 && zlxyPics.length>0){
                            pictureItems.add(createPictureItem("租赁协议照片",
                                    7,
                                    true, true, false));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return pictureItems;
    }

}
