/*
 * Drives a two-level expandable list of similar groups in which every group has exactly one child
 * row. Group rows come from groups, and the child's explanation and remark come from childs at the
 * same index, so the two lists must stay aligned. Taps on the child's scan and collapse areas are
 * forwarded to an OnClickAction that the host sets with setAction. Until it is set, those taps do
 * nothing.
 */
package com.elrivia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrivia.app.R;
import com.elrivia.app.bean.SimilarGroupBean;

import java.util.List;

public class ExpandableListviewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Kept by reference, so later changes to the caller's lists appear after the list is notified.
     */
    private final List<SimilarGroupBean> groups;
    /**
     * Parallel to groups: the entry at index i holds the details for group i.
     */
    private final List<SimilarGroupBean> childs;
    /**
     * May stay null; every click handler checks it before calling it.
     */
    private OnClickAction action;

    public void setAction(OnClickAction action) {
        this.action = action;
    }


    public ExpandableListviewAdapter(Context context, List<SimilarGroupBean> groups, List<SimilarGroupBean> childs) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
    }

    @Override
    public int getGroupCount() {
        // A null groups list is reported as zero groups, so no other method is asked for rows.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public SimilarGroupBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SimilarGroupBean getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has a single child, read from childs at the
        // group's index.
        return childs.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Holder pattern: a newly inflated view looks up its subviews once and stores them in its
        // tag. A recycled view casts that tag back instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_parent_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.similarGroup = convertView.findViewById(R.id.similarGroup);
            groupViewHolder.name = convertView.findViewById(R.id.name);
            groupViewHolder.parent_image = convertView.findViewById(R.id.parent_image);
            groupViewHolder.parent_item_layout = convertView.findViewById(R.id.parent_item_layout);
            groupViewHolder.space = convertView.findViewById(R.id.space);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.similarGroup.setText(groups.get(groupPosition).getSimilarGroup());
        groupViewHolder.name.setText(groups.get(groupPosition).getName());

        // An expanded group gets a top-only rounded background and hides its spacer, so it joins
        // the child row below. A collapsed group is fully rounded and keeps the gap.
        if (isExpanded) {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.category_more_down));
            groupViewHolder.parent_item_layout.setBackgroundResource(R.drawable.home_rect_round_white_7_top_bg);
            groupViewHolder.space.setVisibility(View.GONE);
        } else {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_next));
            groupViewHolder.parent_item_layout.setBackgroundResource(R.drawable.home_rect_round_white_7_bg);
            groupViewHolder.space.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, which matches getChild indexing childs by group alone.
        return 1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_chidren_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.child_item_layout = convertView.findViewById(R.id.child_item_layout);
            childViewHolder.notes = convertView.findViewById(R.id.notes);
            childViewHolder.remark = convertView.findViewById(R.id.remark);
            childViewHolder.collapse_tv = convertView.findViewById(R.id.collapse_tv);
            childViewHolder.scan = convertView.findViewById(R.id.scan);
            childViewHolder.collapse_ll = convertView.findViewById(R.id.collapse_ll);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.notes.setText(childs.get(groupPosition).getExplain());
        childViewHolder.remark.setText(childs.get(groupPosition).getRemark());
        // Listeners are replaced on every bind because a recycled child view may now belong to a
        // different group. Each listener captures this group's position.
        childViewHolder.scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.scan(childs.get(groupPosition));
                }
            }
        });
        // Collapsing is left to the host: only the group position is passed on.
        childViewHolder.collapse_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.collapse(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Child-row callbacks: scan receives the group's detail bean, and collapse receives the group
     * position to fold.
     */
    public interface OnClickAction {
        /**
         * Receives the same bean that the child row displays.
         */
        void scan(SimilarGroupBean similarGroupBean);

        void collapse(int position);
    }

    /**
     * Caches the child row's subviews; some fields are looked up but not written by this adapter.
     */
    static class ChildViewHolder {
        LinearLayout child_item_layout;
        TextView notes;
        TextView remark;
        TextView collapse_tv;
        LinearLayout scan;
        LinearLayout collapse_ll;
    }

    /**
     * Caches the group row's subviews; space is the gap shown below a collapsed group.
     */
    static class GroupViewHolder {
        LinearLayout parent_item_layout;
        View space;
        TextView similarGroup;
        TextView name;
        ImageView parent_image;
    }
}
