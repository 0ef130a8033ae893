/*
 * Heads the dealer change form. It shows the dealer name, lets the user pick an apply type from a
 * single-choice list in the right drawer, and writes changetype and changeremark into the params
 * object shared with DealerChangeCreateActivity. For CHANGE_NAME and CHANGE_TYPE it creates one
 * child fragment per type, caches it, and swaps it into R.id.container with hide and show. It then
 * passes the fetched qualification details to that child. setDealerDetailsInfo and setParams must
 * be called before the view is created, because onViewCreated and every later step read them. At
 * submit, validation goes to the child fragment of the current type.
 */
package com.melrilio.CarMaid.dealer_change;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.dealer_change.api.param.PostDealerChangeCreateParams;
import com.melrilio.CarMaid.dealer_change.bean.QualificationsDetailsResult;
import com.melrilio.CarMaid.dealer_change.data.ApplyType;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.dealer_change.model.DealerChangeModel;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeCreateBaseView;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.HashMap;
import java.util.List;

public class DealerChangeCreateBaseFragment extends BaseFragment implements DealerChangeCreateBaseView.DealerChangeCreateBaseViewInterface {
    private DealerChangeCreateBaseView mView;

    private DealerDetailInfo mDealerDetailInfo;
    private PostDealerChangeCreateParams mParams;
    /**
     * Type whose form is showing, or a store type that has no form; null until the first choice.
     */
    private ApplyType mCurType;

    private SlidingSection mFilterApplyType;
    /**
     * Holds the last fetched details so a form fragment created later can still receive them
     * through setQualificationsDefData.
     */
    private QualificationsDetailsResult mQualificationsDetailsResult;

