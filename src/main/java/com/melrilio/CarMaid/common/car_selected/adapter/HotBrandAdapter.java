/*
 * Shows eight hot brands, each a logo with its name, as a single page inside a ViewPager. The
 * constructor inflates the page once and keeps its eight ImageViews and eight TextViews in fields.
 * It then fills them from the brand list through updata, and later calls to updata refill the same
 * views. A tap on a logo reports that brand's list position to the HotBrandClickListener set with
 * setClickListner. The pager callbacks hand out the cached views from mListViews, so the pager
 * shows whatever updata last wrote.
 */
package com.melrilio.CarMaid.common.car_selected.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.car_selected.bean.MBrandsBean;

import java.util.ArrayList;
import java.util.List;

public class HotBrandAdapter extends PagerAdapter {
    /**
     * Stride between the first brands of consecutive pages; with only page 0 the offset index *
     * PAGE_SIZE is always 0.
     */
    private final int PAGE_SIZE;
    private final Activity mContext;
    private final List<MBrandsBean> mBrandBeans;
    private HotBrandClickListener clickListner;

    /**
     * Number of pages, set to 1 in initView; getCount returns it, and both initView and updata
     * loop over it.
     */
    private int mCount;

    /**
     * One inflated page per pager position; instantiateItem and destroyItem attach and detach
     * these same instances rather than building new ones.
     */
    public List<View> mListViews;

    /**
     * Name and logo fields point at the views of the last page inflated, and updata writes only to
     * them.
     */
    private TextView mTxt1;
    private TextView mTxt2;
    private TextView mTxt3;
    private TextView mTxt4;
    private TextView mTxt5;
    private TextView mTxt6;
    private TextView mTxt7;
    private TextView mTxt8;

    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    private ImageView mIv5;
    private ImageView mIv6;
    private ImageView mIv7;
    private ImageView mIv8;

    /**
     * hotBrandClick receives the index into the brand list; netWorkRetry is not called from this
     * adapter.
     */
    public interface HotBrandClickListener {
        void hotBrandClick(int position);

        void netWorkRetry();
    }

    public HotBrandAdapter(Activity context, List<MBrandsBean> mHotBrand) {
        super();

        PAGE_SIZE = 5;

        this.mContext = context;
        mBrandBeans = mHotBrand;

        // initView must run before updata, because updata writes into the view fields that
        // initView assigns.
        initView();
        updata(mBrandBeans);
    }

