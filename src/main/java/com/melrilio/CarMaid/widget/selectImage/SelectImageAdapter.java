/*
 * Adapter for SelectImageLayout that shows image tiles, and shows any entry flagged isAddBtn as an
 * add tile. It works directly on the list the layout passes through setBeanList, so adds and
 * deletes made here show up in the layout's getData. Tapping the add tile or an image opens the
 * SelectPhotoUtil picker. A picked image goes to BitmapUtil on a background IO task with
 * MAX_SIDE_VALUE, is saved as a timestamped jpg under the cache image directory, and its path is
 * then inserted into the list or written over an entry. Deleting asks for confirmation, removes
 * the entry and puts the add tile back when it is missing.
 */
package com.melrilio.CarMaid.widget.selectImage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.ThreadPoolFactory;
import com.melrilio.CarMaid.common.constants.Constants;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.utils.BitmapUtil;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SelectPhotoUtil;
import com.melrilio.CarMaid.utils.UIUtil;
import com.melrilio.CarMaid.widget.TypefaceManager;

import java.io.File;
import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageViewHolder> {

    public static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private final SelectImageLayout mSelectImageLayout;
    private final Context mContext;
    /**
     * Image limit; once the list would hold this many images, the add tile is dropped.
     */
    private int max;
    /**
     * Only checked against 0 when sizing tiles: a non-zero value makes tiles match the parent
     * width, and 0 makes them wrap their content.
     */
    private int mItemWidth;
    private static final int MAX_SIDE_VALUE = 1280;//最大边值
    /**
     * Shared with SelectImageLayout by reference, so every add, replace and delete here edits the
     * layout's data.
     */
    private List<IImageBean> mBeanList;

    public SelectImageAdapter(SelectImageLayout selectImageLayout, int itemWidth, int max) {
        this.max = max;
        this.mSelectImageLayout = selectImageLayout;
        mContext = selectImageLayout.getContext();
        mItemWidth = itemWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the entry's flag, not from its position.
        IImageBean iImageBean = mBeanList.get(position);
        return iImageBean.isAddBtn ? TYPE_ADD : TYPE_ITEM;
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ADD) {
            view = createAddView(mContext);
        } else {
            view = createItemView(mContext);
        }
        return new SelectImageViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(SelectImageViewHolder holder, int position) {
        IImageBean imageBean = mBeanList.get(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ITEM) {
            // Any URL beginning with http, which includes https, is loaded as a remote URL. Any
            // other string is treated as a local file path, such as the cache files saved after
            // picking.
            if (imageBean.url.startsWith(HTTP) || imageBean.url.startsWith(HTTPS)) {
                Glide.with(mContext).load(imageBean.url).crossFade().placeholder(mContext.getResources().getDrawable(R.mipmap.ic_launcher))
                        .fitCenter().into(holder.mImageView);
            }else {
                Glide.with(mContext).load(new File(imageBean.url)).crossFade().placeholder(mContext.getResources().getDrawable(R.mipmap.ic_launcher))
                        .fitCenter().into(holder.mImageView);
            }
            // Listeners capture the position at bind time, so later rows must be rebound after a
            // removal. ItemDelClickListener does this with notifyItemRangeChanged.
            holder.itemView.setOnClickListener(new ItemImageClickListener(position));
            holder.mDelTv.setOnClickListener(new ItemDelClickListener(position));
        } else {
            // mContext must be an Activity; this cast fails for any other context.
            holder.itemView.setOnClickListener(new AddImageViewListener((Activity) mContext));
        }
    }

    @Override
    public int getItemCount() {
        // The add tile counts as a row.
        return EmptyUtil.isEmpty(mBeanList) ? 0 : mBeanList.size();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setBeanList(List<IImageBean> beanList) {
        this.mBeanList = beanList;
    }

    public void setItemWidth(int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    /**
     * Builds an image tile: a FrameLayout with a centre-cropped image filling it and a red delete
     * label pinned to the top right.
     */
    private View createItemView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.select_image_item);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.ic_launcher);
        frameLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView delTv = new TextView(context);
        delTv.setPadding(5, 5, 5, 5);
        delTv.setTextColor(Color.RED);
        delTv.setId(R.id.select_image_item_del);
        TypefaceManager.applyTypeface(delTv);
        delTv.setText(context.getString(R.string.icon_close_2));
        // Edit mode is read only when the view is created, so recycled tiles keep the visibility
        // chosen at that time.
        if (!mSelectImageLayout.isEditMode()) {
            delTv.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        frameLayout.addView(delTv, layoutParams);

        //宽度
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(mItemWidth != 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(78))));
        // The layout params set above fix the height at 78dp and use MATCH_PARENT width whenever
        // mItemWidth is non-zero, so a tile fills its cell instead of taking the computed width
        // directly.
        return frameLayout;
    }

    /**
     * Builds the add tile: a light grey vertical LinearLayout that centres an image icon above the
     * add_image text.
     */
    private View createAddView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(R.id.select_image_add);
        linearLayout.setBackgroundResource(R.drawable.common_button_selector);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.parseColor("#eff0f4"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.icon_img);
        linearLayout.addView(imageView, layoutParams);
        //添加图片
        TextView addTv = new TextView(context);
        addTv.setText(R.string.add_image);
        addTv.setTextColor(context.getResources().getColor(R.color.colorGrayLight));
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        addTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.a_font_small));
        layoutParams.topMargin = UIUtil.dip2px(8);
        linearLayout.addView(addTv, layoutParams);

        //宽度
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(mItemWidth != 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(78))));
        // Same sizing as the image tiles: 78dp high, and MATCH_PARENT wide when mItemWidth is
        // non-zero.
        return linearLayout;
    }

    /**
     * Opens the picker from the add tile and places the processed image in front of the add tile.
     */
    private class AddImageViewListener implements View.OnClickListener {

        private Activity mActivity;

        public AddImageViewListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onClick(View v) {
            SelectPhotoUtil.getInstance().showPictureSelected(mActivity, false, new SelectPhotoUtil.IPhotoSelected() {
                @Override
                public void onPhotoSelected(final Uri uri) {
                    // Decoding and saving run on a background IO task; the callback receives the
                    // path of the saved file.
                    ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<String>() {
                        @Override
                        public String run() {
                            Bitmap bitmap = BitmapUtil.maxWHBitmap(uri, MAX_SIDE_VALUE);
                            // The returned path joins the cache directory and this timestamp name
                            // with a slash.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            BitmapUtil.saveBitmap(bitmap, Constants.CACHE_IMAGE_DIR, fileName, true);
                            return Constants.CACHE_IMAGE_DIR + "/" + fileName;
                        }
                    }, new ThreadPoolFactory.ThreadCallback<String>() {
                        @Override
                        public void onThreadFinished(String result) {
                            // The add tile is expected as the last entry, so inserting at size - 1
                            // places the new image just before it.
                            if (mBeanList.size() < max + 1) {
                                IImageBean photoBean = new IImageBean();
                                photoBean.url = result;
                                mBeanList.add(mBeanList.size() - 1, photoBean);
                                // Example with max 3: [a, b, +] becomes [a, b, c, +]. Size 4
                                // equals max + 1, so the add tile is removed, and index 2, now
                                // holding c, is refreshed in place because the row count has not
                                // changed.
                                if (mBeanList.size() == max + 1) {
                                    //删除加号
                                    mBeanList.remove(mBeanList.size() - 1);
                                    notifyItemChanged(mBeanList.size() - 1);
                                } else {
                                    // Example with max 3: [+] becomes [a, +]. The size is 2, so
                                    // index 0 is reported as inserted.
                                    notifyItemInserted(mBeanList.size() - 2);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onShowBigImage() {

                }
            });
        }
    }

    /**
     * 点击图片
     */
    private class ItemImageClickListener implements View.OnClickListener {

        /**
         * Position captured when the row was bound; it indexes mBeanList directly.
         */
        private final int mPosition;

        public ItemImageClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            SelectPhotoUtil.getInstance().showPictureSelectedByMode((Activity) mContext, mSelectImageLayout.isEditMode(), new SelectPhotoUtil.IPhotoSelected() {
                @Override
                public void onPhotoSelected(final Uri uri) {
                    ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<String>() {
                        @Override
                        public String run() {
                            Bitmap bitmap = BitmapUtil.maxWHBitmap(uri, MAX_SIDE_VALUE);
                            String fileName = System.currentTimeMillis() + ".jpg";
                            BitmapUtil.saveBitmap(bitmap, Constants.CACHE_IMAGE_DIR, fileName, true);
                            return Constants.CACHE_IMAGE_DIR + "/" + fileName;
                        }
                    }, new ThreadPoolFactory.ThreadCallback<String>() {
                        @Override
                        public void onThreadFinished(String result) {
                            // A picked replacement overwrites the url of the bound entry and
                            // refreshes only that row.
                            mBeanList.get(mPosition).url = result;
                            notifyItemChanged(mPosition);
                        }
                    });
                }

                @Override
                public void onShowBigImage() {
                    // Skips the jump when ClickUtil.isMultiClick reports a repeated tap.
                    if (!ClickUtil.isMultiClick()) {
                        JumpPageController.getInstance().jump2ShowBigImage(mContext, mBeanList.get(mPosition).url);
                    }
                }
            });
        }
    }

    /**
     * 点击删除
     */
    private class ItemDelClickListener implements View.OnClickListener {

        private final int mPosition;

        public ItemDelClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // The entry is removed only after the user confirms; cancel does nothing.
            DialogUtils.showConfirm(mContext, mContext.getString(R.string.tip), mContext.getString(R.string.are_you_del_pic), new DialogUtils.IConfirmCallback() {
                @Override
                public void sure() {
                    mBeanList.remove(mPosition);
                    notifyItemRemoved(mPosition);
                    // Rebinds every row after the removed one so that their click listeners pick
                    // up the shifted positions.
                    notifyItemRangeChanged(mPosition, mBeanList.size() - mPosition);
                    // If the list is now empty or its last entry is not the add tile, one add tile
                    // is appended. Example with max 3: deleting b from [a, b, c] leaves [a, c],
                    // then [a, c, +], with position 2 reported as inserted.
                    boolean hasAddBtn = !mBeanList.isEmpty() && mBeanList.get(mBeanList.size() - 1).isAddBtn;
                    if (!hasAddBtn) {
                        IImageBean photoBean = new IImageBean();
                        photoBean.isAddBtn = true;
                        mBeanList.add(photoBean);
                        notifyItemInserted(mBeanList.size() - 1);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }
}
