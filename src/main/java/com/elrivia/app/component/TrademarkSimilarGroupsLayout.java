/*
 * Panel that shows similar groups as an expandable list of classifications with child entries,
 * lets the user tick children up to a cap of 20 and passes the ticked ones on. setData stores the
 * list, clears every child, marks children whose code matches a similar group in the search
 * conditions, builds or refreshes the adapter and installs the child click handler. The count
 * label is refreshed after each change. The confirm button walks the stored list and hands the
 * selected children to the callback. Selection state lives on the ChildBean objects themselves.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.adapters.SimilarGroupsAdapter;
import com.elrivia.app.bean.ChildBean;
import com.elrivia.app.bean.Classification;
import com.elrivia.app.bean.SearchConditions;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrademarkSimilarGroupsLayout extends LinearLayout implements View.OnClickListener {

    private TextView check_num_tv;
    private OnCallBack onCallBack;

    private ExpandableListView expandableListView;
    private List<Classification> classifications;
    private SimilarGroupsAdapter similarGroupsAdapter;

    public TrademarkSimilarGroupsLayout(Context context) {
        super(context);
    }

    public TrademarkSimilarGroupsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TrademarkSimilarGroupsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        check_num_tv = findViewById(R.id.select_num_tv);
        check_num_tv.setOnClickListener(this);
        expandableListView = findViewById(R.id.expandableListView);
        findViewById(R.id.sureTv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is confirmed while no group list has been set.
                if (onCallBack != null && classifications != null) {
                    List<ChildBean> childBeanList = getChilds(classifications);
                    onCallBack.onMulSure(childBeanList);
                }
            }
        });
        findViewById(R.id.item).setOnClickListener(this);
    }


    public void setData(List<Classification> groupBeanList, SearchConditions searchConditions) {
        // previous is kept to decide whether the adapter must be rebuilt. classifications is
        // updated before the early return, so a null list makes confirm do nothing and an empty
        // list makes it report no children.
        List<Classification> previous = this.classifications;
        this.classifications = groupBeanList;
        if (groupBeanList == null || groupBeanList.isEmpty()) return;

        for (Classification classification : groupBeanList) {
            // Each classification's getChildList is iterated directly and must not be null.
            for (ChildBean childBean : classification.getChildList()) {
                childBean.setSelect(false);
            }
        }

        // searchConditions is dereferenced and must not be null; with no similar groups every
        // child stays unselected.
        if (searchConditions.getSimilarGroups() != null && !searchConditions.getSimilarGroups().isEmpty()) {
            for (ChildBean bean : searchConditions.getSimilarGroups()) {
                for (Classification classification : groupBeanList) {
                    for (ChildBean bean2 : classification.getChildList()) {
                        // Codes are compared with TextUtils.equals, so two null codes count as
                        // equal, and a matching child in any group is marked.
                        if (TextUtils.equals(bean2.getCode(), bean.getCode())) {
                            bean2.setSelect(true);
                        }
                    }
                }
            }
        }


        // The adapter is built on the first call and for a different list. Later calls with the
        // same list just refresh it.
        if (similarGroupsAdapter == null || groupBeanList != previous) {
            similarGroupsAdapter = new SimilarGroupsAdapter(getContext(), groupBeanList);
            expandableListView.setAdapter(similarGroupsAdapter);
        } else {
            similarGroupsAdapter.notifyDataSetChanged();
        }

        // The listener is reinstalled on every setData so that it captures the current
        // groupBeanList.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The count is taken before the toggle. At 20 or more, tapping a selected child
                // still deselects it and the label shows 19, while tapping an unselected child is
                // refused with a toast. Below 20 the tap simply toggles: with 19 selected, one
                // more tap reaches 20, and the next tap on an unselected child is refused.
                int selectNum = getSelectNum(groupBeanList);
                Classification groupBean = groupBeanList.get(groupPosition);
                ChildBean childBean = groupBean.getChildList().get(childPosition);
                if (selectNum >= 20) {
                    if (childBean.isSelect()) {
                        childBean.setSelect(false);
                        similarGroupsAdapter.notifyDataSetChanged();
                        showNum(19);
                    } else {
                        ToastUtil.toastShort("最多选择20个类似群组");
                    }
                } else {
                    childBean.setSelect(!childBean.isSelect());
                    similarGroupsAdapter.notifyDataSetChanged();
                    showNum(getSelectNum(groupBeanList));
                }
                // Returning true tells ExpandableListView that the click was handled.
                return true;
            }
        });
        showNum(getSelectNum(groupBeanList));


    }

    private void showNum(int selectNum) {
        check_num_tv.setText("已选(" + selectNum + ")");
    }

    /**
     * Counts selected children across every group; the result drives both the cap check and the
     * label.
     */
    private int getSelectNum(List<Classification> groupBeanList) {
        int num = 0;
        for (Classification groupBean : groupBeanList) {
            for (ChildBean childBean : groupBean.getChildList()) {
                if (childBean.isSelect()) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Gathers selected children in group order, then child order, into a new list on each call.
     */
    private List<ChildBean> getChilds(List<Classification> groupBeanList) {
        List<ChildBean> list = new ArrayList<>();
        for (Classification groupBean : groupBeanList) {
            for (ChildBean childBean : groupBean.getChildList()) {
                if (childBean.isSelect()) {
                    list.add(childBean);
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.select_image) {
            v.getId();
        }
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack {
        void onMulSure(List<ChildBean> childBeanList);
    }
}
