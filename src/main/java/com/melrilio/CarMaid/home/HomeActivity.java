/*
 * Serves as the home screen. It picks a starting tab from the user's role or from a push URI,
 * builds each tab's fragment on demand, and swaps fragments inside R.id.container. HomeView
 * receives this activity as its HomeViewInterface, and TabListFragment calls onTabChange directly
 * when a menu row is clicked. initActivityView runs from both onCreate and onNewIntent, so a push
 * delivered later can retarget the tab. Fragments are cached in mFragments by TabType, and
 * mCurrentTab marks the one on screen, which back presses, restarts and activity results rely on.
 */
package com.melrilio.CarMaid.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;

import com.calbedor.ahkit.bean.BaseEvent;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.billing.BillingApplyListFragment;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.common.jump.JumpHomePageModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.contract.MyContractFragment;
import com.melrilio.CarMaid.customer.CustomerFragment;
import com.melrilio.CarMaid.customer_services.CustomerServicesTaskFragment;
import com.melrilio.CarMaid.dealer_change.DealerChangeFragment;
import com.melrilio.CarMaid.help.HelpFragment;
import com.melrilio.CarMaid.home.view.HomeView;
import com.melrilio.CarMaid.linkman.LinkManFragment;
import com.melrilio.CarMaid.my_dealer.MyDealerFragment;
import com.melrilio.CarMaid.react_native.RNCacheViewManager;
import com.melrilio.CarMaid.rent.PARentFragment;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.subscribe_money.SubscribeMoneyListFragment;
import com.melrilio.CarMaid.talking_record.TalkingRecordFragment;
import com.melrilio.CarMaid.upgrade.UpgradeAgent;
import com.melrilio.CarMaid.upgrade.UpgradeDialog;
import com.melrilio.CarMaid.upgrade.event.DownLoadEvent;
import com.melrilio.CarMaid.upgrade.event.UpgradeEvent;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.visit.VisitFragment;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;
import com.melrilio.CarMaid.work_beach.WorkBeachFragment;
import com.melrilio.CarMaid.work_task.WorkTaskListFragment;
import com.melrilio.CarMaid.work_visit.WorkVisitListFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类   描   述：主页，主入口, 显示登录账号，退出登录
 */
public class HomeActivity extends BaseActivity implements HomeView.HomeViewInterface {

    private static final String TAG = "zhu";
    /**
     * Tab whose fragment is actually on screen; it stays null until onTabChange first commits a
     * fragment.
     */
    private TabType mCurrentTab;
    /**
     * Time in milliseconds of the last back press that showed the quit toast. It starts at 0, so
     * the first press always falls outside the 2-second window.
     */
    private long exitTime;

