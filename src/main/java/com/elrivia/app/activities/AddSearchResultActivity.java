package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.elrivia.app.R;
import com.elrivia.app.util.KeyBoardUtils;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;

/**
 * Host of a list of things to add to monitoring, found by the text from the add-monitor tabs. "selectIndex"
 * says what the text is (an index into the titles) and becomes the fragment's "searchType". The search box
 * above the list runs a new search of the same kind.
 */
abstract class AddSearchResultActivity extends BaseActivity {

    private MyToolbar myToolbar;
    private EditText searchEt;

    /** The toolbar title for each kind of search text. */
    protected abstract String[] titles();

    protected abstract Fragment createFragment();

    /** Runs a new search for the keyword in the fragment. */
    protected abstract void search(String keyword);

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
        if (selectIndex < 0 || selectIndex >= titles().length) {
            selectIndex = 0;
        }
        myToolbar.setTitle(titles()[selectIndex]);
        searchEt.setText(searchText);

        Fragment fragment = createFragment();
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
        search(keyword);
    }
}
