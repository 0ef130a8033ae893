/*
 * Sliding picker that searches customers by name and shows the matches as a single section. Typing
 * in the search bar calls onSearch, which stores the term in the shared params object and requests
 * the list. CustomerModel converts the response into rows, adding a "不限" row first when
 * setShowAllItem(true) was called beforehand.
 */
package com.melrilio.CarMaid.customer.widget;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.customer.api.param.CustomerListParams;
import com.melrilio.CarMaid.customer.bean.CustomerListResult;
import com.melrilio.CarMaid.customer.model.CustomerModel;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.widget.slidingbox.SearchSlidingAdapter;
import com.melrilio.CarMaid.widget.slidingbox.SlidingBoxFragment;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.ArrayList;
import java.util.List;

public class CustomerSlidingFragment extends SlidingBoxFragment implements SearchSlidingAdapter.SearchBarListener {

    //是否显示不限
    private boolean hasAllItem;

    CustomerListParams params = new CustomerListParams();

    @Override
    protected void createAdapter() {
        // This fragment registers as the search listener of the adapter created here.
        // params.pagesize is set to 0 here, and that value carries into every later request.
        mAdapter = new SearchSlidingAdapter(mContext);
        ((SearchSlidingAdapter) mAdapter).setSearchListener(this);
        params.pagesize = 0;
    }

    public void setShowAllItem(boolean hasAllItem) {
        this.hasAllItem = hasAllItem;
    }

    /**
     * A null result leaves the current rows untouched; a failure only shows the error message as a
     * toast.
     */
    private void requestCustomerDataSource() {
        CustomerModel.getCustomerList(this, params, new BaseModel.ACustomerCallback<CustomerListResult>() {

            @Override
            public void successFromNetWork(CustomerListResult customerListResult) {
                if (customerListResult != null) {
                    SlidingSection customers = new SlidingSection();
                    customers.items = CustomerModel.getCustomersForSlidingBox(customerListResult, hasAllItem);
                    List<SlidingSection> sections = new ArrayList<>();
                    sections.add(customers);
                    mAdapter.setDatas(sections);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void failed(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    @Override
    public void onSearch(String content) {
        // Empty input shows the search hint and sends no request.
        if (EmptyUtil.isEmpty(content)) {
            ToastUtil.show(mContext.getString(R.string.customer_search_hint));
        } else {
            params.customerName = content;
            requestCustomerDataSource();
        }
    }

}
