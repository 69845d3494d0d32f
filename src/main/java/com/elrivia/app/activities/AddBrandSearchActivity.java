/*
 * Trademark flavour of the add-monitor result page: it gives three toolbar titles indexed by
 * search kind and creates the trademark result fragment. It keeps that fragment so that later
 * searches from the box reuse it.
 */
package com.elrivia.app.activities;

import androidx.fragment.app.Fragment;

import com.elrivia.app.fragments.AddBrandSearchFragment;

/**
 * Trademarks to add to monitoring: "selectIndex" 0 name, 1 registration number, 2 applicant.
 */
public class AddBrandSearchActivity extends AddSearchResultActivity {

    private static final String[] TITLES = {"商标名称", "商标注册号", "商标申请人"};

    /**
     * Set only in createFragment, and search uses it, so a search must not run before the fragment
     * exists.
     */
    private AddBrandSearchFragment fragment;

    @Override
    protected String[] titles() {
        return TITLES;
    }

    @Override
    protected Fragment createFragment() {
        fragment = AddBrandSearchFragment.newInstance();
        return fragment;
    }

    @Override
    protected void search(String keyword) {
        fragment.setSearchText(keyword);
        fragment.reFreshData();
    }
}
