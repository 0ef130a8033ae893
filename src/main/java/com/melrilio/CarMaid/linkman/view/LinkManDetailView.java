/*
 * Contact detail screen view: it inflates the detail layout, sends the top bar's back and edit
 * buttons and the create-visit-record button to the controller, and exposes its web view for the
 * owner to load. Each action is dropped when no controller was given.
 */
package com.melrilio.CarMaid.linkman.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

/* *****************************************************************
 * 联系人 详情 view
 */
public class LinkManDetailView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    /**
     * The click name must stay in step with the createVisitRecord method below; renaming one
     * without the other unhooks the button.
     */
    @FindView(value = R.id.bt_create_visit_record, click = "createVisitRecord")
    private Button mCreateRecordBtn;
    @FindView(R.id.ahWebView)
    private AHWebView mWebView;

    private final LinkManDetailInterface mController;
    private final Context mContext;

    public LinkManDetailView(Context context, LinkManDetailInterface controller) {
        super(context, R.layout.activity_link_man_detail);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public void initView() {

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mTopBar.addRightFunction(mContext.getString(R.string.edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.editLinkManDetail();
                }
            }
        });

        mWebView.setTitleBarVisibility(View.GONE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
    }

    /**
     * Has no caller in this class; it is reached through the click name on mCreateRecordBtn's
     * annotation.
     */
    private void createVisitRecord(View view) {
        if (mController != null) {
            mController.goCreateVisitRecord();
        }
    }

    public AHWebView getWebView() {
        return mWebView;
    }

    /**
     * Implemented by the owner: go back, open the edit screen, start a visit record.
     */
    public interface LinkManDetailInterface {
        void back();

        void editLinkManDetail();

        void goCreateVisitRecord();
    }
}
