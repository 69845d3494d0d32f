/*
 * Drives an expandable list of classifications, where each group shows a zero-padded class code
 * and a name, and its children come from that group's child list. Child rows render their codes
 * and description as HTML, and only the last child in a group shows the bottom layout. The group
 * list is kept by reference, and counts are reported as zero when either list is null.
 */
package com.elrivia.app.adapters;

import android.content.Context;
import android.text.Html;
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

public class ExpandableListviewAdapterX extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Each Classification carries its own child list, so, unlike the parallel-list adapter, no
     * second list has to stay aligned.
     */
    private final List<Classification> groups;

    public ExpandableListviewAdapterX(Context context, List<Classification> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so the framework never asks for
        // its child views.
        return groups.get(groupPosition).getChild() != null ? groups.get(groupPosition).getChild().size() : 0;
    }

    @Override
    public Classification getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public ChildBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        GroupViewHolder groupViewHolder;
        // Holder pattern: subviews are looked up once per inflated view and reused through the
        // view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_parent_item_x, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.intClass = convertView.findViewById(R.id.intClass);
            groupViewHolder.intClassName = convertView.findViewById(R.id.intClassName);
            groupViewHolder.parent_image = convertView.findViewById(R.id.parent_image);
            groupViewHolder.parent_item_layout = convertView.findViewById(R.id.parent_item_layout);
            groupViewHolder.space = convertView.findViewById(R.id.space);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        try {
            // The code arrives as a string. "7" is shown as "07 - " and "35" as "35 - ".
            int code = Integer.parseInt(groups.get(groupPosition).getCode());
            if (code < 10) {
                groupViewHolder.intClass.setText("0" + code + " - ");
            } else {
                groupViewHolder.intClass.setText(code + " - ");
            }
        } catch (Exception ex) {
            // A null or non-numeric code leaves the label empty, not the previous group's code.
            groupViewHolder.intClass.setText("");
        }
        String name = groups.get(groupPosition).getName();
        groupViewHolder.intClassName.setText(name);

        // Both states use the same background; only the arrow icon and the spacer below the row
        // change.
        if (isExpanded) {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.category_more_down));
            groupViewHolder.parent_item_layout.setBackgroundResource(R.drawable.home_rect_round_white_7_bg);
            groupViewHolder.space.setVisibility(View.GONE);
        } else {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_next));
            groupViewHolder.parent_item_layout.setBackgroundResource(R.drawable.home_rect_round_white_7_bg);
            groupViewHolder.space.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_chidren_item_x, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.child_item_layout = convertView.findViewById(R.id.child_item_layout);
            childViewHolder.small_group_layout = convertView.findViewById(R.id.small_group_layout);
            childViewHolder.similarGroup = convertView.findViewById(R.id.similarGroup);
            childViewHolder.bottom_layout = convertView.findViewById(R.id.bottom_layout);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Reads through the group's child list directly; this is called only for positions below
        // getChildrenCount.
        ChildBean childBean = groups.get(groupPosition).getChild().get(childPosition);

        String hcode = childBean.getHcode();
        String mcode = childBean.getMcode();
        // Concatenates the high code, "--", the mid code and the description, then parses the
        // result as HTML so that markup in these strings renders styled.
        childViewHolder.similarGroup.setText(Html.fromHtml(hcode + "--" + mcode + childBean.getDesc()));
        // Only the last child of each group shows the bottom layout, which closes off that group's
        // block. Other children hide it explicitly so that recycled rows reset.
        if (isLastChild) {
            childViewHolder.bottom_layout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.bottom_layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the child row's subviews; only similarGroup and bottom_layout are changed during
     * binding.
     */
    static class ChildViewHolder {
        LinearLayout child_item_layout;
        LinearLayout small_group_layout;
        TextView similarGroup;
        LinearLayout bottom_layout;
    }

    static class GroupViewHolder {
        LinearLayout parent_item_layout;
        View space;
        TextView intClass;
        TextView intClassName;
        ImageView parent_image;
    }
}
