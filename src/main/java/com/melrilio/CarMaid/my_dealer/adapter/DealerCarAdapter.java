/*
 * Shows a dealer's cars as a pull-to-refresh list. A shared type-one header delegate is set above
 * the rows, and one DealerCarListDelegate, registered as view type 2, draws every CarItem. The
 * footer is always off, while the header follows the needHeader flag. Row taps reach the caller
 * only through that delegate, so setOnItemClickListener just hands the listener on.
 */
package com.melrilio.CarMaid.my_dealer.adapter;

import android.content.Context;

import com.melrilio.CarMaid.common.delegate.CommonHeaderInterface;
import com.melrilio.CarMaid.common.delegate.CommonTypeOneHeaderDelegate;
import com.melrilio.CarMaid.my_dealer.adapter.delegate.DealerCarListDelegate;
import com.melrilio.CarMaid.my_dealer.bean.CarItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsWrapListAdapter;

import java.util.List;

public class DealerCarAdapter extends AbsWrapListAdapter<List<CarItem>> {

    private DealerCarListDelegate mItemDelegate;

    public DealerCarAdapter(Context mContext, CommonHeaderInterface controller) {
        // The short form always asks for the header.
        this(mContext, controller, true);
    }

    public DealerCarAdapter(Context mContext, CommonHeaderInterface controller, boolean needHeader) {
        super(mContext);
        setHeaderDelegate(new CommonTypeOneHeaderDelegate<>(mContext, controller));
        setShowHeader(needHeader);
        setShowBottom(false);
        // The same needHeader flag also goes to the row delegate, so the header switch and the row
        // delegate's setup always come from one value.
        mItemDelegate = new DealerCarListDelegate(2, mContext, needHeader);
        delegatesManager.addDelegate(mItemDelegate);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        if (mItemDelegate != null) {
            mItemDelegate.setItemClickListener(itemClickListener);
        }
    }

    @Override
    public List getItemsList() {
        // Returns the inherited items field itself, so callers read and change the same list the
        // adapter draws from.
        return items;
    }

    /**
     * Gets the CarItem of the tapped row.
     */
    public interface OnItemClickListener {
        void OnItemClick(CarItem carItem);
    }


}
