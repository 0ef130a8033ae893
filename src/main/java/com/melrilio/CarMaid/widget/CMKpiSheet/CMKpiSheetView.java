/*
 * Builds a scrollable table entirely in code: a header row with a fixed left title cell and a
 * horizontally scrolling strip of title cells, above a body where a left RecyclerView shows the
 * first column and a right RecyclerView, inside a horizontal scroll view, shows the remaining
 * columns. setTitles fixes the column widths, and the item views read those widths when they are
 * created. setData either hands rows to both adapters or keeps them until titles exist. The two
 * horizontal scroll views copy each other's x offset, and the two lists copy each other's vertical
 * scroll, so the header and each row stay aligned. A title click flips that column's arrow and
 * sort flag, then passes its SheetTitleInfo to a listener.
 */
package com.melrilio.CarMaid.widget.CMKpiSheet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 说明： 自定义左右滑动表格
 */
public class CMKpiSheetView extends LinearLayout {
    /**
     * Raw values of ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, kept as local names so
     * the layout code below reads short.
     */
    private static final int MATCH_PARENT = -1;
    private static final int WRAP_CONTENT = -2;

    /**
     * Adapter modes: the left list renders only column 0, and the right list renders columns 1
     * onward from the same row arrays.
     */
    private static final int LEFT_LIST_TYPE = 1;
    private static final int RIGHT_LIST_TYPE = 2;
    private Context mContext;
    /**
     * 最左侧标题
     */
    private TextView mTvTitle;
    /**
     * 标题容器
     */
    private LinearLayout mHTitleLayout;
    /**
     * 内容容器
     */
    private RecyclerView mRvLeft;
    /**
     * The right list is placed inside a horizontal scroll view, so it scrolls sideways together
     * with the header strip.
     */
    private RecyclerView mRvRight;

    /**
     * 数据
     */
    private List<String[]> mList;
    /**
     * 列宽，根据标题长度
     */
    private int[] mColumnWidths;
    //左侧表格adapter
    private ListAdapter mLeftAdapter;
    //右侧表格adapter
    private ListAdapter mRightAdapter;
    //每一列的默认宽度
    private int mColumnDefWidth;
    /**
     * Width for a column whose title is longer than four characters: the default width plus 40dp,
     * so 165dp against 125dp.
     */
    private int mColumnSpecialWidth;
    /**
     * Height in pixels (45dp) shared by the header row and by every cell and divider in the item
     * views.
     */
    private int mColumnHeight;
    //保存前一次点击标题
    private TitleView mPreTitleView;

    /**
     * Both constructors build the whole view tree through initView, whether the view is created in
     * code or from XML.
     */
    public CMKpiSheetView(Context context) {
        super(context);
        initView(context);
    }

