/*
 * Backs an ExpandableListView of similar-group classes. Each Classification is a group row, and
 * the ChildBean entries in its child list are the nested rows. Group and child views are inflated
 * once and then reused through holders stored in the view tag. Group rows show a zero-padded class
 * code and name with an arrow that reflects the expanded state, and child rows show code and name
 * with a highlight taken from each bean's isSelect. The list is held by reference, so changes to
 * it show only after the host notifies the adapter.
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
import com.elrivia.app.bean.ChildBean;
import com.elrivia.app.bean.Classification;

import java.util.List;

/**
 * 相似群组
 */
public class SimilarGroupsAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * The same list instance the caller passed in. A null list is allowed only for the count,
     * where getGroupCount reports zero.
     */
    private final List<Classification> groups;

    public SimilarGroupsAdapter(Context context, List<Classification> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // With a null list the view asks for no groups, so the other methods, which index groups
        // directly, are not reached.
        return null != groups ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children. getChild and getChildView index the list
        // without a check and rely on this count to stay in range.
        return null != groups.get(groupPosition).getChildList() ? groups.get(groupPosition).getChildList().size() : 0;
    }

    @Override
    public Classification getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ChildBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, so a group's id changes if the list is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflate and look up the views only when there is nothing to recycle. Otherwise the
        // holder saved in the tag avoids repeated findViewById calls.
        if (null == convertView) {
            // Inflated with the parent's context and attachToRoot false, as an adapter view must
            // be, so the list itself adds the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.expand_parent_similar_groups_item, parent, false);
            holder = new GroupViewHolder();
            holder.intClass = convertView.findViewById(R.id.intClass);
            holder.intClassName = convertView.findViewById(R.id.intClassName);
            holder.parent_image = convertView.findViewById(R.id.parent_image);
            holder.parent_item_layout = convertView.findViewById(R.id.parent_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The code is parsed to zero-pad single digits, e.g. "3" gives "03 - " and "12" gives "12
        // - ". A null or non-numeric code leaves intClass empty, not the previous group's number.
        try {
            int code = Integer.parseInt(groups.get(groupPosition).getCode());
            if (code < 10) {
                holder.intClass.setText("0" + code + " - ");
            } else {
                holder.intClass.setText(code + " - ");
            }
        } catch (Exception ignore) {
            holder.intClass.setText("");
        }
        // The name is set on every bind, so a recycled row always shows this group's name.
        String intClassName = groups.get(groupPosition).getName();
        holder.intClassName.setText(intClassName);

        // Only the arrow differs by state: category_more_down when expanded and app_next when
        // collapsed. Both branches set the same rounded white background.
        if (isExpanded) {
            holder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.category_more_down));
            holder.parent_item_layout.setBackgroundResource(R.drawable.home_rect_round_white_7_bg);
        } else {
            holder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_next));
            holder.parent_item_layout.setBackgroundResource(R.drawable.home_rect_round_white_7_bg);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Same holder pattern as the group rows, using a separate ChildViewHolder type since child
        // rows have their own layout.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.expand_chidren_similar_groups_item, parent, false);
            holder = new ChildViewHolder();
            holder.child_item_layout = convertView.findViewById(R.id.child_item_layout);
            holder.small_group_layout = convertView.findViewById(R.id.small_group_layout);
            holder.similarGroup = convertView.findViewById(R.id.similarGroup);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ChildBean childBean = groups.get(groupPosition).getChildList().get(childPosition);
        String groudName = childBean.getCode();
        String groupRemarks = childBean.getName();
        // A child code A and name B show as "A--B".
        holder.similarGroup.setText(groudName + "--" + groupRemarks);
        // Selected children get the app_color_eaeefe background and the rest get white. Both
        // colors are set explicitly because the view may come from another child.
        // Context.getColor(int) needs API 23 or higher.
        if (childBean.isSelect()) {
            holder.child_item_layout.setBackgroundColor(context.getColor(R.color.app_color_eaeefe));
        } else {
            holder.child_item_layout.setBackgroundColor(context.getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Caches the group row's views and is stored as the convertView tag.
     */
    static class GroupViewHolder {
        TextView intClass;
        TextView intClassName;
        ImageView parent_image;
        LinearLayout parent_item_layout;
    }

    /**
     * Caches the child row's views and is stored as the convertView tag of child rows.
     */
    static class ChildViewHolder {
        TextView similarGroup;
        LinearLayout child_item_layout;
        LinearLayout small_group_layout;
    }
}
