/*
 * Builds and launches navigation requests for the app's screens. Most public jump2 methods fill a
 * BaseJumpModel subclass with the target activity, an optional request code and page arguments.
 * They then pass it to jumpPageRealizeMethod, or to the fragment variant, which stores the model
 * with the Intent through TempDataManager under "INTENT_DATA_KEY" and starts the screen. The two
 * map methods skip the model and put their data in a Uri on the Intent instead. The only shared
 * state is the lazily created singleton. Methods that cast the context to Activity require an
 * Activity as caller.
 */
package com.melrilio.CarMaid.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.FragmentRootActivity;
import com.melrilio.CarMaid.common.TempDataManager;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;
import com.melrilio.CarMaid.contract.jump.JumpContractEditBean;
import com.melrilio.CarMaid.customer.bean.CustomerBean;
import com.melrilio.CarMaid.customer_services.jump.JumpCustomerServicesDetailBean;
import com.melrilio.CarMaid.customer_services.jump.JumpNewCustomerServicesTaskBean;
import com.melrilio.CarMaid.dealer_change.bean.DealerChangeBean;
import com.melrilio.CarMaid.dealer_change.jump.JumpDealerChangeCreateBean;
import com.melrilio.CarMaid.dealer_change.jump.JumpDealerChangeDetailsBean;
import com.melrilio.CarMaid.filter.jump.JumpFilterBean;
import com.melrilio.CarMaid.filter.model.FilterParams;
import com.melrilio.CarMaid.help.HelpSearchActivity;
import com.melrilio.CarMaid.help.jump.JumpHelpDetailActivityBean;
import com.melrilio.CarMaid.linkman.CreateLinkManActivity;
import com.melrilio.CarMaid.linkman.LinkManSearchActivity;
import com.melrilio.CarMaid.linkman.bean.LinkManBean;
import com.melrilio.CarMaid.message.MessageCenterActivity;
import com.melrilio.CarMaid.my_dealer.CarCheckDuplicationActivity;
import com.melrilio.CarMaid.my_dealer.DealerCheckDuplicateActivity;
import com.melrilio.CarMaid.my_dealer.DealerMapActivity;
import com.melrilio.CarMaid.my_dealer.DealerMapLocationActivity;
import com.melrilio.CarMaid.my_dealer.DealerSearchActivity;
import com.melrilio.CarMaid.my_dealer.NewLinkmanActivity;
import com.melrilio.CarMaid.my_dealer.ShowBigImageActivity;
import com.melrilio.CarMaid.my_dealer.SupplementQualifyActivity;
import com.melrilio.CarMaid.my_dealer.bean.BizSelectedResult;
import com.melrilio.CarMaid.my_dealer.bean.DealerDetailInfo;
import com.melrilio.CarMaid.my_dealer.data.DealerType;
import com.melrilio.CarMaid.my_dealer.jump.JumpDealerCarDetailBean;
import com.melrilio.CarMaid.my_dealer.jump.JumpDealerEditBean;
import com.melrilio.CarMaid.my_dealer.jump.JumpMyDealerBean;
import com.melrilio.CarMaid.rent.jump.JumpRentDetailBean;
import com.melrilio.CarMaid.setting.SettingActivity;
import com.melrilio.CarMaid.talking_record.jump.JumpTalkingRecordBean;
import com.melrilio.CarMaid.tool_box.FeedBackActivity;
import com.melrilio.CarMaid.tool_box.FeedBackListActivity;
import com.melrilio.CarMaid.user.LoginActivity;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.work_beach.api.param.GetWorkAssistantParams;
import com.melrilio.CarMaid.work_beach.data.AdvisePerformanceType;
import com.melrilio.CarMaid.work_beach.data.AmountType;
import com.melrilio.CarMaid.work_beach.data.DateType;
import com.melrilio.CarMaid.work_beach.jump.JumpWorkAssistantBean;
import com.melrilio.CarMaid.work_beach.jump.JumpWorkVisitListBean;
import com.melrilio.CarMaid.work_task.api.param.GetWorkTaskListParams;
import com.melrilio.CarMaid.work_task.jump.JumpWorkTaskListBean;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * 页面跳转控制器.
 * 1)所有通过Intent方式实现的页面跳转，必须选在该类中实现；
 * 2)凡是继承自{@linkplain BaseJumpModel}的类，必须使用在此跳转类中进行跳转.并且必须在[JumpPageController]类中编写跳转方法，
 * 该方法只负责传递相关数据，跳转实现由{@link JumpPageController#jumpPageRealizeMethod(Context, BaseJumpModel)}
 * 方法实现
 */
public class JumpPageController {
    /**
     * Single shared instance, created on the first getInstance call with no locking.
     */
    private static JumpPageController mInstance;

    /**
     * Private so that instances only come from getInstance.
     */
    private JumpPageController() {

    }

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static JumpPageController getInstance() {
        if (mInstance == null) {
            mInstance = new JumpPageController();
        }
        return mInstance;
    }

    /**
     * 统一跳转页面出口
     *
     * @param context
     * @param model
     */
    private void jumpPageRealizeMethod(Context context, BaseJumpModel model) {
        // A null context makes the jump a silent no-op: no Intent is built and nothing is started.
        if (context != null) {
            // The destination class comes from the model, so every model passed here must already
            // have its target activity set, either by its own constructor or by the calling jump2
            // method.
            Intent intent = new Intent(context, model.getWhichActivity());
            // The whole model is attached to the Intent under the key "INTENT_DATA_KEY" rather
            // than copied field by field into extras, so the page arguments stay inside the model
            // object.
            TempDataManager.getInstance().putIntentData(intent, "INTENT_DATA_KEY", model);
            // A non-Activity context, such as an Application or Service, can only start an
            // activity in a new task, and it cannot receive a result, so the model's request code
            // is not used on this path.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // With an Activity caller the model's request code is used, so the caller's
                // onActivityResult sees it; for example jump2DealerDetailPage sets 1000, and its
                // result arrives with requestCode 1000.
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, model.getmRequestCode());
                // The slide-in transition must be applied right after starting the activity, and
                // it is only applied on the Activity path.
                activity.overridePendingTransition(R.anim.layout_in_right, R.anim.layout_over);
            }
        }
    }

    /**
     * 当使用Fragment方式请求页面时，需要统一使用此方式
     *
     * @param fragment
     * @param model
     */
    protected static void jumpPageRealizeMethodForFragment(Fragment fragment, BaseJumpModel model) {
        // A null fragment makes this a no-op, like a null context in jumpPageRealizeMethod.
        if (fragment != null) {
            // The fragment's host activity serves as the Intent's package context.
            Intent intent = new Intent(fragment.getActivity(), model.getWhichActivity());
            TempDataManager.getInstance().putIntentData(intent, "INTENT_DATA_KEY", model);
            // Starting through the fragment sends the result to the fragment's own
            // onActivityResult instead of the activity's. No transition animation is applied here,
            // unlike the Activity path.
            fragment.startActivityForResult(intent, model.getmRequestCode());
        }
    }

    /**
     * 简单跳转
     */
    private void simpleJump(Context context, Class<?> cls) {
        // A bare BaseJumpModel carries only the target class, for screens that take no arguments
        // and no request code.
        BaseJumpModel model = new BaseJumpModel();
        model.setWhichActivity(cls);
        jumpPageRealizeMethod(context, model);
    }


    //--------------------------------------------------------------------------
    //---------------------------------首页---------------------------------------
    //--------------------------------------------------------------------------

    /**
     * 跳转至主页
     */
    public void jump2HomePage(Context context) {
        // Delegates with a null target fragment, so the home model gets no data set.
        jump2HomePage(context, null);
    }

    /**
     * 跳转至主页
     *
     * @param goFragment 跳转至主页的哪个页面
     */
    public void jump2HomePage(Context context, String goFragment) {
        // Without a logged-in user the call goes to the login page instead, so callers may use
        // this method after logout or session loss.
        if (!UserModel.isLogin()) {
            jump2LoginPage(context);
        } else {
            // No setWhichActivity call is made here; the target is whatever JumpHomePageModel
            // carries itself.
            JumpHomePageModel model = new JumpHomePageModel();
            // A null or empty goFragment leaves the model's data unset rather than storing an
            // empty value.
            if (!EmptyUtil.isEmpty(goFragment)) {
                model.setData(goFragment);
            }
            jumpPageRealizeMethod(context, model);
        }
    }

    /**
     * 登录页面.
     * 所有涉及返回登录的地方都统一使用此方式.
     */
    public void jump2LoginPage(Context context) {
        // Same effect as simpleJump(context, LoginActivity.class).
        BaseJumpModel model = new BaseJumpModel();
        model.setWhichActivity(LoginActivity.class);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 经销商详情页.
     */
    public void jump2DealerDetailPage(Context context, int collarState, String dealerId, String typeId) {
        JumpDealerDetailModel model = new JumpDealerDetailModel();
        // The dealer detail page is hosted in FragmentRootActivity, and the fixed request code
        // 1000 lets the calling activity recognise its result.
        model.setWhichActivity(FragmentRootActivity.class);
        model.setDealerId(dealerId);
        model.setTypeId(typeId);
        model.setCollarState(collarState);
        model.setmRequestCode(1000);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 写跟进页面
     */
    public void jump2TalkDetailPage(Context context, String dealerId, String dealerStatus) {
        // The model sets no target class or request code here, so both come from
        // JumpTalkDetailModel itself.
        JumpTalkDetailModel model = new JumpTalkDetailModel();
        model.setDealerId(dealerId);
        model.setDealerStatus(dealerStatus);
        jumpPageRealizeMethod(context, model);
    }

    public void jump2ResetPwdPage(Context context, String dealerId, String dealerName, String dealerStatus) {
        // The dealer id, name and status travel in the model; the target class comes from
        // JumpResetPwdModel.
        JumpResetPwdModel model = new JumpResetPwdModel();
        model.setDealerStatus(dealerStatus);
        model.setDealerId(dealerId);
        model.setDealerName(dealerName);
        jumpPageRealizeMethod(context, model);
    }

    //--------------------------------------------------------------------------
    //---------------------------------工作-----------------------------------------
    //--------------------------------------------------------------------------

    /**
     * 工作-新建任务-跳转任务详情.
     *
     * @param context
     * @param taskId  任务ID
     */
    public void jump2WorkTaskDetailPage(Context context, int taskId) {
        // The task id is an int here, while dealer ids elsewhere in this class are strings or
        // longs.
        JumpWorkTaskDetailModel model = new JumpWorkTaskDetailModel();
        model.setTaskId(taskId);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 工作-新建拜访-跳转计划详情
     *
     * @param context     上下文对象
     * @param visitId     计划表id
     * @param visitStatus 计划状态
     */
    public void jump2WorkVisitDetailPage(Context context, int visitId, int visitStatus) {
        // Carries both the visit id and the visit status to the detail page.
        JumpWorkVisitDetailModel model = new JumpWorkVisitDetailModel();
        model.setVisitId(visitId);
        model.setVisitStatus(visitStatus);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 工作-新建-发起任务-跳转任务发起界面
     *
     * @param context 上下文对象
     */
    public void jump2WorkTaskCreatePage(Context context) {
        // No arguments are needed, so only the model's own target is used.
        JumpWorkTaskCreateModel model = new JumpWorkTaskCreateModel();
        jumpPageRealizeMethod(context, model);
    }

    public void jump2WorkVisitCreatePage(Context context) {
        JumpWorkVisitCreateModel model = new JumpWorkVisitCreateModel();
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 工作-计划表-新建拜访-跳转经销商筛选列表
     */
    public void jump2WorkVisitBizSelectPage(Context context, BizSelectedResult bizInfos, String executorId, boolean useJson, int myRequestCode) {
        // Delegates with DealerType.ALL, so the select page is not narrowed to one dealer type.
        jump2WorkVisitBizSelectPage(context, bizInfos, executorId, useJson, DealerType.ALL, myRequestCode);
    }

    /**
     * 工作-计划表-新建拜访-按类型跳转选择列表
     * @param myRequestCode
     */
    public void jump2WorkVisitBizSelectPage(Context context, BizSelectedResult bizInfos, String executorId, boolean useJson, @DealerType int type, int myRequestCode) {
        JumpWorkVisitBizSelectModel model = new JumpWorkVisitBizSelectModel();
        // The cast requires an Activity context; any other context throws ClassCastException here,
        // before jumpPageRealizeMethod's NEW_TASK branch is reached. The caller's class is
        // recorded in the model.
        model.setSponsorActivity(((Activity) context).getClass());
        model.setmRequestCode(myRequestCode);
        model.setBizInfos(bizInfos);
        model.setExecutorId(executorId);
        // The useJson flag is stored as the model's select type.
        model.setSelectType(useJson);
        model.setType(type);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 工作-新建-发起任务-跳转写跟进
     *
     * @param context
     */
    public void jump2TalkRecordCreatePage(Context context, String dealerId, String visitRecordId, int requestCode) {
        JumpTalkRecordCreateModel model = new JumpTalkRecordCreateModel();
        model.setmRequestCode(requestCode);
        model.setDealerId(dealerId);
        model.setVisitId(visitRecordId);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 跳转至经销商地图位置
     */
    public void jump2DealerMapPage(Context context, String dealerName, String lat, String lng, int requestCode) {
        // Bypasses the model and TempDataManager entirely: the data travels only in the Intent's
        // Uri.
        Intent intent = new Intent(context, DealerMapActivity.class);
        // The name and coordinates are concatenated as-is into a JSON object in the param query.
        // For example, dealerName "A", lat "30.1" and lng "120.2" give
        // param={"dealername":"A","baseInfo":{"Latitude":"30.1","Longitude":"120.2"}}.
        String jumpString = "carmaid://scheme.crm.melrilio.com/dealerMap?param={\"dealername\":\"" + dealerName + "\",\"baseInfo\":{\"Latitude\":\"" + lat
                + "\",\"Longitude\":\"" + lng + "\"}}";
        Uri data = Uri.parse(jumpString);
        // The following cast requires an Activity context, and no transition animation is applied
        // on this path.
        intent.setData(data);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 从地图的图标打开地图地址选择界面页面
     *
     * @param requestCode
     */
    public void jump2DealerMapLocationPage(Context context, Uri data, int requestCode) {
        // The caller's Uri is passed through unchanged, and the next cast requires an Activity
        // context.
        Intent intent = new Intent(context, DealerMapLocationActivity.class);
        intent.setData(data);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 经销商搜索
     *
     * @param context
     */
    public void jump2DealerSearchPage(Context context, DealerSearchActivity.SearchType type, String dealerStatus) {
        // JumpSearchModel serves the dealer, car and contract searches; they differ only by search
        // type and by which extra is set. Dealer search sets dealerStatus, car search sets
        // dealerId, and contract search sets neither.
        JumpSearchModel model = new JumpSearchModel();
        model.setSearchType(type);
        model.setDealerStatus(dealerStatus);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 车源搜索
     *
     * @param context
     */
    public void jump2CarSearchPage(Context context, DealerSearchActivity.SearchType type, String dealerId) {
        JumpSearchModel model = new JumpSearchModel();
        model.setSearchType(type);
        model.setDealerId(dealerId);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 合同搜索
     *
     * @param context
     */
    public void jump2ContractSearchPage(Context context, DealerSearchActivity.SearchType type) {
        JumpSearchModel model = new JumpSearchModel();
        model.setSearchType(type);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 经销商任务记录列表
     *
     * @param context
     */
    public void jump2DealerTaskListPage(Context context, String dealerId, String status) {
        // The status argument is stored as the model's dealer status.
        JumpDealerTaskListModel model = new JumpDealerTaskListModel();
        model.setDealerId(dealerId);
        model.setDealerStatus(status);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 合同详情页
     *
     * @param context
     */
    public void jump2ContractDetailPage(Context context, long companyPackageId) {
        // The company package id is a long and is the only argument the contract detail page
        // receives.
        JumpContractDetailModel model = new JumpContractDetailModel();
        model.setCompanyPackagesId(companyPackageId);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 经销商详情-套餐-去支付
     */
    public void jump2PayStatePage(Context context, String dealerId) {
        // The model's constructor both sets PaymentActivity as the target and stores the dealer
        // id.
        JumpPaymentInfoModel model = new JumpPaymentInfoModel(dealerId);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 经销商详情-进销存-购买记录
     */
    public void jump2ProductBuyRecord(Context context, String dealerId) {
        // The constructor sets ProductBuyRecordActivity as the target and stores the dealer id.
        JumpProductBuyRecordModel model = new JumpProductBuyRecordModel(dealerId);
        jumpPageRealizeMethod(context, model);
    }


    //--------------------------------------------------------------------------
    //---------------------------------工具箱-----------------------------------------
    //--------------------------------------------------------------------------


    /**
     * 跳转到反馈界面
     */
    public void jump2FeedBack(Context context) {
        // Same effect as simpleJump(context, FeedBackActivity.class).
        BaseJumpModel model = new BaseJumpModel();
        model.setWhichActivity(FeedBackActivity.class);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 跳转到反馈列表
     */
    public void jump2FeedBackList(Context context) {
        // Same effect as simpleJump(context, FeedBackListActivity.class).
        BaseJumpModel model = new BaseJumpModel();
        model.setWhichActivity(FeedBackListActivity.class);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 跳转到反馈详情
     * @param qid
     */
    public void jump2FeedbackDetail(Context context, String qid) {
        // The feedback id is passed as the qid string.
        FeedbackDetailModel model = new FeedbackDetailModel();
        model.setQid(qid);
        jumpPageRealizeMethod(context, model);
    }

    public void jump2CheckDuplicate(Context context) {
        // Takes no arguments, so the plain simpleJump path is enough.
        simpleJump(context, DealerCheckDuplicateActivity.class);
    }

    /**
     * 工作-工作助手
     *
     * @param context
     * @param params  更改查询条件
     */
    public void jump2WorkAssistant(Context context, GetWorkAssistantParams params) {
        // Beans from other packages are also BaseJumpModel subtypes, as jumpPageRealizeMethod
        // requires, and they supply their own target class.
        JumpWorkAssistantBean bean = new JumpWorkAssistantBean();
        bean.setWorkAssistantParams(params);
        jumpPageRealizeMethod(context, bean);
    }

    /**
     * 工作-工作助手-列表
     * @param context
     * @param assistantitemid
     * @param assistantitemname
     * @param params
     */
    public void jump2WorkAssistantDealerList(Context context, int assistantitemid, String assistantitemname, Map<String, String> params) {
        // The caller's params map is stored in the model as given, along with the item id and
        // name.
        JumpWorkAssistantDealerListModel model = new JumpWorkAssistantDealerListModel();
        model.setAssistantitemid(assistantitemid);
        model.setAssistantitemname(assistantitemname);
        model.setParams(params);
        jumpPageRealizeMethod(context, model);
    }

    //工作-我的拜访-新建拜访
    public void jump2VisitCreate(Context context) {
        // Overloads fill any missing facId or linkmanId with null and all end in the
        // three-argument version.
        jump2VisitCreate(context, null, null);
    }
    public void jump2VisitCreate(Context context, String facId) {
        jump2VisitCreate(context, facId, null);
    }
    public void jump2VisitCreate(Context context, String facId, String linkmanId) {
        // Null ids are stored as-is; the model gets no request code.
        JumpVisitRecordCreateModel model = new JumpVisitRecordCreateModel();
        model.setFacId(facId);
        model.setLinkmanId(linkmanId);
        jumpPageRealizeMethod(context, model);
    }


    /**
     * 我的拜访-上面点击跳转至客户模板
     * @param facId
     */
    public void jump2CustomerDetail(Context context, long facId) {
        // Here facId is a long, while jump2VisitCreate takes it as a String and the link man
        // methods take an int.
        JumpCustomerDetailModel model = new JumpCustomerDetailModel();
        model.setFacId(facId);
        jumpPageRealizeMethod(context, model);
    }


    /**
     * 创建联系人
     */
    public void jump2CreateLinkMan(Fragment context) {
        // The Fragment overload goes through the fragment variant so that the result reaches the
        // fragment. Request code 1001 is shared with the Context overload and with
        // jump2EditLinkMan, so a caller cannot tell create from edit by request code alone.
        BaseJumpModel model = new BaseJumpModel();
        model.setWhichActivity(CreateLinkManActivity.class);
        model.setmRequestCode(1001);
        JumpPageController.jumpPageRealizeMethodForFragment(context, model);
    }
    public void jump2CreateLinkMan(Context context) {
        // Same target and request code as the Fragment overload, but the result goes to the
        // calling activity.
        BaseJumpModel model = new BaseJumpModel();
        model.setWhichActivity(CreateLinkManActivity.class);
        model.setmRequestCode(1001);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 编辑联系人
     */
    public void jump2EditLinkMan(Context context, String linkId) {
        // The EDIT type passed to the constructor puts CreateLinkManActivity in edit mode for the
        // given link id.
        JumpLinkManModel model = new JumpLinkManModel(CreateLinkManActivity.Type.EDIT);
        model.setLinkId(linkId);
        model.setmRequestCode(1001);
        jumpPageRealizeMethod(context, model);
    }
    /**
     * 拜访列表
     * @param showType
     * @param customerBean 客户模板的客户信息
     */
    public void jump2VisitListPage(Context context, int showType, CustomerBean customerBean) {
        JumpVisitListModel model = new JumpVisitListModel();
        // Like the dealer detail page, the visit list is hosted in FragmentRootActivity.
        model.setWhichActivity(FragmentRootActivity.class);
        model.setShowType(showType);
        model.setCustomerBean(customerBean);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 联系人详情
     */
    public void jump2LinkManDetail(Context context, LinkManBean linkManBean) {
        // The whole LinkManBean is passed to the detail page rather than just an id.
        JumpLinkManDetailModel model = new JumpLinkManDetailModel();
        model.setLinkManBean(linkManBean);
        jumpPageRealizeMethod(context, model);
    }


    /**
     * 联系人搜索
     */
    public void jump2LinkManSearch(Context context, int facId) {
        JumpLinkManListModel model = new JumpLinkManListModel();
        // Overrides the model's target with the search activity; jump2LinkManList uses the same
        // model without an override, so it opens the model's own target instead.
        model.setWhichActivity(LinkManSearchActivity.class);
        model.setFacId(facId);
        jumpPageRealizeMethod(context, model);
    }
    /**
     * 联系人列表
     */
    public void jump2LinkManList(Context context, int facId) {
        JumpLinkManListModel model = new JumpLinkManListModel();
        model.setFacId(facId);
        jumpPageRealizeMethod(context, model);
    }

    public void jump2Filter(Context context, FilterParams filterParams){
        // The filter parameters travel inside JumpFilterBean, which also supplies the target
        // class.
        JumpFilterBean model = new JumpFilterBean();
        model.setFilterParam(filterParams);
        jumpPageRealizeMethod(context, model);
    }



    /**
     * 判重页面.
     *
     * @param context
     */
    public void jump2CarCheckDuplication(Context context) {
        // Same simpleJump path as jump2CheckDuplicate, but with the car duplicate-check page.
        simpleJump(context, CarCheckDuplicationActivity.class);
    }

    /**
     * 补充资质
     *
     * @param context
     */
    public void jump2SupplementQualify(Context context, long dealerId, String dealerName, int type,
                                       boolean isCompany) {
        JumpSupplementQualifyModel model = new JumpSupplementQualifyModel();
        // Sets the target class explicitly and passes the dealer id, name, type and company flag.
        model.setWhichActivity(SupplementQualifyActivity.class);
        model.setDealerId(dealerId);
        model.setDealerName(dealerName);
        model.setDealerType(type);
        model.setCompany(isCompany);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 展示大图页面.
     *
     * @param context
     * @param url     图片url
     */
    public void jump2ShowBigImage(Context context, String url) {
        // Only the image url is passed; the target class is set explicitly here.
        JumpShowBigImageModel jumpShowBigImageModel = new JumpShowBigImageModel();
        jumpShowBigImageModel.setWhichActivity(ShowBigImageActivity.class);
        jumpShowBigImageModel.setUrl(url);
        jumpPageRealizeMethod(context, jumpShowBigImageModel);
    }

    /**
     * 合同基础信息编辑页面.
     *
     * @param context
     * @param params
     */
    public void jump2ContractEdit(Context context, PostContractParams params, @JumpContractEditBean.ContractType int type, int requestCode) {
        // The caller chooses the request code, so different callers can tell their results apart.
        JumpContractEditBean bean = new JumpContractEditBean();
        bean.setContractParam(params);
        bean.setType(type);
        bean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, bean);
    }

    //**************************************************************************
    //*********************************分隔符线*********************************
    //**************************************************************************


    /**
     * 跳转至离店进店界面
     */
    public void jump2WorkBoardDetails(Context context, String isIntoStoreHeads) {
        JumpWorkBoardDetailsModel model = new JumpWorkBoardDetailsModel();
        // The isIntoStoreHeads string is stored as the page title.
        model.setTitle(isIntoStoreHeads);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 跳转至金额明细界面
     */
    public void jump2BoardAmountDetails(Context context, AmountType amountType, DateType dateType, JSONObject areaJsonObject) {
        // This method and the two that follow fill the same three fields, amount type, date type
        // and area JSON, into three different models, so they differ only in the destination
        // screen.
        JumpBoardAmountDetailsModel model = new JumpBoardAmountDetailsModel();
        model.setAmountType(amountType);
        model.setDateType(dateType);
        model.setAreaJsonObject(areaJsonObject);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 金额跳转至排行榜
     *
     * @param context
     * @param amountType
     * @param dateType
     * @param areaJsonObject
     */
    public void jump2BoardDetailsRanking(Context context, AmountType amountType, DateType dateType, JSONObject areaJsonObject) {
        // Same arguments as jump2BoardAmountDetails, routed to the ranking model.
        JumpBoardDetailsRankingModel model = new JumpBoardDetailsRankingModel();
        model.setAmountType(amountType);
        model.setDateType(dateType);
        model.setAreaJsonObject(areaJsonObject);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 金额跳转至图表
     *
     * @param context
     * @param amountType
     * @param dateType
     * @param areaJsonObject
     */
    public void jump2BoardDetailsChart(Context context, AmountType amountType, DateType dateType, JSONObject areaJsonObject) {
        // Same arguments again, routed to the chart model.
        JumpAmountDetailsChartModel model = new JumpAmountDetailsChartModel();
        model.setAmountType(amountType);
        model.setDateType(dateType);
        model.setAreaJsonObject(areaJsonObject);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 跳转至顾问完成明细
     *
     * @param context
     */
    public void jump2AdviserCompleteDetails(Context context, AdvisePerformanceType performanceType, JSONObject areaJsonObject) {
        // Carries the performance type and area JSON, with no date type.
        JumpAdviserCompleteDetailsModel model = new JumpAdviserCompleteDetailsModel();
        model.setAdvisePerformanceType(performanceType);
        model.setAreaJsonObject(areaJsonObject);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 租约车源详情
     */
    public void jump2RentDetail(Context context, String leaseCarInfoId) {
        // The lease car info id is stored as the bean's order id.
        JumpRentDetailBean jumpRentDetailBean = new JumpRentDetailBean();
        jumpRentDetailBean.setOrderId(leaseCarInfoId);
        jumpPageRealizeMethod(context, jumpRentDetailBean);
    }

    /**
     * 车源详情
     */
    public void jump2DealerCarDetail(Context context, long carId, long dealerId) {
        JumpDealerCarDetailBean jumpDealerCarDetailBean = new JumpDealerCarDetailBean();
        // Both the car id and the dealer id are longs here.
        jumpDealerCarDetailBean.setCarId(carId);
        jumpDealerCarDetailBean.setDealerId(dealerId);
        jumpPageRealizeMethod(context, jumpDealerCarDetailBean);
    }

    /**
     * 设置页面.
     *
     * @param context
     */
    public void jump2SettingActivity(Context context) {
        // Same effect as a bare BaseJumpModel targeting SettingActivity.
        simpleJump(context, SettingActivity.class);
    }

    /**
     * 帮助搜索页面
     */
    public void jump2HelpSearchActivity(Context context) {
        // Same effect as a bare BaseJumpModel targeting HelpSearchActivity.
        simpleJump(context, HelpSearchActivity.class);
    }


    /**
     * 跳转至新建联系人界面
     */
    public void jump2NewLinkmanActivity(Context context) {
        // Same simpleJump path as the settings and help search pages.
        simpleJump(context, NewLinkmanActivity.class);
    }

    /**
     * 跳转至顾问服务的详情
     */
    public void jump2CustomerServicesDetail(Context context, String caiId) {
        // The string id is passed to the bean through setCaiId.
        JumpCustomerServicesDetailBean model = new JumpCustomerServicesDetailBean();
        model.setCaiId(caiId);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 跳转到经销商编辑页面
     */
    public void jump2DealerEditActivity(Context context, DealerDetailInfo dealerDetailInfo) {
        // The full dealer detail object is passed so the edit page starts from it.
        JumpDealerEditBean model = new JumpDealerEditBean();
        model.setDealerDetailInfo(dealerDetailInfo);
        jumpPageRealizeMethod(context, model);
    }

    /**
     * 跳转至新建顾问服务任务界面
     */
    public void jump2NewCustomerServicesTask(String dealerId, String dealerName, Context context) {
        // Takes the context as the last parameter, unlike the other methods here, and uses the
        // fixed request code 123.
        JumpNewCustomerServicesTaskBean model = new JumpNewCustomerServicesTaskBean();
        model.setmRequestCode(123);
        model.setDealerId(dealerId);
        model.setDealerName(dealerName);
        jumpPageRealizeMethod(context, model);
    }

    public void jump2HelpDetailActivity(Context context, String id) {
        // The help entry id is the only argument.
        JumpHelpDetailActivityBean bean = new JumpHelpDetailActivityBean();
        bean.setId(id);
        jumpPageRealizeMethod(context, bean);
    }

    public void jump2DealerChangeDetailsActivity(Context context, DealerChangeBean info) {
        // The whole DealerChangeBean travels to the details page.
        JumpDealerChangeDetailsBean jumpDealerChangeDetailsBean = new JumpDealerChangeDetailsBean();
        jumpDealerChangeDetailsBean.setDealerChangeBean(info);
        jumpPageRealizeMethod(context, jumpDealerChangeDetailsBean);
    }


    /**
     * 跳转至经销商保护申请界面
     */
    public void jump2DealerChangeCreateActivity(Context context, DealerDetailInfo dealerDetailInfo) {
        // The create page receives the full dealer detail object.
        JumpDealerChangeCreateBean jumpDealerChangeCreateBean = new JumpDealerChangeCreateBean();
        jumpDealerChangeCreateBean.setDealerDetailInfo(dealerDetailInfo);
        jumpPageRealizeMethod(context, jumpDealerChangeCreateBean);
    }

    /**
     * 跳转至我的消息
     */
    public void jump2MyMessage(Context context) {
        // Same simpleJump path as the settings and help search pages.
        simpleJump(context, MessageCenterActivity.class);
    }

    /**
     * 跳转至我的经销商
     */
    public void jump2MyDealerActivity(Context context, JSONArray filterJsonArray) {
        // The filter JSON array is stored in the bean as given.
        JumpMyDealerBean jumpMyDealerBean = new JumpMyDealerBean();
        jumpMyDealerBean.setFilterJsonArray(filterJsonArray);
        jumpPageRealizeMethod(context, jumpMyDealerBean);
    }

    /**
     * 跳转至拜访列表
     */
    public void jump2WorkVisitListActivity(Context context, String date) {
        // The date string is passed as given to the visit list bean.
        JumpWorkVisitListBean jumpWorkVisitListBean = new JumpWorkVisitListBean();
        jumpWorkVisitListBean.setDate(date);
        jumpPageRealizeMethod(context, jumpWorkVisitListBean);
    }

    /**
     * 跳转至跟进记录
     */
    public void jump2TalkingRecordActivity(Context context, JSONArray filterJsonArray) {
        // Same pattern as jump2MyDealerActivity, with a filter JSON array for the talking record
        // page.
        JumpTalkingRecordBean jumpTalkingRecordBean = new JumpTalkingRecordBean();
        jumpTalkingRecordBean.setFilterJsonArray(filterJsonArray);
        jumpPageRealizeMethod(context, jumpTalkingRecordBean);

    }

    /**
     * 跳转至任务列表 任务查询界面点击任务
     */
    public void jump2WorkTaskListActivity(Context context, GetWorkTaskListParams params) {
        // The task list query params are stored in the bean as given.
        JumpWorkTaskListBean jumpWorkTaskListBean = new JumpWorkTaskListBean();
        jumpWorkTaskListBean.setParams(params);
        jumpPageRealizeMethod(context, jumpWorkTaskListBean);
    }

}
