/*
 * Shows one trademark class in detail: a header with its number, name, notes and remark, above an
 * expandable list of its similar groups. initData takes the class number and display title from
 * the launching intent. getNetData asks the presenter for the class detail, and
 * getIntClassDetailSuccess fills the header and builds the list adapter. A back-to-top button
 * appears once the estimated scroll from getScrollY passes 100 pixels. A group's scan action opens
 * MallActivity for this class and that similar group.
 */
package com.elrivia.app.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.activities.MallActivity;
import com.elrivia.app.adapters.ExpandableListviewAdapter;
import com.elrivia.app.bean.CategoryInfo;
import com.elrivia.app.bean.IntClassDetail;
import com.elrivia.app.bean.SimilarGroupBean;
import com.elrivia.app.mvp.present.BrandCategoryDetailPresent;
import com.elrivia.app.mvp.view.BrandCategoryDetailView;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.IntentUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandCategoryDetailActivity extends MvpActivity<BrandCategoryDetailView, BrandCategoryDetailPresent> implements BrandCategoryDetailView {

    private ExpandableListView listView;
    private ExpandableListviewAdapter adapter;
    /**
     * Collects the groups from each successful response; it is final and never cleared, so a
     * second response adds its groups after the earlier ones.
     */
    private final List<SimilarGroupBean> childs = new ArrayList<>();
    private TextView intClassTv;
    private TextView intClassNameTv;
    private TextView notesTv;
    private TextView remarkTv;
    private ImageView back_top_iv;

    /**
     * Set from the intent extras in initData; if the intent carries no extras, intClass stays 0
     * and intClassName null.
     */
    private int intClass;
    private String intClassName;

    @Override
    protected int getLayoutId() {
        setStatusBarBlue(this);
        return R.layout.activity_brand_category_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = findViewById(R.id.brand_detail_list);
        // Removes the default expand and collapse arrow from group rows.
        listView.setGroupIndicator(null);
        View headView = LayoutInflater.from(this).inflate(R.layout.brand_category_head_layout,null);
        intClassTv = headView.findViewById(R.id.intClass);
        intClassNameTv = headView.findViewById(R.id.intClassName);
        notesTv = headView.findViewById(R.id.notes);
        remarkTv = headView.findViewById(R.id.remark);
        back_top_iv = findViewById(R.id.back_top_iv);
        // The header is added here, before getIntClassDetailSuccess sets the adapter, so it sits
        // above the groups at list position 0.
        listView.addHeaderView(headView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Re-checked on every scroll callback: the button shows once the estimated offset
                // passes 100 px and hides otherwise.
                if (getScrollY() > 100) {
                    back_top_iv.setVisibility(View.VISIBLE);
                } else {
                    back_top_iv.setVisibility(View.GONE);
                }
            }
        });
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Setting stack-from-bottom on and then off makes the list lay out again from the
                // top, which serves as the back-to-top jump; the first call is skipped when the
                // flag is already on.
                if (!listView.isStackFromBottom()) {
                    listView.setStackFromBottom(true);
                }
                listView.setStackFromBottom(false);
            }
        });

    }

    /**
     * 获取scrollY距离
     */
    public int getScrollY() {
        // Estimates the offset by assuming every row above the first visible one has that row's
        // height. Position 3, height 80 and top -20 give 20 + 240 = 260. Rows of other heights,
        // such as the header, make this approximate, and with no children it is 0.
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Falls back to class 1 when the extras have no intClass; intClassName may still be
            // null.
            intClass = bundle.getInt("intClass",1);
            intClassName = bundle.getString("intClassName");
        }


    }

    @Override
    public void getNetData() {
        // Needs intClass from initData first; the result comes back through
        // getIntClassDetailSuccess.
        getPresent().getIntClassDetail(this,intClass);

    }

    @Override
    public BrandCategoryDetailPresent createPresent() {
        return new BrandCategoryDetailPresent();
    }

    @Override
    public void getIntClassDetailSuccess(IntClassDetail response) {
        if(response == null){
            return;
        }
        // Pads single-digit classes with a leading zero, so 7 shows 第07类 and 12 shows 第12类.
        if(response.getIntClass() < 10){
            intClassTv.setText("第0" + AppUtil.isNullString(response.getIntClass()+"") + "类");
        }else {
            intClassTv.setText("第" + AppUtil.isNullString(response.getIntClass()+"") + "类");
        }
        intClassNameTv.setText(response.getIntClassName());
        notesTv.setText(response.getNotes());
        remarkTv.setText(response.getRemark());
        // Groups are added to childs only when present; beans itself may be null and goes to the
        // adapter as the group list, together with childs.
        List<SimilarGroupBean> beans = response.getList();
        if(response.getList() != null){
            childs.addAll(beans);
        }

        // Each response builds a new adapter and click action, replacing any earlier ones on the
        // list.
        adapter = new ExpandableListviewAdapter(this, beans,childs);
        listView.setAdapter(adapter);
        adapter.setAction(new ExpandableListviewAdapter.OnClickAction() {
            @Override
            public void collapse(int position) {
                listView.collapseGroup(position);
            }

            @Override
            public void scan(SimilarGroupBean data) {
                // Builds a one-entry category list whose code and id both take this class number
                // and whose short name is the incoming title. It is passed to MallActivity with
                // the group's similar code, index 1 and from "category".
                List<CategoryInfo> infoList = new ArrayList<>();
                CategoryInfo info = new CategoryInfo();
                info.setCode(intClass);
                info.setId(intClass);
                info.setShort_name(intClassName);
                infoList.add(info);

                String code = data.getSimilarGroup();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("from","category");
                bundle.putString("similar", code);
                bundle.putSerializable("categoryInfos", (Serializable) infoList);
                IntentUtil.startActivity(BrandCategoryDetailActivity.this, MallActivity.class, bundle);
            }
        });


    }
}
