/*
 * Base delegate for parent rows whose children can be shown or hidden inline. toggleChildrenExpand
 * reads the parent's state, inserts or removes its children directly after the parent's adapter
 * position in the adapter's own item list, notifies the adapter of that range, and then stores the
 * flipped state. Subclasses supply the children and keep the expand flag.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate;

import android.support.v7.widget.RecyclerView;

import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsDelegationAdapter;

import java.util.List;

/**
 * 可以展开或隐藏子条目的代理
 */
public abstract class AbsExpandDelegate<E, T extends List<E>> extends AbsAdapterDelegate<T> {

    private AbsDelegationAdapter mAdapter;

    public AbsExpandDelegate(int viewType, AbsDelegationAdapter delegationAdapter) {
        super(viewType);
        mAdapter = delegationAdapter;
    }

    /**
     * 切换子列表的展开隐藏状态
     *
     * @param expandData
     * @param holder
     */
    public void toggleChildrenExpand(E expandData, RecyclerView.ViewHolder holder) {
        // The adapter position is used directly as a list index, so the parent's index in getItems
        // must equal its adapter position.
        int position = holder.getAdapterPosition();
        if (isChildExpand(expandData)) {
            onHideChildren(expandData, position);
            setParentExpandState(expandData, false);
        } else {
            onExpandChildren(expandData, position);
            setParentExpandState(expandData, true);
        }
    }

    /**
     * 展开子列表
     *
     * @param parentData
     * @param parentPosition
     */
    public void onExpandChildren(E parentData, int parentPosition) {
        T children = getChildren(parentData);
        if (children != null) {
            addAll(children, parentPosition + 1);
        }
    }

    /**
     * 隐藏子列表
     *
     * @param parentData
     * @param parentPosition
     */
    public void onHideChildren(E parentData, int parentPosition) {
        T children = getChildren(parentData);
        if (children != null) {
            // Removes as many rows as getChildren returns now, so the child list must not change
            // size while it is expanded.
            removeAll(parentPosition + 1, children.size());
        }
    }

    /**
     * 展开子列表并更新adapter
     */
    public void addAll(T children, int index) {
        getDataSet().addAll(index, children);
        mAdapter.notifyItemRangeInserted(index, children.size());
    }

    /**
     * 隐藏子列表并更新adapter
     */
    protected void removeAll(int index, int rangeSize) {
        // Removing at the same index each time works because later rows shift down. A parent at 2
        // with 3 children loses indexes 3, 4 and 5.
        for (int i = 0; i < rangeSize; i++) {
            getDataSet().remove(index);
        }
        mAdapter.notifyItemRangeRemoved(index, rangeSize);
    }

    /**
     * 获取列表数据源
     *
     * @return
     */
    private T getDataSet() {
        // Unchecked cast: the adapter's items list is treated as T and edited in place.
        return (T) mAdapter.getItems();
    }

    /**
     * 获取父条目的子条目列表
     *
     * @param parentData
     * @return
     */
    protected abstract T getChildren(E parentData);

    /**
     * 判断子列表是否展开
     *
     * @param parentData
     * @return
     */
    protected abstract boolean isChildExpand(E parentData);

    /**
     * 设置子列表的展开隐藏状态
     *
     * @param parentData
     * @param isExpand
     */
    protected abstract void setParentExpandState(E parentData, boolean isExpand);
}
