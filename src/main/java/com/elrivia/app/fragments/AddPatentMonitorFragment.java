/*
 * Collects one patent search term and opens AddPatentSearchActivity with it. The term can be a
 * name, an application number, an applicant or an inventor. initView binds four inputs and four
 * buttons and sends every button click to onClick. onClick maps the button to its input and stops
 * with a toast if the text is empty. Otherwise it passes the text as searchText with selectIndex 0
 * to 3 in that order.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.activities.AddPatentSearchActivity;
import com.raldevan.base.app.base.BaseFragment;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.ToastUtil;

public class AddPatentMonitorFragment extends BaseFragment implements View.OnClickListener {
    private EditText name_et, registration_num_et, applyName_et, fmr_et;
    private TextView add1, add2, add3, add4;


    public static AddPatentMonitorFragment newInstance() {
        return new AddPatentMonitorFragment();
    }

    @Override
    protected void initView(View parent) {
        name_et = parent.findViewById(R.id.name_et);
        registration_num_et = parent.findViewById(R.id.registration_num_et);
        applyName_et = parent.findViewById(R.id.applyName_et);
        fmr_et = parent.findViewById(R.id.fmr_et);
        add1 = parent.findViewById(R.id.add_1);
        add2 = parent.findViewById(R.id.add_2);
        add3 = parent.findViewById(R.id.add_3);
        add4 = parent.findViewById(R.id.add_4);

        add1.setOnClickListener(this);
        add2.setOnClickListener(this);
        add3.setOnClickListener(this);
        add4.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_patent_layout;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference to the fields bound in initView, so a click from any
        // other view passes all four branches and does nothing.
        if (v == add1) {
            String name = name_et.getText().toString();
            // The text is not trimmed, so only a fully empty field is refused; a field holding
            // only spaces is sent as the search term.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShort("请输入专利名称");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", name);
            bundle.putInt("selectIndex", 0);
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        } else if (v == add2) {
            String name = registration_num_et.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShort("请输入专利申请号");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", name);
            bundle.putInt("selectIndex", 1);
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        } else if (v == add3) {
            String name = applyName_et.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShort("请输入专利申请人");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", name);
            bundle.putInt("selectIndex", 2);
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        } else if (v == add4) {
            String name = fmr_et.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShort("请输入专利发明人");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", name);
            bundle.putInt("selectIndex", 3);
            // Only the inventor search uses selectIndex 3; the indexes follow the button order
            // from add1 to add4.
            IntentUtil.startActivity(getActivity(), AddPatentSearchActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        // Only calls through to the base class; no keyboard is closed here before teardown.
        super.onDestroy();
    }
}
