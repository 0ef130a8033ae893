package com.melrilio.CarMaid.setting;

import com.melrilio.CarMaid.activity.BaseActivity;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
}
