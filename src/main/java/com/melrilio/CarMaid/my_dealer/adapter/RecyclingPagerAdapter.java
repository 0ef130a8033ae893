/*
 * Keeps a pool of page views removed by destroyItem and hands one to getView on the next
 * instantiateItem, so subclasses only bind data. The object the pager tracks for each page is the
 * view itself, which isViewFromObject checks by identity.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面View的PagerAdapter：移除的页面View放入回收池，新建页面时交给getView复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> mRecycledViews = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the most recently removed view first. With an empty pool getView receives null
        // and must create a view.
        View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * @param convertView 可复用的页面View，没有时为null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
