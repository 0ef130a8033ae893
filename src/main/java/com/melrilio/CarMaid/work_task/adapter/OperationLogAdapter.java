/*
 * Feeds operation log entries to an AdapterView, one item_operation_log row per entry. Each row
 * shows the editor name, operation type, creation time and remark, with the remark prefixed by a
 * fixed label. The list is supplied from outside with setOpLogs and read by position.
 */
package com.melrilio.CarMaid.work_task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.work_task.bean.OperationLogBean;

import java.util.List;

public class OperationLogAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until setOpLogs is called, and getCount reports zero rows meanwhile. setOpLogs only
     * stores the reference and does not notify, so a list already on screen redraws only when the
     * caller calls notifyDataSetChanged.
     */
    private List<OperationLogBean> opLogs;

    public OperationLogAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        return opLogs != null ? opLogs.size() : 0;
    }

    @Override
    public OperationLogBean getItem(int position) {
        // Positions at or past the end give null instead of throwing, and getView then leaves that
        // row's text fields unfilled.
        return opLogs != null && opLogs.size() > position ? opLogs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operation_log, null);
        TextView mNameTV = (TextView) view.findViewById(R.id.name_TV);
        TextView mStateTV = (TextView) view.findViewById(R.id.state_TV);
        TextView mDateTV = (TextView) view.findViewById(R.id.date_TV);
        TextView mExplainTV = (TextView) view.findViewById(R.id.explain_TV);
        OperationLogBean logBean = getItem(position);
        if (logBean != null) {
            mNameTV.setText(logBean.getEditname());
            mStateTV.setText(logBean.getOperationtype());
            mDateTV.setText(logBean.getCreatetime());
            mExplainTV.setText("说明：" + logBean.getRemark());
        }
        return view;
    }

    public void setOpLogs(List<OperationLogBean> opLogs) {
        this.opLogs = opLogs;
    }
}
