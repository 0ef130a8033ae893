/*
 * Inflates the fragment_work_report layout and forwards taps on its one button to a controller
 * through WorkReportViewInterface, so the view itself holds no click handling logic.
 */
package com.melrilio.CarMaid.work_report.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.annotation.FindView;

public class WorkReportView extends BaseView {
    private final WorkReportViewInterface mController;
    @FindView(R.id.btn_to_drag) private Button mButton;

    public WorkReportView(LayoutInflater inflater, ViewGroup container, WorkReportViewInterface controller) {
        super(inflater, container, R.layout.fragment_work_report);
        mController = controller;
    }

    @Override
    public void initView() {
        // mButton is dereferenced here, so it must already hold the R.id.btn_to_drag button when
        // initView runs. Each tap calls the controller once.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.buttonClick();
            }
        });
    }

    public interface WorkReportViewInterface {
        void buttonClick();
    }

}
