/*
 * Drives the contract entry form: it binds annotated input items, fills them from a
 * PostContractParams, lets the user pick values and product packages, and can write edited text
 * back into the params. Every click is forwarded to a ContractEditInterface controller, which
 * opens selectors and can then call setCurrentItemValue, addPackageItem or updateBottomView.
 * mCurrentSelectItem is the shared state that links a selector click to the value handed back
 * later. Each package row carries its PackageInfoBean in view tags, so delete and discount clicks
 * can name the exact row. isValidateItemValue flags empty items, and updateParamsValue copies the
 * typed text into the params.
 */
package com.melrilio.CarMaid.contract.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.contract.ContractConstants;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;
import com.melrilio.CarMaid.contract.bean.PackageInfoBean;
import com.melrilio.CarMaid.user.bean.EditUserBean;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.NumberUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.InputItemView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同录入/编辑页view
 */
public class ContractEditView extends BaseView {

    /**
     * 打开或关闭抽屉
     */
    @FindView(R.id.home)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.topBar)
    private TopBar topBar;
    /**
     * 经销商名称
     */
    @FindView(R.id.iiv_dealer_name)
    private InputItemView mIivDealerName;
    /**
     * 联系人
     */
    @FindView(R.id.iiv_linkman)
    private InputItemView mIivLinkman;
    /**
     * 介质名称
     */
    @FindView(R.id.iiv_medium_name)
    private InputItemView mIivMediumName;
    /**
     * 联系电话
     */
    @FindView(R.id.iiv_phone)
    private InputItemView mIivPhone;
    /**
     * 联系地址
     */
    @FindView(R.id.iiv_address)
    private InputItemView mIivAddress;
    /**
     * 付款账号名称
     */
    @FindView(R.id.iiv_pay_account_name)
    private InputItemView mIivPayAccountName;
    /**
     * 付款银行
     */
    @FindView(R.id.iiv_pay_bank)
    private InputItemView mIivPayBank;
    /**
     * 付款账号
     */
    @FindView(R.id.iiv_pay_account_no)
    private InputItemView mIivPayAccountNo;
    /**
     * 付款模式
     */
    @FindView(R.id.iiv_pay_model)
    private InputItemView mIivPayModel;
    /**
     * 收款账号名称
     */
    @FindView(R.id.iiv_collection_account_name)
    private InputItemView mIivCollectionAccountName;
    /**
     * 产品列表容器
     */
    @FindView(R.id.ll_package_list)
    private LinearLayout mLlPackageList;
    /**
     * 添加产品按钮
     */
    @FindView(R.id.add_package_item)
    private TextView mTvAddPackageItem;
    /**
     * 经销商余额
     */
    @FindView(R.id.tv_dealer_balance)
    private TextView mTvDealerBalance;
    /**
     * 所有产品总数
     */
    @FindView(R.id.tv_package_count)
    private TextView mTvPackageCount;
    /**
     * 产品金额总和
     */
    @FindView(R.id.tv_total_price)
    private TextView mTvTotalPrice;
    /**
     * 抽屉布局
     */
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    /**
     * 邮寄方式
     */
    @FindView(R.id.iiv_mail_type)
    private InputItemView mIivMailType;
    /**
     * 收件人姓名
     */
    @FindView(R.id.iiv_mail_name)
    private InputItemView mIivMailName;
    /**
     * 经销商联系人
     */
    @FindView(R.id.iiv_user_name)
    private InputItemView mIivUserName;
    /**
     * 收件人手机号
     */
    @FindView(R.id.iiv_user_phone)
    private InputItemView mIivMailPhone;
    /**
     * 收件地址
     */
    @FindView(R.id.iiv_mail_address)
    private InputItemView mIivMailAddress;
    /**
     * 详细地址
     */
    @FindView(R.id.iiv_mail_address_detail)
    private InputItemView mIivMailAddressDetail;
    /**
     * 滑动控制
     */
    @FindView(R.id.sv_content)
    private ScrollView mSvContent;
    /**
     * 保存/修改 按钮
     */
    @FindView(R.id.tv_pay_modify)
    private TextView mTvBottomBtn;

    /**
     * 当前选中的itemview
     */
    private InputItemView mCurrentSelectItem;
    /**
     * Created in initDrawerLayout and handed out through getDrawerLayoutManager; its listener is
     * the one set on mDrawerLayout.
     */
    private DrawerLayoutManager mDrawerManager;
    /**
     * The fifteen items that isValidateItemValue requires to be non-empty; mIivMediumName is bound
     * but not listed, so it is never checked.
     */
    private List<InputItemView> mItemViews;
    /**
     * May be null; every listener reads it at click time, not at registration.
     */
    private ContractEditInterface mController;

    public ContractEditView(Context context, ContractEditInterface controller) {
        super(context, R.layout.activity_contract_edit);
        // initView runs before mController is assigned, which works because the listeners only
        // read mController when clicked.
        initView();
        mController = controller;
    }

    /**
     * Wires all listeners and builds mItemViews; it dereferences the annotated fields, so they
     * must already be bound when it runs.
     */
    @Override
    public void initView() {
        initTopBar();
        initDrawerLayout();
        initBottomView();
        initItemOperation();

        mItemViews = new ArrayList<>();
        mItemViews.add(mIivDealerName);
        mItemViews.add(mIivLinkman);
        mItemViews.add(mIivPhone);
        mItemViews.add(mIivAddress);
        mItemViews.add(mIivPayAccountName);
        mItemViews.add(mIivPayBank);
        mItemViews.add(mIivPayAccountNo);
        mItemViews.add(mIivPayModel);
        mItemViews.add(mIivCollectionAccountName);
        mItemViews.add(mIivMailType);
        mItemViews.add(mIivMailName);
        mItemViews.add(mIivUserName);
        mItemViews.add(mIivMailPhone);
        mItemViews.add(mIivMailAddress);
        mItemViews.add(mIivMailAddressDetail);

        // Phone and payment account number bring up a numeric keyboard through this input type.
        mIivPhone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mIivPayAccountNo.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void initTopBar() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is left entirely to the controller; with no controller the
                // button does nothing.
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * 初始化抽屉布局
     */
    private void initDrawerLayout() {
        // Locking the right drawer closed stops the user from swiping it open; the lock applies to
        // user gestures, so code can still open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        mDrawerManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
        // setDrawerListener holds a single listener, so the manager's listener replaces any
        // earlier one.
        mDrawerLayout.setDrawerListener(mDrawerManager.mDrawerListener);
    }

    private void initBottomView() {
        mTvBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    // Posting is delegated as is; this listener neither validates nor copies
                    // values before calling the controller.
                    mController.postContract();
                }
            }
        });
    }

    /**
     * Each selector click first records which item asked and then lets the controller show its
     * picker. The add-package button records nothing, so a later setCurrentItemValue still targets
     * the previously picked item.
     */
    private void initItemOperation() {
        // 付款模式
        mIivPayModel.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    // Set before the selector opens so the value handed back lands in this item.
                    mCurrentSelectItem = mIivPayModel;
                    mController.showPayModeSelector();
                }
            }
        });

        // 收款账户
        mIivCollectionAccountName.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mCurrentSelectItem = mIivCollectionAccountName;
                    mController.showCollectionAccountSelector();
                }
            }
        });

        // 邮寄地址
        mIivMailAddress.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mCurrentSelectItem = mIivMailAddress;
                    mController.showCitySelector();
                }
            }
        });

        // 添加套餐item
        mTvAddPackageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.showProductSelector();
                }
            }
        });

        mIivMailType.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mCurrentSelectItem = mIivMailType;
                    mController.showMailTypeSelector();
                }
            }
        });
    }

    /**
     * Writes into the item that a selector click picked most recently; before any such click it
     * does nothing. Only the pay model, collection account, mail address and mail type items ever
     * become current.
     */
    public void setCurrentItemValue(String value) {
        if (mCurrentSelectItem != null) {
            mCurrentSelectItem.setValue(value);
        }
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerManager;
    }

    /**
     * 根句参数初始化itemview值
     */
    public void initItemValue(PostContractParams params) {
        // A null params leaves every item untouched; remittance model and mail type with an empty
        // code also keep whatever value they already had.
        if (params != null) {
            mIivDealerName.setValue(params.dealerName);
            mIivLinkman.setValue(params.linkman);
            mIivMediumName.setValue(params.signingcompany);
            mIivPhone.setValue(params.linkphone);
            mIivAddress.setValue(params.linkaddress);
            mIivPayAccountName.setValue(params.payaccountname);
            mIivPayBank.setValue(params.paybank);
            mIivPayAccountNo.setValue(params.payaccountno);
            if (!EmptyUtil.isEmpty(params.remittancemodel)) {
                // The stored code is shown as the display text looked up in ContractConstants, not
                // as the raw code.
                mIivPayModel.setValue(ContractConstants.REMITTANCE_MODEL.get(params.remittancemodel));
            }
            mIivCollectionAccountName.setValue(params.collectionaccountname);
            mIivUserName.setValue(params.rname);
            if (!EmptyUtil.isEmpty(params.mailtype)) {
                mIivMailType.setValue(ContractConstants.MAIL_TYPE.get(params.mailtype));
            }
            mIivMailName.setValue(params.mailname);
            mIivMailPhone.setValue(params.mailphone);
            // 邮寄地址
            String address = null;
            // An address is built only when both city id and city name are set, and cid must parse
            // as a long or Long.valueOf throws. For a municipality only the city name shows, so
            // cname X gives X; otherwise pname P and cname C give P-C.
            if (!EmptyUtil.isEmpty(params.cid) && !EmptyUtil.isEmpty(params.cname)) {
                if (StringFormat.isMunicipality(Long.valueOf(params.cid))) {
                    address = params.cname;
                } else {
                    address = params.pname + "-" + params.cname;
                }
            }
            // Called even when address stayed null, so this item is set on every call.
            mIivMailAddress.setValue(address);

            mIivMailAddressDetail.setValue(params.mailaddress);

            // 产品列表
            mLlPackageList.removeAllViews();
            if (!EmptyUtil.isEmpty(params.productList)) {
                for (PackageInfoBean item : params.productList) {
                    addPackageItem(item);
                }
            }

            // Totals are refreshed from the same params the rows were built from.
            updateBottomView(params);
        }
    }

    /**
     * 更新底部产品信息
     */
    public void updateBottomView(PostContractParams params) {
        // params must not be null here, unlike in initItemValue, which checks it.
        mTvDealerBalance.setText(mContext.getString(R.string.dealer_balance,
                params.dealerbalance));
        mTvPackageCount.setText(mContext.getString(R.string.package_count,
                params.getPackageCount()));
        String totalPrice = mContext.getString(R.string.contract_total_price, params.getPackageTotalPrice());
        // The red span runs from index 2 up to length minus one, leaving out the first two
        // characters and the last; for a 10-character string the bounds are 2 and 9.
        SpannableString builder = StringFormat.highLightText(totalPrice, mContext.getResources().getColor(R.color.text_red),
                2, totalPrice.length() - 1);
        mTvTotalPrice.setText(builder);
    }

    /**
     * 添加套餐item
     */
    public void addPackageItem(PackageInfoBean itemData) {
        // A null bean adds no row. The row is inflated without a parent, so addView gives it the
        // LinearLayout's default layout params.
        if (itemData != null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_contract_detail_package, null);
            updateItemView(itemView, itemData);
            mLlPackageList.addView(itemView);
        }
    }

    /**
     * 更新产品item内容
     */
    public void updateItemView(View itemView, PackageInfoBean itemData) {
        // Looks the child views up and re-binds every listener on each call, so it also works on a
        // row that already exists.
        TextView tvPackageType = (TextView) itemView.findViewById(R.id.tv_package_type);
        TextView tvPackageName = (TextView) itemView.findViewById(R.id.tv_package_name);
        TextView tvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
        TextView tvAdjustedPrice = (TextView) itemView.findViewById(R.id.tv_adjusted_price);
        TextView tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
        TextView ivDelete = (TextView) itemView.findViewById(R.id.iv_package_delete);

        // The delete control is always shown on this page.
        ivDelete.setVisibility(View.VISIBLE);

        tvPackageType.setText(itemData.pitemtype);
        tvPackageName.setText(itemData.groupname);
        // 是否显示原价
        if (itemData.discount >= 100) {
            // Clearing all flags also drops anti-aliasing, which is why the other branch sets it
            // together with the strike-through.
            tvOriginalPrice.getPaint().setFlags(0);
            tvAdjustedPrice.setVisibility(View.GONE);
        } else {
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvAdjustedPrice.setVisibility(View.VISIBLE);
        }
        tvOriginalPrice.setText("¥" + NumberUtil.formatPrice(itemData.originalprice));
        tvAdjustedPrice.setText("¥" + NumberUtil.formatPrice(itemData.adjustedprice));
        tvDiscount.setText(mContext.getString(R.string.discount, itemData.discount));
        tvDiscount.setTextColor(mContext.getResources().getColor(R.color.colorBlue));

        // The bean rides in the tag, so the listener reports whichever bean the row held when it
        // was last updated.
        ivDelete.setTag(itemData);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mController != null) {
                    mController.removePackageItem((PackageInfoBean) view.getTag());
                }
            }
        });

        // Discount clicks need both the row and its bean: the discount view holds the row and the
        // row holds the bean, so the controller receives that exact row.
        tvDiscount.setTag(itemView);
        itemView.setTag(itemData);
        tvDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    View itemView = (View) view.getTag();
                    mController.showDiscountSelector(itemView, (PackageInfoBean) itemView.getTag());
                }
            }
        });
    }

    public LinearLayout getPackageLayout() {
        return mLlPackageList;
    }

    /**
     * 滚动到底部
     */
    public void fullScroll() {
        // Posting defers the scroll until after the pending layout pass, so rows just added are
        // measured and the scroll reaches the real bottom.
        mSvContent.post(new Runnable() {
            @Override
            public void run() {
                mSvContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 验证item必输项不为空
     */
    public boolean isValidateItemValue() {
        // Every item is checked rather than stopping at the first failure, so all empty fields are
        // flagged at once; this method never clears an error flag.
        boolean bResult = true;
        for (InputItemView itemView : mItemViews) {
            if (EmptyUtil.isEmpty(itemView.getEditText().getText().toString())) {
                itemView.setErrorVisible(true);
                bResult = false;
            }
        }

        return bResult;
    }

    /**
     * 将当前item值更新到回调参数中
     */
    public void updateParamsValue(PostContractParams params) {
        // Only free-text items are copied; dealer name, medium name, pay model, mail type, user
        // name and mail address are not read back here.
        params.linkman = mIivLinkman.getEditText().getText().toString();
        params.linkphone = mIivPhone.getEditText().getText().toString();
        params.linkaddress = mIivAddress.getEditText().getText().toString();

        params.payaccountname = mIivPayAccountName.getEditText().getText().toString();
        params.paybank = mIivPayBank.getEditText().getText().toString();
        params.payaccountno = mIivPayAccountNo.getEditText().getText().toString();
        params.collectionaccountname = mIivCollectionAccountName.getEditText().getText().toString();

        params.mailphone = mIivMailPhone.getEditText().getText().toString();
        params.mailaddress = mIivMailAddressDetail.getEditText().getText().toString();
        params.mailname = mIivMailName.getEditText().getText().toString();
    }

    public void setTopTitle(final String title) {
        if (topBar != null) {
            topBar.setTitle(title);
        }
    }

    /**
     * A null params does nothing. With an addressee, its province and city are stored on params so
     * initItemValue can rebuild the address later; without one, those ids and names become empty
     * strings and the mail items are blanked.
     */
    public void setAddressee(PostContractParams params, EditUserBean addressee) {
        if (params != null) {
            if (addressee != null) {
                params.pid = addressee.provinceid;
                params.pname = addressee.provincename;
                params.cid = addressee.cityid;
                params.cname = addressee.cityname;
                mIivMailName.setValue(addressee.employeename);
                mIivMailPhone.setValue(addressee.phone);
                mIivMailAddress.setValue(addressee.getPNName());
                mIivMailAddressDetail.setValue(addressee.address);
            } else {
                params.pid = "";
                params.pname = "";
                params.cid = "";
                params.cname = "";
                mIivMailName.setValue("");
                mIivMailPhone.setValue("");
                mIivMailAddress.setValue("");
                mIivMailAddressDetail.setValue("");
            }
        }
    }

    /**
     * Callbacks the controller implements; the view calls each one only from a user click, and
     * only when mController is not null.
     */
    public interface ContractEditInterface {
        void back();

        void postContract();

        void showPayModeSelector();

        void showCollectionAccountSelector();

        void showCitySelector();

        void showMailTypeSelector();

        void showProductSelector();

        void showDiscountSelector(View itemVeiw, PackageInfoBean info);

        void removePackageItem(PackageInfoBean info);
    }
}
