/*
 * Shows the results of a category keyword search as an expandable list. The keyword arrives as
 * searchText in the intent extras, and getNetData sends it to the presenter under the key Keyword.
 * getSearchIntClassDetail gets the matching classifications and either shows an empty view or
 * builds the adapter and opens the first group. A back-to-top button uses the same scroll estimate
 * and stack-from-bottom toggle as the class detail screen.
 */
package com.elrivia.app.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.elrivia.app.R;
import com.elrivia.app.adapters.ExpandableListviewAdapterX;
import com.elrivia.app.bean.Classification;
import com.elrivia.app.mvp.present.CategorySearchDetailPresent;
import com.elrivia.app.mvp.view.CategorySearchDetailView;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySearchDetailActivity extends MvpActivity<CategorySearchDetailView, CategorySearchDetailPresent> implements CategorySearchDetailView {

    private ExpandableListView expandableListView;
    private View emptyView;
    /**
     * Null if the intent has no extras or no searchText entry; it is then sent in the request map
     * as a null value.
     */
    private String searchText;
    private ImageView back_top_iv;

    @Override
    protected int getLayoutId() {
        setStatusBarBlue(this);
        return R.layout.activity_brand_category_search_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        expandableListView = findViewById(R.id.brand_detail_list);
        expandableListView.setGroupIndicator(null);
        back_top_iv = findViewById(R.id.back_top_iv);
        emptyView = findViewById(R.id.empty_view);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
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
                // Turning stack-from-bottom on and back off makes the list lay out again from its
                // top, which acts as the jump to the start.
                if (!expandableListView.isStackFromBottom()) {
                    expandableListView.setStackFromBottom(true);
                }
                expandableListView.setStackFromBottom(false);
            }
        });

    }

    /**
     * 获取scrollY距离
     */
    public int getScrollY() {
        // Offset inside the first visible row plus that row's height times its position; position
        // 2, height 100 and top -30 give 30 + 200 = 230. Rows of other heights make this
        // approximate.
        View c = expandableListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = expandableListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchText = bundle.getString("searchText");
        }


    }

    @Override
    public void getNetData() {

        loadData(true);

    }

    /**
     * isRefresh is not used; every call sends the same one-key request.
     */
    public void loadData(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Keyword", searchText);
        getPresent().getSearchIntClassDetail(this, map);
    }

    @Override
    public CategorySearchDetailPresent createPresent() {
        return new CategorySearchDetailPresent();
    }

    @Override
    public void getSearchIntClassDetail(List<Classification> response) {
        // Null and empty results both show the empty view and leave the list without an adapter;
        // nothing here hides that view again.
        if (response == null || response.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // A new adapter is built from the full response on each successful load.
        ExpandableListviewAdapterX adapter = new ExpandableListviewAdapterX(this, response);
        expandableListView.setAdapter(adapter);
        // Always true after the early return above, so the first group is opened on every load.
        if(!response.isEmpty()){
            expandableListView.expandGroup(0);
        }

        // Returning true marks each child click as handled, so tapping a child row does nothing
        // more in the list view.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                return true;
            }

        });

    }
}
