/*
 * Holds the shared codes and display tables for the work task screens: numeric task status and
 * source codes, ordered label maps keyed by those codes as strings, a list of selectable priority
 * items, and tab titles with their tags. Static initializers fill the tables once, when the class
 * loads. The priority items keep their checked state between uses, so initPriority resets them
 * before a fresh selection.
 */
package com.melrilio.CarMaid.work_task.constants;

import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WTConstants {

    /**
     * Status codes are kept as plain ints; -1 is the key of the entry for all statuses in the
     * label map below.
     */
    public static final int TASK_STATUS_ALL = -1;
    public static final int TASK_STATUS_NOT_EXECUT = 0;
    public static final int TASK_STATUS_FINISHED = 10;
    public static final int TASK_STATUS_OVER = 20;
    public static final int TASK_STATUS_CANCEL = 30;
    public static final int TASK_STATUS_VERIFICATION_BY = 40;
    public static final int TASK_STATUS_VERIFICATION_AGAINST = 50;


    public static final int TASK_SOURCE_ALL = -1;
    public static final int TASK_SOURCE_PERSON = 10;
    public static final int TASK_SOURCE_SYSTEM = 20;

    public static final String BROADCAST_TASK_LIST_UPDATE = "com.melrilio.action.updateTaskList";

    /**
     * Keys are the status codes as strings, so -1 becomes "-1". The linked map keeps insertion
     * order for display. TASK_STATUS_OVER has no entry here.
     */
    public static final LinkedHashMap<String, String> TASK_SLIDING_STATUS = new LinkedHashMap<>();

    static {
        TASK_SLIDING_STATUS.put(String.valueOf(TASK_STATUS_ALL), "全部");
        TASK_SLIDING_STATUS.put(String.valueOf(TASK_STATUS_NOT_EXECUT), "待处理");
        TASK_SLIDING_STATUS.put(String.valueOf(TASK_STATUS_FINISHED), "已完成");
        TASK_SLIDING_STATUS.put(String.valueOf(TASK_STATUS_CANCEL), "已取消");
        TASK_SLIDING_STATUS.put(String.valueOf(TASK_STATUS_VERIFICATION_BY), "验证不通过");
        TASK_SLIDING_STATUS.put(String.valueOf(TASK_STATUS_VERIFICATION_AGAINST), "验证通过");
    }

    /**
     * Entries are listed as all, system, then person, so the display order differs from the
     * numeric order of the codes.
     */
    public static final LinkedHashMap<String, String> TASK_SLIDING_SOURCE = new LinkedHashMap<>();

    static {
        TASK_SLIDING_SOURCE.put(String.valueOf(TASK_SOURCE_ALL), "全部任务");
        TASK_SLIDING_SOURCE.put(String.valueOf(TASK_SOURCE_SYSTEM), "系统任务");
        TASK_SLIDING_SOURCE.put(String.valueOf(TASK_SOURCE_PERSON), "人工任务");
    }

    public static final List<SlidingItem> TASK_SLIDING_PRI = new ArrayList<>();

    static {
        TASK_SLIDING_PRI.add(new SlidingItem("高", "1"));
        TASK_SLIDING_PRI.add(new SlidingItem("中", "2"));
        TASK_SLIDING_PRI.add(new SlidingItem("低", "3"));
    }

    /**
     * Toggles each checked item, which unchecks it, and leaves unchecked items alone, so no item
     * is checked after the loop.
     */
    private static void clearSlidingItemState(List<SlidingItem> ss) {
        for (SlidingItem s : ss) {
            if (s.isChecked() == true) {
                s.changeChecked();
            }
        }
    }

    public static void initPriority() {
        clearSlidingItemState(TASK_SLIDING_PRI);
    }


    public static final LinkedHashMap<String, String> TASK_SORT = new LinkedHashMap<>();

    static {
        TASK_SORT.put("1", "最新创建");
        TASK_SORT.put("2", "最早创建");
        TASK_SORT.put("3", "最先到期");
        TASK_SORT.put("4", "优先级由高到低");
    }

    public static final LinkedHashMap<String, String> TASK_PRI = new LinkedHashMap<>();

    static {
        TASK_PRI.put("0", "全部");
        TASK_PRI.put("1", "高");
        TASK_PRI.put("2", "中");
        TASK_PRI.put("3", "低");
    }


    public static final String[] TAB_CITY_MANAGER = {"排序",
            "状态", "任务类型", "优先级", "完成时间", "到期时间", "执行人"};
    /**
     * Tags run from 0 to n-1, one for each title at the same index, so both arrays must stay the
     * same length.
     */
    public static final int[] TAB_CITY_MANAGER_TAGS = {0, 1, 2, 3, 4, 5, 6};

    public static final String[] TAB_ADVISER = {"排序",
            "任务状态", "任务类型", "优先级"};
    public static final int[] TAB_ADVISER_TAGS = {0, 1, 2, 3};
}
