/*
 * Describes a navigation to ContractEditActivity for a result, carrying the contract form values
 * and whether the screen adds or edits a contract.
 */
package com.melrilio.CarMaid.contract.jump;

import android.support.annotation.IntDef;

import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.contract.ContractEditActivity;
import com.melrilio.CarMaid.contract.api.param.PostContractParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 合同编辑页跳转类
 *
 */
public class JumpContractEditBean extends BaseJumpModel {

    public static final int REQUEST_CODE = 1000;

    private PostContractParams mParams;

    /**
     * Starts at 0, which is neither ADD nor EIDT, until setType is called.
     */
    @ContractType
    private int mType;

    /**
     * The target activity and request code 1000 are set at construction, so every instance opens
     * the same screen and returns under the same code.
     */
    public JumpContractEditBean() {
        super.setWhichActivity(ContractEditActivity.class);
        super.setmRequestCode(REQUEST_CODE);
    }

    public PostContractParams getContractParam() {
        return mParams;
    }

    public void setContractParam(PostContractParams mParams) {
        this.mParams = mParams;
    }

    @ContractType
    public int getType() {
        return mType;
    }

    public void setType(@ContractType int mType) {
        this.mType = mType;
    }

    /**
     * CLASS retention keeps the annotation out of runtime; it only lets tools check that values
     * given to setType are 1 or 2.
     */
    @IntDef({ContractType.ADD, ContractType.EIDT})
    @Retention(RetentionPolicy.CLASS)
    public @interface ContractType {
        // 新增
        int ADD = 1;
        // 修改
        int EIDT = 2;
    }
}
