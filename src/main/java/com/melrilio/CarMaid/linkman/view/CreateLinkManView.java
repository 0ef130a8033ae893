/*
 * Screen view for creating or editing a contact: it inflates the create layout, sends the top
 * bar's back and submit buttons to the controller, prepares the embedded web view, and sets the
 * title by mode. The owner reads the web view and the drawer manager through the getters, the
 * drawer manager only after initView.
 */
package com.melrilio.CarMaid.linkman.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.linkman.CreateLinkManActivity;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/* *****************************************************************
 * 创建联系人view
 */

public class CreateLinkManView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.ahWebView)
    private AHWebView mWebView;

    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mFrameLayout;

    private DrawerLayoutManager mDrawerLayoutManager;
    private final CreateLinkManInterface mController;
    private final Context mContext;

    public CreateLinkManView(Context context, CreateLinkManInterface controller) {
        super(context, R.layout.activity_create_link_man);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public void initView() {

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller may be null; taps then do nothing.
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // Submit is the only right-hand action and hands off to the controller's commit.
        mTopBar.addRightFunction(mContext.getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.commit();
                }
            }
        });

        /* WEBVIEW */
        mWebView.setProgressBarStyle(AHWebView.PROGRESS_BAR_STYLE_LINE);
        // The web view's own title bar is hidden because the TopBar already shows the title.
        mWebView.setTitleBarVisibility(View.GONE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();

        /* DRAWLAYOUT */
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mFrameLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public AHWebView getWebView() {
        return mWebView;
    }

    /**
     * CREATE and EDIT pick the title string; any other value leaves the current title as it is.
     */
    public void updateType(CreateLinkManActivity.Type type) {
        switch (type) {
            case CREATE:
                mTopBar.setTitle(mContext.getString(R.string.create_link_man));
                break;
            case EDIT:
                mTopBar.setTitle(mContext.getString(R.string.edit_link_man));
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the owner to handle back navigation and submission.
     */
    public interface CreateLinkManInterface {
        void back();

        void commit();
    }

}
