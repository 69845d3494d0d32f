/*
 * Searches trademark categories by keyword and keeps past searches under the key category_history
 * through SearchHistoryUtil. Submitting from the keyboard, or tapping a history chip, opens
 * CategorySearchDetailActivity with the word as searchText and saves the word to history. The
 * chips are rebuilt from stored history on each onResume, so a word saved before leaving shows up
 * on return. The delete icon opens a confirm dialog for clearing history only when some history
 * exists.
 */
package com.elrivia.app.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.util.SearchHistoryUtil;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class BrandCategorySearchActivity extends BaseActivity {

    private EditText et_keyword;
    private FlowLayout flowLayout;

    @Override
    protected int getLayoutId() {
        setStatusBarBlue(this);
        return R.layout.activity_brand_category_search_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        et_keyword = findViewById(R.id.et_keyword);
        flowLayout = findViewById(R.id.flow);
        // Focuses the box on entry so typing can start at once.
        et_keyword.requestFocus();
        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search action is consumed even for blank input, so nothing is searched and
                // the keyboard gets no further handling; other actions return false and fall
                // through to default handling.
                if (TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                    return true;
                } else {
                    search();
                }

                return true;
            }
            return false;
        });

        findViewById(R.id.delete_iv).setOnClickListener(v -> {
            // With no history there is nothing to clear, so no dialog is shown.
            if (SearchHistoryUtil.getSearchHistory("category_history").isEmpty()) {
                return;
            }
            showDialog();

        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here rather than in initView refreshes the chips after returning from a
        // search that added a word.
        getHistoryData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void search() {
        String word = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:" + word);

        KeyBoardUtils.hideSoftKeyboard(this, et_keyword);

        Bundle bundle = new Bundle();
        bundle.putString("searchText", word);
        IntentUtil.startActivity(this,CategorySearchDetailActivity.class,bundle);

        // Saved after the results screen is started; the chips pick the word up on the next
        // onResume.
        SearchHistoryUtil.saveSearchHistory("category_history",word);

        // Clears the box so it is empty on return.
        et_keyword.setText("");


    }

    private void getHistoryData() {
        // Old chips are removed first; otherwise each resume would add another copy of the whole
        // history.
        flowLayout.removeAllViews();
        List<String> history = SearchHistoryUtil.getSearchHistory("category_history");
        for (String str : history) {
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // applied.
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_history_tv,null);
            textView.setText(str);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.d("======>:" + textView.getText().toString());
                    // Reads the chip's text at click time and saves it again; unlike search(), it
                    // leaves the keyword box and keyboard alone.
                    String word = textView.getText().toString().trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchText", word);
                    IntentUtil.startActivity(BrandCategorySearchActivity.this,CategorySearchDetailActivity.class,bundle);
                    SearchHistoryUtil.saveSearchHistory("category_history", word);
                }
            });
            flowLayout.addView(textView);
        }
    }

    private void showDialog() {
        MyBottomSheetDialog dialog = new MyBottomSheetDialog();
        dialog.show(BrandCategorySearchActivity.this, "确定清空历史记录？", () -> {
            // Clears both storage and chips, so the screen matches the emptied history without
            // waiting for onResume.
            SearchHistoryUtil.clearSearchHistory("category_history");
            flowLayout.removeAllViews();

        });
    }
}
