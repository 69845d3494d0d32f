/*
 * Feeds an ExpandableListView from a list of AnswersBean questions. Group rows show a question's
 * content and time, and child rows show each answer from that question's childs list. The count
 * methods return 0 for a null group list or a null childs list, while getChild and the view
 * methods index straight into the lists. Row views are inflated once and reused through a holder
 * stored as the view tag. AppUtil.isNullString is applied to every text before it is set.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.AnswersBean;
import com.raldevan.base.app.utils.AppUtil;

import java.util.List;

/**
 * Consult records: each group is a question the user asked, and its children are the answers it
 * carries in getChilds().
 */
public class CustomerServiceAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private final List<AnswersBean> groups;

    public CustomerServiceAdapter(Activity activity, List<AnswersBean> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // With a null list the count is 0, so no positions are requested and the other methods,
        // which index groups directly, are not reached.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A question whose childs is null reports 0 children, so getChild is never asked for one
        // of its answers.
        List<AnswersBean> childs = groups.get(groupPosition).getChilds();
        return childs != null ? childs.size() : 0;
    }

    @Override
    public AnswersBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public AnswersBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so with hasStableIds true an item at position 2 keeps id 2 even
        // if the list behind it changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first answer of every question is 0;
        // BaseExpandableListAdapter combines them with the group id into a unique id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A holder is created only when a view is inflated; a recycled view takes the else branch,
        // which assumes its tag is a GroupViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_customer_service_group, parent, false);
            holder = new GroupViewHolder();
            holder.question = convertView.findViewById(R.id.cs_question_tv);
            holder.time = convertView.findViewById(R.id.cs_question_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        AnswersBean question = groups.get(groupPosition);
        holder.question.setText(AppUtil.isNullString(question.getContent()));
        holder.time.setText(AppUtil.isNullString(question.getCreateTime()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_customer_service_child, parent, false);
            holder = new ChildViewHolder();
            holder.answer = convertView.findViewById(R.id.cs_answer_tv);
            holder.time = convertView.findViewById(R.id.cs_answer_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // This goes through getChild, which would throw on a null childs list; getChildrenCount
        // returning 0 keeps that case from reaching here.
        AnswersBean answer = getChild(groupPosition, childPosition);
        holder.answer.setText(AppUtil.isNullString(answer.getContent()));
        holder.time.setText(AppUtil.isNullString(answer.getCreateTime()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows report as not selectable, so the list treats them as disabled items.
        return false;
    }

    static class GroupViewHolder {
        TextView question;
        TextView time;
    }

    static class ChildViewHolder {
        TextView answer;
        TextView time;
    }
}
