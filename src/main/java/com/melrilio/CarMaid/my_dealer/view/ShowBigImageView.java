/*
 * Displays one image full screen in a zoomable PhotoView with back and save actions.
 * initView(String) sets up the top bar and, for a non-empty URL, loads the image. On success a
 * bitmap is made from the loaded one, shown, and kept in mShowBitmap, which the save action passes
 * to the controller. onDestroy recycles that bitmap, so the host should call it when the screen
 * closes.
 */
package com.melrilio.CarMaid.my_dealer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.TopBar;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImageView extends BaseView {
    private final Context mContext;
    private final ShowBigImageInterface mController;
    @FindView(R.id.photoView)
    private PhotoView photoView;
    @FindView(R.id.topBar)
    private TopBar topBar;
    /**
     * Null until a load succeeds and again after onDestroy, so save can hand the controller null.
     */
    private Bitmap mShowBitmap;

    public ShowBigImageView(Context context, ShowBigImageInterface controller) {
        super(context, R.layout.activity_show_big_image);

        mContext = context;
        mController = controller;
    }

    @Override
    public void initView() {
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        topBar.addRightFunction("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.save(mShowBitmap);
                }
            }
        });
    }

    /**
     * Runs the top-bar setup first; a null or empty URL skips loading and leaves mShowBitmap null.
     */
    public void initView(String mImageUrl) {
        initView();
        if (!EmptyUtil.isEmpty(mImageUrl)) {
            ImageLoader.display(mContext, mImageUrl, photoView, new ImageLoader.ImageLoadingListener<Bitmap>() {
                @Override
                public void onLoadingComplete(Bitmap resource) {
                    // The bitmap built from the loaded one is what later gets saved and recycled.
                    mShowBitmap = Bitmap.createBitmap(resource);
                    photoView.setImageDrawable(new BitmapDrawable(mShowBitmap));
                }

                @Override
                public void onLoadingFailed() {
                    // On failure only a toast is shown, and mShowBitmap keeps its previous value.
                    ToastUtil.show(mContext.getString(R.string.load_image_failed));
                }
            });
        }
    }

    /**
     * The isRecycled check and the nulling mean repeated calls do nothing further.
     */
    public void onDestroy() {
        if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
            mShowBitmap.recycle();
            mShowBitmap = null;
        }
    }

    public interface ShowBigImageInterface {
        void back();

        void save(Bitmap showBitmap);
    }
}
