/*
 * Drives the dealer rename step: it shows the dealer's current name and short name, lets the user
 * pick a qualification type from a sliding single-choice drawer, and hosts one child fragment per
 * type in dealer_name_container. mParams is one request object shared with every child through
 * setParams, so brokertype, the new names and the child's fields all end up in it. setInitData has
 * to run before the view is used, because onViewCreated, showFragment and setParamsVal read
 * mParams and mDealerDetailInfo. Qualification details may arrive before or after the view exists,
 * and both paths call initPayDealer. The host activity calls setParamsVal to collect input and
 * have the active child fill in its fields, and resetView to clear both levels.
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
import com.melrilio.CarMaid.dealer_change.api.param.PostDealerChangeCreateParams;
import com.melrilio.CarMaid.dealer_change.bean.QualificationsDetailsResult;
import com.melrilio.CarMaid.dealer_change.data.DealerChangeConstants;
import com.melrilio.CarMaid.dealer_change.data.QualificationsType;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeNameView;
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

public class DealerChangeNameFragment extends BaseFragment implements DealerChangeNameView.DealerChangeNameViewInterface {

    private DealerChangeNameView       mView;
    private PostDealerChangeCreateParams mParams;
    private DealerDetailInfo               mDealerDetailInfo;
    /**
     * Details for the dealer; kept here and passed unchanged to whichever cached child matches the
     * chosen type.
     */
    private QualificationsDetailsResult result;
    /**
     * Null until the drawer is first opened; built once and then reused.
     */
    private SlidingSection mFilterQualificationsType;

    /**
     * Null until the first showFragment; while null, the next selection adds its child straight
     * away with no confirm dialog.
     */
    private QualificationsType               mCurQualificationsType;
    /**
     * One cached child per type, so switching back re-shows the same instance instead of building
     * a new one.
     */
    private HashMap<QualificationsType, BaseFragment> mFragments = new HashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new DealerChangeNameView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without dealer info there are no old values to show, and details set earlier are only
        // applied once setQualificationsDetails runs again after the view exists.
        if (mDealerDetailInfo != null) {
            mView.setDealerOldName(mDealerDetailInfo.dealername);
            mView.setDealerOldIntroduction(mDealerDetailInfo.auditinfo.simplename);

            initPayDealer();
        }
    }

    /**
     * mParams is the same object later handed to each child, so values written by either level
     * land in one request.
     */
    public void setInitData(PostDealerChangeCreateParams params, DealerDetailInfo dealerDetailsInfo) {
        mParams = params;
        mDealerDetailInfo = dealerDetailsInfo;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding this fragment clears its own input and the active child's, so returning to it
        // starts blank.
        if (hidden) {
            resetView();
        }
    }

    /**
     * 设置当前商家付费类型等
     */
    public void setQualificationsDetails(QualificationsDetailsResult details) {
        result = details;
        // Before onCreateView mView is null, so the details are only stored; onViewCreated applies
        // them later.
        if (!EmptyUtil.isEmpty(mView)) {
            initPayDealer();
        }
    }

    /**
     * 初始化当前商家信息并判断是否已付费，以及商家付费类型调整
     */
    private void initPayDealer() {
        if (!EmptyUtil.isEmpty(result)) {
            // A positive brokertype means the dealer already has a type, so it is shown and its
            // child opened; paystatus 2 locks the type selector.
            if (result.brokertype > 0) {
                mView.setQualificationsType(result.brokertypename);
                if (result.paystatus == 2) {//付费类型选择禁用
                    mView.setQualificationsDisabled();
                }
                showFragment(result.brokertypename, String.valueOf(result.brokertype));
            }
            String brokertype = null;
            // With no stored type (0) but a type already picked in this session, the user's pick
            // wins. For example, brokertype 0 and LESSEE current gives LESSEE.getType(). Otherwise
            // the result's own type is used.
            if (result.brokertype == 0 && !EmptyUtil.isEmpty(mCurQualificationsType)) {
                brokertype = mCurQualificationsType.getType();
                mParams.brokertype = brokertype;
            } else {
                brokertype = String.valueOf(result.brokertype);
            }
            setQualificationsDefData(brokertype);
        }
    }

    /**
     * 默认无筛选数据,点击时初始化默认筛选数据
     */
    @Override
    public void onQualificationsTypeSelect() {
        if (mFilterQualificationsType == null) {
            mFilterQualificationsType = SlidingModel.getSectionFromMap(DealerChangeConstants.FILTER_QUALIFICATIONS_TYPE, false);
        }
        // Pre-checks the type held in mParams so the drawer highlights the current selection.
        mFilterQualificationsType.checkItem(mParams.brokertype);

        SlidingUtil.showSingleChoice(mView.getDrawerLayoutManager(), "选择资质类型", mFilterQualificationsType, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().hideRightMenu();
            }

            @Override
            public void onCheckFinished(List<SlidingItem> checkedItems) {
                back();
                // Single-choice drawer, so the first checked item is the selection.
                SlidingItem selected = checkedItems.get(0);
                showFragment(selected.title, selected.value);
                setQualificationsDefData(selected.value);
            }
        });
    }

    /**
     * 显示新选中的tab，取消上面tab
     */
    private void showFragment(final String selectedTitle, String selectedValue) {
        // brokertype is written before the user confirms a switch; cancel() restores it from
        // mCurQualificationsType.
        mParams.brokertype = selectedValue;
        final QualificationsType tag = QualificationsType.getQualificationsType(mParams.brokertype);
        BaseFragment toFragment = mFragments.get(tag);
        if (toFragment == null) {
            // Any type other than COMPANY or LESSEE leaves toFragment null and caches nothing.
            switch (tag) {
                case COMPANY:
                    toFragment = new DealerChangeTypeCompanyFragment();
                    ((DealerChangeTypeCompanyFragment) toFragment).setParams(mParams);
                    break;
                case LESSEE:
                    toFragment = new DealerChangeTypeLesseeFragment();
                    ((DealerChangeTypeLesseeFragment) toFragment).setParams(mParams);
                    break;
            }

            if (toFragment != null) {
                mFragments.put(tag, toFragment);
            }
        }

        // Begun before the dialog and captured by its callback, so it is only committed on
        // confirm. The cast requires the host activity to be DealerChangeCreateActivity.
        final FragmentTransaction fragmentTransaction = ((DealerChangeCreateActivity) getContext()).getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // First selection: add the child directly with no prompt.
        if (EmptyUtil.isEmpty(mCurQualificationsType)) {
            mView.setQualificationsType(selectedTitle);
            fragmentTransaction.add(R.id.dealer_name_container, toFragment).commitAllowingStateLoss();
            mCurQualificationsType = tag;
            ((DealerChangeCreateActivity) getContext()).onQualificationsChange(mCurQualificationsType);
            setQualificationsDefData(mCurQualificationsType.getType());
        } else if (!tag.equals(mCurQualificationsType)) {
            final BaseFragment finalToFragment = toFragment;
            DialogUtils.showConfirm(getContext(), getString(R.string.dealer_dialog_title), getString(R.string.dealer_tab_switch_dialog_content),
                    new DialogUtils.IConfirmCallback() {
                        @Override
                        public void sure() {
                            if (finalToFragment != null) {
                                mView.setQualificationsType(selectedTitle);
                                // The previous child is hidden, not removed, so it stays cached.
                                // Its onHiddenChanged then clears its fields.
                                BaseFragment fromFragment = mFragments.get(mCurQualificationsType);
                                if (fromFragment != null) {
                                    fragmentTransaction.hide(fromFragment);
                                }

                                // A cached child that is already attached is shown again; one
                                // built just now is added.
                                if (finalToFragment.isAdded()) {
                                    fragmentTransaction.show(finalToFragment);
                                } else {
                                    fragmentTransaction.add(R.id.dealer_name_container, finalToFragment);
                                }
                                fragmentTransaction.commitAllowingStateLoss();
                                mCurQualificationsType = tag;
                                ((DealerChangeCreateActivity) getContext()).onQualificationsChange(mCurQualificationsType);

                                setQualificationsDefData(mCurQualificationsType.getType());
                            }
                        }

                        @Override
                        public void cancel() {
                            // Undoes the early write at the top of showFragment so mParams matches
                            // the child still on screen.
                            mParams.brokertype = mCurQualificationsType.getType();
                        }
                    });
        }
    }

    /**
     * Pushes the stored details into the cached child for the given type; does nothing if that
     * type has no child yet.
     */
    private void setQualificationsDefData(String type) {
        QualificationsType brokertype = QualificationsType.getQualificationsType(type);
        BaseFragment fragment;
        if (!EmptyUtil.isEmpty(mFragments.get(brokertype))) {
            fragment = mFragments.get(brokertype);
            switch (brokertype) {
                case COMPANY:
                    ((DealerChangeTypeCompanyFragment) fragment).setQualificationsDetails(result);
                    break;
                case LESSEE:
                    ((DealerChangeTypeLesseeFragment) fragment).setQualificationsDetails(result);
                    break;
            }
        }
    }

    /**
     * 保存页面输入内容到params
     */
    public boolean setParamsVal() {
        mParams.newcompany = mView.getDealerNewName();
        mParams.newcompanysimple = mView.getDealerNewIntroduction();
        boolean isValid = true;

        // At least one of the two new values is required.
        if (TextUtils.isEmpty(mParams.newcompany) && TextUtils.isEmpty(mParams.newcompanysimple)) {
            Toast.makeText(getContext(), "商家名称和商家简称请至少输入一个", Toast.LENGTH_SHORT).show();
            isValid = false;
        } else {
            // A blank field falls back to the old value, so the request carries both names. For
            // example, new name "X" with an empty short name sends "X" plus the old simplename.
            if (TextUtils.isEmpty(mParams.newcompany) && mDealerDetailInfo != null) {
                mParams.newcompany = mDealerDetailInfo.dealername;
            }
            if (TextUtils.isEmpty(mParams.newcompanysimple) && mDealerDetailInfo != null) {
                mParams.newcompanysimple = mDealerDetailInfo.auditinfo.simplename;
            }

            // Only the active child fills in its fields; with no child, isValid stays true.
            if (mCurQualificationsType == QualificationsType.COMPANY && mFragments.get(QualificationsType.COMPANY) != null) {
                isValid = ((DealerChangeTypeCompanyFragment) mFragments.get(QualificationsType.COMPANY)).setParamsVal();
            } else if (mCurQualificationsType == QualificationsType.LESSEE && mFragments.get(QualificationsType.LESSEE) != null) {
                isValid = ((DealerChangeTypeLesseeFragment) mFragments.get(QualificationsType.LESSEE)).setParamsVal();
            }
        }

        return isValid;
    }

    public void resetView() {
        // Clears the shared params before the views; the active child then clears its own fields
        // in the same way.
        mParams.clearChangeNameParams();
        mView.resetView();
        if (mCurQualificationsType == QualificationsType.COMPANY && mFragments.get(QualificationsType.COMPANY) != null) {
            ((DealerChangeTypeCompanyFragment) mFragments.get(QualificationsType.COMPANY)).resetView();
        } else if (mCurQualificationsType == QualificationsType.LESSEE && mFragments.get(QualificationsType.LESSEE) != null) {
            ((DealerChangeTypeLesseeFragment) mFragments.get(QualificationsType.LESSEE)).resetView();
        }
    }
}
