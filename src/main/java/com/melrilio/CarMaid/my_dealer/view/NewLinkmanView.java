/*
 * Runs the new-contact form and turns its fields into a CallItem for the controller. The job field
 * is filled from a picker of JOB_TYPE display values, and on submit that text is mapped back to
 * its stored key. Pressing the top bar's done action rebuilds inputData from the name, job, phone
 * and note inputs, then passes it with the tapped view to createNew. Back presses go straight to
 * the controller, and the dealer name is set from outside through setDealerName or the exposed
 * item.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.my_dealer.bean.CallItem;
import com.melrilio.CarMaid.my_dealer.data.MyDealerConstants;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.TopBar;
import com.melrilio.CarMaid.widget.dialog.PickerDialog;

import java.util.ArrayList;

/**
 * 新建联系人界面.
 *
 */
public class NewLinkmanView extends BaseView {
    private final Context mContext;
    private final NewLinkmanInterface mController;

    /******data*******/
    private CallItem inputData;
    /******view**************/
    @FindView(R.id.et_new_name)
    private EditText et_new_name;
    @FindView(R.id.topBar)
    private TopBar topBar;
    @FindView(R.id.et_new_job)
    private EditText et_new_job;
    @FindView(R.id.et_new_phone)
    private EditText et_new_phone;
    @FindView(R.id.si_dealer_name)
    private SettingItem si_dealer_name;
    @FindView(R.id.et_new_note)
    private EditText et_new_note;

    /**
     * The context is kept for the job picker, which casts it to Activity, so callers must pass an
     * Activity here.
     */
    public NewLinkmanView(Context context, NewLinkmanInterface controller) {
        super(context, R.layout.activity_new_linkman);

        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        initTitle();
        // Tapping the job field opens a picker, and the chosen display string is written straight
        // into the field.
        et_new_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails unless mContext is an Activity; the JOB_TYPE values are copied
                // into a new list for the picker.
                DialogUtils.showPicker((Activity) mContext, new ArrayList<>(MyDealerConstants.JOB_TYPE.values()), new PickerDialog.IResultCallback() {
                    @Override
                    public void callback(String result) {
                        et_new_job.setText(result);
                    }
                });
            }
        });
    }

    private void initTitle() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        topBar.addRightFunction("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are gathered before the multi-click check, so a rapid second tap still
                // rebuilds inputData but does not call createNew again.
                getValue();
                if (mController != null && !ClickUtil.isMultiClick()) {
                    mController.createNew(v, inputData);
                }
            }
        });
    }

    /**
     * Each call replaces inputData with a fresh CallItem; a field whose Editable is null leaves
     * the matching CallItem field at its default.
     */
    private void getValue() {
        inputData = new CallItem();
        Editable nameEd = et_new_name.getText();
        if (nameEd != null) {
            inputData.name = nameEd.toString();
        }
        Editable jobEd = et_new_job.getText();
        if (jobEd != null) {
            // The field holds the picker's display text, so it is converted back to the key that
            // CallItem stores.
            inputData.jobType = MyDealerConstants.getJobTypeKey(jobEd.toString());
        }
        Editable phoneEd = et_new_phone.getText();
        if (phoneEd != null) {
            inputData.phone = phoneEd.toString();
        }
        Editable noteEd = et_new_note.getText();
        if (noteEd != null) {
            inputData.desc = noteEd.toString();
        }
    }

    public void setDealerName(String mDealerName) {
        // A null or empty name leaves the item's current key as it was.
        if (!EmptyUtil.isEmpty(mDealerName)) {
            si_dealer_name.setKey(mDealerName);
        }
    }

    public SettingItem getDealerNameItem() {
        return si_dealer_name;
    }

    /**
     * Callbacks the hosting controller implements; createNew receives the tapped view and the
     * collected CallItem.
     */
    public interface NewLinkmanInterface {

        void back();

        void createNew(View v, CallItem requestData);
    }
}
