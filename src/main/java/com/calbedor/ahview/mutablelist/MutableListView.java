/*
 * Shows a stack of MutableListChildView panels inside one RelativeLayout, with one panel per level
 * and the root at level 0. Each panel is a sectioned list whose SectionListAdapter forwards every
 * call to the shared MutableListAdapter with that panel's level bound in. Panels are either full
 * or half. Pushing a full panel first closes any half panels at or above the target level, while
 * pushing a half panel may instead refresh a panel that already sits at that level. mChildViews
 * and the layout's children are added and removed together, so a panel's list index matches its
 * child index. Item clicks toggle entries in a per-level, per-section selection map, and closing a
 * level drops its entries and those of the level below.
 */
package com.calbedor.ahview.mutablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可多项展开的ListView
 */
public class MutableListView extends RelativeLayout {
	/**
	 * PUSH slides a panel in from the right edge; POP slides it out to the right.
	 */
	private enum AnimationMode {
		PUSH, POP
	};

	private Context mContext;

	/**
	 * Open panels ordered by level; index 0 is the root panel built when an adapter is set.
	 */
	private ArrayList<MutableListChildView> mChildViews;
	/**
	 * Read only when a panel's listeners are built, so a panel created while this is null never
	 * reports clicks, even if a listener is set later.
	 */
	private OnMutableItemClickListener mOnMutableItemClickListener;
	/**
	 * Keyed by level, then by section; each list holds the positions currently toggled on by item
	 * clicks.
	 */
	private SparseArray<SparseArray<List<Integer>>> mSelectedPositions;
	private MutableListAdapter mMutableListAdapter;

	/**
	 * Width from the last layout pass; before the first layout it is 0, so slide animations then
	 * move nothing.
	 */
	private int mWidth = 0;

	public MutableListView(Context context) {
		this(context, null);
	}

