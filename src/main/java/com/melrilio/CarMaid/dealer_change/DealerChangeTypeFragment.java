/*
 * Hosts the dealer-type and qualification-type pickers of a dealer change form and swaps a child
 * fragment, company or lessee, into dealer_type_container to collect the fields for the chosen
 * qualification. Children are created lazily, cached per qualification type, and all share one
 * PostDealerChangeCreateParams object, so whatever a picker or child writes lands in the same
 * request. setInitData must run before the view is created, while qualification details may arrive
 * before or after it; initPayDealer runs from whichever comes later. Replacing a shown child needs
 * user confirmation, and the host activity is told of each qualification change.
 */
package com.melrilio.CarMaid.dealer_change;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.dealer_change.api.param.PostDealerChangeCreateParams;
import com.melrilio.CarMaid.dealer_change.bean.QualificationsDetailsResult;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.dealer_change.data.DealerType;
import com.melrilio.CarMaid.dealer_change.data.QualificationsType;
import com.melrilio.CarMaid.dealer_change.model.DealerChangeModel;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeTypeView;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.HashMap;
import java.util.List;

/**
 * 变更类型
 */
public class DealerChangeTypeFragment extends BaseFragment implements DealerChangeTypeView.DealerChangeTypeViewInterface {
    private DealerChangeTypeView mView;
    /**
     * Children keyed by qualification type; an entry is created on first use and reused on every
     * later switch.
     */
    private HashMap<QualificationsType, BaseFragment> mFragments = new HashMap<>();
    /**
     * Null until the first child is added to the container; showFragment adds without asking while
     * it is null and asks for confirmation before replacing once it is set.
     */
    private QualificationsType mCurQualificationsType; // 当前资质类型

    private DealerDetailInfo mDealerDetailInfo;
    private PostDealerChangeCreateParams mParams;
    /**
     * Kept so it can be handed to children that are created after it arrived.
     */
    private QualificationsDetailsResult mQualificationsDetails; // 更改资质页中用到的商家协议用

