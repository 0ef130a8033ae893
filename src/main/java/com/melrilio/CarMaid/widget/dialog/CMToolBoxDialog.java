/*
 * Full-screen translucent dialog that hosts an ExpandBottomMenu of shortcut entries and turns a
 * tapped entry into a page jump chosen by the entry's string code. The constructor keeps the
 * context, which is also cast to the owner Activity. onCreate sets the layout, sizes the window,
 * then builds the role-dependent item list and wires the menu to it. show opens the dialog and
 * then expands the menu, and the menu's dismiss callback closes the dialog.
 */
package com.melrilio.CarMaid.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.billing.BillingApplyJumpController;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.widget.expandbottommenu.ExpandBottomAdapter;
import com.melrilio.CarMaid.widget.expandbottommenu.ExpandBottomMenu;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.work_beach.adapter.ExpandMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class CMToolBoxDialog extends Dialog{

    private Context mContext;
    private ExpandMenuAdapter mExpandMenuAdapter;
    private ExpandBottomMenu mExpandBottomMenu;

    public CMToolBoxDialog(@NonNull Context context) {
        this(context, 0);
    }

    public CMToolBoxDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.dialogTranslucentNoTitle);
        // The cast throws ClassCastException for a context that is not an Activity, so callers
        // must pass an Activity.
        setOwnerActivity((Activity) context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tool);
        initWindow();
        // initView must run after setContentView because it looks up the menu view in the inflated
        // layout, and findViewById would return null before then.
        initView();
    }

    private void initWindow(){
        Window window = getWindow();
        window.addFlags(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);

        // setStatusBarColor exists only from API 21 (LOLLIPOP), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.white));
        }
    }

    private void initView() {
        List<SlidingItem> items = new ArrayList<>();
        // When either role check is true, only the feedback entry is offered; otherwise six
        // creation and duplicate-check entries come first, so feedback is always the last entry.
        if (!UserModel.isCustomerRole() && !UserModel.isPACarManager()) {
            // Each item holds a label, the string code matched in itemClick, and its drawable
            // resource id converted to a string.
            items.add(new SlidingItem("新建沟通记录", "1", String.valueOf(R.drawable.menu_goutong), null));
            items.add(new SlidingItem("新建客服任务", "13", String.valueOf(R.drawable.menu_renwu), null));
            items.add(new SlidingItem("新建商家联系人", "10", String.valueOf(R.drawable.menu_lianxiren), null));
            items.add(new SlidingItem("商家查重", "7", String.valueOf(R.drawable.menu_chachong), null));
            items.add(new SlidingItem("车源查重", "12", String.valueOf(R.drawable.menu_chachong), null));
            items.add(new SlidingItem("新建开票申请", "14", String.valueOf(R.drawable.menu_renwu), null));
        }
        items.add(new SlidingItem("问题反馈", "11", String.valueOf(R.drawable.menu_fankui), null));

        mExpandMenuAdapter = new ExpandMenuAdapter(mContext);
        mExpandMenuAdapter.setButtons(items);
        mExpandMenuAdapter.setMenuItemClickListener(new ExpandBottomAdapter.MenuClickListener() {
            @Override
            public void onMenuItemClick(final RecyclerView.ViewHolder holder, int position) {
                // Acts only when ClickUtil.isMultiClick returns false, so taps it flags are
                // ignored; the jump starts before the menu is hidden.
                if (!ClickUtil.isMultiClick()){
                    itemClick(position);
                    mExpandBottomMenu.hide();
                }
            }

        });
        mExpandBottomMenu = (ExpandBottomMenu) findViewById(R.id.dialog_ExpandBottomMenu);
        mExpandBottomMenu.setAdapter(mExpandMenuAdapter);
        // When the menu reports that it has dismissed, the dialog is dismissed with it.
        mExpandBottomMenu.setOnDismissCallback(new ExpandBottomMenu.OnDismissCallback() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The menu is null until initView has run; super.show runs onCreate on the first show, so
        // after that call the menu normally exists.
        if (mExpandBottomMenu != null) {
            mExpandBottomMenu.show();
        }
    }

    private void itemClick(int position) {
        // position indexes the adapter's current list, so it maps to the role-dependent order
        // built in initView.
        SlidingItem item = mExpandMenuAdapter.getButtons().get(position);
        if (item == null)return;
        // Codes with no matching case fall through and do nothing.
        switch (item.value) {
            case "1": // 沟通记录
                JumpPageController.getInstance().jump2TalkRecordCreatePage(mContext, null, null, 100);
                break;
            case "2": // 新建工作任务
                JumpPageController.getInstance().jump2WorkTaskCreatePage(mContext);
                break;
            case "13":  // 新建客服任务
                JumpPageController.getInstance().jump2NewCustomerServicesTask(null, null, mContext);
                break;
            case "14"://新建开票申请
                BillingApplyJumpController.goBillingApply(mContext,0,"add");
                break;
            case "10":  // 新建商家联系人
                JumpPageController.getInstance().jump2NewLinkmanActivity(mContext);
                break;
            case "7":
                JumpPageController.getInstance().jump2CheckDuplicate(mContext);
                break;
            case "11": // 问题反馈
                JumpPageController.getInstance().jump2FeedBack(mContext);
                break;
            case "12":
                JumpPageController.getInstance().jump2CarCheckDuplication(mContext);
                break;
        }
    }
}
