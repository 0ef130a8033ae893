/*
 * Delegation adapter for a details list with one header row ahead of the list items, plus a
 * fade-and-slide entrance animation on rows as they are first bound. Row 0 goes to the header
 * delegate, which also takes the details type, controller and header info. Later rows are shifted
 * down by one for the delegate manager. Subclasses supply the list that sets the row count.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melrilio.CarMaid.work_visit.adapter.delegate.WorkVisitDetailsHeaderDelegate;
import com.melrilio.CarMaid.work_visit.bean.WorkVisitDetailsResult;
import com.melrilio.CarMaid.work_visit.view.WorkVisitDetailsView;

import java.util.List;

public abstract class AbsTaskVisitDetailsAdapter<T> extends AbsDelegationAdapter<T> {

	private Context mContext;

	private WorkVisitDetailsHeaderDelegate<T> mHeaderDelegate;
	/**
	 * Highest position animated so far; reset to -1 whenever animations are unlocked, so rows from
	 * 0 up animate again.
	 */
	private int lastAnimatedPosition = -1;
	/**
	 * Set once any entrance animation finishes, which stops animations for all later binds until
	 * setItems or setAnimationsLocked(false).
	 */
	private boolean animationsLocked = false;
	private boolean delayEnterAnimation = true;



	public AbsTaskVisitDetailsAdapter(Context context) {
		mContext = context;

		mHeaderDelegate = new WorkVisitDetailsHeaderDelegate<>(mContext, -1);
		delegatesManager.addDelegate(mHeaderDelegate);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		runEnterAnimation(holder.itemView, position);
		// The header occupies row 0, so adapter position 3 is list index 2.
		int pos = position - 1;
		if (mHeaderDelegate != null && position == 0) {
			mHeaderDelegate.onBindViewHolder(items, position, holder);
		} else {
			delegatesManager.onBindViewHolder(items, pos, holder);
		}
	}

	public void setDetailsType(int curType) {
		if (mHeaderDelegate != null) {
			mHeaderDelegate.setDetailsType(curType);
		}
	}
	public void setHeaderController(WorkVisitDetailsView.WorkVisitDetailsInterface controller) {
		mHeaderDelegate.setHeaderController(controller);
	}

	public void setHeaderInfo(WorkVisitDetailsResult detailsResult) {
		if (mHeaderDelegate != null) {
			mHeaderDelegate.setHeaderInfo(detailsResult);
		}
	}

	@Override
	public int getItemCount() {
		// One extra row for the header: with 4 items the count is 5, and it is 0 when items is
		// null.
		return items == null ? 0 : getItemsList().size() + 1;
	}

	/**
	 * Here is the key method to apply the animation
	 */
	private void runEnterAnimation(View view, int position) {
		if (animationsLocked) return;

		if (position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			view.setTranslationY(100);
			view.setAlpha(0.f);
			view.animate()
					.translationY(0).alpha(1.f)
					.setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
					.setInterpolator(new DecelerateInterpolator(2.f))
					.setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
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
		setAnimationsLocked(false);
		super.setItems(items);
	}

	public abstract List getItemsList();

}
