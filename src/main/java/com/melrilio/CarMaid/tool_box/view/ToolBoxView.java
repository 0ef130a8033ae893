/*
 * Builds the tool-box screen from the fragment_tool_box layout. Every action except the menu icon
 * is forwarded to a ToolBoxInterface that the caller supplies. The constructor stores the
 * inflater's context and the controller. initView then wires the top bar, shows the app version
 * name, hides the duplication-check buttons for one user role, and attaches the update-check and
 * logout listeners. The view keeps no other state, so all behaviour behind the buttons lives in
 * the controller.
 */
package com.melrilio.CarMaid.tool_box.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

public class ToolBoxView extends BaseView
{

    private Context      mContext;
    private ToolBoxInterface mController;

    @FindView(R.id.topBar)
    private TopBar topbar;
    @FindView(R.id.tool_box_checkupdate)
    private TextView tvCheckUpdate;
    @FindView(R.id.tool_box_version)
    private TextView tvVersion;
    /**
     * The click value names the private onFeedBack method below, and nothing in this class calls
     * that method directly, so this string and the method name are the only link between them.
     */
    @FindView(click = "onFeedBack", value = R.id.tool_box_feed_back)
    private TextView mTvFeedBackTextView;
    @FindView(R.id.tool_box_logout)
    private TextView tvLogout;
    @FindView(R.id.ll_buttons)
    private LinearLayout llButtons;
    @FindView(click = "onDealerCheckDuplication",value = R.id.tv_dealer_check_duplication)
    private TextView tvDealerCheckDuplication;
    @FindView(click = "onCarCheckDuplication",value = R.id.tv_car_check_duplication)
    private TextView tvCarCheckDuplication;


    public ToolBoxView(LayoutInflater inFlater, ViewGroup container, ToolBoxInterface controller)
    {
        super(inFlater, container, R.layout.fragment_tool_box);
        mContext = inFlater.getContext();
        mController = controller;
    }

    @Override
    public void initView()
    {
        // The menu icon casts the context to HomeActivity, so this view must be inflated with a
        // HomeActivity context; any other context throws ClassCastException on tap.
        topbar.addLeftIconFunction(mContext.getString(R.string.icon_list), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((HomeActivity)mContext).toggleTab();
            }
        });
        tvVersion.setText(CommonUtil.getAppVersionName(mContext));

        // When UserModel.isPACarManager() is true, the whole row holding both duplication-check
        // buttons is removed from layout.
        if(UserModel.isPACarManager()){
            llButtons.setVisibility(View.GONE);
        }

        tvCheckUpdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mController.checkUpdate();
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mController.logout();
            }
        });
    }

    /*========================= OnClick ====================*/
    private void onFeedBack(View v){if(mController!=null)mController.goFeedBack();}

    /**
     * Like onFeedBack, this is reached only through the click value in its field's annotation, and
     * it does nothing while the controller is null.
     */
    private void onDealerCheckDuplication(View v){if(mController!=null)mController.goDealerCheckDuplication();}

    private void onCarCheckDuplication(View v){if(mController!=null)mController.goCarCheckDuplication();}


    public interface ToolBoxInterface
    {
        void checkUpdate();
        void logout();
        void goFeedBack();
        void goDealerCheckDuplication();
        void goCarCheckDuplication();
    }
}