    private void initView() {

        mCount = 1;

        mListViews = new ArrayList<View>();

        for (int i = 0; i < mCount; i++) {

            // Copied into a final local so the anonymous click handlers can capture the page
            // number.
            final int index = i;

            View view1 = mContext.getLayoutInflater().inflate(R.layout.usc_hotbrand_item, null);

            mIv1 = (ImageView) view1.findViewById(R.id.iv_1);
            mIv1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each logo reports its page offset plus its slot, so on page 0 the first logo
                    // reports 0 and the eighth reports 7.
                    clickListner.hotBrandClick(index * PAGE_SIZE);
                }
            });

            mIv2 = (ImageView) view1.findViewById(R.id.iv_2);
            mIv2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListner.hotBrandClick(index * PAGE_SIZE + 1);
                }
            });

            mIv3 = (ImageView) view1.findViewById(R.id.iv_3);
            mIv3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListner.hotBrandClick(index * PAGE_SIZE + 2);
                }
            });

            mIv4 = (ImageView) view1.findViewById(R.id.iv_4);
            mIv4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListner.hotBrandClick(index * PAGE_SIZE + 3);
                }
            });

            mIv5 = (ImageView) view1.findViewById(R.id.iv_5);
            mIv5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListner.hotBrandClick(index * PAGE_SIZE + 4);
                }
            });

            mIv6 = (ImageView) view1.findViewById(R.id.iv_6);
            mIv6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListner.hotBrandClick(index * PAGE_SIZE + 5);
                }
            });

            mIv7 = (ImageView) view1.findViewById(R.id.iv_7);
            mIv7.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListner.hotBrandClick(index * PAGE_SIZE + 6);
                }
            });

            mIv8 = (ImageView) view1.findViewById(R.id.iv_8);
            mIv8.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListner.hotBrandClick(index * PAGE_SIZE + 7);
                }
            });

            mTxt1 = (TextView) view1.findViewById(R.id.txt_1);
            mTxt2 = (TextView) view1.findViewById(R.id.txt_2);
            mTxt3 = (TextView) view1.findViewById(R.id.txt_3);
            mTxt4 = (TextView) view1.findViewById(R.id.txt_4);
            mTxt5 = (TextView) view1.findViewById(R.id.txt_5);
            mTxt6 = (TextView) view1.findViewById(R.id.txt_6);
            mTxt7 = (TextView) view1.findViewById(R.id.txt_7);
            mTxt8 = (TextView) view1.findViewById(R.id.txt_8);

            mListViews.add(view1);
        }
    }

    /**
     * A null list leaves the views as they are. Otherwise the list needs at least eight entries
     * (positions 0 to 7 for page 0), or get throws IndexOutOfBoundsException. The name and logo at
     * each offset match the index that the same slot reports when tapped.
     */
    public void updata(List<MBrandsBean> mHotBrand) {
        if (mHotBrand != null) {
            for (int i = 0; i < mCount; i++) {
                mTxt1.setText(mHotBrand.get(i * PAGE_SIZE).getBrandName());
                mTxt2.setText(mHotBrand.get(i * PAGE_SIZE + 1).getBrandName());
                mTxt3.setText(mHotBrand.get(i * PAGE_SIZE + 2).getBrandName());
                mTxt4.setText(mHotBrand.get(i * PAGE_SIZE + 3).getBrandName());
                mTxt5.setText(mHotBrand.get(i * PAGE_SIZE + 4).getBrandName());
                mTxt6.setText(mHotBrand.get(i * PAGE_SIZE + 5).getBrandName());
                mTxt7.setText(mHotBrand.get(i * PAGE_SIZE + 6).getBrandName());
                mTxt8.setText(mHotBrand.get(i * PAGE_SIZE + 7).getBrandName());

                // Hands each brand's logo URL to ImageLoader for the ImageView in the matching
                // slot.
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE).getBrandLogo(), mIv1);
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE + 1).getBrandLogo(), mIv2);
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE + 2).getBrandLogo(), mIv3);
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE + 3).getBrandLogo(), mIv4);
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE + 4).getBrandLogo(), mIv5);
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE + 5).getBrandLogo(), mIv6);
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE + 6).getBrandLogo(), mIv7);
                ImageLoader.display(mContext, mHotBrand.get(i * PAGE_SIZE + 7).getBrandLogo(), mIv8);
            }
        }
    }

    // 从当前container中删除指定位置的View;
    @Override
    public void destroyItem(View container, int position, Object object) {
        // Only detaches the view; it stays in mListViews so instantiateItem can attach it again.
        ViewPager vp = (ViewPager) container;
        vp.removeView(mListViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }

    // 获取页数
    @Override
    public int getCount() {
        return mCount;
    }

    // 生成指定位置的View
    @Override
    public Object instantiateItem(View container, int position) {
        try {
            // A view can have only one parent, so a cached page still attached is removed before
            // it is added again. Any exception is printed, and the view is returned anyway.
            if (mListViews.get(position).getParent() != null) {
                ViewPager vp = (ViewPager) container;
                vp.removeView(mListViews.get(position));
            }

            ViewPager vp = (ViewPager) container;
            vp.addView(mListViews.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page view itself serves as the key object, which isViewFromObject matches by
        // identity.
        return mListViews.get(position);

    }

    // 判断View是否与Object关联
    @Override
    public boolean isViewFromObject(View container, Object object) {
        return container == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    // 不保存状态，直接返回null
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    /**
     * Must be set before the first tap, since the click handlers call the listener without
     * checking for null.
     */
    public void setClickListner(HotBrandClickListener clickListner) {
        this.clickListner = clickListner;
    }


}
