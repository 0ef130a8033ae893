/*
 * Integer codes for how each dealer edit field takes its input, stored in a wrap's type by
 * DealerEditInfoManager.toWrap. getNeedUploadList selects wraps by the image code.
 */
package com.melrilio.CarMaid.my_dealer.data;

/**
 * 编辑经销商资料数据类型
 */
public class EditDealerInputType {
    // 非正常数据
    public static final int CMDealerHeader = -1;
    /**
     * The negative values mark non-field rows such as headers and category names, keeping them
     * apart from the input codes 0 through 8.
     */
    public static final int CMDealerCategoryName = -2;

    public static final int CMDealerEditInputTypeNone = 0;//无输入
    public static final int CMDealerEditInputTypeText = 1;//文本输入
    public static final int CMDealerEditInputTypeImage = 2;//图片输入
    public static final int CMDealerEditInputTypeSelectionSingle = 3;//单选输入
    public static final int CMDealerEditInputTypeSelectionMultiple = 4;// 多选输入
    public static final int CMDealerEditInputTypeLocation = 5;//所在地
    public static final int CMDealerEditInputTypeSelectCar = 6;//品牌
    public static final int CMDealerEditInputTypeDate = 7;//日期
    public static final int CMDealerEditInputTypeDateTime = 8;//时间

}
