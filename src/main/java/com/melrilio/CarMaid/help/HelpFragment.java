/*
 * Help list screen: on creation it requests the help categories and the first page of articles,
 * then handles paging, refresh, search, feedback and a category filter shown in a right-hand
 * drawer. Page state lives in getHelpListParams; each request reads its pageindex, and a failed
 * request rolls that index back. Categories become a two-level SlidingSection tree that showSizer
 * walks. Picking a category without subtypes filters at once; otherwise a second panel lists its
 * subtypes. Page-view statistics are sent when the fragment becomes visible and after every list
 * load except the first.
 */
package com.melrilio.CarMaid.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.help.api.param.GetHelpListParams;
import com.melrilio.CarMaid.help.bean.HelpItemBean;
import com.melrilio.CarMaid.help.bean.HelpItemListBean;
import com.melrilio.CarMaid.help.bean.HelpTypeBean;
import com.melrilio.CarMaid.help.bean.HelpTypeCategoryBean;
import com.melrilio.CarMaid.help.bean.HelpTypeCategoryListBean;
import com.melrilio.CarMaid.help.model.HelpModel;
import com.melrilio.CarMaid.help.view.HelpView;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.SlidingUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.List;

public class HelpFragment extends BaseFragment implements HelpView.HelpViewInterface {
    //帮助列表参数
    private GetHelpListParams getHelpListParams;
    /**
     * Owns the layout and calls back into this fragment through HelpViewInterface.
     */
    private HelpView mHelpView;
    private List<SlidingSection> mFilterStatus;
    /**
     * Root of the category tree. It stays null until a type reply with a non-null category list
     * arrives, and showSizer takes null as the cue to fetch it.
     */
    private SlidingSection mFilterStatu;
    /**
     * Counts successful list loads starting at 1, so that the first automatic load can be left out
     * of statistics.
     */
    private int mRefreshNum = 1;
    /**
     * Lets onResume skip the page-view log while the fragment is hidden.
     */
    private boolean mIsHidden = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHelpView = new HelpView(getContext(), this);
        return mHelpView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, because the callbacks of both requests update mHelpView.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取帮助列表参数
        getHelpListParams = new GetHelpListParams();
        //帮助分类
        getHelpTypeList(false);
        //帮助列表
        getHelpList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        // Becoming visible again counts as a page view.
        if (!hidden) {
            StatsManager.pvAppCxmHelpList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsHidden) {
            StatsManager.pvAppCxmHelpList(getContext(), getContext().getClass().getSimpleName());
        }
    }

    @Override
    public void onClickSizer() {
        // Rapid repeated taps are dropped.
        if (!ClickUtil.isMultiClick()) {
            showSizer();
        }
    }

    @Override
    public void onClickSearch() {
        JumpPageController.getInstance().jump2HelpSearchActivity(getContext());
    }

    @Override
    public void onClickFeedback() {
        if (!ClickUtil.isMultiClick()) {
            JumpPageController.getInstance().jump2FeedBack(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success callback replace the list instead of appending to it.
        getHelpListParams.pageindex = 1;
        getHelpList();
    }

    @Override
    public void itemClick(HelpItemBean helpItemBean) {
        JumpPageController.getInstance().jump2HelpDetailActivity(getContext(), helpItemBean.getHelpid() + "");
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request. If the request fails, the failure callback steps back so
        // the same page is asked for next time: page 3 fails, the index returns to 2, and the next
        // load more asks for 3 again.
        getHelpListParams.pageindex++;
        getHelpList();
    }

    /**
     * 显示分类数据
     */
    private void showSizer() {
        // Categories are not loaded yet, so fetch them and let the success callback call showSizer
        // again. If the reply has no category list, the tree stays null and no drawer opens.
        if (mFilterStatu == null) {
            //若没有下拉则重新请求
            getHelpTypeList(true);
        } else {
            SlidingUtil.showSectionsSingleChoice(mHelpView.getDrawerLayoutManager(), "分类", false, false, false, mFilterStatu,
                    new SlidingBoxAdapter.Listener() {
                        @Override
                        public void back() {
                            mHelpView.getDrawerLayoutManager().hideRightMenu();
                        }

                        @Override
                        public void onCheckFinished(List<SlidingItem> itemList) {
                            // A category with no nested section filters directly: its id becomes
                            // cateid, booktypeid is set to "0" and the label shows all categories.
                            if (!itemList.isEmpty() && itemList.get(0).item == null) {
                                back();
                                SlidingItem str = itemList.get(0);
                                getHelpListParams.cateid = str.value;
                                getHelpListParams.booktypeid = "0";
                                mHelpView.setSizerText("全部类别");
                                onRefresh();
                            } else {
                                // Otherwise the category's subtype section opens as a second
                                // panel, so back pops to the first panel instead of closing the
                                // drawer.
                                SlidingItem str = itemList.get(0);
                                if (str != null) {
                                    final SlidingSection section = (SlidingSection) str.item;
                                    SlidingUtil.showSectionsSingleChoice(mHelpView.getDrawerLayoutManager(), str.title, false,
                                            false, true, section, new SlidingBoxAdapter.Listener() {
                                                @Override
                                                public void back() {
                                                    mHelpView.getDrawerLayoutManager().popBackStack();
                                                }

                                                @Override
                                                public void onCheckFinished(List<SlidingItem> itemList) {
                                                    // Choosing a subtype closes the whole drawer, then
                                                    // applies both ids and reloads from page 1.
                                                    mHelpView.getDrawerLayoutManager().hideRightMenu();
                                                    if (!itemList.isEmpty() && itemList.get(0) != null) {
                                                        SlidingItem str1 = itemList.get(0);
                                                        getHelpListParams.cateid = section.value;
                                                        getHelpListParams.booktypeid = str1.value;
                                                        // A subtype value of "0" shows the category title,
                                                        // so category "Orders" with subtype "0" labels the
                                                        // button "Orders"; any other value shows the subtype
                                                        // title.
                                                        mHelpView.setSizerText("0".equals(str1.value) ? section.title : str1.title);
                                                        onRefresh();
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取帮助列表
     */
    private void getHelpList() {
        // The same params object is read for every request, so filter and page changes made before
        // the call decide what is fetched.
        HelpModel.getHelpList(getHelpListParams, this, new BaseModel.ACustomerCallback<HelpItemListBean>() {
            @Override
            public void successFromNetWork(HelpItemListBean data) {
                mHelpView.clearLoadStatus();
                if (getHelpListParams.pageindex == 1) {
                    mHelpView.setDataSource(data);
                } else {
                    mHelpView.addDataSource(data);
                }
                //从第二次刷新开始统计(第一次进入是自动刷新)
                if (mRefreshNum > 1) {
                    StatsManager.pvAppCxmHelpList(getContext(), getContext().getClass().getSimpleName());
                }
                mRefreshNum++;
            }

            @Override
            public void failed(String errorMsg) {
                mHelpView.clearLoadStatus();
                // Undoes the increment made by onLoadMore; page 1 stays as it is.
                if (getHelpListParams.pageindex > 1) {
                    getHelpListParams.pageindex--;
                }
            }
        });
    }

    /**
     * 获取分类列表
     *
     * @param showSizer
     */
    private void getHelpTypeList(final boolean showSizer) {
        HelpModel.getHelpTypeList(this, new BaseModel.ACustomerCallback<HelpTypeCategoryListBean>() {
            @Override
            public void successFromNetWork(HelpTypeCategoryListBean data) {
                // Items are appended to any already in mFilterStatu. showSizer passes true only
                // when the tree was still null.
                createSlidingSection(data.getHelpbookcategorylist());
                if (showSizer) {
                    showSizer();
                }
            }

            @Override
            public void failed(String errorMsg) {
                // The tree is left as it was, so if none had loaded, the next filter tap requests
                // the types again.
                ToastUtil.show("获取分类类型失败");
            }
        });
    }

    /**
     * 创建slidingSection
     *
     * @param helpbookcategorylist
     */
    private void createSlidingSection(List<HelpTypeCategoryBean> helpbookcategorylist) {
        // A null list leaves mFilterStatu unchanged; an empty list still creates an empty root
        // section.
        if (helpbookcategorylist != null) {
            if (mFilterStatu == null) {
                mFilterStatu = new SlidingSection();
            }
            for (int i = 0; i < helpbookcategorylist.size(); i++) {
                SlidingItem slidingItem = new SlidingItem();
                slidingItem.title = helpbookcategorylist.get(i).getCatename();
                // Ids become strings by concatenation, so category id 7 becomes "7".
                slidingItem.value = helpbookcategorylist.get(i).getCateid() + "";
                List<HelpTypeBean> helpTypeCategoryBeanList = helpbookcategorylist.get(i).getHelpbooktypelist();
                // Only categories with at least one subtype get a nested section, which copies the
                // category's title and value. The rest keep item null, and showSizer treats those
                // as directly selectable categories.
                if (helpTypeCategoryBeanList != null && !helpTypeCategoryBeanList.isEmpty()) {
                    SlidingSection slidingSection = new SlidingSection();
                    slidingSection.title = slidingItem.title;
                    slidingSection.value = slidingItem.value;
                    for (int j = 0; j < helpTypeCategoryBeanList.size(); j++) {
                        SlidingItem sItem = new SlidingItem();
                        sItem.title = helpTypeCategoryBeanList.get(j).getBooktypename();
                        sItem.value = helpTypeCategoryBeanList.get(j).getBooktypeid() + "";
                        slidingSection.addSlidingItem(sItem);
                    }
                    slidingItem.item = slidingSection;
                }
                mFilterStatu.addSlidingItem(slidingItem);
            }
        }
    }
}
