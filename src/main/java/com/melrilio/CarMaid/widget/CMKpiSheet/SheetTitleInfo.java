/*
 * Holds one column's title text plus its sort method and direction.
 */
package com.melrilio.CarMaid.widget.CMKpiSheet;

public class SheetTitleInfo {
    //标题
    public String title;
    //当前排序方式
    public String curSortMethod;
    //排序方向，控制标题图标方向
    public boolean curSort=true;
}