    /**
     * Built lazily on first open and then reused; the checked item is re-synced from mParams each
     * time the picker opens.
     */
    private SlidingSection mFilterDealerType;
    private SlidingSection mFilterQualificationsType;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeTypeView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without setInitData the old-type label and the preset path are skipped here.
        if (mDealerDetailInfo != null) {
            mView.setDealerOldType(mDealerDetailInfo.baseinfo.kindname);
            initPayDealer();
        }
    }

    /**
     * Must be called before the view is created; params is the shared request object that is also
     * passed to each child fragment.
     */
    public void setInitData(PostDealerChangeCreateParams params, DealerDetailInfo dealerDetailsInfo) {
        this.mParams = params;
        this.mDealerDetailInfo = dealerDetailsInfo;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clears the shared change-type fields and the visible child whenever this page is hidden,
        // so returning to it starts blank.
        if (hidden) {
            resetView();
        }
    }

    /**
     * 获取更改资质页中用到的商家协议,用以带入资质类型对应页面默认类型
     */
    public void setQualificationsDetails(QualificationsDetailsResult qualificationsDetails) {
        this.mQualificationsDetails = qualificationsDetails;
        // mView is set in onCreateView; when details arrive before that, onViewCreated calls
        // initPayDealer instead.
        if (!EmptyUtil.isEmpty(mView)) {
            initPayDealer();
        }
    }

    /**
     * 初始化缴费商家
     */
    private void initPayDealer() {
        if (!EmptyUtil.isEmpty(mQualificationsDetails)) {
            //判断是否缴费商家
            if (mQualificationsDetails.brokertype > 0) {
                // A positive brokertype means the dealer already has a qualification type: its
                // name is shown, the matching child is opened, and paystatus 2 also locks the
                // selector.
                mView.setQualificationsType(mQualificationsDetails.brokertypename);
                if (mQualificationsDetails.paystatus == 2) {
                    mView.setQualificationsDisabled();//设置资质不可用
                }
                showFragment(mQualificationsDetails.brokertypename, String.valueOf(mQualificationsDetails.brokertype));
            }
            //获取默认资质
            String brokerType;
            // With brokertype 0 the type the user already picked, if any, is kept and written back
            // to the params; otherwise the dealer's own value is used, e.g. brokertype 3 gives
            // "3".
            if (mQualificationsDetails.brokertype == 0 && !EmptyUtil.isEmpty(mCurQualificationsType)) {
                brokerType = mCurQualificationsType.getType();
                mParams.brokertype = brokerType;
            } else {
                brokerType = String.valueOf(mQualificationsDetails.brokertype);
            }
            // Hands the details to the cached child for that type; nothing happens when no child
            // is cached for it yet.
            setQualificationsDefData(brokerType);
        }
    }


    // =============UI回调 begin===========

    /**
     * 选择商家类型
     */
    @Override
    public void onDealerTypeSelect() {
        // Options come from DealerChangeModel using the dealer details.
        if (mFilterDealerType == null) {
            mFilterDealerType = SlidingModel.getSectionFromMap(DealerChangeModel.getDealerType(DealerChangeConstants.FILTER_DEALER_TYPE, mDealerDetailInfo), false);
        }
        // Pre-checks the stored new kind so reopening shows the last choice.
        mFilterDealerType.checkItem(mParams.newkindid);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择商家类型", mFilterDealerType, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                // Single-choice picker, so the first item is the selection.
                SlidingItem item = items.get(0);
                mParams.newkindid = item.value;
                mView.setDealerNewType(item.title);
                // 有变更页面处理
                switch (DealerType.getDealerType(item.value)) {
                    //商家类型4s店不可编辑
                    case FOUR_S:
                        // A 4S dealer is forced to company qualification: the selector is disabled
                        // and the company child is shown, which may ask for confirmation if
                        // another child is open; cancelling there re-enables the selector.
                        String title = DealerChangeConstants.FILTER_QUALIFICATIONS_TYPE.get(QualificationsType.COMPANY.getType());
                        mView.setQualificationsType(title);
                        mView.setQualificationsEnabled(false); // 失能更改资质
                        showFragment(title, QualificationsType.COMPANY.getType());
                        break;
                    case COMPANY:
                    case MEDIATOR:
                        // These kinds keep the current qualification and only unlock the selector.
                        mView.setQualificationsEnabled(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 选择资质类型 个人或企业
     */
    @Override
    public void onQualificationsTypeSelect() {
        if (mFilterQualificationsType == null) {
            mFilterQualificationsType = SlidingModel.getSectionFromMap(DealerChangeConstants.FILTER_QUALIFICATIONS_TYPE, false);
        }
        // Pre-checks the stored brokertype.
        mFilterQualificationsType.checkItem(mParams.brokertype);
        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择资质类型", mFilterQualificationsType, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> items) {
                back();
                SlidingItem item = items.get(0);
                showFragment(item.title, item.value);
                // Runs right after showFragment and before any switch confirmation, so the newly
                // cached child receives the details even if the user then cancels.
                setQualificationsDefData(item.value);
            }
        });
    }

    /**
     * 根据商家及资质类型显示对应Fragment
     */
    private void showFragment(String selectedTitle, String selectedValue) {
        // brokertype is written before any confirmation; the cancel callback restores it to the
        // shown type.
        mParams.brokertype = selectedValue;
        final QualificationsType tag = QualificationsType.getQualificationsType(mParams.brokertype);
        BaseFragment toFragment = mFragments.get(tag); // 取出目标Fragment
        // Only COMPANY and LESSEE have children; each gets the shared params before being cached.
        if (toFragment == null) { // 目标Fragment第一次Add
            switch (tag) {
                case COMPANY:
                    toFragment = new DealerChangeTypeCompanyFragment();
                    ((DealerChangeTypeCompanyFragment) toFragment).setParams(mParams);
                    break;
                case LESSEE:
                    toFragment = new DealerChangeTypeLesseeFragment();
                    ((DealerChangeTypeLesseeFragment) toFragment).setParams(mParams);
                    break;
                default:
                    break;
            }
            if (toFragment != null) {
                mFragments.put(tag, toFragment);
            }
        }

        final BaseFragment finalToFragment = toFragment;
        // Goes through the host activity's fragment manager, so this fragment must live in
        // DealerChangeCreateActivity; the transaction is begun here and committed either now or
        // inside the confirm callback.
        FragmentTransaction fragmentTransaction = ((DealerChangeCreateActivity) getContext()).getSupportFragmentManager().beginTransaction().
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // First child: added straight away without a dialog, and the activity is notified.
        if (EmptyUtil.isEmpty(mCurQualificationsType)) { // Container中没有Add过
            mView.setQualificationsType(selectedTitle);
            fragmentTransaction.add(R.id.dealer_type_container, toFragment).commitAllowingStateLoss();
            mCurQualificationsType = tag;
            ((DealerChangeCreateActivity) getContext()).onQualificationsChange(tag);
        } else if (!tag.equals(mCurQualificationsType)) { // Container中已经Add过Fragment了
            // A type other than the shown one asks the user first; picking the type already shown
            // skips both branches, leaving only the brokertype assignment.
            DialogUtils.showConfirm(getContext(), getString(R.string.dealer_dialog_title), getString(R.string.dealer_tab_switch_dialog_content),
                    new DialogUtils.IConfirmCallback() {
                        @Override
                        public void sure() {
                            if (finalToFragment != null) {
                                mView.setQualificationsType(selectedTitle);
                                // The old child is hidden rather than removed so it stays attached
                                // and can be shown again; a child added before is shown, otherwise
                                // it is added.
                                BaseFragment fromFragment = mFragments.get(mCurQualificationsType);
                                if (fromFragment != null) {
                                    fragmentTransaction.hide(fromFragment);
                                }
                                if (finalToFragment.isAdded()) {
                                    fragmentTransaction.show(finalToFragment);
                                } else {
                                    fragmentTransaction.add(R.id.dealer_type_container, finalToFragment);
                                }
                                fragmentTransaction.commitAllowingStateLoss();
                                mCurQualificationsType = tag;
                                ((DealerChangeCreateActivity) getContext()).onQualificationsChange(tag);
                                // Pushes the details to the newly visible child.
                                setQualificationsDefData(mCurQualificationsType.getType());//设置资质页面默认数据
                            }
                        }

                        @Override
                        public void cancel() { // 取消切换 brokertype赋值为当前资质类型
                            // Restores brokertype and label to the shown type, and re-enables the
                            // selector for 4S because the 4S path disabled it before calling
                            // showFragment.
                            mParams.brokertype = mCurQualificationsType.getType();
                            mView.setQualificationsType(DealerChangeConstants.FILTER_QUALIFICATIONS_TYPE.get(mParams.brokertype));
                            if (DealerType.getDealerType(mParams.newkindid) == DealerType.FOUR_S) {
                                mView.setQualificationsEnabled(true);
                            }
                        }
                    });
        }
    }

    /**
     * 设置资质页面默认数据
     */
    private void setQualificationsDefData(String brokertype) {
        QualificationsType tag = QualificationsType.getQualificationsType(brokertype);
        BaseFragment toFragment = mFragments.get(tag);
        if (!EmptyUtil.isEmpty(toFragment)) {
            switch (tag) {
                case COMPANY:
                    ((DealerChangeTypeCompanyFragment) toFragment).setQualificationsDetails(mQualificationsDetails);
                    break;
                case LESSEE:
                    ((DealerChangeTypeLesseeFragment) toFragment).setQualificationsDetails(mQualificationsDetails);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取当前选中的变更类型Fragment中的参数值
     *
     * @return 当前资质Fragment的校验结果,没有对应Fragment时为true
     */
    public boolean setParamsVal() {
        // Delegates to the visible child's setParamsVal, which copies its fields into the shared
        // params; returns true when no child is shown.
        if (mCurQualificationsType == QualificationsType.COMPANY && mFragments.get(QualificationsType.COMPANY) != null) {
            return ((DealerChangeTypeCompanyFragment) mFragments.get(QualificationsType.COMPANY)).setParamsVal();
        } else if (mCurQualificationsType == QualificationsType.LESSEE && mFragments.get(QualificationsType.LESSEE) != null) {
            return ((DealerChangeTypeLesseeFragment) mFragments.get(QualificationsType.LESSEE)).setParamsVal();
        } else {
            return true;
        }
    }

    /**
     * 资质页面初始化
     */
    public void resetView() {

        // Clears change-type fields and the page view, then resets only the visible child; hidden
        // children keep their state.
        mParams.clearChangeTypeParams();
        mView.resetView();
        if (mCurQualificationsType == QualificationsType.COMPANY && mFragments.get(QualificationsType.COMPANY) != null) {
            ((DealerChangeTypeCompanyFragment) mFragments.get(QualificationsType.COMPANY)).resetView();
        } else if (mCurQualificationsType == QualificationsType.LESSEE && mFragments.get(QualificationsType.LESSEE) != null) {
            ((DealerChangeTypeLesseeFragment) mFragments.get(QualificationsType.LESSEE)).resetView();
        }
    }
}
