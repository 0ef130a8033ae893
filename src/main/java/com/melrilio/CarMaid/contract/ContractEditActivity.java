/*
 * Runs the screen for creating or editing a contract. On start it reads the jump bean to pick
 * create or edit mode and the PostContractParams to work on, fills ContractEditView from them, and
 * then acts as that view's callback interface. Side-drawer pickers and dialogs write each choice
 * both into mParams and into the view. Products are chosen in two drawer levels plus a discount
 * dialog, which adds PackageInfoBean entries. Submitting validates the fields and then calls
 * addContract or editContract with one shared callback. mParams is the state every callback
 * shares, and it is non-null only once initData has run.
 */
package com.melrilio.CarMaid.contract;

import android.os.Bundle;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.city_selected.SelectCityFragment;
import com.melrilio.CarMaid.common.city_selected.bean.SelectCityBean;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;
import com.melrilio.CarMaid.contract.bean.PackageInfoBean;
import com.melrilio.CarMaid.contract.bean.ProductItemBean;
import com.melrilio.CarMaid.contract.bean.ProductListBean;
import com.melrilio.CarMaid.contract.bean.ProductListResult;
import com.melrilio.CarMaid.contract.jump.JumpContractEditBean;
import com.melrilio.CarMaid.contract.model.ContractModel;
import com.melrilio.CarMaid.contract.view.ContractEditView;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.EditUserBean;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.dialog.WheelDiscountDialog;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.ArrayList;
import java.util.List;

public class ContractEditActivity extends BaseActivity implements ContractEditView.ContractEditInterface {

    /**
     * Value 1 means create mode, which drives the title, the save prompt on back, addContract and
     * the create statistics event; any other value, including the default 0, is handled as edit.
     */
    private
    @JumpContractEditBean.ContractType
    int mType;

    private ContractEditView mView;
    /**
     * Option sections for the three single-choice drawers are built on first open and then reused,
     * with checkItem re-marking the current value each time.
     */
    private SlidingSection mPayModel, mCollectionAccounts, mMailTyps;
    /**
     * Stays null until a product list request succeeds; while it is null, showProductSelector
     * requests the list again with a loading indicator.
     */
    private ProductListResult mProductListResult;
    private EditUserBean mEditUserBean;//获取地址的用户信息
    /**
     * The contract being built; pickers, dialogs and updateParamsValue write into it, and it is
     * what gets submitted or cached as a draft.
     */
    private PostContractParams mParams;

    /**
     * Shared by both the add and edit submissions. On success it removes the cached draft for this
     * rpid and dealer pair, so a draft saved earlier by back() is not kept after the contract was
     * submitted.
     */
    private BaseModel.ACustomerCallback<Object> mCustomerCallBack = new BaseModel.ACustomerCallback<Object>() {

        @Override
        public void successFromNetWork(Object result) {
            mView.dismissLoading();
            ToastUtil.show(ContractEditActivity.this.getString(R.string.commit_success));
            ContractModel.removeCacheContract(mParams.rpid, mParams.dealerid);//清除当前合同缓存
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void failed(String errorMsg) {
            mView.dismissLoading();
            ToastUtil.show(errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ContractEditView(this, this);
        setContentView(mView.getRootView());
        // Fetches the catalog silently (false) so a later tap on the product selector can open at
        // once; a failure here only shows a toast.
        requestProductList(false);
        initData();
    }

    private void initData() {
        BaseJumpModel jumpModel = getIntentData();
        // The instanceof test also rejects null, so with any other jump bean mType stays 0 (edit
        // mode) and mParams starts empty.
        if (jumpModel != null && jumpModel instanceof JumpContractEditBean) {
            JumpContractEditBean jump = (JumpContractEditBean) jumpModel;
            mType = jump.getType();
            mParams = jump.getContractParam();
        }
        // Both fallbacks let later code use mParams and productList without null checks; the
        // product picker adds to the list and removePackageItem indexes into it.
        if (null == mParams) {
            mParams = new PostContractParams();
        }
        if (mParams.productList == null) {
            mParams.productList = new ArrayList<>();
        }
        mView.initItemValue(mParams);
        // When the mail type is "0", the addressee is filled from the user info that
        // requestEditUserInfo fetches, so that info is requested up front.
        if ("0".equals(mParams.mailtype)) {//收件类型为0时需要获取rpidfromMedia返回的地址数据
            requestEditUserInfo();
        }
        mView.setTopTitle(mType == 1 ? getString(R.string.create_contract) : getString(R.string.edit_contract));
    }

    @Override
    public void back() {
        // Only create mode asks whether to save. Confirming copies the view's fields into mParams
        // and stores them as the cached draft. Cancel does nothing, so the screen stays open. Edit
        // mode leaves without saving.
        if (mType == 1) {
            DialogUtils.showConfirm(this, null, getString(R.string.is_save), new DialogUtils.IConfirmCallback() {
                @Override
                public void sure() {
                    mView.updateParamsValue(mParams);
                    // Any older draft cached for the same rpid and dealer is removed before the
                    // current one is saved.
                    ContractModel.removeCacheContract(mParams.rpid, mParams.dealerid);//清除当前合同缓存
                    ContractModel.saveCacheContract(mParams);
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        } else finish();
    }

    @Override
    public void showPayModeSelector() {
        if (mPayModel == null)
            mPayModel = SlidingModel.getSectionFromMap(ContractConstants.REMITTANCE_MODEL, false);

        // The current value is pre-checked so the drawer opens with the existing choice marked.
        mPayModel.checkItem(mParams.remittancemodel);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "付款方式", mPayModel, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                back();
                // An empty result closes the drawer but leaves the stored value unchanged.
                if (!EmptyUtil.isEmpty(list)) {
                    SlidingItem item = list.get(0);
                    mView.setCurrentItemValue(item.title);
                    mParams.remittancemodel = item.value;
                }
            }
        });
    }

    @Override
    public void showCollectionAccountSelector() {
        if (mCollectionAccounts == null)
            mCollectionAccounts = SlidingModel.getSectionFromMap(ContractConstants.COLLECTION_ACCOUNT_NAME, false);

        mCollectionAccounts.checkItem(mParams.collectionaccountname);

        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "收款账户", mCollectionAccounts, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> slidingItems) {
                back();
                if (!EmptyUtil.isEmpty(slidingItems)) {
                    SlidingItem item = slidingItems.get(0);
                    mView.setCurrentItemValue(item.title);
                    mParams.collectionaccountname = item.value;
                }
            }
        });
    }

