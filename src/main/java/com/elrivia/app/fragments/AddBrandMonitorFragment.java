/*
 * Collects one trademark search term and opens AddBrandSearchActivity with it. The term can be a
 * name, a registration number or an applicant. initView binds three inputs and their three buttons
 * and sends every button click to onClick. onClick picks the input that matches the pressed button
 * and rejects empty text with a toast. Otherwise it passes the text as searchText with a
 * selectIndex of 0, 1 or 2. onDestroy hides the soft keyboard from each input before teardown.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.activities.AddBrandSearchActivity;
import com.elrivia.app.util.KeyBoardUtils;
import com.raldevan.base.app.base.BaseFragment;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.ToastUtil;

public class AddBrandMonitorFragment extends BaseFragment implements View.OnClickListener {
    private EditText name_et, registration_num_et, applyName_et;
    private TextView add1, add2, add3;

    public static AddBrandMonitorFragment newInstance() {
        return new AddBrandMonitorFragment();
    }

    @Override
    protected void initView(View parent) {
        name_et = parent.findViewById(R.id.name_et);
        registration_num_et = parent.findViewById(R.id.registration_num_et);
        applyName_et = parent.findViewById(R.id.applyName_et);
        add1 = parent.findViewById(R.id.add_1);
        add2 = parent.findViewById(R.id.add_2);
        add3 = parent.findViewById(R.id.add_3);

        add1.setOnClickListener(this);
        add2.setOnClickListener(this);
        add3.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_brand_layout;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only the three buttons bound in initView take a
        // branch; a click from any other view does nothing.
        if (v == add1) {
            String name = name_et.getText().toString();
            // The text is not trimmed, so only a fully empty field is refused; a field holding
            // only spaces is sent as the search term.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShort("请输入商标名称");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", name);
            bundle.putInt("selectIndex", 0);
            IntentUtil.startActivity(getActivity(), AddBrandSearchActivity.class, bundle);
        } else if (v == add2) {
            String name = registration_num_et.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShort("请输入商标注册号");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", name);
            bundle.putInt("selectIndex", 1);
            IntentUtil.startActivity(getActivity(), AddBrandSearchActivity.class, bundle);
        } else if (v == add3) {
            String name = applyName_et.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toastShort("请输入商标申请人");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchText", name);
            bundle.putInt("selectIndex", 2);
            IntentUtil.startActivity(getActivity(), AddBrandSearchActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        // Keyboards are closed only while attached, because each call is given getActivity(),
        // which is null once the fragment is detached; this runs before super.onDestroy().
        if (getActivity() != null) {
            KeyBoardUtils.closeKeyBord(name_et, getActivity());
            KeyBoardUtils.closeKeyBord(registration_num_et, getActivity());
            KeyBoardUtils.closeKeyBord(applyName_et, getActivity());
        }
        super.onDestroy();
    }
}
