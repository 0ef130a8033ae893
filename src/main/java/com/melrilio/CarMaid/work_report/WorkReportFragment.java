/*
 * Shows the work report screen and opens the dealer edit screen when its button is pressed. The
 * fragment builds a WorkReportView, passes itself in as the view's callback, and starts
 * DealerEditActivity from buttonClick.
 */
package com.melrilio.CarMaid.work_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.my_dealer.DealerEditActivity;
import com.melrilio.CarMaid.work_report.view.WorkReportView;

public class WorkReportFragment extends BaseFragment implements WorkReportView.WorkReportViewInterface {
    private WorkReportView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be created and initialised here so that its click listener is wired before
        // the root view is handed back to the framework.
        mView = new WorkReportView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void buttonClick() {
        Intent intent = new Intent(ContextProvider.getContext(), DealerEditActivity.class);
        startActivity(intent);
    }
}