    public CMKpiSheetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        //1、所有父布局为垂直
        setOrientation(VERTICAL);
        // Sizes are converted from dp to pixels once here, and the header and item views reuse
        // them later.
        mColumnDefWidth = CommonUtil.dip2px(mContext, 125);
        mColumnSpecialWidth = mColumnDefWidth + CommonUtil.dip2px(mContext, 40);
        mColumnHeight = CommonUtil.dip2px(mContext, 45);
        // Declared outside the blocks so that step 9 can link it with the body's scroll view.
        MyHorizontalScrollView titleHsv;
        {
            //2、创建标题容器
            LinearLayout.LayoutParams llParams = new LayoutParams(MATCH_PARENT, mColumnHeight);
            LinearLayout llLayout = new LinearLayout(mContext);
            // The header cells use colorBg with a 1px right margin, so this colorLine background
            // shows through the gaps as column dividers.
            llLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorLine));
            llLayout.setOrientation(HORIZONTAL);
            llLayout.setLayoutParams(llParams);
            addView(llLayout);
            {
                //3、最左侧标题的显示
                LinearLayout.LayoutParams llParams1 = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
                llParams1.setMargins(0,0, 1, 0 );
                mTvTitle = getTextView(mContext);
                mTvTitle.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorBg));
                mTvTitle.setLayoutParams(llParams1);
                llLayout.addView(mTvTitle);
                //4、标题容器container
                LinearLayout.LayoutParams llParams2 = new LayoutParams(0, MATCH_PARENT);
                llParams2.weight = 1;
                titleHsv = new MyHorizontalScrollView(mContext);
                titleHsv.setHorizontalScrollBarEnabled(false);
                titleHsv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                titleHsv.setLayoutParams(llParams2);
                llLayout.addView(titleHsv);
                {
                    //5、标题内容容器
                    LinearLayout.LayoutParams llParams3 = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    mHTitleLayout = new LinearLayout(mContext);
                    mHTitleLayout.setOrientation(HORIZONTAL);
                    mHTitleLayout.setLayoutParams(llParams3);
                    titleHsv.addView(mHTitleLayout);
                }
            }
        }
        {
            //6、创建内容容器
            LinearLayout.LayoutParams llParams4 = new LayoutParams(MATCH_PARENT, 0);
            llParams4.weight = 1;
            LinearLayout llLayout = new LinearLayout(mContext);
            llLayout.setOrientation(HORIZONTAL);
            llLayout.setLayoutParams(llParams4);
            addView(llLayout);
            {
                //7、左侧列表
                LinearLayout.LayoutParams llParams5 = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                mRvLeft = new RecyclerView(mContext);
                mRvLeft.setOverScrollMode(View.OVER_SCROLL_NEVER);
                mRvLeft.setLayoutParams(llParams5);
                llLayout.addView(mRvLeft);
                {
                    //8、rv右侧滑动scrollview布局
                    LinearLayout.LayoutParams llParams6 = new LayoutParams(0, WRAP_CONTENT);
                    llParams6.weight = 1;
                    MyHorizontalScrollView listHsv = new MyHorizontalScrollView(mContext);
                    listHsv.setHorizontalScrollBarEnabled(false);
                    listHsv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    listHsv.setLayoutParams(llParams6);
                    llLayout.addView(listHsv);
                    {
                        //9、rv右侧滑动内容RecyclerView
                        LinearLayout.LayoutParams llParams7 = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
                        mRvRight = new RecyclerView(mContext);
                        mRvRight.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        mRvRight.setLayoutParams(llParams7);
                        listHsv.addView(mRvRight);
                        //定义滑动事件
                        titleHsv.setScrollView(listHsv);
                        listHsv.setScrollView(titleHsv);
                    }
                }
            }
        }
        {
            //10、左侧RecyclerView
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvLeft.setLayoutManager(manager);
            mLeftAdapter = new ListAdapter(mContext, LEFT_LIST_TYPE);
            mRvLeft.setAdapter(mLeftAdapter);
        }
        {
            //11、右侧RecyclerView
            LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            mRvRight.setLayoutManager(manager1);
            mRightAdapter = new ListAdapter(mContext, RIGHT_LIST_TYPE);
            mRvRight.setAdapter(mRightAdapter);
        }

        //12、左侧RecyclerView滑动处理，相应的右侧RecyclerView都滑动
        mRvLeft.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The state check stops an echo: the list moved by scrollBy stays idle, so its own
                // listener does not scroll this list back.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvRight.scrollBy(dx, dy);
                }
            }
        });
        //13、右侧RecyclerView滑动处理，相应的左侧RecyclerView都滑动
        mRvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Mirror of the left listener: drags or flings here move the left column by the
                // same dy.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvLeft.scrollBy(dx, dy);
                }
            }
        });
    }


    /**
     * 自定义横向滑动只能控制横向滑动
     */
    private class MyHorizontalScrollView extends HorizontalScrollView {

        /**
         * Tells whether a gesture moves more along x than along y.
         */
        private GestureDetector mGestureDetector;
        /**
         * The view whose scroll offset follows this one; while it is null, nothing is mirrored.
         */
        private View mView;

        public MyHorizontalScrollView(Context context) {
            super(context);
            mGestureDetector = new GestureDetector(context, new YScrollDetector());
        }
        /**
         * 重写this.interceptTouchEvent()事件
         * 只有当 X 方向滑动大于 Y 方向滑动时才拦截滑动事件
         * @param ev
         * @return
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Because of &&, the gesture detector only sees events that the base class already
            // wants to intercept. Vertical drags stay with the RecyclerView inside.
            return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
        }
       /**
        * 滚动时同步滚动关联的视图，实现联动效果
        */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mView != null) {
                // Copies the offset as is. For example, when the header strip scrolls to 300px,
                // the body scroll view is moved to 300px.
                mView.scrollTo(l, t);
            }
        }
        /**
        * 联动的滚动视图
        * @param view
        */
        public void setScrollView(View view) {
            mView = view;
        }

        class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returns true for a mostly horizontal step. For example, distanceX 12 with
                // distanceY 5 gives true, and distanceX 3 with distanceY 8 gives false.
                return Math.abs(distanceY) < Math.abs(distanceX);
            }
        }
    }

    /**
     * 设置标题值
     */
    public void setTitles(List<SheetTitleInfo> titles) {
        // Titles are required because they set the column count and the widths that every item
        // view is built from.
        if (titles == null || titles.size() == 0) {
            throw new IllegalArgumentException("Titles must have value");
        }
        // One width per title, with index 0 for the fixed left column; the array is rebuilt on
        // each call.
        mColumnWidths = new int[titles.size()];
        // Clears earlier header cells so that repeated calls do not stack extra columns.
        mHTitleLayout.removeAllViews();
        //添加标题值
        for (int i = 0; i < titles.size(); i++) {
            final SheetTitleInfo sheetTitleInfo = titles.get(i);
            String title = sheetTitleInfo.title;
            if (i == 0) {
                mTvTitle.setText(title);
                // The width depends on character count: a 5-character title gets 125+40=165dp, and
                // four or fewer characters get 125dp. The title must not be null, since length()
                // is called on it.
                mColumnWidths[i] = title.length() > 4 ? mColumnSpecialWidth : mColumnDefWidth;
                // Column 0 goes into the fixed cell rather than the strip, and the same width
                // sizes the text cell in each LeftItem.
                mTvTitle.getLayoutParams().width = mColumnWidths[i];
            } else {
                LinearLayout.LayoutParams params = new LayoutParams(WRAP_CONTENT, MATCH_PARENT);
                //设置每一个标题格子的宽，需要注意的是标题列数要跟数据列数一致，否则左对齐为题
                params.setMargins(0,0, 1, 0 );
                // The same rule for scrolling columns. rightItem reads these widths, so each row
                // cell lines up under its header cell.
                mColumnWidths[i] = title.length() > 4 ? mColumnSpecialWidth : mColumnDefWidth;
                params.width = mColumnWidths[i];
                //标题格子
                final TitleView tvTitle = new TitleView(mContext);
                tvTitle.setText(title);
                tvTitle.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorBg));
                tvTitle.setLayoutParams(params);
                //图标的方向
                if (!sheetTitleInfo.curSort){
                    tvTitle.getIvArrow().animate().rotation(180);
                }
                mHTitleLayout.addView(tvTitle);

                // The first scrolling title is the starting "previous" title, so mPreTitleView is
                // set before any click happens.
                if (i == 1) {
                    mPreTitleView = tvTitle;
                }

                tvTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a click does nothing at all: the arrow does not
                        // turn and the flag does not flip.
                        if (mOnTitleClickListener != null) {
                            //title图标动画
                            tvTitle.getIvArrow().animate().rotation(tvTitle.getIvArrow().getRotation() + 180);
                            if (mPreTitleView != tvTitle){
                                mPreTitleView.getIvArrow().animate().rotation(mPreTitleView.getRotation() == 180 ? 360 : 180);
                            }
                            // The flag flips before the callback, so the listener receives the new
                            // direction.
                            sheetTitleInfo.curSort = !sheetTitleInfo.curSort;
                            mOnTitleClickListener.onTitleClick(sheetTitleInfo);
                            // Remembered so that the next click on a different title can reset
                            // this arrow.
                            mPreTitleView = tvTitle;
                        }
                    }
                });
            }
        }

        //批量添加过数据，那就在设置值
        if (mList != null) {
            mLeftAdapter.setData(mList);
            mRightAdapter.setData(mList);
        }
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(List<String[]> list) {
        // A null list is rejected; an empty list is accepted and simply shows no rows.
        if (list == null) {
            throw new IllegalArgumentException("list data must have value");
        }
        //setTitles 已经调用时直接设置数据
        if (mColumnWidths != null && mColumnWidths.length > 0) {
            // Both adapters get the same rows: the left side shows entry 0 of each array and the
            // right side shows entries 1 to n.
            mLeftAdapter.setData(list);
            mRightAdapter.setData(list);
        } else {
            mList = list;//只存数据
        }
    }

    //设置标题点击监听
    private OnTitleClickListener mOnTitleClickListener;

    /**
     * Passing null turns title clicks off, because the click handler checks for a listener first.
     */
    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        mOnTitleClickListener = onTitleClickListener;
    }

    /**
     * 标题view
     */
    private class TitleView extends RelativeLayout {
        private TextView mTvTitle;

        private ImageView mIvArrow;


        public TitleView(Context context) {
            super(context);
            initView(context);
        }

        /**
         * Lays out the label and the arrow side by side, centred in the cell.
         */
        private void initView(Context context) {
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            LinearLayout llLayout = new LinearLayout(context);
            llLayout.setOrientation(HORIZONTAL);
            llLayout.setGravity(Gravity.CENTER_VERTICAL);
            llLayout.setLayoutParams(rlParams);
            addView(llLayout);
            {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                // A 10dp right margin separates the label from the arrow.
                params.setMargins(0,0, CommonUtil.dip2px(context,10), 0 );
                mTvTitle = getTextView(context);
                mTvTitle.setId(new AtomicInteger(1).get());
                mTvTitle.setLayoutParams(params);
                llLayout.addView(mTvTitle);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                mIvArrow = new ImageView(context);
                // This image unrotated stands for curSort true; setTitles and clicks turn it by
                // 180 degrees.
                mIvArrow.setImageResource(R.drawable.arrow_down);
                mIvArrow.setLayoutParams(params1);
                llLayout.addView(mIvArrow);
            }
        }


        private void setText(String val) {
            mTvTitle.setText(val);
        }

        private ImageView getIvArrow() {
            return mIvArrow;
        }
    }

    /**
     * 左侧和右侧的adapter
     */
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * setData copies the list's entries into this list, but the String arrays themselves are
         * shared with the caller.
         */
        private List<String[]> mListData = new ArrayList<>();
        private Context mContext;
        /**
         * mType picks the item layout and the columns that are bound.
         */
        private int mType = 0;

        private ListAdapter(Context context, int type) {
            mContext = context;
            mType = type;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items read mColumnWidths when built, so they can only be created after setTitles;
            // setData holds rows back until then.
            return mType == LEFT_LIST_TYPE ? new RecyclerView.ViewHolder(new LeftItem(mContext)) {
            } : new RecyclerView.ViewHolder(new rightItem(mContext)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String[] data = getItem(position);
            if (data != null) {
                if (mType == LEFT_LIST_TYPE) {
                    ViewGroup viewGroup = (ViewGroup) holder.itemView;
                    int tvIndex = 0;
                    // Child 0 of a LeftItem is its text cell, and child 1 is the divider line.
                    TextView textView = (TextView) viewGroup.getChildAt(tvIndex);
                    textView.setText(data[tvIndex]);
                } else {
                    ViewGroup viewGroup = (ViewGroup) holder.itemView;
                    int tvIndex = 0;
                    // A rightItem alternates text cells and dividers, so the instanceof check
                    // skips the lines. The pre-increment maps the k-th text cell to data[k], so
                    // the third cell shows data[3]. Each row needs at least as many entries as
                    // there are titles.
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View child = viewGroup.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView view = (TextView) child;
                            view.setText(data[++tvIndex]);
                        }
                    }
                }
                // Stripes rows: positions 0, 2, 4 are white and positions 1, 3 use colorBg. Both
                // lists use the same rule, so the two halves of a row match.
                if ((position+1) % 2 == 1) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorBg));
                }
            }

        }

        @Override
        public int getItemCount() {
            return mListData.size();
        }

        public String[] getItem(int position) {
            return mListData != null ? mListData.get(position) : null;
        }

        public void setData(List<String[]> list) {
            // Replaces all rows and then refreshes the whole list.
            mListData.clear();
            mListData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 左侧item：第一列的textview和一条竖线
     */
    private class LeftItem extends LinearLayout {
        private LeftItem(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            setOrientation(HORIZONTAL);
            setBackgroundColor(CommonUtil.dip2px(context, 2.1316241E09F));
            // The cell width equals the header's column 0 width, so the cell lines up with the
            // fixed title. A 1px divider follows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mColumnWidths[0], mColumnHeight);
            TextView tv = getTextView(context);
            tv.setLayoutParams(params);
            addView(tv);
            // A 1px-wide line as tall as the row.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(1, mColumnHeight);
            View line = getLineView(context);
            line.setLayoutParams(params1);
            addView(line);
        }
    }

    /**
     * 右侧item包含除了左侧外所有的textview
     */
    private class rightItem extends LinearLayout {

        private rightItem(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            setOrientation(HORIZONTAL);
            setBackgroundColor(CommonUtil.dip2px(context, 2.1316241E09F));
            // One params object is shared by all dividers in this row.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, mColumnHeight);

            // Starts at 1 because column 0 lives in LeftItem. Dividers go only between cells, so 4
            // titles give text, line, text, line, text.
            for (int i = 1; i < mColumnWidths.length; i++) {
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(mColumnWidths[i], mColumnHeight);
                TextView tv = getTextView(context);
                tv.setLayoutParams(tvParams);
                addView(tv);
                if (i < mColumnWidths.length - 1) {
                    View line = getLineView(context);
                    line.setLayoutParams(lineParams);
                    addView(line);
                }
            }
        }
    }

    /**
     * 创建统一样式的TextView
     * @param context
     * @return
     */
    private TextView getTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ContextCompat.getColor(mContext,R.color.colorGrayNormal));
        // The size is given in pixels from a dimension resource, so it is not scaled a second time
        // as sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.a_font_large));
        // Long values wrap to at most two lines and end with an ellipsis.
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    /**
     * 获取竖线view
     * @param context
     * @return
     */
    private View getLineView(Context context) {
        View view = new View(context);
        // Divider colour used between the cells of a row.
        view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.spaceLineColor));
        return view;
    }

    /**
     * 标题点击回调接口
     */
    public interface OnTitleClickListener {
        /**
         * Called with the clicked column's info after its curSort has been flipped.
         */
        void onTitleClick(SheetTitleInfo sheetTitleInfo);
    }
}
