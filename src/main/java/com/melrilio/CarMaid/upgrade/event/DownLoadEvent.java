package com.melrilio.CarMaid.upgrade.event;

import com.calbedor.ahkit.bean.BaseEvent;

/**
 * 下载进度
 */

public class DownLoadEvent extends BaseEvent {
}
