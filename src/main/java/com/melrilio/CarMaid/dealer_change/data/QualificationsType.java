/*
 * Links the qualification code strings "1" and "2" to enum constants, matching the keys of
 * DealerChangeConstants.FILTER_QUALIFICATIONS_TYPE.
 */
package com.melrilio.CarMaid.dealer_change.data;

import com.melrilio.CarMaid.utils.EmptyUtil;

/**
 * 资质类型
 */
public enum QualificationsType {
    COMPANY("1"),
    LESSEE("2");

    private String mType;

    QualificationsType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the constant whose code equals the input exactly. An empty code, or anything besides
     * "1" and "2", returns null.
     */
    public static QualificationsType getQualificationsType(String type) {
        if (EmptyUtil.isEmpty(type)) return null;
        QualificationsType[] values = QualificationsType.values();
        for (QualificationsType qualificationsType : values) {
            if (qualificationsType.getType().equals(type)) return qualificationsType;
        }
        return null;
    }
}
