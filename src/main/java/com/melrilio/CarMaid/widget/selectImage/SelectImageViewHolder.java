/*
 * Holds the views of one image-picker cell for a RecyclerView. The constructor looks up the image,
 * the delete label and the add layout once. Binding code can then reach them through public fields
 * without looking them up again.
 */
package com.melrilio.CarMaid.widget.selectImage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;

public class SelectImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView mImageView;
    //删除按钮
    public TextView mDelTv;

    //布局
    public LinearLayout  mAddRl;

    public SelectImageViewHolder(View itemView, int viewType) {
        super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.select_image_item);
            mDelTv = (TextView) itemView.findViewById(R.id.select_image_item_del);
            mAddRl = (LinearLayout) itemView.findViewById(R.id.select_image_add);
    }
}
