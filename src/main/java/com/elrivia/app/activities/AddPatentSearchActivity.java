package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elrivia.app.R;
import com.elrivia.app.fragments.AddPatentSearchFragment;
import com.elrivia.app.util.KeyBoardUtils;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;

/**
 * Patents to add to monitoring, found by the text from AddPatentMonitorFragment. "selectIndex"
 * says what the text is (0 name, 1 application number, 2 applicant, 3 inventor) and becomes the fragment's
 * "searchType". The search box above the list runs a new search of the same kind.
 */
public class AddPatentSearchActivity extends BaseActivity {

    private static final String[] TITLES = {"专利名称", "专利申请号", "专利申请人", "专利发明人"};

    private MyToolbar myToolbar;
    private EditText searchEt;
    private AddPatentSearchFragment fragment;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_add_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        searchEt = findViewById(R.id.add_search_et);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            return true;
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String searchText = "";
        int selectIndex = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchText = extras.getString("searchText", "");
            selectIndex = extras.getInt("selectIndex", 0);
        }
        if (selectIndex < 0 || selectIndex >= TITLES.length) {
            selectIndex = 0;
        }
        myToolbar.setTitle(TITLES[selectIndex]);
        searchEt.setText(searchText);

        fragment = AddPatentSearchFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("searchText", searchText);
        bundle.putInt("searchType", selectIndex);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.add_search_container, fragment).commit();
    }

    private void search() {
        String keyword = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.toastShort("请输入搜索内容");
            return;
        }
        KeyBoardUtils.hideSoftKeyboard(this, searchEt);
        fragment.setSearchText(keyword);
        fragment.reFreshData();
    }
}
