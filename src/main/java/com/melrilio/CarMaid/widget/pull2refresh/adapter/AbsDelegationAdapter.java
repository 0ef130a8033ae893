/*
 * RecyclerView adapter that hands each row to an AdapterDelegate keyed by view type. The manager
 * asks the delegates, in ascending view-type order, which one claims a position. It creates
 * holders through the delegate for that type and binds through the delegate matching the holder's
 * type. Subclasses supply getItemCount, and delegates must be registered on delegatesManager
 * before the list first asks for view types.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 代理式适配器：每种条目由一个 AdapterDelegate 负责，按视图类型交给 delegatesManager 分发。
 * 数据源 items 的类型由子类决定（List、JSONArray、结果对象等），条目数由子类给出。
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected AdapterDelegatesManager<T> delegatesManager = new AdapterDelegatesManager<>();

    protected T items;

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this before creating or binding a holder. The returned type is what
        // holder creation and binding later look up.
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    public T getItems() {
        return items;
    }

    /**
     * 设置数据源并刷新列表
     */
    public void setItems(T items) {
        this.items = items;
        // A full refresh: every visible row is rebound and no item animations run.
        notifyDataSetChanged();
    }

    /**
     * 按视图类型保存各条目代理
     */
    public static class AdapterDelegatesManager<T> {

        private SparseArray<AdapterDelegate<T>> delegates = new SparseArray<>();

        public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
            // The delegate's view type is the key, so a second delegate with the same type
            // replaces the first.
            delegates.put(delegate.getItemViewType(), delegate);
            return this;
        }

        public void removeDelegate(int viewType) {
            delegates.remove(viewType);
        }

        public boolean hasItemViewType(@NonNull AdapterDelegate<T> delegate) {
            // Checks by view type only, so a different delegate with the same type also counts.
            return delegates.indexOfKey(delegate.getItemViewType()) >= 0;
        }

        /**
         * 按视图类型从小到大，第一个认领该位置的代理决定视图类型
         */
        public int getItemViewType(@NonNull T items, int position) {
            // SparseArray keeps its keys sorted, so the lower view type wins when two delegates
            // claim the same position.
            for (int i = 0; i < delegates.size(); i++) {
                AdapterDelegate<T> delegate = delegates.valueAt(i);
                if (delegate.isForViewType(items, position)) {
                    return delegate.getItemViewType();
                }
            }
            // Every position must be claimed by some delegate.
            throw new IllegalArgumentException("No AdapterDelegate for item at position " + position);
        }

        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The delegate for viewType must still be registered when RecyclerView creates the
            // holder.
            return delegates.get(viewType).onCreateViewHolder(parent);
        }

        /**
         * 按 holder 的视图类型找到代理绑定，position 为数据源中的位置
         */
        public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
            // holder.getItemViewType returns the type recorded when the holder was created, so
            // binding goes to the delegate now registered for that type.
            delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder);
        }
    }
}
