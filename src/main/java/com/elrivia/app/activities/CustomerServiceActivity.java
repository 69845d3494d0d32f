/*
 * Lists the user's past consultations and sends new questions. getNetData asks
 * CustomerServicePresent for the history, keyed by the current user id. The reply is reshaped into
 * one AnswersBean group per question, with that question's answers as children, and shown in an
 * ExpandableListView. A submitted question goes out with the same user id, and the screen closes
 * once the presenter reports success.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.elrivia.app.R;
import com.elrivia.app.adapters.CustomerServiceAdapter;
import com.elrivia.app.bean.AnswersBean;
import com.elrivia.app.bean.AskAnswers;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.CustomerServicePresent;
import com.elrivia.app.mvp.view.CustomerServiceView;
import com.elrivia.app.util.KeyBoardUtils;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：客服咨询
 */

public class CustomerServiceActivity extends MvpActivity<CustomerServiceView, CustomerServicePresent> implements View.OnClickListener, CustomerServiceView {


    private CustomerServiceAdapter adapter;

    private ExpandableListView listView;

    private EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service_layout;
    }

    @Override
    public void getNetData() {
        getConsultRecordList();
    }

    @Override
    public CustomerServicePresent createPresent() {
        return new CustomerServicePresent();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView =findViewById(R.id.expandableListView);
        // Passing null removes the default expand/collapse indicator from the group rows.
        listView.setGroupIndicator(null);

        editText =findViewById(R.id.content_et);
        // The submit button uses its own OnMultiClickListener; the activity's onClick is empty and
        // is registered on no view.
        findViewById(R.id.submit).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                askQuestions();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void getConsultRecordList(){
        HashMap<String, String> map =new HashMap<>();
        map.put("id", UserInfoManager.getInstance().getUserId());
        getPresent().getConsultRecordList(this,map);
    }
    public void askQuestions(){
        // The emptiness check uses the untrimmed text, so input made only of spaces is still sent.
        if(TextUtils.isEmpty(editText.getText().toString())){
            ToastUtil.toastShort("请输入您想咨询的问题");
            return;
        }
        HashMap<String, Object> map =new HashMap<>();
        map.put("id", UserInfoManager.getInstance().getUserId());
        map.put("content", editText.getText().toString());
        getPresent().askQuestions(this,map);
    }

    @Override
    public void getConsultRecordList(List<AskAnswers> response){
        // On a null or empty reply the method returns early, so the list keeps whatever adapter it
        // already had, or stays empty on the first load.
        if (response == null || response.isEmpty()) return;
        List<AnswersBean> childs =new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            // Each record's ask becomes a group node, and its answers are attached as that node's
            // children. Three records therefore give three expandable groups.
            AnswersBean node=response.get(i).getAsk();
            node.setChilds(response.get(i).getAnswers());
            childs.add(node);
        }
        // A new adapter is built for each reply and replaces any earlier one, rather than updating
        // the old adapter.
        adapter =new CustomerServiceAdapter(this,childs);
        listView.setAdapter(adapter);
    }

    @Override
    public void askQuestionsSuccess(){
        // The keyboard is hidden before the activity finishes, while editText is still attached.
        KeyBoardUtils.hideSoftKeyboard(this,editText);
        finishActivity(this);
    }
}
