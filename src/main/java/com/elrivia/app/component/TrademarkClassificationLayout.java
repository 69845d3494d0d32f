/*
 * Panel that lets the user tick international classes in a vertical list and confirm the choice.
 * setData marks the classes found in the search conditions. A tap on a row toggles it, and the
 * all-check icon or the count label sets every row at once. After each change showNum recomputes
 * the count label and whether the all-check icon is selected. The confirm button copies the
 * selected beans into the shared selectedList and hands it to the registered callback.
 * onFinishInflate must run before setData because it creates the adapter.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.ClassificationNumberAdapter;
import com.elrivia.app.bean.IntClassBean;
import com.elrivia.app.bean.SearchConditions;

import java.util.ArrayList;
import java.util.List;

public class TrademarkClassificationLayout extends LinearLayout implements View.OnClickListener {

    private ImageView allCheckIv;
    private TextView check_num_tv;
    private RecyclerView trademark_classification_rv;
    private TextView sureTv;
    /**
     * Reused on every confirm: getSelectedList clears and refills it, and the callback receives
     * this same object each time, so its contents change on the next confirm.
     */
    private List<IntClassBean> selectedList = new ArrayList<>();
    private OnCallBack onCallBack;

    private ClassificationNumberAdapter classificationNumberAdapter;

    public TrademarkClassificationLayout(Context context) {
        super(context);
    }

    public TrademarkClassificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TrademarkClassificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        allCheckIv = findViewById(R.id.select_image);
        allCheckIv.setOnClickListener(this);
        check_num_tv = findViewById(R.id.select_num_tv);
        check_num_tv.setOnClickListener(this);
        trademark_classification_rv = (RecyclerView) findViewById(R.id.trademark_classification_rv);
        sureTv = findViewById(R.id.sureTv);
        initClassification();

        // The callback gets selectedList only after getSelectedList has refilled it; with no
        // callback registered the tap does nothing.
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null) {
                    getSelectedList();
                    onCallBack.onMulSure(selectedList);
                }
            }
        });
        // The item view shares this view's click handler, but onClick only acts on the all-check
        // icon and count label ids.
        findViewById(R.id.item).setOnClickListener(this);
    }

    private void initClassification() {
        classificationNumberAdapter = new ClassificationNumberAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        trademark_classification_rv.setLayoutManager(manager);
        trademark_classification_rv.setHasFixedSize(true);
        trademark_classification_rv.setAdapter(classificationNumberAdapter);
        classificationNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection flag lives on the bean itself, so the adapter's data is the
                // selection state; notifyDataSetChanged redraws every row, and showNum then
                // refreshes the count and the all-check icon.
                IntClassBean classBean = classificationNumberAdapter.getData().get(position);
                classBean.setSelect(!classBean.isSelect());
                classificationNumberAdapter.notifyDataSetChanged();
                showNum(classificationNumberAdapter.getData());
            }
        });
    }

    /**
     * Rebuilds selectedList from the adapter data in row order; for example, rows 3 and 7 selected
     * give a two-element list.
     */
    private List<IntClassBean> getSelectedList() {
        selectedList.clear();
        for (IntClassBean classBean : classificationNumberAdapter.getData()) {
            if (classBean.isSelect()) {
                selectedList.add(classBean);
            }
        }
        return selectedList;
    }

    public void setData(List<IntClassBean> list, SearchConditions searchConditions) {
        if (list == null) return;

        // Every incoming bean is cleared first so that a selection from an earlier call does not
        // carry over.
        for (IntClassBean classBean : list) classBean.setSelect(false);

        // searchConditions is dereferenced and must not be null; a null or empty class list leaves
        // every row unselected.
        List<IntClassBean> intClassBeans = searchConditions.getIntClsList();
        if (intClassBeans != null && !intClassBeans.isEmpty()) {
            for (IntClassBean bean : intClassBeans) {
                for (IntClassBean localBean : list) {
                    // Each condition class is compared with == against every local bean in a
                    // nested scan; a duplicate condition just marks the same bean again.
                    if (bean.getIntClass() == localBean.getIntClass()) {
                        localBean.setSelect(true);
                    }
                }
            }
        }
        classificationNumberAdapter.setNewData(list);
        showNum(classificationNumberAdapter.getData());
    }

    /**
     * Sets every row to isChecked and redraws, but leaves the count label alone; onClick follows
     * it with showNum.
     */
    public void checkAllOrNone(boolean isChecked) {
        for (IntClassBean classBean : classificationNumberAdapter.getData()) classBean.setSelect(isChecked);
        classificationNumberAdapter.notifyDataSetChanged();
    }

    private void showNum(List<IntClassBean> list) {
        // A null list shows a count of 0 and leaves the all-check icon as it was.
        if (list == null) {
            check_num_tv.setText("已选(0)");
            return;
        }
        // isAll starts false for an empty list, so the icon is never selected when there are no
        // rows. For example, 45 rows all selected shows 45 and selects the icon, while 44 of 45
        // shows 44 and clears it.
        boolean isAll = !list.isEmpty();
        int num = 0;
        for (IntClassBean classBean : list) {
            if (classBean.isSelect()) {
                num++;
            } else {
                isAll = false;
            }
        }
        allCheckIv.setSelected(isAll);
        check_num_tv.setText("已选(" + num + ")");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_image || v.getId() == R.id.select_num_tv) {
            // The icon's selected state is the current all-or-none mode: if it is selected, a tap
            // clears every row; otherwise the tap selects them all.
            if (allCheckIv.isSelected()) {
                allCheckIv.setSelected(false);
                checkAllOrNone(false);
            } else {
                allCheckIv.setSelected(true);
                checkAllOrNone(true);
            }
            showNum(classificationNumberAdapter.getData());
        }
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack {
        void onMulSure(List<IntClassBean> list);
    }
}
