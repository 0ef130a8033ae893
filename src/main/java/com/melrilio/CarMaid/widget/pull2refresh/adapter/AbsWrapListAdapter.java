/*
 * Delegation adapter that wraps a subclass's list with an optional header row at position 0 and an
 * optional footer row at the last position, and animates rows on first bind. getItemCount,
 * getItemViewType and onBindViewHolder share the isShowHeader and isShowBottom flags to tell
 * header, footer and list rows apart, while setShowHeader and setShowBottom keep the delegate
 * manager's registrations in step with those flags. updateListWrapView uses a total record count
 * to show or hide the footer, set its text and tell the refresh layout whether more can load.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.pull2refresh.CMRefreshLayoutNew;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.AbsBottomDelegate;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.ListBottomDelegate;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.delegate.ListHeaderDelegate;

import java.util.List;

public abstract class AbsWrapListAdapter<T> extends AbsDelegationAdapter<T> {

	/**
	 * View type numbers returned by getItemViewType for the header row and the footer row.
	 */
	private static final int INDEX_HEADER = -1;
	private static final int INDEX_BOTTOM = -2;
	private Context mContext;
	private AbsHeaderDelegate<T> mHeaderDelegate;
	private AbsBottomDelegate<T> mBottomDelegate;
	private boolean isShowHeader;
	/**
	 * The footer starts on with its delegate registered in the constructor; the header starts off
	 * until setShowHeader(true).
	 */
	private boolean isShowBottom = true;
	private int lastAnimatedPosition = -1;
	private boolean animationsLocked = false;
	private boolean delayEnterAnimation = true;


	public AbsWrapListAdapter(Context context) {
		mContext = context;
		mHeaderDelegate = new ListHeaderDelegate<>(mContext);

		mBottomDelegate = new ListBottomDelegate<>(context, this);
		delegatesManager.addDelegate(mBottomDelegate);
	}

	/**
	 * Adds or removes the header delegate depending on whether the header is shown.
	 */
	public void setShowHeader(boolean isShow) {
		isShowHeader = isShow;
		// Checking hasItemViewType first means a repeated call with the same flag changes nothing.
		if (isShowHeader && !delegatesManager.hasItemViewType(mHeaderDelegate)) {
			delegatesManager.addDelegate(mHeaderDelegate);
		} else if (!isShowHeader && delegatesManager.hasItemViewType(mHeaderDelegate)) {
			delegatesManager.removeDelegate(mHeaderDelegate.getItemViewType());
		}
	}

	public void setHeaderTopBottomPadding(int topPad, int bottomPad) {
		if (mHeaderDelegate != null) {
			mHeaderDelegate.setHeaderTopBottomPadding(topPad, bottomPad);
		}
	}

	public void setShowBottom(boolean isShow) {
		isShowBottom = isShow;
		if (isShowBottom && !delegatesManager.hasItemViewType(mBottomDelegate)) {
			delegatesManager.addDelegate(mBottomDelegate);
		} else if (!isShowBottom && delegatesManager.hasItemViewType(mBottomDelegate)) {
			delegatesManager.removeDelegate(mBottomDelegate.getItemViewType());
		}
	}

	/**
	 * Only swaps the field; registration with the delegate manager happens in setShowHeader, which
	 * checks whichever delegate this field holds then.
	 */
	public void setHeaderDelegate(AbsHeaderDelegate<T> mHeaderDelegate) {
		this.mHeaderDelegate = mHeaderDelegate;
	}

	public boolean isShowHeader() {
		return isShowHeader;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		runEnterAnimation(holder.itemView, position);
		int pos = isShowHeader ? position - 1 : position;
		if (mHeaderDelegate != null && isShowHeader && position == 0) {
			mHeaderDelegate.onBindViewHolder(items, position, holder);
		} else if (mBottomDelegate != null && isShowBottom && position == getItemCount() - 1) {
			mBottomDelegate.onBindViewHolder(items, position, holder);
		} else {
			delegatesManager.onBindViewHolder(items, pos, holder);
		}
	}


	@Override
	public int getItemViewType(int position) {
		if (mHeaderDelegate != null && isShowHeader && position == 0) {
			return INDEX_HEADER;
		} else if (mBottomDelegate != null && isShowBottom && position == getItemCount() - 1) {
			return INDEX_BOTTOM;
		}
		return super.getItemViewType(position);
	}

	public void setBottomText(String bottomText) {
		if (mBottomDelegate != null) {
			mBottomDelegate.setBottomText(bottomText);
		}
	}

	public void setHeaderText(String headerText) {
		if (mHeaderDelegate != null) {
			mHeaderDelegate.setHeaderText(headerText);
		}
	}
	public void setHeaderTextColor(int  textColor) {
		if (mHeaderDelegate != null) {
			mHeaderDelegate.setHeaderTextColor(textColor);
		}
	}

	@Override
	public int getItemCount() {
		// With items null the adapter shows nothing, not even the header or footer.
		if (items != null) {
			int count = 0;
			if(getItemsList() != null){
				count = getItemsList().size();
			}
			if (isShowHeader) {
				count++;
			}
			if (isShowBottom) {
				count++;
			}
			return count;
		} else {
			return 0;
		}
	}

	/**
	 * Here is the key method to apply the animation
	 */
	private void runEnterAnimation(final View view, int position) {
		if (animationsLocked) return;

		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			view.setTranslationY(100);
			view.setAlpha(0.f);
			// Each row starts 100 px lower and transparent and rises into place over 300 ms; row 4
			// waits 80 ms first while delayEnterAnimation is on.
			view.animate()
					.translationY(0).alpha(1.f)
					.setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
					.setInterpolator(new DecelerateInterpolator(2.f))
					.setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							view.setAlpha(1.f);
							view.setTranslationY(0);
							animationsLocked = true;
						}
					})
					.start();
		}
	}

	public void setAnimationsLocked(boolean animationsLocked) {
		this.animationsLocked = animationsLocked;
		lastAnimatedPosition = -1;
	}

	public void setDelayEnterAnimation(boolean delayEnterAnimation) {
		this.delayEnterAnimation = delayEnterAnimation;
	}

	@Override
	public void setItems(T items) {
		// Unlocking before setting the new data lets the fresh rows animate in from position 0.
		setAnimationsLocked(false);
		super.setItems(items);
	}

	public abstract List getItemsList();


	/**
	 * totalCount is the full number of records available; comparing it with the loaded list size
	 * decides whether more can load.
	 */
	public void updateListWrapView(int totalCount, CMRefreshLayoutNew cmRefreshLayout) {
		// No loaded rows or a total of 0 hides the footer and stops further loading.
		if (EmptyUtil.isEmpty(getItemsList()) || totalCount == 0) {//没数据
			setShowBottom(false);
			cmRefreshLayout.setHasMore(false);
		} else {
			setShowBottom(true);
			boolean isHasMore = true;
			// With 20 loaded of 45, isHasMore stays true and the footer shows the loading text; at
			// 45 loaded it shows the no-more text.
			if(EmptyUtil.isEmpty(items) || getItemsList().size() >= totalCount){
				isHasMore = false;
			}
			cmRefreshLayout.setHasMore(isHasMore);
			setBottomText(isHasMore ? mContext.getString(R.string.loading) : mContext.getString(R.string.no_more));
		}
	}
}
