/*
 * Backs the tool-box screen: the view built from ToolBoxView calls into this fragment through
 * ToolBoxInterface for the upgrade check, logout, and opening feedback and the two duplicate-check
 * pages. The upgrade check runs UpgradeAgent, shows a dialog from UpgradeDialog on success and
 * keeps it in mDialogCheckUpgrade, while an EventBus subscriber on the listener updates that
 * dialog's OK button as events arrive. The navigation handlers ignore repeated taps through
 * ClickUtil.
 */
package com.melrilio.CarMaid.tool_box;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calbedor.ahkit.bean.BaseEvent;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.tool_box.view.ToolBoxView;
import com.melrilio.CarMaid.upgrade.UpgradeAgent;
import com.melrilio.CarMaid.upgrade.UpgradeDialog;
import com.melrilio.CarMaid.upgrade.event.DownLoadEvent;
import com.melrilio.CarMaid.upgrade.event.UpgradeEvent;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小工具
 */
public class ToolBoxFragment extends BaseFragment implements ToolBoxView.ToolBoxInterface {
    private ToolBoxView mView;
    /**
     * Created on the first successful check that returns a dialog, then reused, so later successes
     * only show it again.
     */
    private Dialog mDialogCheckUpgrade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new ToolBoxView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void checkUpdate() {
        mView.showLoading("检查更新中...");
        UpgradeAgent upgradeAgent = new UpgradeAgent(getContext());
        upgradeAgent.startCheck(false);
        upgradeAgent.setUpgradeListener(new UpgradeAgent.UpgradeListener() {
            @Override
            public void onSuccess(UpgradeEvent event) {
                mView.dismissLoading();
                if (mDialogCheckUpgrade == null) {
                    // The object registered is the anonymous listener, not the fragment, so its
                    // @Subscribe method below is what EventBus calls; registration happens only
                    // when the dialog is first created.
                    EventBus.getDefault().register(this);
                    mDialogCheckUpgrade = UpgradeDialog.showUpgradeOrNoticeDialog(getContext(), getClass().getSimpleName(), event, false);
                }
                // The dialog is shown only when it is not already visible and the host activity
                // exists and is not finishing.
                if (mDialogCheckUpgrade != null && !mDialogCheckUpgrade.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                    mDialogCheckUpgrade.show();
                }
            }

            @Override
            public void onFailure() {
                mView.dismissLoading();
            }

            @Subscribe
            public void onEventMainThread(BaseEvent event) {
                // Null events, and events that arrive before the dialog exists, are ignored.
                if (event == null || mDialogCheckUpgrade == null) {
                    return;
                }
                // The OK button is looked up by id in the dialog's window and re-enabled for every
                // event.
                Button btnOk = (Button) mDialogCheckUpgrade.getWindow().findViewById(R.id.button_ok);
                btnOk.setEnabled(true);
                // A failed DownLoadEvent relabels the button for another download and keeps the
                // subscription for the next attempt; any other event sets the install label and
                // unregisters, which ends further updates.
                if (event instanceof DownLoadEvent && !event.isSuccess()) {
                    btnOk.setText("重新下载");
                } else {
                    btnOk.setText("立即安装");
                    EventBus.getDefault().unregister(this);
                }
            }
        });
    }

    @Override
    public void logout() {
        // Local sign-out happens before opening the home page, and the hosting activity is then
        // finished so this screen is closed.
        UserModel.logout();
        JumpPageController.getInstance().jump2HomePage(ContextProvider.getContext());
        getActivity().finish();
        ToastUtil.show("退出成功");
    }

    @Override
    public void goFeedBack() {
        // A tap inside ClickUtil's repeat-click check is dropped, so a quick second tap does not
        // open a second page.
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2FeedBack(getActivity());
        }
    }

    @Override
    public void goDealerCheckDuplication() {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2CheckDuplicate(getActivity());
        }
    }

    @Override
    public void goCarCheckDuplication() {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2CarCheckDuplication(getContext());
        }
    }
}
