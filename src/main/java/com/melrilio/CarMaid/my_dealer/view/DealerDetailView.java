/*
 * Shows one dealer's detail page as a web page inside a fragment and builds the dealer's action
 * menu; every user action is passed to the DealerDetailInterface controller. The constructor
 * stores the controller, and initView(int) then creates the top-bar back action and the AHWebView
 * and sets the first menu entry from a status value. loadUrl fills the web view. When the menu
 * icon added by addRightFunction is tapped, showPopupWindow builds a popup list from the
 * controller's current DealerDetailInfo. The popup's first entry reads mTagStr and mTagListener,
 * which initView(int) and updateStatus always replace together.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.ahview.AHWebView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

public class DealerDetailView extends BaseView {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.fl_content)
    private FrameLayout mWebViewContent;
    @FindView(R.id.tv_create_record)
    private TextView mTvCreateRecord;
    @FindView(R.id.tv_call_phone)
    private TextView mTvCallPhone;
    @FindView(R.id.tv_more)
    private TextView mTvMore;
    private AHWebView mWebView;
    private final Context mContext;
    /**
     * Label of the popup's first entry; mTagListener below holds that entry's action, and both are
     * chosen from the same status value.
     */
    private String mTagStr;
    private View.OnClickListener mTagListener;
    private final DealerDetailInterface mController;

    /**
     * BaseView inflates fragment_webview_content; the inflater's context is kept for strings, the
     * web view and the Activity window cast in showPopupWindow.
     */
    public DealerDetailView(LayoutInflater inflater, ViewGroup container, DealerDetailInterface controller) {
        super(inflater, container, R.layout.fragment_webview_content);
        mContext = inflater.getContext();
        mController = controller;
    }

    @Override
    public void initView() {
        initTitle();
        initWebView();
    }

    /**
     * Runs the plain initView and then picks the first menu entry: status 1 gives the release
     * label and action, any other value gives the allocation label and action.
     */
    public void initView(final int collarStatus) {
        initView();
        if (collarStatus == 1) {
            mTagStr = mContext.getString(R.string.release);
        } else {
            mTagStr = mContext.getString(R.string.allocation);
        }
        // The listener captures collarStatus, so its action always matches the label chosen just
        // above.
        mTagListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collarStatus == 1) {
                    mController.releaseDealer();
                } else {
                    mController.allocateDealer();
                }
            }
        };
    }

    /**
     * Creates the web view in code and fills the fl_content container with it; loadUrl and
     * getWebView need this to have run first.
     */
    private void initWebView() {
        mWebView = new AHWebView(mContext);
        mWebView.setProgressBarStyle(AHWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.setTitleBarVisibility(View.GONE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebViewContent.addView(mWebView, params);
    }

    /**
     * Only the create-record button gets a listener here; the dealer info is captured when this is
     * called, not when the button is tapped.
     */
    public void initBottomButtons(final DealerDetailInfo dealerDetailInfo) {
        mTvCreateRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dealer id is passed as a string, with null and 0 as the other two arguments.
                JumpPageController.getInstance().jump2TalkRecordCreatePage(mContext, String.valueOf(dealerDetailInfo.dealerid), null, 0);
            }
        });
    }

    /**
     * Re-chooses the first menu entry after the status changes, using the same 1 / other rule as
     * initView(int); a popup that is already open keeps its old label.
     */
    public void updateStatus(final int collarStatus) {
        if (collarStatus == 1) {
            mTagStr = mContext.getString(R.string.release);
        } else {
            mTagStr = mContext.getString(R.string.allocation);
        }
        mTagListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collarStatus == 1) {
                    mController.releaseDealer();
                } else {
                    mController.allocateDealer();
                }
            }
        };
    }

    private void initTitle() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * The controller's info is read at tap time, so each popup reflects the latest
     * DealerDetailInfo.
     */
    public void addRightFunction() {
        mTopBar.addRightFunction(R.drawable.menu_navbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    showPopupWindow(v, mController.getDealerDetailInfo());
                }
            }
        });
    }

    /**
     * Entry order: the release/allocate entry, then the company-dependent entries, then edit info
     * if the status allows it, then billing apply, which is always added.
     */
    private void showPopupWindow(View v, final DealerDetailInfo detailInfo) {
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);//设置竖向
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Resources resources = mContext.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.divider_list_v);
        layout.setDividerDrawable(drawable);
        // WRAP_CONTENT makes the popup take the size of its buttons, each 150 by 40 dp.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with focusable and outside-touchable lets taps outside
        // the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The x offset is measured in pixels from the top bar's left edge; for example, a 1080 px
        // wide screen gives an offset of 880.
        popupWindow.showAsDropDown(mTopBar, CommonUtil.getScreenWidth(mContext) - 200, 0);
        // Dims the whole Activity window to 70% while the popup is open; the dismiss listener sets
        // it back to 1. mContext must be an Activity, or this cast throws.
        final WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
        // The listener for this entry is set at the end of the method; it calls mTagListener, so
        // initView(int) or updateStatus must have run before the menu opens.
        TextView collarTv = createPopButton(layout, mTagStr);
        //判断身份（公司性质）设置菜单内容
        if (detailInfo != null && detailInfo.baseinfo != null) {
            // Company kind 4 gets none of these three entries; any other kind gets customer
            // service plus at most one of qualify or contract.
            if (detailInfo.baseinfo.companykind != 4) {
                addQualifyButton(detailInfo, layout, popupWindow);
                addCreateContractButton(detailInfo, layout, popupWindow);
                addCreateCustomerServiceButton(layout, popupWindow);
            }
        }
        // A null info, or a dealerstatus of -1 or 0, leaves out the edit-info entry.
        if (detailInfo != null && !(detailInfo.dealerstatus == -1 || detailInfo.dealerstatus == 0)) {
            //审核通过状态下才可以编辑信息
            TextView editInfoTv = createPopButton(layout, mContext.getString(R.string.edit_dealer_info));
            editInfoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        popupWindow.dismiss();
                        mController.editDealerInfo();
                    }
                }
            });
        }
        TextView editInfoTv = createPopButton(layout, mContext.getString(R.string.billing_apply));
        editInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    popupWindow.dismiss();
                    mController.billingApply();
                }
            }
        });
        collarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mTagListener.onClick(v);
            }
        });
    }

    /**
     * Adds one fixed-size blue, centered text button to the end of the layout and returns it so
     * that the caller can attach the listener.
     */
    @NonNull
    private TextView createPopButton(LinearLayout layout, String text) {
        layout.setBackgroundColor(Color.WHITE);
        TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.drawable.public_white_selector);
        tv.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.dip2px(mContext, 150), CommonUtil.dip2px(mContext, 40)));
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        layout.addView(tv);
        return tv;
    }

    /**
     * Shown only for dealerstatus 1, 2 or 4 when dealerBuyEnable() is false;
     * addCreateContractButton needs the opposite flag, so at most one of the two appears.
     */
    private void addQualifyButton(final DealerDetailInfo detailInfo, final LinearLayout layout, final PopupWindow popupWindow) {
        //补充资质并且不是经济人
        if (!(detailInfo.dealerstatus != 1 && detailInfo.dealerstatus != 2 && detailInfo.dealerstatus != 4) && !detailInfo.dealerBuyEnable()) {
            TextView qualifyTv = createPopButton(layout, mContext.getString(R.string.supplement_qualify));
            qualifyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        popupWindow.dismiss();
                        mController.supplementQualify();
                    }
                }
            });
        }
    }

    private void addCreateContractButton(final DealerDetailInfo detailInfo, final LinearLayout layout, final PopupWindow popupWindow) {
        // Same status set as the qualify entry (1, 2 or 4), but it requires dealerBuyEnable() to
        // be true.
        if (!(detailInfo.dealerstatus != 1 && detailInfo.dealerstatus != 2 && detailInfo.dealerstatus != 4) && detailInfo.dealerBuyEnable()) {
            TextView contractTv = createPopButton(layout, mContext.getString(R.string.create_contract));
            contractTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        popupWindow.dismiss();
                        mController.createContract();
                    }
                }
            });
        }
    }

    private void addCreateCustomerServiceButton(final LinearLayout layout, final PopupWindow popupWindow) {
        TextView createTv = createPopButton(layout, mContext.getString(R.string.create_customer_services));
        createTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    popupWindow.dismiss();
                    mController.createCustomerService();
                }
            }
        });
    }

    public AHWebView getWebView() {
        return mWebView;
    }

    /**
     * Empty URLs are skipped; mWebView is null until initView has run.
     */
    public void loadUrl(String url) {
        if (!EmptyUtil.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Every menu entry dismisses the popup before calling its method here, and each of those taps
     * is skipped when the controller is null.
     */
    public interface DealerDetailInterface {
        void back();

        DealerDetailInfo getDealerDetailInfo();

        void createCustomerService();

        void billingApply();

        void editDealerInfo();

        void supplementQualify();

        void createContract();

        void releaseDealer();

        void allocateDealer();
    }
}
