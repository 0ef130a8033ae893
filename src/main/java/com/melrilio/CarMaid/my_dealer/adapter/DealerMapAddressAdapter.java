/*
 * Feeds a recycling pager of address cards for map markers. It appears to loop by reporting a
 * large fixed page count and mapping each page back onto the marker list with a modulo. Every bind
 * fills the name, address and pay tip from the MarkerBean. Both the card and its location label
 * report the bound marker to the listener set by setSRViewListener. mType only changes the
 * location label's text.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.my_dealer.bean.MarkerBean;
import com.melrilio.CarMaid.my_dealer.view.DealerMapLocationView;
import com.melrilio.CarMaid.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class DealerMapAddressAdapter extends RecyclingPagerAdapter {

    private Context mContext;

    private List<MarkerBean> mData;
    private DealerMapLocationView.DMLViewListener mDMLViewListener;
    /**
     * Only the value 2 has an effect, which is to relabel the location view in getView.
     */
    private int mType;

    public DealerMapAddressAdapter(Context ctx) {
        mContext = ctx;
        mData = new ArrayList<>();
    }

    public void setType(int type) {
        mType = type;
    }

    public void setData(List<MarkerBean> data) {
        // A null list is ignored and the old markers stay. An empty list clears them and drops the
        // page count to 0.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setSRViewListener(DealerMapLocationView.DMLViewListener dMLViewListener) {
        mDMLViewListener = dMLViewListener;
    }

    @Override
    public int getCount() {
        // With any markers at all, the pager reports 2000 pages, and getItem wraps each page back
        // onto the list.
        return mData.isEmpty() ? 0 : 2000;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as stale after notifyDataSetChanged, so
        // cards are rebuilt with the new markers.
        return POSITION_NONE;
    }

    public MarkerBean getItem(int position) {
        // Needs at least one marker, since an empty list makes the modulo divide by zero. With 3
        // markers, page 1999 gives 1999 % 3 = 1, the second marker.
        return mData.get(position % mData.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dealer_map_address, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mTvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            holder.mTvPayTip = (TextView) convertView.findViewById(R.id.tv_pay_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MarkerBean markerBean = getItem(position);
        // The number is the wrapped index plus one. With 3 markers, page 4 shows "2." and the
        // name.
        holder.mTvName.setText(position % mData.size() + 1 + "." + markerBean.name);
        holder.mTvAddress.setText(markerBean.address);
        // Any paystatus other than 0 shows the pay tip.
        holder.mTvPayTip.setVisibility(markerBean.paystatus == 0 ? View.GONE : View.VISIBLE);
        if (mType == 2)
            holder.mTvLocation.setText("导航");
        // Listeners are set again on every bind, so a recycled view reports the marker it now
        // shows rather than the one it was first built for.
        holder.mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtil.isEmpty(mDMLViewListener)) {
                    mDMLViewListener.onAddressClick(markerBean);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtil.isEmpty(mDMLViewListener)) {
                    mDMLViewListener.onListItemClick(markerBean);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView mTvName;
        private TextView mTvAddress;
        private TextView mTvLocation;
        private TextView mTvPayTip;
    }
}
