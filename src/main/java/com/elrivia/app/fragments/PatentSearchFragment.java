/*
 * Patent search entry screen: the user picks a search type from a pop-up list, then either submits
 * a keyword or taps a history chip, and either path opens PatentSearchResultActivity with the
 * keyword, searchType 1 and the chosen type code, then saves the keyword under patent_history.
 * History chips are rebuilt from that store on every onResume, which also focuses the keyword box
 * and opens the keyboard. The delete icon asks for confirmation before clearing the store and the
 * chips. searchCode is written by the pop-up's item handler and read by both launch paths at the
 * moment of launch.
 */
package com.elrivia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.elrivia.app.R;
import com.elrivia.app.activities.PatentSearchResultActivity;
import com.elrivia.app.adapters.SearchTypeAdapter;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.util.SearchHistoryUtil;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.raldevan.base.app.base.BaseFragment;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class PatentSearchFragment extends BaseFragment {
    private EditText et_keyword;
    private FlowLayout flowLayout;
    private LinearLayout search_type_layout;
    private CustomPopWindow popWindow;
    private SearchTypeAdapter searchTypeAdapter;
    /**
     * Loaded once per fragment and handed to the pop-up adapter; tapping an item changes the
     * select flags on these objects.
     */
    private final List<ConfigBean> searchTypeList = ConfigIndex.getSearchTypeList();
    private TextView search_type_tv;
    /**
     * Type code sent as searchType_code; set to 11 in initView and replaced when an item is picked
     * in the pop-up.
     */
    private String searchCode;

    public static PatentSearchFragment newInstance() {
        PatentSearchFragment fragment = new PatentSearchFragment();

        return fragment;
    }


    @Override
    protected void initView(View rootView) {
        et_keyword = rootView.findViewById(R.id.et_keyword);
        flowLayout = rootView.findViewById(R.id.flow);
        search_type_layout = rootView.findViewById(R.id.search_type_layout);
        search_type_tv = rootView.findViewById(R.id.search_type_tv);
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        String keyword = et_keyword.getText().toString().trim();
                        // A blank keyword consumes the action without opening results or touching
                        // history.
                        if (TextUtils.isEmpty(keyword)) {
                            return true;
                        }
                        search();
                        return true;
                    }
                }
                return false;
            }
        });
        rootView.findViewById(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> list = SearchHistoryUtil.getSearchHistory("patent_history");
                // The confirmation dialog is skipped when there is no history to clear.
                if (list.isEmpty()) {
                    return;
                }
                showDialog();
            }
        });
        // The pop-up must exist before the selector's click handler can show it.
        initPop();
        rootView.findViewById(R.id.search_type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the type list 10 px below the type selector.
                popWindow.showAsDropDown(search_type_layout, 0, 10);
            }
        });
        searchCode = "11";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume shows the keyword saved by a search once the user returns from
        // the result screen.
        getHistoryData();
        showKeyBoard();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_patent_layout;
    }

    /**
     * Opens the results first, then saves the keyword and clears the box; the new chip appears
     * only when onResume rebuilds the history.
     */
    private void search() {
        String keyword = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:" + keyword);
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        Bundle bundle = new Bundle();
        bundle.putString("searchText", keyword);
        bundle.putInt("searchType", 1);
        bundle.putString("searchType_code", searchCode);
        IntentUtil.startActivity(getActivity(), PatentSearchResultActivity.class, bundle);
        SearchHistoryUtil.saveSearchHistory("patent_history", keyword);
        et_keyword.setText("");
    }

    private void getHistoryData() {
        // Old chips are removed first so repeated resumes do not duplicate them.
        flowLayout.removeAllViews();
        List<String> list = SearchHistoryUtil.getSearchHistory("patent_history");
        for (String name : list) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_history_tv, null);
            textView.setText(name);
            // A chip launches the same result screen as search() but leaves the edit box alone,
            // and it reads searchCode when tapped, not when the chip was built.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String keyword = textView.getText().toString().trim();
                    MyLog.d("======>:" + keyword);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchText", keyword);
                    bundle.putInt("searchType", 1);
                    bundle.putString("searchType_code", searchCode);
                    IntentUtil.startActivity(getActivity(), PatentSearchResultActivity.class, bundle);
                    SearchHistoryUtil.saveSearchHistory("patent_history", keyword);
                }
            });
            flowLayout.addView(textView);
        }
    }

    public void showKeyBoard() {
        if (et_keyword == null) {
            return;
        }
        // Makes the box focusable in touch mode and gives it focus so showSoftInput has a focused
        // target for the keyboard.
        et_keyword.requestFocus();
        et_keyword.setFocusable(true);
        et_keyword.setFocusableInTouchMode(true);
        et_keyword.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_keyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_keyword, 0);
    }

    private void showDialog() {
        MyBottomSheetDialog dialog = new MyBottomSheetDialog();
        // Only after confirmation are the stored history and the shown chips cleared together.
        dialog.show(getActivity(), "确定清空历史记录？", () -> {
            SearchHistoryUtil.clearSearchHistory("patent_history");
            flowLayout.removeAllViews();
        });
    }

    private void initPop() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        RecyclerView search_type_list = view.findViewById(R.id.search_type_list);
        searchTypeAdapter = new SearchTypeAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        search_type_list.setLayoutManager(manager);
        search_type_list.setHasFixedSize(true);
        search_type_list.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setNewData(searchTypeList);

        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(view)
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .create();
        searchTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the category_tv child change the selection.
                switch (view.getId()) {
                    case R.id.category_tv:
                        if (popWindow != null) {
                            popWindow.dissmiss();
                        }
                        // Clears every flag first so only the tapped item stays marked, then
                        // stores its code and shows its name in the selector.
                        for (ConfigBean configBean : searchTypeList) {
                            configBean.setSelect(false);
                        }
                        ConfigBean item = searchTypeAdapter.getData().get(position);
                        item.setSelect(true);
                        searchCode = item.getCode();
                        search_type_tv.setText(item.getName());
                        searchTypeAdapter.notifyDataSetChanged();
                        MyLog.d("===searchCode==>:" + searchCode);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the keyboard opened by showKeyBoard when the fragment is destroyed.
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
    }
}
