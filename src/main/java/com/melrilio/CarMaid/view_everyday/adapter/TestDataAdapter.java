package com.melrilio.CarMaid.view_everyday.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;

/**
 * A RecyclerView adapter with a fixed count of 100 items and no data binding. Each position picks
 * one of three item layouts from its index alone. The view type chosen in getItemViewType is the
 * value that onCreateViewHolder switches on to choose which layout to inflate.
 */
public class TestDataAdapter extends RecyclerView.Adapter<TestDataAdapter.TestViewHolder> {
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType){
            case TYPE_ONE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_one, parent, false);
                break;
            case TYPE_TWO:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_two, parent, false);
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_three, parent, false);
                break;
        }

        return new TestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is constant and does not depend on any data.
        return 100;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions always take TYPE_ONE, so TYPE_TWO goes only to odd multiples of 3. For
        // example, 0 → one, 1 → three, 3 → two, 6 → one and 9 → two.
        if(position % 2 == 0){
            return TYPE_ONE;
        }else if(position % 3 == 0){
            return TYPE_TWO;
        }
        return TYPE_THREE;
    }

    /**
     * Holds only the inflated item view and caches no child views.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
        public TestViewHolder(View itemView) {
            super(itemView);
        }
    }
}
