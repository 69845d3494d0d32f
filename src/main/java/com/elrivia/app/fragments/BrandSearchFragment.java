/*
 * Brand search entry screen. It sends a typed keyword or a tapped history chip to
 * BrandSearchResultActivity under "searchText" and records it in the "brand_history" list. History
 * chips are rebuilt in every onResume, so keywords saved here appear after returning from the
 * result screen. The delete icon asks for confirmation in a bottom sheet before clearing both the
 * stored history and the chips.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.activities.BrandSearchResultActivity;
import com.elrivia.app.category.BrandCategoryActivity;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.util.SearchHistoryUtil;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.raldevan.base.app.base.BaseFragment;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class BrandSearchFragment extends BaseFragment {

    private EditText et_keyword;

    private FlowLayout flowLayout;

    public static BrandSearchFragment newInstance() {
        return new BrandSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_brand_layout;
    }

    @Override
    protected void initView(View rootView) {
        et_keyword = rootView.findViewById(R.id.et_keyword);
        flowLayout = rootView.findViewById(R.id.flow);
        // Focuses the box as soon as the view is built, so typing can start right away.
        et_keyword.requestFocus();
        // A blank query with the search action is consumed and does nothing.
        et_keyword.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String trim = et_keyword.getText().toString().trim();
                if (TextUtils.isEmpty(trim)){
                    return true;
                }
                search();
                return true;
            }
            return false;
        });

        rootView.findViewById(R.id.delete_iv).setOnClickListener(v -> {
            List<String> history = SearchHistoryUtil.getSearchHistory("brand_history");
            // With no stored history there is nothing to clear, so no confirmation is shown.
            if (history.isEmpty()){
                return;
            }
            showDialog();
        });

        rootView.findViewById(R.id.brand_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getActivity(), BrandCategoryActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds here and not in initView, so history saved by a search appears after coming
        // back from the result screen.
        getHistoryData();
    }

    private void search(){
        String keyword = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:"+keyword);        //隐藏键盘
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        Bundle bundle = new Bundle();
        bundle.putString("searchText", keyword);
        IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
        //保存搜索历史
        SearchHistoryUtil.saveSearchHistory("brand_history", keyword);
        //清空搜索框
        et_keyword.setText("");
    }

    //获取历史记录
    private void getHistoryData() {
        // Clears the old chips first, so repeated resumes do not add duplicates.
        flowLayout.removeAllViews();
        List<String> history = SearchHistoryUtil.getSearchHistory("brand_history");
        for (String s : history) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_history_tv, null);
            textView.setText(s);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.d("======>:"+textView.getText().toString());
                    String keyword = textView.getText().toString().trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchText", keyword);
                    IntentUtil.startActivity(getActivity(), BrandSearchResultActivity.class, bundle);
                    // Saves the chip's keyword again. The chips are not rebuilt here; the next
                    // onResume shows the updated list.
                    SearchHistoryUtil.saveSearchHistory("brand_history", keyword);
                }
            });
            flowLayout.addView(textView);
        }
    }

    //删除历史搜索记录弹框
    private void showDialog() {
        MyBottomSheetDialog tempDialog = new MyBottomSheetDialog();


        // The callback clears the stored list and the visible chips together, so the screen
        // matches storage without another reload.
        tempDialog.show(getActivity(), "确定清空历史记录？", () -> {
            SearchHistoryUtil.clearSearchHistory("brand_history");
            flowLayout.removeAllViews();
        });
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before teardown, while the activity and the edit box are still
        // present.
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        super.onDestroy();
    }
}
