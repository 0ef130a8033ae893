/*
 * Holds paging and filter values for the help list request and flattens them into a string map.
 * Defaults ask for page 1 of 20 rows, category and type "0", and an empty keyword.
 */
package com.melrilio.CarMaid.help.api.param;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取帮助信息参数
 */
public class GetHelpListParams {
    public int pageindex = 1;//页码
    public int pagesize = 20;//每页数量
    public String cateid = "0";
    public String booktypeid = "0";//帮助信息类型ID 【获取帮助信息类型接口查询】  0为全部
    public String booktitle = "";//查询关键字，可空

    public Map<String, String> toMap() {
        TreeMap<String, String> result = new TreeMap<>();
        // Numbers become strings by concatenation; pageindex 3 gives "3".
        result.put("pageindex", "" + pageindex);
        result.put("pagesize", "" + pagesize);
        result.put("cateid", cateid);
        result.put("booktypeid", booktypeid);
        result.put("booktitle", booktitle + "");
        return result;
    }
}