    /**
     * Only CHANGE_NAME and CHANGE_TYPE ever get an entry, because only those branches create a
     * fragment.
     */
    private HashMap<ApplyType, BaseFragment> mFragments = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeCreateBaseView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without dealer info the name stays unset and no details are requested.
        if (!EmptyUtil.isEmpty(mDealerDetailInfo)) {
            mView.setDealerName(mDealerDetailInfo.dealername);
            getQualificationsDetails();
        }
    }

    public void setDealerDetailsInfo(DealerDetailInfo dealerDetailInfo) {
        mDealerDetailInfo = dealerDetailInfo;
    }

    public void setParams(PostDealerChangeCreateParams params) {
        mParams = params;
    }

    /**
     * 获取资质详情
     */
    private void getQualificationsDetails() {
        // The result is stored, given the dealer's paystatus, and applied to the current type's
        // fragment. If no form fragment is showing yet, it is applied on the next selection
        // instead. Failures are ignored.
        DealerChangeModel.getQualificationsDetails(this, mDealerDetailInfo.dealerid, new BaseModel.ACustomerCallback<QualificationsDetailsResult>() {
            @Override
            public void successFromNetWork(QualificationsDetailsResult result) {
                if (!EmptyUtil.isEmpty(result)) {
                    mQualificationsDetailsResult = result;
                    //补充paystatus
                    mQualificationsDetailsResult.paystatus = mDealerDetailInfo.paystatus;
                    setQualificationsDefData(mCurType);
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        });
    }

    @Override
    public void onTypeClick() {
        // The section is built once from the dealer info and reused. checkItem marks the current
        // changetype so the list opens on the previous choice.
        if (mFilterApplyType == null) {
            mFilterApplyType = SlidingModel.getSectionFromMap(DealerChangeModel.getApplyType(DealerChangeConstants.FILTER_APPLY_TYPE, mDealerDetailInfo), false);
        }
        mFilterApplyType.checkItem(mParams.changetype);

        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择申请类型", mFilterApplyType, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> checkedItems) {
                back();
                // This is a single-choice list, so only the first checked item is used.
                SlidingItem item = checkedItems.get(0);
                mParams.changetype = item.value;
                mView.setApplyTypeName(item.title);

                //切换选中后
                final ApplyType tag = ApplyType.getApplyType(item.value);
                BaseFragment toFragment = mFragments.get(tag);
                // Each form fragment is created at most once and reused on later selections, so
                // its entered values survive switching away and back.
                if (toFragment == null) {
                    switch (tag) {
                        //名称修改部分
                        case CHANGE_NAME:
                            toFragment = new DealerChangeNameFragment();
                            ((DealerChangeNameFragment) toFragment).setInitData(mParams, mDealerDetailInfo);
                            break;
                        //店铺类型变更申请
                        case CHANGE_TYPE:
                            toFragment = new DealerChangeTypeFragment();
                            ((DealerChangeTypeFragment) toFragment).setInitData(mParams, mDealerDetailInfo);
                            break;
                        //开店申请
                        case OPEN_STORE:
                        //闭店申请
                        case CLOSE_STORE:
                        case POLICY_CLOSE_STORE:
                        case DELETE_STORE:
                            // Store types have no form. mCurType changes right away and any
                            // existing form fragments are hidden. Because toFragment stays null,
                            // nothing is cached and the add and show block below is skipped.
                            mCurType = tag;
                            final FragmentTransaction fragmentTransaction = ((DealerChangeCreateActivity) getContext()).getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            if (mFragments.get(ApplyType.CHANGE_NAME) != null)
                                fragmentTransaction.hide(mFragments.get(ApplyType.CHANGE_NAME));
                            if (mFragments.get(ApplyType.CHANGE_TYPE) != null)
                                fragmentTransaction.hide(mFragments.get(ApplyType.CHANGE_TYPE));
                            fragmentTransaction.commitAllowingStateLoss();
                            break;

                    }
                    if (toFragment != null)
                        mFragments.put(tag, toFragment);
                }

                //通知“图片上传部分”视图的切换
                ((DealerChangeCreateActivity) getContext()).onApplyTypeChange(tag);

                //如果fragment未添加到fragment管理中做替换fragment处理,或者添加
                if (!tag.equals(mCurType) && toFragment != null) {
                    final FragmentTransaction fragmentTransaction = ((DealerChangeCreateActivity) getContext()).getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // The first form ever shown is added directly, since there is nothing to hide
                    // yet.
                    if (EmptyUtil.isEmpty(mCurType)) {
                        fragmentTransaction.add(R.id.container, toFragment).commitAllowingStateLoss();
                        mCurType = tag;
                        setQualificationsDefData(tag);
                    } else {
                        // After a store type, fromFragment is null because store types are never
                        // cached, so only the show or add step runs.
                        final BaseFragment fromFragment = mFragments.get(mCurType);
                        if (fromFragment != null)
                            fragmentTransaction.hide(fromFragment);
                        if (toFragment.isAdded()) {
                            fragmentTransaction.show(toFragment).commitAllowingStateLoss();
                        } else {
                            fragmentTransaction.add(R.id.container, toFragment).commitAllowingStateLoss();
                        }
                        mCurType = tag;

                        setQualificationsDefData(tag);
                    }
                }
            }
        });
    }

    /**
     * 对fragment做默认值设置
     *
     * @param applyType
     */
    private void setQualificationsDefData(ApplyType applyType) {
        // Only the two form types receive details. mQualificationsDetailsResult can still be null
        // if the fetch has not returned yet; the fetch callback applies it later.
        BaseFragment baseFragment = mFragments.get(applyType);

        if (!EmptyUtil.isEmpty(baseFragment)) {
            switch (applyType) {
                case CHANGE_NAME:
                    ((DealerChangeNameFragment) baseFragment).setQualificationsDetails(mQualificationsDetailsResult);
                    break;
                case CHANGE_TYPE:
                    ((DealerChangeTypeFragment) baseFragment).setQualificationsDetails(mQualificationsDetailsResult);
                    break;
            }
        }
    }

    /**
     * Returns false with a toast when changetype or the reason is empty, e.g. a type is chosen but
     * the reason is blank. For CHANGE_NAME and CHANGE_TYPE the answer comes from that form's own
     * setParamsVal. For store types, or no type, it returns true.
     */
    public boolean setParamsVal() {
        mParams.changeremark = mView.getChangeReason();
        if (TextUtils.isEmpty(mParams.changetype) || TextUtils.isEmpty(mParams.changeremark)) {
            Toast.makeText(getContext(), "申请类型和变更原因不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mCurType != null) {
            switch (mCurType) {
                case CHANGE_NAME:
                    DealerChangeNameFragment dealerChangeNameFragment = (DealerChangeNameFragment) mFragments.get(ApplyType.CHANGE_NAME);
                    return dealerChangeNameFragment.setParamsVal();
                case CHANGE_TYPE:
                    DealerChangeTypeFragment dealerChangeTypeFragment = (DealerChangeTypeFragment) mFragments.get(ApplyType.CHANGE_TYPE);
                    return dealerChangeTypeFragment.setParamsVal();
            }
        }
        return true;
    }
}
