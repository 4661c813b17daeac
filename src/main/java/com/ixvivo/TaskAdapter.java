/*
 * Lists the tasks a user has completed on the person-info screen, taken from the activity's
 * listItems. Each row shows the task label wrapped as 完成任务#label#, the title, a submit date filled
 * in by the activity, and a summary controlled by the execute mode. Tapping a row opens that
 * task's detail page.
 */
package com.ixvivo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivo.bean.TaskCompleteVo;

/**
 * 适配器部分
 */
class TaskAdapter extends BaseAdapter {
    final PersonInfoActivity activity;

    TaskAdapter(final PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskCompleteVo taskCompleteVo = activity.listItems.get(position);
        // A holder is built only when a new row is inflated and is kept as the view's tag, so
        // recycled rows skip the view lookups.
        TaskViewHolder holder = null;
        if (convertView == null) {
            holder = new TaskViewHolder(activity);
            convertView = View.inflate(activity, R.layout.layout_text_card, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.titleText = (TextView) convertView.findViewById(R.id.task_title);
            holder.labelText = (TextView) convertView.findViewById(R.id.label_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.submit_desc);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        String labelString = taskCompleteVo.getTaskTitle();
        labelString = TextUtils.isEmpty(labelString) ? "" : labelString;
        holder.labelText.setText("完成任务#" + labelString + "#");
        //显示标题，若无则显示空
        String title = taskCompleteVo.getTitle();
        title = TextUtils.isEmpty(title) ? "" : title;
        holder.titleText.setText(title);
        //显示完这个任务的时间
        activity.setSubmitDate(position, taskCompleteVo, holder);
        //执行模式
        String taskExecutemode = taskCompleteVo.getTaskExecutemode();
        // A mode containing 1, such as 1 or 12, shows the content. Any other non-empty mode shows
        // ..., and an empty mode clears the summary so a recycled row keeps no old text.
        if (!TextUtils.isEmpty(taskExecutemode)) {
            if (!taskExecutemode.contains("1")) {//不显示摘要
                holder.contentText.setText("...");
            }else{
                String content = taskCompleteVo.getContent();
                content = TextUtils.isEmpty(content) ? "" : content;
                holder.contentText.setText(content);
            }
        } else {
            holder.contentText.setText("");
        }
        // A fresh listener on each call ties the click to this row's task, even when the view was
        // recycled from another position.
        convertView.setOnClickListener(new TaskClickListener(this,taskCompleteVo));
        return convertView;
    }
}
