/*
 * Defines the amount and balance kinds, each with a Chinese label, an English key and a numeric
 * code, and finds a kind from any one of those strings. The two balance kinds have no English key
 * and share the code -1.
 */
package com.melrilio.CarMaid.work_beach.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

public enum AmountType {

    RECHARGE_AMOUNT("充值金额", "sales_performance", "1"),//充值金额
    CONTRACT_AMOUNT("签约金额", "package_income", "2"),//签约金额
    CONSUMPTION_AMOUNT("消费金额", "costmoney", "3"),//消费金额
    GOLD_BALANCE("金豆余额", null, "-1"),//金豆余额
    WALLET_BALANCE("钱包余额", null, "-1");//钱包余额

    private String mTypeZhDes;
    private String mTypeEnDes;
    private String mTypeNumDes;

    private AmountType(String typeZhDes, String typeEnDes, String typeNumDes) {
        mTypeZhDes = typeZhDes;
        mTypeEnDes = typeEnDes;
        mTypeNumDes = typeNumDes;
    }

    public String getTypeZhDes() {
        return mTypeZhDes;
    }

    public String getTypeEnDes() {
        return mTypeEnDes;
    }

    public String getTypeNumDes() {
        return mTypeNumDes;
    }

    public static AmountType getApplyType(String type) {
        if (!EmptyUtil.isEmpty(type)) {
            AmountType[] types = AmountType.values();
            for (AmountType currentType : types) {
                // The three fields are checked in order. For "-1" the first match is GOLD_BALANCE,
                // so WALLET_BALANCE is reached only through its label. Calling equals on type, not
                // on the fields, avoids touching the null English keys.
                if (type.equals(currentType.getTypeZhDes())
                        || type.equals(currentType.getTypeEnDes())
                        || type.equals(currentType.getTypeNumDes())) {
                    return currentType;
                }
            }
            return null;
        }
        return null;
    }

}