    @Override
    public void showMailTypeSelector() {
        if (mMailTyps == null)
            mMailTyps = SlidingModel.getSectionFromMap(ContractConstants.MAIL_TYPE, false);


        mMailTyps.checkItem(mParams.mailtype);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "收件类型", mMailTyps, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> slidingItems) {
                back();
                if (!EmptyUtil.isEmpty(slidingItems)) {
                    SlidingItem item = slidingItems.get(0);
                    mView.setCurrentItemValue(item.title);
                    mParams.mailtype = item.value;
                    // Switching to type "0" reuses user info fetched earlier, or requests it if
                    // none is held yet. Any other type calls setAddressee with null in place of
                    // the user info.
                    if ("0".equals(mParams.mailtype)) {
                        if (mEditUserBean != null) {
                            mView.setAddressee(mParams, mEditUserBean);
                        } else {
                            requestEditUserInfo();
                        }
                    } else {
                        mView.setAddressee(mParams, null);
                    }
                }
            }
        });
    }

    @Override
    public void showCitySelector() {
        SlidingUtil.showCitySelect(mView.getDrawerLayoutManager(), 2311528, null, new SelectCityFragment.SelectCityCallbacksListener() {
            @Override
            public void onBack() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void finish(SelectCityBean selectCityBean) {
                onBack();
                if (!EmptyUtil.isEmpty(selectCityBean)) {
                    // Province and city ids are stored as strings, and the names are copied next
                    // to them.
                    mParams.pid = String.valueOf(selectCityBean.getPI());
                    mParams.pname = selectCityBean.getPN();
                    mParams.cid = String.valueOf(selectCityBean.getCI());
                    mParams.cname = selectCityBean.getCN();
                    mView.setCurrentItemValue(selectCityBean.getName());
                }
            }
        });
    }

    @Override
    public void showProductSelector() {
        // The catalog is fetched again only if the silent request in onCreate has not yet
        // succeeded; otherwise the cached result is shown.
        if (mProductListResult == null) requestProductList(true);
        else showProductFragment();
    }

    @Override
    public void showDiscountSelector(final View itemView, final PackageInfoBean packageInfoBean) {
        DialogUtils.showDiscountPicker(this, 100, new WheelDiscountDialog.OnSureListener() {
            @Override
            public void callback(int value) {
                packageInfoBean.discount = value;
                // The discount is a percentage; for example, originalprice 2000 with value 85
                // gives 2000 × 0.85 = 1700.0. Dividing by 100.00 keeps the result fractional,
                // whereas integer division by 100 would give 0 for any value below 100.
                packageInfoBean.adjustedprice = packageInfoBean.originalprice * (value / 100.00);
                mView.updateItemView(itemView, packageInfoBean);
                mView.updateBottomView(mParams);
            }
        });
    }

    @Override
    public void removePackageItem(final PackageInfoBean itemData) {
        DialogUtils.showConfirm(this, null, "确认删除该产品", new DialogUtils.IConfirmCallback() {
            @Override
            public void sure() {
                // The view's index is read before the item is removed from the list. This works
                // only while the package layout's children stay in the same order as productList,
                // which holds because the picker adds to both in step.
                mView.getPackageLayout().removeViewAt(mParams.productList.indexOf(itemData));
                mParams.productList.remove(itemData);
                mView.updateBottomView(mParams);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void postContract() {
        if (mType == 1) {
            // Statistics are recorded before the multi-click guard, so even a rejected repeated
            // tap sends an event.
            StatsManager.cAppCxmContractCreateSubmit(this, this.getClass().getSimpleName());
        } else {
            StatsManager.cAppCxmContractUpdateSubmit(this, this.getClass().getSimpleName());
        }
        if (ClickUtil.isMultiClick()) return;
        // The checks run in order: the view's own field check, then copying the fields into
        // mParams, then a non-empty product list, the link man name, and the account name. A
        // company name mismatch is checked last and asks for confirmation instead of blocking.
        if (!mView.isValidateItemValue()) return;
        mView.updateParamsValue(mParams);
        if (EmptyUtil.isEmpty(mParams.productList)) {
            ToastUtil.show("产品不能为空");
        } else if (!isValidateLinkMan(mParams.linkman)) {
            ToastUtil.show("请输入真实姓名");
        } else if (!isValidatePayAccountName(mParams.payaccountname)) {
            ToastUtil.show("请检查帐户名是否正确");
        } else if (!mParams.dealerName.equals(mParams.signingcompany)) {
            DialogUtils.showConfirm(ContractEditActivity.this, "", "签约公司与媒介签约公司名称不同，是否确认提交", new DialogUtils.IConfirmCallback() {
                @Override
                public void sure() {
                    mView.showLoading(getString(R.string.submission));
                    if (mType == 1) {
                        ContractModel.addContract(ContractEditActivity.this, mParams, mCustomerCallBack);
                    } else {
                        ContractModel.editContract(ContractEditActivity.this, mParams, mCustomerCallBack);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            mView.showLoading(getString(R.string.submission));
            if (mType == 1) {
                ContractModel.addContract(ContractEditActivity.this, mParams, mCustomerCallBack);
            } else {
                ContractModel.editContract(ContractEditActivity.this, mParams, mCustomerCallBack);
            }
        }
    }

    /**
     * 验证联系人格式问题
     */
    private boolean isValidateLinkMan(String linkMan) {
        // Rejects names shorter than two characters or containing any listed form of address. For
        // example, a name ending in "经理" fails, while a plain two-character name passes.
        boolean isValidate = true;
        if (linkMan.length() < 2) {
            isValidate = false;
        } else {
            String[] errorKeyWords = {"先生", "经理", "小姐", "女士"};
            for (String errorKeyWord : errorKeyWords) {
                if (linkMan.contains(errorKeyWord)) {
                    isValidate = false;
                    break;
                }
            }
        }
        return isValidate;
    }

    /**
     * 验证付款账户名格式问题
     */
    private boolean isValidatePayAccountName(String payAccountName) {
        // Rejects an account name containing any listed bank word. For example, a name with "支行"
        // in it fails, while a name with none of the words passes.
        boolean isValidate = true;
        String[] errorKeyWords = {"银行", "支行", "工行", "农行", "建行", "招行", "交行", "中行"};
        for (String errorKeyWord : errorKeyWords) {
            if (payAccountName.contains(errorKeyWord)) {
                isValidate = false;
                break;
            }
        }
        return isValidate;
    }

    public void requestProductList(final boolean showDialog) {
        // A true argument means the user asked for the list, so loading is shown and the product
        // drawer opens on success; with false the result is only stored.
        if (showDialog) mView.showLoading();
        ContractModel.getOptionProductList(this, new BaseModel.ACustomerCallback<ProductListResult>() {
            @Override
            public void successFromNetWork(ProductListResult result) {
                mView.dismissLoading();
                mProductListResult = result;
                if (mProductListResult != null && showDialog) showProductFragment();
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * 获取收件地址所需的用户信息
     */
    private void requestEditUserInfo() {
        // On success the fetched info is kept in mEditUserBean, so later switches back to mail
        // type "0" need no new request.
        mView.showLoading();
        UserModel.getRpidFromMedia(this, new BaseModel.ACustomerCallback<EditUserBean>() {
            @Override
            public void successFromNetWork(EditUserBean result) {
                mView.dismissLoading();
                mEditUserBean = result;
                mView.setAddressee(mParams, mEditUserBean);
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void showProductFragment() {
        // Without a catalog or with an empty product list, no drawer opens.
        if (mProductListResult == null || EmptyUtil.isEmpty(mProductListResult.productlist)) return;
        SlidingSection section = new SlidingSection();
        for (ProductListBean bean : mProductListResult.productlist) {
            boolean hasPak = false;
            // The "年度版套餐包" product is left out of the first-level list once productList already
            // holds an entry whose pitemtype is that name.
            if ("年度版套餐包".equals(bean.productname) && !EmptyUtil.isEmpty(mParams.productList)) {
                for (PackageInfoBean packInfo : mParams.productList) {
                    if ("年度版套餐包".equals(packInfo.pitemtype))
                        hasPak = true;
                }
            }
            if (!hasPak)
                section.addSlidingItem(new SlidingItem(bean.productname, bean.productname, null, bean));
        }
        showProductItemSelector(section);
    }

    private void showProductItemSelector(SlidingSection rootSection) {
        // The first level picks a product type. Its chosen item carries the ProductListBean, from
        // which a second-level section of that product's items is built and opened with
        // mSlidingListener.
        SlidingUtil.showSectionsSingleChoice(mView.getDrawerLayoutManager(), "产品类型", false, false, false, rootSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> list) {
                if (!EmptyUtil.isEmpty(list)) {
                    SlidingItem item = list.get(0);
                    ProductListBean productBean = ((ProductListBean) item.item);
                    List<SlidingSection> rootSections = new ArrayList<>();
                    SlidingSection rootSection = new SlidingSection();
                    rootSections.add(rootSection);
                    if (!EmptyUtil.isEmpty(productBean.productitemlist)) {
                        for (ProductItemBean bean : productBean.productitemlist) {
                            // Each second-level item keeps the product name as its value and the
                            // ProductItemBean as its payload; the value later becomes pitemtype.
                            rootSection.addSlidingItem(new SlidingItem(bean.pitemname, productBean.productname, null, bean));
                        }
                    }
                    SlidingUtil.showSectionsSingleChoice(mView.getDrawerLayoutManager(), "产品列表", false, false, true, rootSection, mSlidingListener);
                } else {
                    // Confirming the first level with nothing chosen closes the whole drawer.
                    mView.getDrawerLayoutManager().hideRightMenu();
                }
            }
        });
    }

    /**
     * Handles the second-level product list. Back pops to the first level instead of closing the
     * drawer, and a choice opens the discount picker.
     */
    private SlidingBoxAdapter.Listener mSlidingListener = new SlidingBoxAdapter.Listener() {
        @Override
        public void back() {
            mView.getDrawerLayoutManager().popBackStack();
        }

        @Override
        public void onCheckFinished(List<SlidingItem> list) {
            // The drawer closes before the discount dialog appears, even when nothing was chosen.
            mView.getDrawerLayoutManager().hideRightMenu();
            if (EmptyUtil.isEmpty(list)) return;
            final SlidingItem slidingItem = list.get(0);

            DialogUtils.showDiscountPicker(ContractEditActivity.this, 100, new WheelDiscountDialog.OnSureListener() {
                @Override
                public void callback(int value) {
                    PackageInfoBean packageInfoBean = new PackageInfoBean();
                    final ProductItemBean productItemBean = ((ProductItemBean) slidingItem.item);
                    packageInfoBean.pitemtype = slidingItem.value;
                    packageInfoBean.groupname = productItemBean.pitemname;
                    // For the annual package the item id is stored as pgroupid; every other
                    // product stores it as pitemid.
                    if (slidingItem.value.equals(ContractConstants.PACKAGE_TYPE.get("年度版套餐包"))) {
                        packageInfoBean.pgroupid = productItemBean.pitemid;
                    } else
                        packageInfoBean.pitemid = productItemBean.pitemid;
                    packageInfoBean.originalprice = productItemBean.pitemprice;
                    packageInfoBean.discount = value;
                    // Uses the same price rule as showDiscountSelector; for example, pitemprice
                    // 1000 at value 90 gives 900.0.
                    packageInfoBean.adjustedprice = productItemBean.pitemprice * (value / 100.00);
                    // The entry is added to the list and to the layout in the same order, which
                    // keeps the index used by removePackageItem aligned.
                    mParams.productList.add(packageInfoBean);

                    mView.addPackageItem(packageInfoBean);
                    mView.updateBottomView(mParams);
                    mView.fullScroll();
                }
            });

        }
    };
}