    /**
     * Owns the layout, the tab menu and the drawer manager; it is created in onCreate before
     * anything reads it.
     */
    private HomeView    mHomePageView;
    /**
     * Upgrade dialog kept in a field so EventBus events can later update its OK button.
     */
    private Dialog      mDialogCheckUpgrade;
    /**
     * Push URI string taken from the launch intent's JumpHomePageModel; it is held in a field
     * across calls to initActivityView.
     */
    private String      mPushData;
    /**
     * Lazily filled cache: each tab's fragment is created once in onTabChange and after that is
     * only hidden or shown.
     */
    private HashMap<TabType, BaseFragment> mFragments = new HashMap<>();
    /**
     * Value of the push URI's date query parameter, handed to the visit-plan fragment each time
     * that tab is selected.
     */
    private String      mVisitDate;
    /**
     * Tab requested for the first display and passed to HomeView.initView; mCurrentTab, by
     * contrast, tracks what is actually shown.
     */
    private TabType     mCurTab = TabType.GZT;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-evaluates role and push data so that a new push delivered to this running activity
        // can switch the tab.
        initActivityView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HomeView must exist before initActivityView runs, because that method ends by calling
        // mHomePageView.initView.
        mHomePageView = new HomeView(this, this);
        initActivityView();
        setContentView(mHomePageView.getRootView());
        RNCacheViewManager.init(this);
        checkUpgradeOrNotice();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Records a page view for the tab still on screen when the user returns to this activity;
        // the consultant task list also posts its own page data.
        StatsManager.pvLeftDrawerChange(this, mFragments.get(mCurrentTab).getClass().getSimpleName(), mCurrentTab);
        if (TabType.GWRW.equals(mCurrentTab) && (mFragments.get(mCurrentTab) instanceof WorkTaskListFragment)) {
            ((WorkTaskListFragment) mFragments.get(mCurrentTab)).postPvData();
        }
    }

    private void initActivityView() {
        // Admins keep the current value, GZT by default. Other roles start on the first tab that
        // suits them; for example, a customer role starts on DKH. A push URI below can still
        // override this choice.
        if (!UserModel.isAdminRole()) {
            if (UserModel.isPACarManager()) {
                mCurTab = TabType.QXK;
            } else if (UserModel.isCustomerRole()) {
                mCurTab = TabType.DKH;
            } else if (UserModel.isFinancialDirector()) {
                mCurTab = TabType.WDSJ;
            } else {
                mCurTab = TabType.GZT;
            }
        }
        JumpHomePageModel model = (JumpHomePageModel) getIntentData();
        // A null model leaves mPushData as it was.
        if (model != null) {
            mPushData = model.getData();
        }

        // 根据不同消息推送，处理跳转事件
        if (!EmptyUtil.isEmpty(mPushData)) {
            Uri uri = Uri.parse(mPushData);
            // Dispatches on the URI's path only; the scheme, host and query do not affect which
            // case runs.
            switch (uri.getEncodedPath()) {
                // Both task paths select GWRW, but only /taskdetail also opens the detail screen
                // through a VIEW intent on the same URI.
                case "/taskdetail":
                case "/task":
                    mCurTab = TabType.GWRW;
                    if (uri.getEncodedPath().equals("/taskdetail")) {
                        Intent taskIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(taskIntent);
                    }
                    break;
                // Example: a URI with path /visitplan and query date=D selects BFJH and stores D,
                // which onTabChange then passes to WorkVisitListFragment.
                case "/visitplan":
                    mCurTab = TabType.BFJH;
                    mVisitDate = uri.getQueryParameter("date");
                    break;
                // Detail pushes switch the home tab and also launch the matching detail screen on
                // top of it.
                case "/contractdetail":
                    mCurTab = TabType.WDHT;
                    Intent contractIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(contractIntent);
                    break;
                case "/workreport":
                    mCurTab = TabType.GZT;
                    break;
                case "/customertaskdetail":
                    mCurTab = TabType.KFRW;
                    Intent customerServiceIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(customerServiceIntent);
                    break;
                case "/problemfeedbackdetail": // 问题反馈详情
                    // These detail pages open without changing the tab chosen from the user's
                    // role.
                    Intent problemFeedbackDetailIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(problemFeedbackDetailIntent);
                    break;
                case "/modifydealerInfodetail": // 商家变更详情页面
                    Intent modifydealerInfodetail = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(modifydealerInfodetail);
                    break;
                case "/dealerdetail": //公关上报 商家详情
                    // Jumps only when collarstate is present; it is parsed as an integer and
                    // passed along with dealerid and dealerstatus.
                    if (!EmptyUtil.isEmpty(uri) && !EmptyUtil.isEmpty(uri.getQueryParameter("collarstate"))) {
                        JumpPageController.getInstance().jump2DealerDetailPage(this, Integer.valueOf(uri.getQueryParameter("collarstate")), uri.getQueryParameter("dealerid"), uri.getQueryParameter("dealerstatus"));
                    }
                    break;
                default:
                    // RN跳转
                    Intent rnIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starts the intent only when some activity can handle it, so an unknown path
                    // does not throw ActivityNotFoundException.
                    if (getPackageManager().resolveActivity(rnIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(rnIntent);
                    }
                    break;
            }
        }
        // Runs after the push handling so the view opens on whichever tab the push selected.
        mHomePageView.initView(mCurTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public DrawerLayoutManager getRightDrawerLayoutManager() {
        // The left and right getters return the same manager, and both yield null before onCreate
        // has built the view.
        return mHomePageView == null ? null : mHomePageView.getDrawerLayoutManager();
    }

    @Override
    public DrawerLayoutManager getLeftDrawerLayoutManager() {
        return mHomePageView == null ? null : mHomePageView.getDrawerLayoutManager();
    }

    /**
     * 开启关闭tab
     */
    public void toggleTab() {
        // Ignores rapid repeated taps, as judged by ClickUtil, so the tab menu is not toggled
        // twice.
        if (!ClickUtil.isMultiClick()) {
            mHomePageView.toggleTabs();
        }
    }

    /**
     * Shows the fragment for tag, creating and caching it the first time, and toggles the tab menu
     * when isSwitchMenuShow is true. Selecting the tab already shown runs no transaction but still
     * toggles the menu.
     */
    @Override
    public void onTabChange(final TabType tag, boolean isSwitchMenuShow) {
        BaseFragment toFragment = mFragments.get(tag);
        if (toFragment == null) {
            switch (tag) {
                case WDSJ:   //我的商家
                    toFragment = new MyDealerFragment();
                    break;
                case GTJL:  //沟通记录
                    toFragment = new TalkingRecordFragment();
                    break;
                case GZT:   //工作台
                    toFragment = WorkBeachFragment.newInstance(UserModel.getUserLevel());
                    break;
                case GWRW:  //顾问任务
                    toFragment = WorkTaskListFragment.newInstance();
                    break;
                case WDHT: //我的合同
                    toFragment = new MyContractFragment();
                    break;
                case SJXXBGSQ:   //商家信息变更申请
                    toFragment = new DealerChangeFragment();
                    break;
                case KPSQ:    //开票申请
                    toFragment = new BillingApplyListFragment();
                    break;
                case RKPZ:    //认款凭证
                    toFragment = new SubscribeMoneyListFragment();
                    break;
                case DKH:    //大客户
                    toFragment = new CustomerFragment();
                    break;
                case DKHLXR:   //大客户联系人
                    toFragment = new LinkManFragment();
                    break;
                case DKHBFJL:  //大客户拜访记录
                    toFragment = new VisitFragment();
                    break;
                case QXK:   //权限卡
                    toFragment = new PARentFragment();
                    break;
                case BFJH://工作拜访计划
                    toFragment = WorkVisitListFragment.newInstance(mVisitDate);
                    break;
                case KFRW://客服任务
                    toFragment = new CustomerServicesTaskFragment();
                    break;
                case BZ://帮助
                    toFragment = new HelpFragment();
                    break;
                default:
                    break;
            }
            // A null toFragment leaves both the cache and the screen unchanged.
            if (toFragment != null) {
                mFragments.put(tag, toFragment);
            }
        }

        if (toFragment != null) {
            // Sets the visit-plan date even on a cached fragment, so a later /visitplan push with
            // a new date still reaches it.
            switch (tag) {
                case BFJH:
                    ((WorkVisitListFragment) toFragment).setExpectTime(mVisitDate);
                    break;
                default:
                    break;
            }
        }


        if (!tag.equals(mCurrentTab) && toFragment != null) {
            StatsManager.pvLeftDrawerChange(this, toFragment.getClass().getSimpleName(), tag);
            // The fade animations apply to both the hide and the show or add;
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // First display: there is nothing to hide, so the fragment is just added. This path
            // returns before the menu toggle at the end.
            if (EmptyUtil.isEmpty(mCurrentTab)) {
                fragmentTransaction.add(R.id.container, toFragment)
                        .commitAllowingStateLoss();
                mCurrentTab = tag;
                return;
            }
            BaseFragment fromFragment = mFragments.get(mCurrentTab);
            // A cached fragment is already in the container and is only shown again, keeping its
            // state; a new one is added. The previous fragment is hidden, not removed.
            if (toFragment.isAdded()) {
                fragmentTransaction.hide(fromFragment)
                        .show(toFragment)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(fromFragment)
                        .add(R.id.container, toFragment)
                        .commitAllowingStateLoss();
            }
            mCurrentTab = tag;
        }
        if (isSwitchMenuShow) {
            toggleTab();
        }
    }

    @Override
    public void onTabChange(TabType type) {
        // Selections arriving through this overload always toggle the tab menu after switching.
        onTabChange(type, true);
    }

    @Override
    public void onBackPressed() {
        //右侧抽屉打开时先关闭抽屉，否则需在2秒内点击两次才能退出
        if (getRightDrawerLayoutManager().isRightDrawerOpen()) {
            getRightDrawerLayoutManager().changeMenuVisible();
            return;
        }
        quitApp();
    }

    /**
     * 退出需在2秒内连续点击两次退出键
     */
    private void quitApp() {
        // Example: with exitTime 10000, a press at 11500 gives 1500 ms, which is inside the
        // window, so the app exits. A press at 13000 gives 3000 ms, which shows the toast and
        // resets exitTime to 13000.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show(getString(R.string.quit_toast_content));
            exitTime = System.currentTimeMillis();
        } else {
            //实现退出逻辑
            exit();
            // Runs only on the confirming second press, after exit().
            FileUtil.deleteFolderFile(Constants.CACHE_IMAGE_DIR, true);
        }
    }

    /**
     * 检查升级或通知
     */
    private void checkUpgradeOrNotice() {
        // onSuccess shows the upgrade or notice dialog only while the activity is still available,
        // and registers this listener with EventBus so download events can update that dialog.
        UpgradeAgent agent = new UpgradeAgent(this);
        agent.startCheck(true);
        agent.setUpgradeListener(new UpgradeAgent.UpgradeListener() {
            @Override
            public void onSuccess(UpgradeEvent event) {
                if (isAvailable()) {
                    EventBus.getDefault().register(this);
                    mDialogCheckUpgrade = UpgradeDialog.showUpgradeOrNoticeDialog(HomeActivity.this, getClass().getSimpleName(), event, true);
                }
            }

            @Override
            public void onFailure() {

            }

            // Handles each BaseEvent posted while the listener is registered. It re-enables the OK
            // button, then either shows a retry label after a failed DownLoadEvent and keeps
            // listening, or shows an install label and unregisters.
            @Subscribe
            public void onEventMainThread(BaseEvent event) {
                if (event == null) {
                    return;
                }

                if (mDialogCheckUpgrade != null) {
                    Button button = (Button) (mDialogCheckUpgrade.getWindow().findViewById(R.id.button_ok));
                    button.setEnabled(true);
                    if (event instanceof DownLoadEvent && !event.isSuccess()) {
                        button.setText("重新下载");
                    } else {
                        button.setText("立即安装");
                        EventBus.getDefault().unregister(this);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to the fragment on screen. Before any tab is shown, mCurrentTab is
        // null, the map lookup returns null, and nothing is forwarded.
        if (mFragments.get(mCurrentTab) != null) {
            mFragments.get(mCurrentTab).onActivityResult(requestCode, resultCode, data);
        }
    }
}
