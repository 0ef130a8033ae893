/*
 * Drives a drill-down organisation picker on a MutableListView, showing the children of one
 * OrgInfo node at a time. A stack holds the path of nodes from the root to the node being shown,
 * and the node on top supplies the rows, the title bar text and the bottom bar label.
 * setCurLevelData pushes a node and setmCurrentLevel sets the level count; the caller sets each
 * one separately. The title bar's back button pops the child view, the stack and the count
 * together. Back, clear and choose-all actions go out through AreaAdviserListener.
 */
package com.melrilio.CarMaid.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.mutablelist.MutableListAdapter;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.user.bean.OrgInfo;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.Stack;

/**主要用于做组织机构选择器的列表显示
 *
 */
public class OrgStructureAdapter extends MutableListAdapter {

    /**
     * The root is pushed in the constructor, so peek has a node before any navigation;
     * getCurLevelData throws EmptyStackException if the stack is ever emptied.
     */
    private final Stack<OrgInfo> mStack = new Stack<>();

    /**
     * This is the level count reported to the list view. It starts at 1 for the root, is changed
     * only by setmCurrentLevel and the back button, and is never tied to the stack size
     * automatically.
     */
    private int mCurrentLevel = 1;
    private final Context mContext;

    private TextView tv_all;
    private TextView tv_clear;

    /**
     * This may stay null; every click handler checks it before calling.
     */
    private AreaAdviserListener mListener;

    public OrgStructureAdapter(Context context, OrgInfo data){
        mContext = context;
        mStack.push(data);
        mData = data;
    }

    private final OrgInfo mData;

    @Override
    public int getLevelCount() {
        return mCurrentLevel;
    }

    @Override
    public int getSectionCount(int level) {
        return 1;
    }

    @Override
    public int getCount(int level, int section) {
        // Level and section are ignored: the count always comes from the node on top of the stack.
        return getCurLevelData().items.size();
    }

    @Override
    public Object getItem(int level, int section, int position) {
        return getCurLevelData().items.get(position);
    }

    @Override
    public long getItemId(int level, int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getItemView(int level, int section, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are recycled: the holder is stored in the view's tag on first inflate and read
        // back afterwards.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.slidingbox_selector_item, null);
            viewHolder = ViewHolder.getViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(viewHolder, position);
        return convertView;
    }

    private void bindViewHolder(ViewHolder viewHolder, int position){
        // 空数据的处理
        if (position < getCurLevelData().items.size()){
            OrgInfo info = getCurLevelData().items.get(position);
            viewHolder.tv.setText(info.name);
            // INVISIBLE rather than GONE keeps the arrow's space in the row, and the arrow shows
            // only on nodes that have children.
            if (EmptyUtil.isEmpty(info.items)){
                viewHolder.iv.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.iv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getSectionView(int level, int section, View convertView, ViewGroup parent) {
        // Each level has a single section whose header is an empty View.
        return new View(mContext);
    }

    private static class ViewHolder{

        public CheckBox checkBox;
        public TextView tv;
        public ImageView iv;

        public static ViewHolder getViewHolder(View view){
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.iv = (ImageView) view.findViewById(R.id.iv_arrow);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb);
            // The check box is hidden, so rows act as plain tap targets.
            viewHolder.checkBox.setVisibility(View.GONE);
            return viewHolder;
        }
    }

    @Override
    public View getTopView(final int level, final MutableListView listView, MutableListChildView mutableListChildView) {
        // A fresh bar is inflated on each call, and its title is read from the stack top at that
        // moment.
        View mRootTopView = View.inflate(mutableListChildView.getContext(), R.layout.slidingbox_titlebar, null);
        TitleBar titleBar = (TitleBar) mRootTopView.findViewById(R.id.titlebar);
        titleBar.setTitleText(getCurLevelData().name);
        // 若当前级数为0,则会关闭该选择器
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level is the one captured when this bar was built, and 0 asks the listener
                // to close. Otherwise the view at mCurrentLevel, the top node and the count are
                // all removed together. For example, a count of 2 with stack [root, child] becomes
                // 1 with [root].
                if (level == 0){
                    if (mListener != null){
                        mListener.back();
                    }
                }else{
                    listView.popChildViewAtLevel(mCurrentLevel, true);
                    mStack.pop();
                    mCurrentLevel --;
                }
            }
        });
        return mRootTopView;
    }

    @Override
    public View getBottomView(int level, MutableListView listView, MutableListChildView mutableListChildView) {

        View bottomView = View.inflate(mutableListChildView.getContext(), R.layout.area_appraiser_bottom, null);
        // These fields are overwritten on each call, so they hold the most recently built bottom
        // bar.
        tv_clear = (TextView) bottomView.findViewById(R.id.tv_clear);
        tv_all = (TextView) bottomView.findViewById(R.id.tv_all);
        // This is captured so the "all" click reports the node shown when this bar was built, even
        // if the stack changes later.
        final OrgInfo curLevelData = getCurLevelData();
        String allStr;
        // The key must not be null, since a String switch on null throws NullPointerException.
        // "city" and any unknown key fall through to the adviser label.
        switch (curLevelData.key){
            case "area":
                allStr = mContext.getString(R.string.all_city);
                break;
            case "country":
                allStr = mContext.getString(R.string.all_region);
                break;
            case "city":
            default:
                allStr = mContext.getString(R.string.all_adviser);
                break;
        }

        //显示所有
        tv_all.setText(allStr);

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // back is called before clear, so the picker is dismissed first and the
                    // listener then resets the selection.
                    mListener.back();
                    mListener.clear();
                }
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.back();
                    // The captured node, not the current stack top, is passed to done.
                    mListener.done(curLevelData);
                }
            }
        });
        return bottomView;
    }

    public void setCurLevelData(OrgInfo mCurLevelData) {
        // Only the stack changes here; the level count must be raised through setmCurrentLevel for
        // the list to show the new level.
        mStack.push(mCurLevelData);
    }

    public OrgInfo getCurLevelData(){
        return mStack.peek();
    }

    public void setmCurrentLevel(int mCurrentLevel) {
        this.mCurrentLevel = mCurrentLevel;
    }

    public void setmListener(AreaAdviserListener mListener) {
        this.mListener = mListener;
    }

    public AreaAdviserListener getmListener(){
        return mListener;
    }

    public interface AreaAdviserListener {

        public void back();

        public void done(OrgInfo info);

        public void clear();
    }

}
