// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served here).
package com.baidu.location;

public class LocationClientOption {

    boolean isNeedAddress;

    public void setCoorType(String coorType) {
        // 经纬度直接取自系统属性，视为已是所要的坐标类型，不做转换
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
