/*
 * Renders one visit record per list row. onCreateViewHolder inflates the row layout and caches its
 * child views in VisitListHolder, and onBindViewHolder fills them from the VisitRecordBean at the
 * given position, hiding optional sections that are empty and rebuilding the comment rows. Taps on
 * the add-comment, customer and link man views go to the shared VisitListInterface controller;
 * when it is null the taps do nothing. Because holders are recycled, each bind resets every view's
 * text, visibility and listeners rather than relying on the previous state.
 */
package com.melrilio.CarMaid.visit.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.StringFormat;
import com.melrilio.CarMaid.visit.bean.VisitCommentBean;
import com.melrilio.CarMaid.visit.bean.VisitRecordBean;
import com.melrilio.CarMaid.visit.view.VisitView;
import com.melrilio.CarMaid.widget.TypefaceManager;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

import java.util.List;

public class VisitListDelegate extends AbsAdapterDelegate<List<VisitRecordBean>> {
	private final Context mContext;
	private final VisitView.VisitListInterface mController;

	public VisitListDelegate(Context context, int mViewType, VisitView.VisitListInterface controller) {
		super(mViewType);
		mContext = context;
		mController = controller;
	}

	@Override
	public boolean isForViewType(@NonNull List<VisitRecordBean> items, int position) {
		// Accepts every position, so this delegate claims all rows of any list it is registered
		// for.
		return true;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// Passing the parent with attachToRoot false gives the row the parent's layout params
		// while leaving the attaching to RecyclerView.
		View contentview = LayoutInflater.from(mContext).inflate(R.layout.item_visit_record_list, parent, false);
		VisitListHolder holder = new VisitListHolder(contentview);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull List<VisitRecordBean> items, final int position, @NonNull RecyclerView.ViewHolder holder) {
		final VisitRecordBean visitRecordBean = items.get(position);
		final VisitListHolder viewHolder = (VisitListHolder) holder;

		// The avatar text is the last character of the creator's name, so a three-character name
		// shows only its third character; both views are cleared when the name is empty so a
		// recycled row keeps no old name.
		if (!EmptyUtil.isEmpty(visitRecordBean.createadminname)) {
			viewHolder.tvCustomerName.setText(String.valueOf(visitRecordBean.createadminname.charAt(visitRecordBean.createadminname.length() - 1)));
			viewHolder.tvAdviser.setText(visitRecordBean.createadminname);
		} else {
			viewHolder.tvCustomerName.setText("");
			viewHolder.tvAdviser.setText("");
		}
		
		// The highlight span runs from customer.length() minus facname.length() to the end, so it
		// assumes the formatted resource puts the name last; a 12-character result with a
		// 4-character name highlights characters 8 to 12.
		String customer = mContext.getString(R.string.visit_customer, visitRecordBean.facname);
		viewHolder.tvCustomer.setText(StringFormat.highLightText(customer, mContext.getResources().getColor(R.color.colorBlue), customer.length() - visitRecordBean.facname.length(), customer.length()));

		// Formatted from the position and the link name, with only the trailing linkname
		// characters highlighted, by the same end-anchored range.
		String linkManName = mContext.getString(R.string.post_link_man_name, visitRecordBean.position, visitRecordBean.linkname);
		viewHolder.tvLinkMan.setText(StringFormat.highLightText(linkManName, mContext.getResources().getColor(R.color.colorBlue), linkManName.length() - visitRecordBean.linkname.length(), linkManName.length()));

		viewHolder.tvPurpose.setText(mContext.getString(R.string.purpose, visitRecordBean.visitgoaltxt));

		viewHolder.tvType.setText(mContext.getString(R.string.visit_type, visitRecordBean.communicationtypetxt));

		viewHolder.tvCommunicationContent.setText(mContext.getString(R.string.communication_content, visitRecordBean.communicationtxt));

		// Difficulty, plan and address are optional: each is hidden with GONE when empty and set
		// back to VISIBLE otherwise, because a recycled holder may still have it hidden.
		if (EmptyUtil.isEmpty(visitRecordBean.difficulttxt)) {
			viewHolder.tvDifficulty.setVisibility(View.GONE);
		} else {
			viewHolder.tvDifficulty.setVisibility(View.VISIBLE);
			viewHolder.tvDifficulty.setText(mContext.getString(R.string.visit_difficulty, (visitRecordBean.difficulttxt)));
		}

		if (EmptyUtil.isEmpty(visitRecordBean.visitplan)) {
			viewHolder.tvPlan.setVisibility(View.GONE);
		} else {
			viewHolder.tvPlan.setVisibility(View.VISIBLE);
			viewHolder.tvPlan.setText(mContext.getString(R.string.visit_plan, visitRecordBean.visitplan));
		}
		if (EmptyUtil.isEmpty(visitRecordBean.address)) {
			viewHolder.tvAddress.setVisibility(View.GONE);
		} else {
			viewHolder.tvAddress.setVisibility(View.VISIBLE);
			viewHolder.tvAddress.setText(mContext.getString(R.string.visit_address, visitRecordBean.address));
		}
		String timeStr = getVisitTimeStr(visitRecordBean.visittimebegin, visitRecordBean.visittimeend);
		viewHolder.tvTime.setText(timeStr);
		// Comment rows from the previous bind are removed first; without this a recycled row would
		// show another record's comments or repeat them.
		viewHolder.llComments.removeAllViews();
		if (EmptyUtil.isEmpty(visitRecordBean.visitcommentslist)) {
			viewHolder.llComments.setVisibility(View.GONE);
		} else {
			viewHolder.llComments.setVisibility(View.VISIBLE);
			addComments(viewHolder, visitRecordBean.visitcommentslist);
		}

		// A new listener is set on each bind so it captures this record; getAdapterPosition is
		// read at click time instead of the bound position, which can be stale after items are
		// inserted or removed.
		viewHolder.tvAddComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mController != null) {
					mController.showCommentEdit(visitRecordBean, viewHolder.getAdapterPosition());
				}
			}
		});
		// type 0 opens the customer detail, type 1 the link man detail
		viewHolder.tvCustomer.setOnClickListener(new ContentClickListener(0, visitRecordBean));
		viewHolder.tvLinkMan.setOnClickListener(new ContentClickListener(1, visitRecordBean));
	}

	/**
	 * Delegates to DateUtils.getFormatDate with the begin and end strings exactly as received.
	 */
	private String getVisitTimeStr(String visittimebegin, String visittimeend) {
		return DateUtils.getFormatDate(visittimebegin, visittimeend);
	}

	/**
	 * Appends one inflated comment row per entry to llComments, in list order.
	 */
	private void addComments(VisitListHolder holder, List<VisitCommentBean> visitcommentslist) {
		for (VisitCommentBean visitCommentBean : visitcommentslist) {
			addComment(holder, visitCommentBean);
		}
	}

	private void addComment(VisitListHolder holder, VisitCommentBean visitCommentBean) {
		// Inflated without a parent, so the XML root's layout attributes are ignored; the row is
		// added to llComments before its text views are looked up and filled.
		RelativeLayout rlItem = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_visit_record_comment, null);
		holder.llComments.addView(rlItem);
		TextView creator = (TextView) rlItem.findViewById(R.id.tv_comment_creator);
		TextView content = (TextView) rlItem.findViewById(R.id.tv_comment_content);
		creator.setText(visitCommentBean.createadminname + ": ");
		content.setText(visitCommentBean.commentstxt);
	}

	/**
	 * Looks up the row's child views once per inflated row so binding avoids repeated findViewById
	 * calls; the add-comment view gets its typeface here because it needs it only once.
	 */
	public static class VisitListHolder extends RecyclerView.ViewHolder {
		TextView tvCustomerName;
		TextView tvAdviser;
		TextView tvCustomer;
		TextView tvLinkMan;
		TextView tvPurpose;
		TextView tvCommunicationContent;
		TextView tvDifficulty;
		TextView tvPlan;
		TextView tvAddress;
		TextView tvTime;
		TextView tvType;
		TextView tvAddComment;
		LinearLayout llComments;

		public VisitListHolder(View itemView) {
			super(itemView);
			this.tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
			this.tvAdviser = (TextView) itemView.findViewById(R.id.tv_visit_adviser);
			this.tvCustomer = (TextView) itemView.findViewById(R.id.tv_visit_customer);
			this.tvLinkMan = (TextView) itemView.findViewById(R.id.tv_visit_link_man);
			this.tvPurpose = (TextView) itemView.findViewById(R.id.tv_visit_purpose);
			this.tvCommunicationContent = (TextView) itemView.findViewById(R.id.tv_visit_communication_content);
			this.tvDifficulty = (TextView) itemView.findViewById(R.id.tv_visit_difficulty);
			this.tvPlan = (TextView) itemView.findViewById(R.id.tv_visit_plan);
			this.tvAddress = (TextView) itemView.findViewById(R.id.tv_visit_address);
			this.tvTime = (TextView) itemView.findViewById(R.id.tv_visit_time);
			this.tvType = (TextView) itemView.findViewById(R.id.tv_visit_type);
			this.tvAddComment = (TextView) itemView.findViewById(R.id.tv_visit_commenting);
			TypefaceManager.applyTypeface(tvAddComment);
			this.llComments = (LinearLayout) itemView.findViewById(R.id.ll_visit_comments);
		}
	}

	/**
	 * Holds the record captured at bind time and dispatches on mType; values other than 0 and 1 do
	 * nothing, and a null controller makes the tap a no-op.
	 */
	private class ContentClickListener implements View.OnClickListener {
		private int mType;
		private final VisitRecordBean mVisitRecordBean;

		public ContentClickListener(int type, VisitRecordBean visitRecordBean) {
			super();
			mVisitRecordBean = visitRecordBean;
			mType = type;
		}

		@Override
		public void onClick(View v) {
			if (mController != null) {
				if (mType == 0) {
					mController.goCustomerDetail(mVisitRecordBean);
				} else if (mType == 1) {
					mController.goLinkManDetail(mVisitRecordBean);
				}
			}
		}
	}
}