	public MutableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mSelectedPositions = new SparseArray<SparseArray<List<Integer>>>();
		mChildViews = new ArrayList<MutableListChildView>();
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// For example l = 0 and r = 720 gives a slide distance of 720 pixels.
		mWidth = r - l;

	}

	/**
	 * 跳到全面板
	 * 
	 * @param parentLevel父页面level  如果该层以下有半面板，先关闭半面板
	 */
	public synchronized void pushChildViewWithFull(int parentLevel,
			boolean requestAnimation, boolean isCustom) {
		// Without an adapter no panel can be filled, so nothing is pushed.
		if (mMutableListAdapter == null) {
			return;
		}
		// parentLevel -1 builds the root at level 0, as setMutableListAdapter does.
		int level = parentLevel + 1;
		// 关闭之前半面板
		if (closeHalfChildViewSuccess(level, requestAnimation)) {
			// If any half panel at level or above was closed, that counts as the whole action and
			// no full panel is added; a later call with no half panels left adds it.
			return;
		} else {
			// 新建新面板
			MutableListChildView mChildView = getNewChildView(level, false,
					isCustom);
			// The new panel is appended on top of the stack, whatever level it was built for.
			addChildView(mChildView);
			if (requestAnimation) {
				startAnimationWithView(mChildView, AnimationMode.PUSH);
			}
		}

	}

	/**
	 * 跳到半面板，如果最上层已经有半面板，更新相应数据
	 * 
	 * @param parentLevel父页面level
	 */
	public synchronized void pushChildViewWithHalf(int parentLevel,
			boolean requestAnimation, boolean isCustom) {
		if (mMutableListAdapter == null) {
			return;
		}
		// getLastFullChildView only checks that some full panel exists; if a panel also exists at
		// parentLevel + 1, it is refreshed in place and everything above it is closed instead of a
		// new panel being added.
		if (getLastFullChildView() != null
				&& updateNextLevelDataSuccess(parentLevel)) {
			return;
		}
		int level = parentLevel + 1;
		MutableListChildView mChildView = getNewChildView(level, true, isCustom);
		addChildView(mChildView);

		if (requestAnimation) {
			startAnimationWithView(mChildView, AnimationMode.PUSH);
		}
	}

	public synchronized void popAllChildView() {
		// Level 1 is the first panel above the root, so this closes every panel and keeps only the
		// root.
		popChildViewAtLevel(1, true);
	}

	/**
	 * 关闭指定level面板，包括该面板
	 * 
	 * @param level
	 * @param requestAnimation
	 */
	public synchronized void popChildViewAtLevel(int level,
			boolean requestAnimation) {
		// level 0 为root， 不能关闭
		if (level == 0) {
			return;
		}
		// Covers levels strictly between the root and the top. For example, with four panels
		// (levels 0 to 3) and level 1, the loop removes indices 2 then 1 without animation,
		// leaving the old top at index 1. That panel is then animated out and removed, leaving
		// only the root.
		if (level > 0 && level < mChildViews.size() - 1) {
			// close level and up
			for (int i = mChildViews.size() - 2; i >= level; i--) {
				// Going from the top down keeps the lower indices valid while removing.
				removeChildViewAtIndex(i);
				// 删除选中层
				removeSelectedLevel(i);
				removeSelectedLevel(i - 1);
			}
			MutableListChildView mChildView = getChildViewAt(mChildViews.size() - 1);
			if (mChildView != null) {
				// 如果要求关闭时需要动画效果
				if (requestAnimation) {
					startAnimationWithView(mChildView, AnimationMode.POP);
				}
				if (mMutableListAdapter != null) {
					// The callback gets the requested level together with the top panel, which is
					// the one being closed.
					mMutableListAdapter.onCloseChildView(level, mChildView);
				}
				removeChildViewAtIndex(mChildViews.size() - 1);
				// These run after the removal, so they use the new size; in the example above the
				// size is 1 and they clear levels 0 and -1.
				removeSelectedLevel(mChildViews.size() - 1);
				removeSelectedLevel(mChildViews.size() - 2);
			}
		}

		else {
			// Reached when level is not strictly between the root and the top index; the top panel
			// is still animated and reported closed.
			MutableListChildView mChildView = getChildViewAt(mChildViews.size() - 1);
			if (mChildView != null) {
				// 如果要求关闭时需要动画效果
				if (requestAnimation) {
					startAnimationWithView(mChildView, AnimationMode.POP);
				}
				if (mMutableListAdapter != null) {
					mMutableListAdapter.onCloseChildView(level, mChildView);
				}
				// Removes index level, which is the top panel when level equals size - 1; a level
				// past the end removes nothing because removeChildViewAtIndex checks both sizes.
				removeChildViewAtIndex(level);
				//删除选定层
				if(!mChildView.isCustomView()){
					removeSelectedLevel(level);
					removeSelectedLevel(level - 1);
				}
			}
		}

	}

	/**
	 * 删除所有面板
	 */
	private synchronized void removeAllChildView() {
		// popChildViewAtLevel ignores level 0, and the bound is re-read after each call as panels
		// disappear.
		for (int i = 0; i < getChildCount(); i++) {
			popChildViewAtLevel(i, false);// 删除所有层
		}
	}

	/**
	 * 删除所有子面板,保留根面板
	 */
	public synchronized void removeAllChildViewStayRoot() {
		// Starting at 1 keeps the root. With three panels, i = 1 closes levels 1 and 2 in one
		// call, getChildCount() drops to 1 and the loop ends.
		for (int i = 1; i < getChildCount(); i++) {// 保留根层
			popChildViewAtLevel(i, false);
		}
	}

	/**
	 * 获取指定level上的面板
	 * 
	 * @param level
	 */
	public MutableListChildView getChildViewAt(int level) {
		// Returns null for any level outside the open panels, so callers can probe levels freely.
		if (mChildViews != null && level >= 0 && level < mChildViews.size()) {
			return mChildViews.get(level);
		} else {
			return null;
		}
	}

	public void setOnMutableItemClickListener(
			OnMutableItemClickListener l) {
		mOnMutableItemClickListener = l;
	}

	public MutableListAdapter getMutableListAdapter() {
		return mMutableListAdapter;
	}

	public void setMutableListAdapter(MutableListAdapter ta) {
		if (mMutableListAdapter != ta) {
			mMutableListAdapter = ta;
			mMutableListAdapter.setMutableListView(this);
			if (mChildViews == null) {
				mChildViews = new ArrayList<MutableListChildView>();
			} else {
				// Panels from the previous adapter leave both the layout and the list; the
				// selection map is not cleared here.
				removeAllViews();
				mChildViews.clear();
			}
			removeAllChildView();
			// Builds the root panel at level 0 without animation.
			pushChildViewWithFull(-1, false, false);
		}
	}

	public SparseArray<SparseArray<List<Integer>>> getSelectedPositions() {
		// Returns the field itself, so a caller's changes affect the stored selection.
		return mSelectedPositions;
	}

	private synchronized void setSelectedPosition(int level, int section,
			int position) {
		List<Integer> selectList;
		// Missing level or section maps are created on demand and stored back at the end.
		SparseArray<List<Integer>> mLevelSelected = mSelectedPositions
				.get(level);
		if (mLevelSelected == null) {
			mLevelSelected = new SparseArray<List<Integer>>();
		}
		selectList = mLevelSelected.get(section);
		if (selectList == null) {
			selectList = new ArrayList<Integer>();
		}
		// Boxing makes remove drop the value rather than an index. Clicking position 3 twice in
		// section 0 of level 1 adds 3 and then removes it.
		Integer pos = position;
		if (selectList.contains(pos))
			selectList.remove(pos);
		else
			selectList.add(pos);
		mLevelSelected.put(section, selectList);
		mSelectedPositions.put(level, mLevelSelected);

	}

	/**
	 * 删除选中层
	 * 
	 * @param level
	 */
	private synchronized void removeSelectedLevel(int level) {


		mSelectedPositions.remove(level);

	}

	private void startAnimationWithView(MutableListChildView mChildView,
			AnimationMode mode) {
		// new child view
		float mCurrentViewFromX = 0;
		float mCurrentViewtoX = 0;
		// POP takes 300 ms and PUSH 400 ms.
		int time = 200;
		if (mode == AnimationMode.PUSH) {
			mCurrentViewFromX = mWidth;
			mCurrentViewtoX = 0;
			time = 400;
		} else if (mode == AnimationMode.POP) {
			mCurrentViewFromX = 0;
			mCurrentViewtoX = mWidth;
			time = 300;
		}

		if (mChildView != null) {
			TranslateAnimation mCurrentViewAnimation = new TranslateAnimation(
					mCurrentViewFromX, mCurrentViewtoX, 0, 0);
			mCurrentViewAnimation.setDuration(time);
			// setAnimation only attaches the animation; it plays when the view is next drawn
			// instead of being started here.
			mChildView.setAnimation(mCurrentViewAnimation);
		}

	}

	private AbsListView.OnScrollListener createChildScrollListener(final int level) {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// 开始滑动时关闭上一层面板
					int tmpLevel = level + 1;
					// When the user starts dragging this panel, every panel above it is closed
					// with animation; the size check skips this when the panel is the top.
					if (tmpLevel < mChildViews.size()) {
						popChildViewAtLevel(tmpLevel, true);
					}
					break;

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		};
	}

	/**
	 * section view 点击事件
	 * 
	 * @param level
	 * @return
	 */
	private AdapterView.OnItemClickListener createChildListener(final int level) {
		// Returns null when no click listener is set. Item clicks record the selection before the
		// outside listener runs, so getSelectedPositions already holds the change inside
		// onItemClick.
		return mOnMutableItemClickListener != null ? new SectionListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int section, int position, long id) {
				setSelectedPosition(level, section, position);
				mOnMutableItemClickListener.onItemClick(MutableListView.this,
						parent, view, level, section, position, id);
			}

			@Override
			public void onSectionClick(AdapterView<?> parent, View view,
					int section, long id) {
				mOnMutableItemClickListener.onSectionClick(
						MutableListView.this, parent, view, level, section, id);
			}

		}
				: null;
	}

	/**
	 * section view 长按事件
	 * 
	 * @param level
	 * @return
	 */
	private SectionListView.OnItemLongClickListener createChildLongListener(
			final int level) {
		// The outside listener's return value becomes the long-click result.
		return mOnMutableItemClickListener != null ? new SectionListView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int section, int position, long id) {
				return mOnMutableItemClickListener.onItemLongClick(
						MutableListView.this, parent, view, level, section,
						position, id);
			}

		}
				: null;
	}

	/**
	 * section view 的Adapter
	 * 
	 * @param level
	 * @return
	 */
	private SectionListAdapter createChildAdapter(final int level) {
		// Each method forwards to the shared adapter with this panel's level bound in, so
		// getCount(2) on the level-1 panel becomes getCount(1, 2).
		return mMutableListAdapter != null ? new SectionListAdapter() {

			@Override
			public Object getItem(int section, int position) {
				return mMutableListAdapter.getItem(level, section, position);
			}

			@Override
			public long getItemId(int section, int position) {
				return mMutableListAdapter.getItemId(level, section, position);
			}

			@Override
			public int getSectionCount() {
				return mMutableListAdapter.getSectionCount(level);
			}

			@Override
			public int getCount(int section) {
				return mMutableListAdapter.getCount(level, section);
			}

			@Override
			public View getItemView(int section, int position,
					View convertView, ViewGroup parent) {
				return mMutableListAdapter.getItemView(level, section,
						position, convertView, parent);
			}

			@Override
			public View getSectionView(int section, View convertView,
					ViewGroup parent) {
				return mMutableListAdapter.getSectionView(level, section,
						convertView, parent);
			}

			@Override
			public int getItemViewType(int section, int position) {
				return mMutableListAdapter.getItemViewType(level, section,
						position);
			}

			@Override
			public int getItemViewTypeCount() {
				return mMutableListAdapter.getItemViewTypeCount(level);
			}

			@Override
			public int getSectionViewType(int section) {
				return mMutableListAdapter.getSectionViewType(level, section);
			}

			@Override
			public int getSectionViewTypeCount() {
				return mMutableListAdapter.getSectionViewTypeCount(level);
			}

		}
				: null;
	}

	private void addChildView(MutableListChildView mChildView) {
		// Adding to the layout and the list together keeps list indices equal to child indices,
		// which removeChildViewAtIndex relies on.
		addView(mChildView);
		mChildViews.add(mChildView);
	}

	private void removeChildViewAtIndex(int index) {
		// Each removal has its own size check, so an index past the end changes nothing.
		if (mChildViews.size() > index) {
			mChildViews.remove(index);
		}
		if (getChildCount() > index) {
			removeViewAt(index);
		}
	}

	/**
	 * 是半面板，且在同或者以上的层上
	 * 
	 * @param level
	 * @param requestAnimation
	 * @return
	 */
	private boolean closeHalfChildViewSuccess(int level,
			boolean requestAnimation) {
		boolean bCloseSuccess = false;
		if (mChildViews == null) {
			return bCloseSuccess;
		}
		// Scans from the top down to level, closing each half panel along with its selection
		// entries and those of the level below; full panels in between stay. The result is true if
		// any panel was closed.
		for (int index = mChildViews.size() - 1; index >= level; index--) {
			if (getChildViewAt(index) != null
					&& getChildViewAt(index).isHalf()) {
				if (requestAnimation) {
					startAnimationWithView(getChildViewAt(index),
							AnimationMode.POP);
				}
				removeChildViewAtIndex(index);
				removeSelectedLevel(index);
				removeSelectedLevel(index - 1);
				bCloseSuccess = true;

			}

		}

		return bCloseSuccess;

	}

	/**
	 * 查找全面板，没有则返回null
	 * 
	 * @return
	 */
	private MutableListChildView getLastFullChildView() {
		MutableListChildView view = null;
		// The loop runs downward and overwrites on each match, so it ends holding the full panel
		// with the lowest index; the result is null only when no panel is full.
		for (int index = mChildViews.size() - 1; index >= 0; index--) {
			if (!mChildViews.get(index).isHalf()) {
				view = mChildViews.get(index);
			}
		}
		return view;
	}

	/*
	 * 更新下一层的数据
	 */
	private boolean updateNextLevelDataSuccess(int parentLevel) {
		boolean success = false;
		int level = parentLevel + 1;
		// Succeeds only when a panel already exists at parentLevel + 1. That panel gets fresh
		// views, listeners and adapter from the shared adapter.
		MutableListChildView mChildView = getChildViewAt(level);
		if (mChildView != null) {
			if(mChildView.isCustomView()){
				//更新自定义的层
				View mHeaderView = mMutableListAdapter.getCustomViw(level, this,
						mChildView);
				if (mHeaderView != null) {
					mChildView.setCustomView(mHeaderView);
				}
			}else{
				View mTopView = mMutableListAdapter.getTopView(level,
						this, mChildView);
				if (mTopView != null) {
					mChildView.setTopView(mTopView);
				}
				View mBottomView = mMutableListAdapter.getBottomView(level,
						this, mChildView);
				if (mBottomView != null) {
					mChildView.setBottomView(mBottomView);
				}
				View mHeaderView = mMutableListAdapter.getHeaderView(level, this,
						mChildView);
				if (mHeaderView != null) {
					mChildView.setHeaderView(mHeaderView);
				}

				// set listener
				mChildView.setOnItemClickListener(createChildListener(level));
				mChildView
						.setOnItemLongClickListener(createChildLongListener(level));
				// Only full panels close higher panels when scrolled, matching getNewChildView.
				if (!mChildView.isHalf()) {
					mChildView.setOnScrollListener(createChildScrollListener(level));
				}
			}


			// set child adapter
			mChildView.setListAdapter(createChildAdapter(level));
			success = true;
			// Every panel above the refreshed one is closed with animation.
			for (int i = level + 1; i < mChildViews.size(); i++) {
				if (getChildViewAt(i) != null) {
					popChildViewAtLevel(i, true);
				}
			}

		}

		return success;
	}

	private MutableListChildView getNewChildView(final int level, boolean isHalf,boolean isCustomView) {
		MutableListChildView newChildView = null;
		MutableListChildView lastChildView = getChildViewAt(level - 1);
		newChildView = new MutableListChildView(mContext, isHalf,isCustomView);
		// The panel one level down decides the shadow: a half panel over a full one gets a layer
		// shadow, and every other pairing gets none.
		if (lastChildView != null && !lastChildView.isHalf()
				&& newChildView.isHalf()) {
			newChildView.setLayerShadow(true);
		} else {
			newChildView.setLayerShadow(false);
		}
		newChildView.setLevel(level);
		// Custom panels take one view from getCustomViw and get no click or scroll listeners. List
		// panels get optional top, bottom, header and index bar views plus listeners.
		if(isCustomView){
			//设置自定义的层
			View mHeaderView = mMutableListAdapter.getCustomViw(level, this,
					newChildView);
			if (mHeaderView != null) {
				newChildView.setCustomView(mHeaderView);
			}
		}else{
			// set top ,bottom view
			View mTopView = mMutableListAdapter.getTopView(level,
					MutableListView.this, newChildView);
			if (mTopView != null) {
				newChildView.setTopView(mTopView);
			}
			View mBottomView = mMutableListAdapter.getBottomView(level,
					MutableListView.this, newChildView);
			if (mBottomView != null) {
				newChildView.setBottomView(mBottomView);
			}
			// create header view
			View mHeaderView = mMutableListAdapter.getHeaderView(level,
					this, newChildView);
			if (mHeaderView != null) {
				newChildView.setHeaderView(mHeaderView);
			}
			//creat index bar
			IndexBar mIndexBar = mMutableListAdapter.getIndexBar(level,this, newChildView);
			if(mIndexBar!=null){
				newChildView.setIndexBar(mIndexBar);
			}

			// set listener
			newChildView.setOnItemClickListener(createChildListener(level));
			newChildView
					.setOnItemLongClickListener(createChildLongListener(level));
			if (!newChildView.isHalf()) {
				newChildView
						.setOnScrollListener(createChildScrollListener(level));
			}

		}

		// set child adapter
		newChildView.setListAdapter(createChildAdapter(level));
		// 回调子面板显示
		mMutableListAdapter.onShowChildView(level, newChildView);
		// A half panel closes its own level without animation once a swipe-back finishes its
		// layout.
		if (isHalf) {
			newChildView.setOnSwipeBackListener(new MutableListChildView.SwipeBackListener() {
				@Override
				public void onViewPositionChanged(float fractionAnchor,
						float fractionScreen) {
				}

				@Override
				public void finishLayout() {
					popChildViewAtLevel(level, false);
				}

			});
		}
		// The panel is returned unattached; the caller adds it with addChildView.
		return newChildView;
	}

	/**
	 * Each callback carries the level of the touched panel along with the section and position
	 * within it.
	 */
	public interface OnMutableItemClickListener {

		void onItemClick(MutableListView mutableList,
				 AdapterView<?> parent,
				 View view, int level, int section, int position, long id);

		void onSectionClick(MutableListView mutableList,
				 AdapterView<?> parent,
				 View view, int level, int section, long id);
		
		boolean onItemLongClick(MutableListView mutableList,
				 AdapterView<?> parent,
				 View view, int level, int section, int position, long id);
	}

}
