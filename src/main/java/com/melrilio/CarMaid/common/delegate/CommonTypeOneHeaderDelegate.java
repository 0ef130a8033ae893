/*
 * Renders a single text header row in a pull-to-refresh list. onCreateViewHolder inflates the
 * dealer-car header layout into a holder that caches its TextView. onBindViewHolder then fills
 * that TextView from the CommonHeaderInterface controller on every bind.
 */
package com.melrilio.CarMaid.common.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.AbsHeaderDelegate;

public class CommonTypeOneHeaderDelegate<T> extends AbsHeaderDelegate<T> {
	private final Context mContext;

	public CommonTypeOneHeaderDelegate(Context context, CommonHeaderInterface controller) {
		this.mContext = context;
		this.mController = controller;
	}

	private final CommonHeaderInterface mController;

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_dealer_car_header, parent, false);
		DealerCarListHeaderViewHolder holder = new DealerCarListHeaderViewHolder(headView);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
		DealerCarListHeaderViewHolder headViewHolder = (DealerCarListHeaderViewHolder) holder;
		// With a null controller the text is left as inflated, or as set by an earlier bind of a
		// recycled holder. The items and position arguments are not used.
		if (mController != null) {
			headViewHolder.mHeaderTv.setText(mController.getHeaderText());
		}
	}

	private class DealerCarListHeaderViewHolder extends RecyclerView.ViewHolder {
		private TextView mHeaderTv;

		public DealerCarListHeaderViewHolder(View itemView) {
			super(itemView);
			mHeaderTv = (TextView) itemView.findViewById(R.id.tv_header);
		}
	}

}
