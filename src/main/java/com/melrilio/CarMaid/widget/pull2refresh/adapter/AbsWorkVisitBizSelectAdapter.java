/*
 * Delegation adapter with no header or footer: each adapter position goes straight to the delegate
 * manager, and rows get a staggered fade-and-slide entrance animation on first bind. The row count
 * is the size of the subclass's list, or 0 when items is null.
 */
package com.melrilio.CarMaid.widget.pull2refresh.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

public abstract class AbsWorkVisitBizSelectAdapter<T> extends AbsDelegationAdapter<T> {


	private Context mContext;

	private int lastAnimatedPosition = -1;
	/**
	 * Once any entrance animation ends this locks all later ones; setItems unlocks it and resets
	 * lastAnimatedPosition to -1.
	 */
	private boolean animationsLocked = false;
	private boolean delayEnterAnimation = true;

	public AbsWorkVisitBizSelectAdapter(Context context) {
		mContext = context;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		runEnterAnimation(holder.itemView, position);
		delegatesManager.onBindViewHolder(items, position, holder);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : getItemsList().size();
	}


	/**
	 * Here is the key method to apply the animation
	 */
	private void runEnterAnimation(final View view, int position) {
		if (animationsLocked) return;

		// Only positions beyond the last animated one animate, so scrolling back up leaves rows as
		// they are.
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
							// Forces the fully shown state when the animation ends, including when
							// it was cut short.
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
		setAnimationsLocked(false);
		super.setItems(items);
	}

	public abstract List getItemsList();


}
