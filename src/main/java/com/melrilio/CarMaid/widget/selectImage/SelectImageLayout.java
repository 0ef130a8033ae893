/*
 * RecyclerView for viewing and picking images, configured from the sil_ XML attributes. It builds
 * one SelectImageAdapter at construction and shares its mData list with it, so changes made by the
 * adapter show up in getData. The adapter is attached only from onSizeChanged, once a column width
 * can be computed. In edit mode the list ends with an add-tile entry, which getData leaves out.
 */
package com.melrilio.CarMaid.widget.selectImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择控件
 */
public class SelectImageLayout extends RecyclerView {

    /**
     * Bit flags for sil_show_mode. initView tests HORIZONTAL first, so a value with both bits set
     * gives a horizontal list.
     */
    private static final int HORIZONTAL = 0x00000001;
    private static final int GRID = 0x00000002;

    private int mSpace;
    private int max;
    private int mColumnCount;
    private int mShowMode;
    private boolean mIsEditMode;
    private int mItemWidth;
    /**
     * The same list object is handed to the adapter and refilled in place; it is never reassigned.
     */
    private List<IImageBean> mData = new ArrayList<>();
    private SelectImageAdapter mAdapter;
    private final Context mContext;

    public SelectImageLayout(Context context) {
        this(context, null);
    }

    public SelectImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes are read first because initView uses the show mode, column count and max.
        // initData needs the adapter that initView creates.
        getAttr(attrs);
        initView();
        if (isEditMode()) {
            initData();
        }
    }

    /**
     * 展示图片
     *
     * @param imgUrls
     */
    public void iniViewShow(List<String> imgUrls) {
        // Clearing and refilling keeps the adapter's reference to this list valid.
        mData.clear();
        mData.addAll(toConvert(imgUrls));
        // In edit mode a flagged entry is appended, so the add tile follows the images.
        if (mIsEditMode) {
            mData.add(new IImageBean());
            mData.get(mData.size() - 1).isAddBtn = true;
        }
        if (mAdapter != null) {
            mAdapter.setBeanList(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<IImageBean> toConvert(List<String> imgUrls) {
        List list = new ArrayList();
        if (!EmptyUtil.isEmpty(imgUrls)) {
            //将字符串集合转换为IImageBean集合
            for (String url : imgUrls) {
                IImageBean iImageBean = new IImageBean();
                iImageBean.url = url;
                list.add(iImageBean);
            }
        }
        return list;
    }

    private void initData() {
        IImageBean iImageBean = new IImageBean();
        iImageBean.isAddBtn = true;
        mData.add(iImageBean);
        mAdapter.setBeanList(mData);
        mAdapter.notifyDataSetChanged();
    }

    private void getAttr(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SelectImageLayout);
            // Defaults: 30 px spacing, max 1, 3 columns, horizontal mode and edit mode on. The
            // else branch uses the same values for views created in code.
            mSpace = typedArray.getDimensionPixelSize(R.styleable.SelectImageLayout_sil_space, 30);
            max = typedArray.getInteger(R.styleable.SelectImageLayout_sil_max, 1);
            mColumnCount = typedArray.getInteger(R.styleable.SelectImageLayout_sil_column, 3);
            mShowMode = typedArray.getInteger(R.styleable.SelectImageLayout_sil_show_mode, HORIZONTAL);
            mIsEditMode = typedArray.getBoolean(R.styleable.SelectImageLayout_sil_edit_mode, true);
            typedArray.recycle();
        } else {
            mSpace = 30;
            max = 1;
            mColumnCount = 3;
            mShowMode = HORIZONTAL;
            mIsEditMode = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The column width splits whatever width is left after the gaps between columns. For
        // example, w 1000 with 3 columns and 30 px spacing gives (1000 - 60) / 3 = 313.
        mItemWidth = (w - (mColumnCount - 1) * mSpace) / mColumnCount;
        //避免重复设置
        if (mItemWidth != mAdapter.getItemWidth()) {
            mAdapter.setItemWidth(mItemWidth);
            setAdapter(mAdapter);
            addItemDecoration(new SpaceItemDecoration(mColumnCount, mSpace));
        }
    }

    private void initView() {
        LayoutManager layoutManager = null;
        if ((mShowMode & HORIZONTAL) != 0) {
            layoutManager = new LinearLayoutManager(mContext);
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        } else if ((mShowMode & GRID) != 0) {
            layoutManager = new GridLayoutManager(mContext, mColumnCount);
        }
        if (layoutManager != null) {
            setLayoutManager(layoutManager);
        }
        // mItemWidth is still 0 here, so onSizeChanged sees a change on the first real width.
        mAdapter = new SelectImageAdapter(this, mItemWidth, max);
    }

    public List<String> getData() {
        List<String> list = new ArrayList<>();
        for (IImageBean iImageBean : mData) {
            // The add tile is skipped, so only image paths and URLs are returned, in display
            // order.
            if (!iImageBean.isAddBtn) {
                list.add(iImageBean.url);
            }
        }
        return list;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }
}
