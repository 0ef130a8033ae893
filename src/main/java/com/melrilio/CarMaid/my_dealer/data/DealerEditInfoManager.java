/*
 * Loads a template of editable dealer fields from an asset JSON file into a static field, then
 * hands out per-section lists of wraps that hold clones of its items together with their input
 * types. Callers fill those wraps from an existing dealer record with setWrapValue, replace the
 * trade-market options, and query the wraps by key, by filled count, or for images still to
 * upload. init returns at once and parses on a background thread. Until that finishes, or when the
 * asset text is empty, getInfo returns null and the section getters return empty lists.
 */
package com.melrilio.CarMaid.my_dealer.data;

import android.content.Context;

import com.melrilio.CarMaid.my_dealer.bean.Brand;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerBaseInfo;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItemWrap;
import com.melrilio.CarMaid.my_dealer.bean.OldDealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.bean.TradeMarketInfo;
import com.calbedor.ahkit.utils.AssetsUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.GsonUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑经销商基本信息管理类
 */
public class DealerEditInfoManager {
    private static final String TAG = "DealerEditInfoManager";

    /**
     * Parsed template read by every section getter; it stays null until init's thread parses a
     * non-empty asset.
     */
    private static EditDealerBaseInfo info = null;

    /**
     * Calling this again rereads the asset and replaces the template once the new thread finishes.
     */
    public static void init(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String infoStr = AssetsUtil.getString(context, "DealerEditInfoBase.json");
                // Empty asset text leaves info as it was, so the getters keep returning null or
                // empty lists.
                if (!EmptyUtil.isEmpty(infoStr)) {
                    info = GsonUtil.fromJson(infoStr, new TypeToken<EditDealerBaseInfo>() {
                    }.getType());
                    LogUtil.d(TAG, "DealerEditInfoBase.json,加载成功!");
                }
            }
        }).start();
    }

    /**
     * May return null before init's thread has finished, or when the asset text was empty.
     */
    public static EditDealerBaseInfo getInfo() {
        return info;
    }

    /**
     * 根据老的数据设置经销商信息
     */
    public static void setWrapValue(List<EditDealerItemWrap> infoList, OldDealerDetailInfo infoDetail) {
        // Copies each field's value from the old record, matched by key: value holds what is
        // submitted and valuetitle what is displayed. infoDetail and whichever of its baseInfo,
        // auditInfo and elseInfo sections a key reads must be non-null.
        for (EditDealerItemWrap wrap : infoList) {
            EditDealerItem value = wrap.value;
            // value.key must not be null, because a switch on a String throws on null.
            switch (value.key) {
                case InputTypeKey.Company: {
                    // Only value is set here, not valuetitle; Address, LicenseImg and CompanyLogo
                    // work the same way.
                    value.value = infoDetail.baseInfo.Company;
                }
                break;
                case InputTypeKey.location: {
                    setLocationValue(value, infoDetail.baseInfo.PID, infoDetail.baseInfo.PName, infoDetail.baseInfo.CID, infoDetail.baseInfo.CName);
                }
                break;
                case InputTypeKey.InventoryAmount: {
                    // A zero amount becomes an empty string so the field reads as unfilled: 0
                    // gives "" and 35 gives "35".
                    value.value = String.valueOf((infoDetail.baseInfo.InventoryAmount == 0) ? "" : infoDetail.baseInfo.InventoryAmount);
                    value.valuetitle = String.valueOf((infoDetail.baseInfo.InventoryAmount == 0) ? "" : infoDetail.baseInfo.InventoryAmount);
                }
                break;
                case InputTypeKey.CarStall: {
                    // Unlike InventoryAmount, zero is kept here, so a stall count of 0 gives "0"
                    // and counts as filled in getFinishedCount.
                    value.value = String.valueOf(infoDetail.auditInfo.CarStall);
                    value.valuetitle = String.valueOf(infoDetail.auditInfo.CarStall);
                }
                break;
                case InputTypeKey.Address: {
                    value.value = infoDetail.baseInfo.Address;
                }
                break;
                case InputTypeKey.Mobile: {
                    value.value = infoDetail.baseInfo.Mobile;
                    value.valuetitle = infoDetail.baseInfo.Mobile;      // 设置手机号显示值
                }
                break;
                case InputTypeKey.LinkMan: {
                    value.value = infoDetail.baseInfo.LinkMan;
                    value.valuetitle = infoDetail.baseInfo.LinkMan;
                }
                break;
                case InputTypeKey.LinkPhone: {
                    value.value = infoDetail.baseInfo.LinkPhone;
                    value.valuetitle = infoDetail.baseInfo.LinkPhone;
                }
                break;
                case InputTypeKey.CompanyKind: {
                    // The numeric kind becomes the value. The loop then copies valuekey from the
                    // option whose value equals it, so kind 3 matches the option with value "3".
                    // With no match, valuekey keeps its previous contents; with several matches,
                    // the last one wins.
                    value.value = String.valueOf(infoDetail.baseInfo.CompanyKind);
                    value.valuetitle = infoDetail.baseInfo.KindName;
                    List<EditDealerItem> items = value.items;
                    if (!EmptyUtil.isEmpty(items)) {
                        for (EditDealerItem item : items) {
                            if (value.value.equals(item.value)) {
                                value.valuekey = item.valuekey;
                            }
                        }
                    }
                }
                break;
                case InputTypeKey.CompanyLegal: {
                    value.value = infoDetail.baseInfo.CompanyLegal;
                    value.valuetitle = infoDetail.baseInfo.CompanyLegal;
                }
                break;
                case InputTypeKey.TradeMarket: {
                    value.value = infoDetail.baseInfo.TradeMarket;
                    value.valuetitle = infoDetail.baseInfo.TradeMarket;
                }
                break;
                case InputTypeKey.SimpleName: {
                    value.value = infoDetail.auditInfo.SimpleName;
                    value.valuetitle = infoDetail.auditInfo.SimpleName;
                }
                break;
                case InputTypeKey.BrandList: {
                    // The value is the brand list serialised as JSON; the title is the brand names
                    // joined by commas.
                    value.value = GsonUtil.toJson(infoDetail.auditInfo.BrandList);
                    value.valuetitle = getBrandListTitle(infoDetail.auditInfo.BrandList);
                }
                break;
                case InputTypeKey.BusinessDirection: {
                    value.value = infoDetail.auditInfo.BusinessDirection;
                    value.valuetitle = infoDetail.auditInfo.BusinessDirectionName;
                }
                break;
                case InputTypeKey.LicenseCode: {
                    value.value = infoDetail.auditInfo.LicenseCode;
                    value.valuetitle = infoDetail.auditInfo.LicenseCode;
                }
                break;
                case InputTypeKey.LicenseAuditDate: {
                    value.value = infoDetail.auditInfo.LicenseAuditDate;
                    value.valuetitle = infoDetail.auditInfo.LicenseAuditDate;
                }
                break;
                case InputTypeKey.LicenseImg: {
                    value.value = infoDetail.auditInfo.LicenseImg;
                }
                break;
                case InputTypeKey.QQNumber: {
                    value.value = infoDetail.elseInfo.QQNumber;
                    value.valuetitle = infoDetail.elseInfo.QQNumber;
                }
                break;
                case InputTypeKey.ProviderServices: {
                    value.value = infoDetail.elseInfo.ProviderServices;
                    value.valuetitle = infoDetail.elseInfo.ProviderServices;
                }
                break;
                case InputTypeKey.CompanyDesc: {
                    value.value = infoDetail.elseInfo.CompanyDesc;
                    value.valuetitle = infoDetail.elseInfo.CompanyDesc;
                }
                break;
                case InputTypeKey.CompanyLogo: {
                    value.value = infoDetail.elseInfo.CompanyLogo;
                }
                break;
                case InputTypeKey.LicenseName: {
                    value.value = infoDetail.elseInfo.LicenseName;
                    value.valuetitle = infoDetail.elseInfo.LicenseName;
                }
                break;
                // These keys are recognised but left untouched, keeping whatever the template
                // supplied.
                case InputTypeKey.OrgCard: {
                }
                break;
                case InputTypeKey.OrgCardNum: {
                }
                break;
                case InputTypeKey.TaxRegCard: {
                }
                break;
                case InputTypeKey.TaxRegCardNum: {
                }
                break;
                case InputTypeKey.LegalIdentity: {
                }
                break;
                case InputTypeKey.LegalIdentityNum: {
                }
                break;
                case InputTypeKey.RentDeal: {
                }
                break;
                case InputTypeKey.LinkCard: {
                }
                break;
                case InputTypeKey.RentAccredit: {
                }
                break;
                case InputTypeKey.RentName: {
                }
                break;
                case InputTypeKey.RentIdentity: {
                }
                break;
                case InputTypeKey.RentIdentityNum: {
                }
                break;
            }
        }
    }

    public static String getBrandListTitle(List<Brand> brandList) {
        // Joins the brand names with commas, then drops the trailing comma, so brands A and B give
        // "A,B". The emptiness guard also keeps deleteCharAt from running on an empty builder,
        // where it would throw.
        StringBuilder builder = new StringBuilder();
        if (!EmptyUtil.isEmpty(brandList)) {
            for (Brand brand : brandList) {
                builder.append(brand.BrandName).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    private static List<EditDealerItem> getBaseInfo() {
        // Copies references to the template's base items into a new list, which is empty when
        // there is no template; toWrap then clones each item.
        List<EditDealerItem> result = new ArrayList<>();
        if (info != null) {
            result.addAll(info.baseInfo);
        }
        return result;
    }

    public static List<EditDealerItemWrap> getBaseInfoWrap() {
        // Builds new wraps around clones of the base items on every call.
        return toWrap(getBaseInfo());
    }


    // 4.高级认证详细信息
    // ------------------------4.1基本信息----------------------
    private static List<EditDealerItem> getAdvancedBaseInfo() {
        // Same as getBaseInfo, but for the template's audit section.
        List<EditDealerItem> result = new ArrayList<>();
        if (info != null) {
            result.addAll(info.auditInfo);
        }
        return result;
    }

    public static List<EditDealerItemWrap> getAdvancedBaseInfoWrap() {
        return toWrap(getAdvancedBaseInfo());
    }


    // ----------------4.2其他信息-------------------
    public static List<EditDealerItem> getAdvancedOtherInfo(String dealerType) {
        // The template's elseInfo items come first, followed by the extra items for the given
        // dealer type; with no template the list is empty.
        List<EditDealerItem> result = new ArrayList<>();
        if (info != null) {
            result.addAll(info.elseInfo);
            result.addAll(getSpecialInfo(info, dealerType));
        }
        return result;
    }

    public static List<EditDealerItemWrap> getAdvancedOtherInfoWrap(String dealerType) {
        return toWrap(getAdvancedOtherInfo(dealerType));
    }

    private static List<EditDealerItem> getSpecialInfo(EditDealerBaseInfo info, String dealerType) {
        // CompanyKindOption maps a dealer type to option tags, and option maps each tag to its
        // items, which are appended in tag order. Every listed tag must have an entry in option,
        // because the looked-up list goes straight into addAll. An unknown type only logs an error
        // and adds nothing.
        List<String> tags = info.CompanyKindOption.get(dealerType);

        List<EditDealerItem> specialInfo = new ArrayList<>();
        if (!EmptyUtil.isEmpty(tags)) {
            for (String tag : tags) {
                specialInfo.addAll(info.option.get(tag));
            }
        } else {
            LogUtil.e(TAG, "can not find dealer type:" + dealerType);
        }
        return specialInfo;
    }


    // 主要设置主营市场 和 所在地，因为他们是特殊类型
    public static EditDealerItemWrap getTradeMarketInfo(List<EditDealerItemWrap> baseInfo) {
        // Returns the TradeMarket wrap, or null when the list has none.
        return getDealerItemByKey(InputTypeKey.TradeMarket, baseInfo);
    }

    public static EditDealerItemWrap getLocationInfo(List<EditDealerItemWrap> baseInfo) {
        return getDealerItemByKey(InputTypeKey.location, baseInfo);
    }

    // 所在地的值为 {"PID":"省ID","CID":"市ID"}，显示为 "省 - 市"
    public static void setLocationValue(EditDealerItem item, long pid, String pName, long cid, String cName) {
        // For example, pid 12 and cid 345 give {"PID":"12","CID":"345"}, and the names "P" and "C"
        // give the title "P - C". If putOpt throws, the stack trace is printed and value is still
        // set from the object as built so far.
        JSONObject object = new JSONObject();
        try {
            object.putOpt("PID", String.valueOf(pid));
            object.putOpt("CID", String.valueOf(cid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.value = object.toString();
        item.valuetitle = pName + " - " + cName;
    }


    public static void setTradeMarketInfoData(List<EditDealerItemWrap> baseInfo, List<TradeMarketInfo> data) {
        // baseInfo must contain a TradeMarket wrap with a non-null items list, because the lookup
        // result is dereferenced directly. Each market becomes a choice item whose value is its ID
        // as a string and whose title is its name.
        List<EditDealerItem> targetList = new ArrayList<>();
        EditDealerItem item;
        // The loop variable info hides the static template field inside this loop.
        for (TradeMarketInfo info : data) {
            item = new EditDealerItem();
            item.value = String.valueOf(info.marketid);
            item.valuetitle = info.marketname;
            targetList.add(item);
        }
        EditDealerItem tradeMarketInfo = getTradeMarketInfo(baseInfo).value;
        // Clearing first means the options are replaced, not appended to, so repeated loads never
        // duplicate markets.
        tradeMarketInfo.items.clear();
        tradeMarketInfo.items.addAll(targetList);
    }

    public static EditDealerItemWrap getDealerType(List<EditDealerItemWrap> baseInfo) {
        // The CompanyKind wrap holds the dealer type; returns null when it is absent.
        return getDealerItemByKey(InputTypeKey.CompanyKind, baseInfo);
    }

    // 一个工具方法，获取完善信息的条数
    public static int getFinishedCount(List<EditDealerItemWrap> dataInfo) {
        // Counts the wraps whose value is non-empty. For example, values "a", "" and "b" give 2,
        // and a zero InventoryAmount, stored as "", is not counted.
        int count = 0;
        for (EditDealerItemWrap itemWrap : dataInfo) {
            if (!EmptyUtil.isEmpty(itemWrap.value.value)) {
                count++;
            }
        }
        return count;
    }

    // 工具方法，获取需要上传的数据
    public static List<EditDealerItemWrap> getNeedUploadList(List<EditDealerItemWrap> dataInfo) {
        // Selects image-type wraps that have a tmpvalue but an empty value; once value is set, a
        // wrap drops out of later results.
        List<EditDealerItemWrap> result = new ArrayList<>();
        for (EditDealerItemWrap wrap : dataInfo) {
            if (EditDealerInputType.CMDealerEditInputTypeImage == wrap.type &&
                    !EmptyUtil.isEmpty(wrap.value.tmpvalue) && EmptyUtil.isEmpty(wrap.value.value)) {
                result.add(wrap);
            }
        }
        return result;
    }


    //--------------------------TOOL--------------------------------------
    private static List<EditDealerItemWrap> toWrap(List<EditDealerItem> target) {
        // Each item's inputtype is copied to wrap.type, which getNeedUploadList compares against
        // the EditDealerInputType codes.
        List<EditDealerItemWrap> result = new ArrayList<>();
        EditDealerItemWrap wrap;
        for (EditDealerItem item : target) {
            wrap = new EditDealerItemWrap();
            wrap.value = item.clone();
            wrap.type = item.inputtype;
            result.add(wrap);
        }
        return result;
    }

    /**
     * Linear search that returns the first wrap whose key equals key, or null when none match or
     * the list is empty; key must be non-null.
     */
    private static EditDealerItemWrap getDealerItemByKey(String key, List<EditDealerItemWrap> baseInfo) {
        if (!EmptyUtil.isEmpty(baseInfo)) {
            for (EditDealerItemWrap wrap : baseInfo) {
                if (key.equals(wrap.value.key)) {
                    return wrap;
                }
            }
        }
        return null;
    }
}
