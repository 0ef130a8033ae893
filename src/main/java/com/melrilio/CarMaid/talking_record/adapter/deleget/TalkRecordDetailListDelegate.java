/*
 * Shows the full details of one communication record per row. At each adapter position it takes
 * the record from the result's talkingrecords list and fills the detail card. The card shows the
 * record's date, user, contact, model, type and formatted next date, along with its description,
 * finished-task count and dealer level. Under these it builds a row for each task whose status is
 * 10 or 50. Tapping a task's type label opens that task's detail page through JumpPageController,
 * using the task id. The view holder looks up every child view once so that recycled rows can be
 * rebound cheaply.
 */
package com.melrilio.CarMaid.talking_record.adapter.deleget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordBean;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordListResult;
import com.melrilio.CarMaid.talking_record.bean.TalkRecordTaskBean;
import com.melrilio.CarMaid.talking_record.view.TalkRecordNewDetailView;
import com.melrilio.CarMaid.utils.DateUtils;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.widget.SettingItem;
import com.melrilio.CarMaid.widget.pull2refresh.adapter.AbsAdapterDelegate;

public class TalkRecordDetailListDelegate extends AbsAdapterDelegate<TalkRecordListResult> {
    private Context                                          mContext;
    private TalkRecordNewDetailView.TalkRecordDetailInterface mController;

    public TalkRecordDetailListDelegate(Context context, int viewType,
                                        TalkRecordNewDetailView.TalkRecordDetailInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull TalkRecordListResult talkRecordLists, int position) {
        // Matches every position, whatever the item holds.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // while RecyclerView still does the attaching itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_talk_record_detail, parent, false);
        return new TalkRecordDetailListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TalkRecordListResult items, int position, @NonNull
            RecyclerView.ViewHolder holder) {
        // The position indexes talkingrecords directly, so the adapter's item count must not
        // exceed that list's size.
        TalkRecordBean talkRecordBean = items.talkingrecords.get(position);
        TalkRecordDetailListHolder viewHolder = (TalkRecordDetailListHolder) holder;
        viewHolder.siCommDate.setValue(talkRecordBean.commdate);
        viewHolder.siCommUser.setValue(talkRecordBean.username);
        viewHolder.siLinkName.setValue(talkRecordBean.linkname);
        viewHolder.siCommModel.setValue(talkRecordBean.commmodelname);
        viewHolder.siCommType.setValue(talkRecordBean.commtypename);
        // Parses nextdate with DateUtils and reformats it for display as a date only.
        viewHolder.siCommNextTime.setValue(DateUtils.formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(talkRecordBean
                .nextdate)));
        viewHolder.tvTalkRecord.setText(talkRecordBean.talkdescription);
        // Fills the finish_task_count format string with the record's rowcount.
        viewHolder.tvFinishedTaskCount.setText(mContext.getString(R.string.finish_task_count, talkRecordBean.rowcount));

        // Holders are recycled, so the task rows from the previously bound record must be cleared
        // first. Without this, rows would pile up across binds.
        viewHolder.llTaskList.removeAllViews();
        // Skips the task loop when the task list is null or empty, which leaves the container
        // empty.
        if (!EmptyUtil.isEmpty(talkRecordBean.tasks)) {
            for (int i = 0; i < talkRecordBean.tasks.size(); i++) {
                TalkRecordTaskBean task = talkRecordBean.tasks.get(i);
                // Only tasks with these two status codes get a row. The index passed on is the
                // task's place in the full list, not among the shown rows. For statuses 10, 20,
                // 50, the rows are numbered 1 and 3.
                if (task.status == 10 || task.status == 50) {
                    addTaskItem(viewHolder, task, i);
                }
            }
        }

        viewHolder.siDealerLevel.setValue(talkRecordBean.dealerlevelname);
    }


    /**
     * Inflates one task row, adds it to the holder's task container and fills it in. The label
     * text combines the 1-based number i + 1, the task type and the formatted expecttime. Only the
     * label is clickable, not the whole row.
     */
    public void addTaskItem(TalkRecordDetailListHolder viewHolder, final TalkRecordTaskBean task, int i) {
        RelativeLayout rlItem = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.item_talk_record_task, null);
        viewHolder.llTaskList.addView(rlItem);
        TextView tvTaskType = (TextView) rlItem.findViewById(R.id.tv_task_type);
        TextView tvTaskDesc = (TextView) rlItem.findViewById(R.id.tv_task_desc);
        tvTaskType.setText(mContext.getString(R.string.task_type_time, i + 1, task.tasktype, DateUtils
                        .formatDateyyyyMMdd(DateUtils.getDateyyyyMMddHHmmss(task.expecttime))));
        tvTaskDesc.setText(task.remark);

        tvTaskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task is captured as final, so each click opens the task that row was built
                // for.
                JumpPageController.getInstance().jump2WorkTaskDetailPage(mContext, task.taskid);
            }
        });
    }

    /**
     * Caches the card's child views, found once when the row is created.
     */
    private static class TalkRecordDetailListHolder extends RecyclerView.ViewHolder {
        LinearLayout llTaskList;
        SettingItem  siCommDate;
        SettingItem  siCommUser;
        SettingItem  siLinkName;
        SettingItem  siCommModel;
        SettingItem  siCommType;
        SettingItem  siCommNextTime;
        TextView     tvTalkRecord;
        TextView     tvFinishedTaskCount;
        SettingItem  siDealerLevel;

        public TalkRecordDetailListHolder(View itemView) {
            super(itemView);
            llTaskList = (LinearLayout) itemView.findViewById(R.id.ll_task_list);
            siCommDate = (SettingItem) itemView.findViewById(R.id.si_comm_date);
            siCommUser = (SettingItem) itemView.findViewById(R.id.si_comm_user);
            siLinkName = (SettingItem) itemView.findViewById(R.id.si_link_name);
            siCommModel = (SettingItem) itemView.findViewById(R.id.si_comm_model);
            siCommType = (SettingItem) itemView.findViewById(R.id.si_comm_type);
            siCommNextTime = (SettingItem) itemView.findViewById(R.id.si_comm_next_time);
            tvTalkRecord = (TextView) itemView.findViewById(R.id.tv_talk_record);
            tvFinishedTaskCount = (TextView) itemView.findViewById(R.id.tv_finish_task_count);
            siDealerLevel = (SettingItem) itemView.findViewById(R.id.si_dealer_level);
        }
    }
}
