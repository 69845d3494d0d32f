/*
 * Patent flavour of the add-monitor result page: it gives four toolbar titles indexed by search
 * kind and creates the patent result fragment. It keeps that fragment so that later searches from
 * the box reuse it.
 */
package com.elrivia.app.activities;

import androidx.fragment.app.Fragment;

import com.elrivia.app.fragments.AddPatentSearchFragment;

/**
 * Patents to add to monitoring: "selectIndex" 0 name, 1 application number, 2 applicant, 3 inventor.
 */
public class AddPatentSearchActivity extends AddSearchResultActivity {

    private static final String[] TITLES = {"专利名称", "专利申请号", "专利申请人", "专利发明人"};

    /**
     * Set only in createFragment, and search uses it, so a search must not run before the fragment
     * exists.
     */
    private AddPatentSearchFragment fragment;

    @Override
    protected String[] titles() {
        return TITLES;
    }

    @Override
    protected Fragment createFragment() {
        fragment = AddPatentSearchFragment.newInstance();
        return fragment;
    }

    @Override
    protected void search(String keyword) {
        fragment.setSearchText(keyword);
        fragment.reFreshData();
    }
}
