/*
 * Hosts a PatentSearchResultFragment in R.id.container. The fragment gets searchText and
 * searchType at their start values ("" and 0) and the launching intent's extras as its arguments.
 * Each initData call adds a new fragment with add rather than replace.
 */
package com.elrivia.app.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.elrivia.app.R;
import com.elrivia.app.fragments.PatentSearchResultFragment;
import com.raldevan.base.app.base.BaseActivity;

public class PatentSearchResultActivity extends BaseActivity {
    private String searchText = "";
    private int searchType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patent_search_result_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PatentSearchResultFragment fragment = PatentSearchResultFragment.newInstance();
        fragment.setSearchCondition(searchText, searchType);
        fragment.setArguments(bundle);
        transaction.add(R.id.container, fragment).commit();
    }
}
