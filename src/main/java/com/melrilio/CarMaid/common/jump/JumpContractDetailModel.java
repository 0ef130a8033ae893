/*
 * Jump model that targets ContractDetailActivity and carries companyPackagesId.
 */
package com.melrilio.CarMaid.common.jump;

import com.melrilio.CarMaid.contract.ContractDetailActivity;

/**
 * Package: com.melrilio.CarMaid.common.jump
 * Description:合约详情页面跳转model
 */

public class JumpContractDetailModel extends BaseJumpModel {

    /**
     * As a primitive long, it reads 0 when never set.
     */
    private long companyPackagesId;

    public JumpContractDetailModel() {
        setWhichActivity(ContractDetailActivity.class);
    }

    public void setCompanyPackagesId(long companyPackagesId) {
        this.companyPackagesId = companyPackagesId;
    }

    public long getCompanyPackagesId() {
        return companyPackagesId;
    }
}
