/*
 * Shows one dealer change application, identified by the dealerid, applyid and changetype query
 * parameters of the launching URI. onCreate builds the view and installs
 * DealerChangeDetailsBaseFragment as the picture view's header before initData fires the request,
 * so the success callback always has a fragment to hand the result to. Each successful load feeds
 * the same result to the header fragment, the main view and the picture list, then decides whether
 * to show the approve button. Posting an audit status and getting a success response disables the
 * pass button and reloads the details.
 */
package com.melrilio.CarMaid.dealer_change;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.dealer_change.api.param.GetDealerChangeDetailsParams;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeDetailsResult;
import com.melrilio.CarMaid.dealer_change.model.DealerChangeModel;
import com.melrilio.CarMaid.dealer_change.view.DealerChangeDetailsView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.widget.PictureShow.PictureItem;

import java.util.List;

public class DealerChangeDetailsActivity extends BaseActivity implements DealerChangeDetailsView.DealerChangeDetailsViewInterface {
    private DealerChangeDetailsView mView;
    private DealerChangeDetailsResult mDetailsResult;
    /**
     * Built once and reused, so the reload after an approval sends the same dealerid and applyid.
     */
    private GetDealerChangeDetailsParams mParams = new GetDealerChangeDetailsParams();
    private DealerChangeDetailsBaseFragment mFragment;
    private String mDealerId;
    private String mApplyId;
    /**
     * Kept from the URI because it is written into every freshly loaded detail (see
     * successFromNetWork).
     */
    private String mChangeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new DealerChangeDetailsView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Created before any request is sent; the fragment copes with the result arriving before
        // or after its own view exists.
        mFragment = new DealerChangeDetailsBaseFragment();
        mView.getPictureShowView().setHeaderFragment(mFragment, getSupportFragmentManager().beginTransaction());
        initData();
    }

    private void initData() {
        StatsManager.pvAppCxmDealerInfoAlterAppDetails(this,
                DealerChangeDetailsActivity.this.getClass().getSimpleName());
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without a data URI no request is made and the screen stays empty; a missing query
        // parameter leaves the matching id null.
        if (uri != null) {
            mDealerId = uri.getQueryParameter("dealerid");
            mApplyId = uri.getQueryParameter("applyid");
            mChangeType = uri.getQueryParameter("changetype");

            mParams.dealerid = mDealerId;
            mParams.applyid = mApplyId;
            getChangeDetails();
        }
    }

    private void getChangeDetails() {
        DealerChangeModel.getChangeDetails(this, mParams, new BaseModel.ACustomerCallback<DealerChangeDetailsResult>() {

            @Override
            public void successFromNetWork(DealerChangeDetailsResult result) {
                if (result != null) {
                    mDetailsResult = result;
                    // changetype comes from the URI, not the response, and must be copied into
                    // detail before the fragment and view read it.
                    mDetailsResult.detail.changeType = mChangeType;
                    mFragment.setChangeDetailsResult(mDetailsResult);
                    mView.setData(result);
                    // isShowApproveBut reads mDetailsResult, so it must run after the assignment
                    // above; showPictures depends on it in the same way.
                    if (isShowApproveBut()) {
                        mView.setApproveButShow();
                    }
                    showPictures();
                }
            }

            @Override
            public void failed(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(DealerChangeDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showPictures() {
        if (mDetailsResult != null) {
            List<PictureItem> pictures = DealerChangeModel.getPictureShowData(mDetailsResult.detail, false);
            mView.getPictureShowView().setPictureData(pictures);
        }
    }


    @Override
    public void back() {
        finish();
    }

    @Override
    public void onPictureClick(PictureItem data) {
        // 点击进入大图查看
        JumpPageController.getInstance().jump2ShowBigImage(this, data.picUrl);
    }

    @Override
    public void onApproveStatusClick(final int status) {
        // Both callbacks below dismiss this dialog, so it never stays up after a response.
        mView.showLoading(false, "处理中...");
        DealerChangeModel.postUpdateAuditStatus(this, mApplyId, status, new BaseModel.ACustomerCallback() {
            @Override
            public void successFromNetWork(Object result) {

            }

            @Override
            public void successFromNetWork(BaseResult result) {
                mView.dismissLoading();
                if(result != null && !TextUtils.isEmpty(result.message)) {
                    Toast.makeText(DealerChangeDetailsActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
                // Reloading fetches the new auditstatus, which recomputes whether the approve
                // button is shown; a failed post reloads nothing.
                mView.setApprovePassBtnDisable();
                getChangeDetails();
            }

            @Override
            public void failed(String errorMsg) {
                mView.dismissLoading();
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(DealerChangeDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 根据审核状态和登录用户的职位判断详情页是否显示审批按钮
     */
    private boolean isShowApproveBut() {
        // Any other pairing gives false, e.g. auditstatus 20 with positionid "5", or auditstatus
        // 30 with any position; a null detail or null login result also gives false.
        boolean flag = false;
        if (mDetailsResult != null && mDetailsResult.detail != null) {
            LoginResult loginResult = SpDataProvider.getLoginResult();
            if (loginResult != null) {
                if (mDetailsResult.detail.auditstatus == 10 &&
                        "5".equals(loginResult.positionid)) {
                    //审核状态为10且职位为5 则显示按钮
                    flag = true;
                } else if (mDetailsResult.detail.auditstatus == 20 &&
                        "1".equals(loginResult.positionid)) {
                    //审核状态为20且职位为1 则显示按钮
                    flag = true;
                }
            }
        }
        return flag;
    }
}
