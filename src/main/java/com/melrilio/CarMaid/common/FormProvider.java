/*
 * Copies filter-form JSON definitions bundled as assets into preferences through SpDataProvider,
 * and later reads them back to hand out one section of a form. init copies seven asset files on a
 * background thread. getFilterForm maps a FilterType value to the matching stored form and returns
 * the object under its "filter" key. Because the copy is asynchronous, a lookup made before the
 * thread has saved a form sees only what an earlier launch stored, or nothing.
 */
package com.melrilio.CarMaid.common;

import android.content.Context;

import com.calbedor.ahkit.utils.AssetsUtil;
import com.melrilio.CarMaid.filter.FilterType;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.LogUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 加载所有表单
 */

public class FormProvider
{
    private static final String TAG = "FormProvider";

    public static void init(final Context context)
    {
        // The copy runs off the calling thread, so init returns at once, and the files are written
        // in the order below.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // One try block covers every file, so an exception while reading one skips all the
                // files after it; files already saved stay saved.
                try
                {
                    String form = AssetsUtil.getString(context, "DealerFilterForm.json");
                    // An empty or missing asset is skipped, which leaves any form saved earlier
                    // under that key.
                    if (!EmptyUtil.isEmpty(form))
                    {
                        SpDataProvider.saveDealerFilterForm(form);
                        LogUtil.d(TAG, "营销筛选加载成功!");
                    }

                    form = AssetsUtil.getString(context, "TalkRecordFilterForm.json");
                    if (!EmptyUtil.isEmpty(form))
                    {
                        SpDataProvider.saveTalkRecordFilterForm(form);
                        LogUtil.d(TAG, "沟通记录筛选加载成功!");
                    }

                    form = AssetsUtil.getString(context, "RentFilterForm.json");
                    if (!EmptyUtil.isEmpty(form))
                    {
                        SpDataProvider.saveRentFilterForm(form);
                        LogUtil.d(TAG, "平安直租筛选加载成功!");
                    }

                    form = AssetsUtil.getString(context, "RankingFilterForm.json");
                    if (!EmptyUtil.isEmpty(form))
                    {
                        SpDataProvider.saveRankingFilterForm(form);
                        LogUtil.d(TAG, "业绩排行筛选加载成功!");
                    }

                    form = AssetsUtil.getString(context, "TimeFilterFrom.json");
                    if (!EmptyUtil.isEmpty(form))
                    {
                        SpDataProvider.saveTimeFilterForm(form);
                        LogUtil.d(TAG, "时间筛选筛选加载成功!");
                    }

                    form = AssetsUtil.getString(context, "AreaFilterFrom.json");
                    if (!EmptyUtil.isEmpty(form))
                    {
                        SpDataProvider.saveAreaFilterForm(form);
                        LogUtil.d(TAG, "区域人员筛选筛选加载成功!");
                    }

                    form = AssetsUtil.getString(context, "CityFilterForm.json");
                    if (!EmptyUtil.isEmpty(form))
                    {
                        SpDataProvider.saveCityFilterForm(form);
                        LogUtil.d(TAG, "城市筛选加载成功!");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Uses the shared "filter" key. It returns null for an unrecognised type, for a form not yet
     * stored, or for a form without that key.
     */
    public static JSONObject getFilterForm(@FilterType int filterFormTye)
    {
        return getFilterForm("filter", filterFormTye);
    }

    /**
     * @param key             如果多个表单合用一个标，通过key区分
     * @param filterFormTye
     * @return
     */
    private static JSONObject getFilterForm(String key, @FilterType int filterFormTye)
    {
        JSONObject jsonObject = null;

        JSONObject jo = null;
        // Values with no case here, such as 3 or 5, leave jo null, so the method returns null.
        switch (filterFormTye)
        {
            case 1:
            {
                jo = SpDataProvider.getDealerFilterForm();
                break;
            }

            case 2:
            {
                jo = SpDataProvider.getTalkRecordFilterForm();
                break;
            }

            case 4:
            {
                jo = SpDataProvider.getRentFilterForm();
                break;
            }

            case 6:
            {
                jo = SpDataProvider.getRankingFilterForm();
                break;
            }

            case 7:
            {
                jo = SpDataProvider.getTimeFilterForm();
                break;
            }

            case 8:
            {
                jo = SpDataProvider.getAreaFilterForm();
                break;
            }

            case 9:
            {
                jo = SpDataProvider.getCityFilterForm();
                break;
            }
        }

        if (jo != null)
        {
            try
            {
                // getJSONObject throws when the key is absent or is not an object. That exception
                // is caught, a toast is shown and null is returned.
                jsonObject = jo.getJSONObject(key);
            } catch (JSONException e)
            {
                e.printStackTrace();
                ToastUtil.show("筛选表单加载失败");
            }
        }

        return jsonObject;
    }

}
