/*
 * Builds and checks an approximate trademark search form, then either returns the chosen
 * conditions to its caller or opens the result screen. One SearchConditions object holds the
 * shared state. initData loads it from the launching intent, or creates one with search type "1",
 * and setData pushes each part into the views. Chip taps, radio changes and the public drawer
 * display methods then write the user's choices back into it. query validates the form and
 * circaSearchCheck turns the conditions into a request map for the presenter, while checkSuccess
 * and checkFailed handle the outcome.
 */
package com.elrivia.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.elrivia.app.R;
import com.elrivia.app.bean.ApplicantInfo;
import com.elrivia.app.bean.ApplyInfo;
import com.elrivia.app.bean.ChildBean;
import com.elrivia.app.bean.IntClassBean;
import com.elrivia.app.bean.SearchConditions;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.elrivia.app.fragments.MenuRightFragment;
import com.elrivia.app.mvp.present.ApproximateRetrievalPresent;
import com.elrivia.app.mvp.view.ApproximateRetrievalView;
import com.elrivia.app.util.KeyBoardUtils;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 近似商标检索
 */
public class ApproximateRetrievalActivity extends MvpActivity<ApproximateRetrievalView, ApproximateRetrievalPresent> implements View.OnClickListener, ApproximateRetrievalView {
    /**
     * Chip container for similarity conditions; it is emptied and refilled from circaConditionList
     * on every change.
     */
    private FlowLayout circaCondition_flow;
    private TextView category_tv, similar_tv, apply_tv;
    private RadioGroup radioGroup;
    private EditText name_et;
    public DrawerLayout mDrawerLayout;
    private MenuRightFragment menuRightFragment;
    private SearchConditions searchConditions;
    /**
     * Trademark status options. Their select flags are the source of truth, and they survive each
     * rebuild of statue_flow.
     */
    private List<ConfigBean> statueList;
    private FlowLayout statue_flow;
    /**
     * Similarity options for the current search type. The list is replaced whenever the type
     * changes, and every entry starts selected.
     */
    private List<ConfigBean> circaConditionList;
    /**
     * When true, a successful check hands the conditions back through setResult instead of opening
     * the result screen.
     */
    private boolean isForResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approximate_retrieval_layout;
    }

    @Override
    public void getNetData() {
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {

        // Loaded first because setStatueView and resetAll index into this list.
        statueList = ConfigIndex.getBrandStatue();
        statue_flow = findViewById(R.id.statue_flow);

        mDrawerLayout = findViewById(R.id.id_drawerLayout);
        name_et = findViewById(R.id.name_et);
        // Locked closed, so swiping cannot open the drawer; the openDrawer calls in onClick still
        // open it programmatically.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        category_tv = findViewById(R.id.category_tv);
        category_tv.setOnClickListener(this);

        similar_tv = findViewById(R.id.similar_tv);
        similar_tv.setOnClickListener(this);

        apply_tv = findViewById(R.id.apply_tv);
        apply_tv.setOnClickListener(this);

        findViewById(R.id.reset_tv).setOnClickListener(this);
        findViewById(R.id.query_tv).setOnClickListener(this);

        radioGroup = findViewById(R.id.radioGroup);
        RadioButton hz_rb = findViewById(R.id.hz_rb);
        RadioButton py_rb = findViewById(R.id.py_rb);
        RadioButton yw_rb = findViewById(R.id.yw_rb);
        RadioButton sz_rb = findViewById(R.id.sz_rb);
        //当前默认选项
        hz_rb.setSelected(true);
        // This button is checked before the listener is attached, so the default triggers no
        // callback.
        radioGroup.check(R.id.hz_rb);
        // Each search type stores its label and code, reloads the similarity options for that code
        // with all selected, and clears the name field. The codes 1 to 5 must stay in step with
        // setSearchType and getCircaConditionList.
        radioGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == R.id.hz_rb) {
                MyLog.d("====radioGroup=======");
                searchConditions.setSearchType(new ConfigBean("汉字", "1"));
                isqihuan();
                name_et.setText("");
            } else if (checkedId == R.id.py_rb) {
                searchConditions.setSearchType(new ConfigBean("拼音", "2"));
                isqihuan();
                name_et.setText("");
            } else if (checkedId == R.id.yw_rb) {
                searchConditions.setSearchType(new ConfigBean("英文", "3"));
                isqihuan();
                name_et.setText("");
            } else if (checkedId == R.id.sz_rb) {
                searchConditions.setSearchType(new ConfigBean("数字", "4"));
                isqihuan();
                name_et.setText("");
            } else if (checkedId == R.id.zt_rb) {
                searchConditions.setSearchType(new ConfigBean("字头", "5"));
                isqihuan();
                name_et.setText("");
            }
        }));
        circaCondition_flow = findViewById(R.id.circaCondition_flow);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_right_menu);
        if (fragment != null) {
            menuRightFragment = ((MenuRightFragment) fragment);
        }
        // The keyboard search action starts a query only when the trimmed name is non-empty.
        // Returning true consumes the action even for blank input, which then does nothing.
        name_et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(name_et.getText().toString().trim())) {
                    query();
                }
                return true;
            }
            return false;
        });
        KeyBoardUtils.hideSoftKeyboard(this, name_et);
    }


    @Override
    protected void initData(Bundle mSavedInstanceState) {
        //如果搜索条件为null则默认为汉字
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are optional. A missing conditions key leaves searchConditions null, and
            // a missing flag reads as false.
            searchConditions = (SearchConditions) bundle.getSerializable("conditions_key");
            isForResult = bundle.getBoolean("isForResult");
        }

        // A fresh form defaults to code "1", matching the first radio button, so
        // getCircaConditionList has a type to load.
        if (searchConditions == null) {
            searchConditions = new SearchConditions();
            searchConditions.setSearchType(new ConfigBean("汉字", "1"));
        }
        setData();
    }

    /**
     * Order matters here. setSearchType may fire the radio listener, which rebuilds the similarity
     * options and clears the name. setCircaConditionView therefore reapplies the saved options
     * afterwards, and the name is written last.
     */
    private void setData() {
        if (searchConditions == null) {
            return;
        }
        MyLog.d("===setData===>:" + GsonUtils.toJson(searchConditions));
        //国际分类号
        selectClassification(searchConditions.getIntClsList());
        //商品服务群显示
        setSimilarGroups(searchConditions.getSimilarGroups());
        //申请人显示
        setApplication(searchConditions.getApplicantInfos());
        //商标状态显示
        setStatueView(searchConditions.getTmStatus());
        //检索类型,默认汉字
        setSearchType(searchConditions.getSearchType());
        //近似条件显示
        setCircaConditionView(searchConditions.getCircaCondition());

        // Written after setSearchType because the radio listener clears name_et whenever the
        // checked button changes.
        name_et.setText(searchConditions.getTmName());
    }

    private void setSearchType(ConfigBean searchType) {
        if (searchType == null) {
            return;
        }
        // Maps codes "1" to "5" onto the radio buttons; any other code leaves the current check
        // unchanged. Checking a different button fires the listener set up in initView.
        if (TextUtils.equals(searchType.getCode(), "1")) {
            radioGroup.check(R.id.hz_rb);
        } else if (TextUtils.equals(searchType.getCode(), "2")) {
            radioGroup.check(R.id.py_rb);
        } else if (TextUtils.equals(searchType.getCode(), "3")) {
            radioGroup.check(R.id.yw_rb);
        } else if (TextUtils.equals(searchType.getCode(), "4")) {
            radioGroup.check(R.id.sz_rb);
        } else if (TextUtils.equals(searchType.getCode(), "5")) {
            radioGroup.check(R.id.zt_rb);
        }
    }

    /**
     * Marks each saved status whose code matches an option. With nothing saved, the first option
     * becomes the default. This method only sets flags and never clears any.
     */
    private void setStatueView(List<ConfigBean> tmStatus) {
        if (tmStatus == null || tmStatus.isEmpty()) {
            statueList.get(0).setSelect(true);
        } else {
            for (ConfigBean bean1 : tmStatus) {
                for (ConfigBean bean : statueList) {
                    if (TextUtils.equals(bean1.getCode(), bean.getCode())) {
                        bean.setSelect(true);
                    }
                }
            }
        }
        initBrandStatueView();
    }

    /**
     * Rebuilds every chip from statueList, so each chip's selected look matches its bean's flag.
     * The bean is stored as the view tag for the click handler.
     */
    private void initBrandStatueView() {
        statue_flow.removeAllViews();
        for (ConfigBean bean : statueList) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_key_tv, null);
            textView.setText(bean.getName());
            textView.setSelected(bean.isSelect());
            textView.setTag(bean);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean tag = (ConfigBean) textView.getTag();
                    MyLog.d("========>:" + tag.getName());
                    // Single choice with toggle: the tapped status flips and every other status is
                    // cleared. For example, with A selected, tapping B leaves only B selected;
                    // tapping B again leaves none selected, which getStatus sends as "".
                    for (ConfigBean bean : statueList) {
                        if (bean.getCode().equals(tag.getCode())) {
                            if (bean.isSelect()) {
                                bean.setSelect(false);
                            } else {
                                bean.setSelect(true);
                            }
                        } else {
                            bean.setSelect(false);
                        }

                    }
                    // Stored in searchConditions at once, unlike the similarity options, which are
                    // copied only when query runs.
                    searchConditions.setTmStatus(getTmStatus());
                    initBrandStatueView();
                }
            });
            statue_flow.addView(textView);
        }
    }

    /**
     * Returns the selected beans in statueList order; the list is empty when nothing is selected.
     */
    private List<ConfigBean> getTmStatus() {
        List<ConfigBean> statues = new ArrayList<>();
        for (ConfigBean bean : statueList) {
            if (bean.isSelect()) {
                statues.add(bean);
            }
        }
        return statues;
    }

    /**
     * Reloads the options for the current type with all selected. If saved conditions exist, it
     * deselects every option not among them; with none saved, all stay selected. For example,
     * saved X and Y out of X, Y and Z leaves only Z unselected.
     */
    private void setCircaConditionView(List<ConfigBean> circaCondition) {
        MyLog.d("====setCircaConditionView=======");
        // Needs searchConditions to already carry a search type, which setSearchType's caller or
        // the initData default supplies.
        getCircaConditionList(searchConditions.getSearchType().getCode());
        if (circaCondition != null && !circaCondition.isEmpty()) {
            for (ConfigBean bean : circaConditionList) {

                if (!isFind(circaCondition, bean)) {
                    bean.setSelect(false);
                }
            }
        }
        initCircaConditionView();
    }

    /**
     * Matches on getRes compared with ==, not on the code. A null list matches nothing.
     */
    private boolean isFind(List<ConfigBean> circaCondition, ConfigBean configBean) {
        if (circaCondition != null) {
            for (ConfigBean bean : circaCondition) {
                if (bean.getRes() == configBean.getRes())
                    return true;
            }
        }
        return false;
    }

    /**
     * 转换检索类型
     */
    private void isqihuan() {
        // Swaps in the new type's options, all selected, which drops the choices made under the
        // previous type.
        getCircaConditionList(searchConditions.getSearchType().getCode());
        initCircaConditionView();
    }


    /**
     * 初始化近似条件
     */
    private void initCircaConditionView() {
        circaCondition_flow.removeAllViews();
        for (ConfigBean bean : circaConditionList) {
            MyLog.d("====item====" + bean.isSelect());
            MyLog.d("========>:" + bean.getName());
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_image_key_tv, null);
            textView.setText(bean.getName());
            textView.setSelected(bean.isSelect());
            textView.setTag(bean);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean tag = (ConfigBean) textView.getTag();
                    MyLog.d("========>:" + tag.getName());
                    // Multi-choice: only items whose code equals the tapped one are toggled, and
                    // all others keep their state.
                    for (ConfigBean item : circaConditionList) {
                        if (item.getCode().equals(tag.getCode())) {
                            if (item.isSelect()) {
                                item.setSelect(false);
                            } else {
                                item.setSelect(true);
                            }
                        }
                    }
                    initCircaConditionView();
                }
            });
            circaCondition_flow.addView(textView);
        }
    }

    /**
     * Selected similarity options in list order. query stores these into searchConditions before
     * it validates.
     */
    private List<ConfigBean> getCircaCondition() {
        List<ConfigBean> conditions = new ArrayList<>();
        for (ConfigBean bean : circaConditionList) {
            if (bean.isSelect()) {
                conditions.add(bean);
            }
        }
        return conditions;
    }

    @Override
    public void onClick(View v) {
        // Indexes 0, 1 and 2 ask the drawer fragment for classes, similar groups and applicants,
        // each time with the current conditions, and then the right-hand drawer opens.
        if (v.getId() == R.id.category_tv) {
            menuRightFragment.requestData(0, searchConditions);
            mDrawerLayout.openDrawer(Gravity.END, true);
        } else if (v.getId() == R.id.similar_tv) {
            menuRightFragment.requestData(1, searchConditions);
            mDrawerLayout.openDrawer(Gravity.END, true);
        } else if (v.getId() == R.id.apply_tv) {
            menuRightFragment.requestData(2, searchConditions);
            mDrawerLayout.openDrawer(Gravity.END, true);
        } else if (v.getId() == R.id.reset_tv) {
            resetAll();
        } else if (v.getId() == R.id.query_tv) {
            query();
        }
    }

    /**
     * 国际分类号展示
     *
     * @param intClsList
     */
    public void selectClassification(List<IntClassBean> intClsList) {
        // Closes the drawer before showing the result; setData also uses this method to display
        // restored conditions.
        mDrawerLayout.closeDrawer(Gravity.END, true);
        if (intClsList != null && !intClsList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (IntClassBean bean : intClsList) {
                // Classes below 10 get a leading zero, and every entry ends with a semicolon. For
                // example, class 9 named X shows as "09-X;" and class 25 as "25-X;".
                if (bean.getIntClass() < 10) {
                    builder.append("0").append(bean.getIntClass()).append("-").append(bean.getIntClassName()).append(";");
                } else {
                    builder.append(bean.getIntClass()).append("-").append(bean.getIntClassName()).append(";");
                }
            }
            // The given list is stored as the new selection.
            searchConditions.setIntClsList(intClsList);
            category_tv.setText(builder.toString());
        } else {
            category_tv.setText("");
            // A null or empty argument empties the existing stored list in place rather than
            // replacing it.
            searchConditions.getIntClsList().clear();
        }
    }

    /**
     * 商品服务群展示
     *
     * @param childrenItems
     */
    public void setSimilarGroups(List<ChildBean> childrenItems) {
        mDrawerLayout.closeDrawer(Gravity.END, true);
        if (childrenItems != null && !childrenItems.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (ChildBean bean : childrenItems) {
                // Shows group codes, not names, each followed by a semicolon.
                builder.append(bean.getCode()).append(";");
            }
            searchConditions.setSimilarGroups(childrenItems);
            similar_tv.setText(builder.toString());
        } else {
            similar_tv.setText("");
            searchConditions.getSimilarGroups().clear();
        }
    }

    /**
     * 申请人展示
     *
     * @param applicantInfos
     */
    public void setApplication(List<ApplicantInfo> applicantInfos) {
        mDrawerLayout.closeDrawer(Gravity.END, true);
        if (applicantInfos != null && !applicantInfos.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (ApplicantInfo info : applicantInfos) {
                // Only the Chinese name is shown, although getApplicantInfos also sends the
                // address.
                builder.append(info.getAppNameCn()).append(";");
            }
            searchConditions.setApplicantInfos(applicantInfos);
            apply_tv.setText(builder.toString());
        } else {
            apply_tv.setText("");
            searchConditions.getApplicantInfos().clear();
        }
    }

    /**
     * 重置
     */
    private void resetAll() {
        name_et.setText("");
        category_tv.setText("");
        similar_tv.setText("");
        apply_tv.setText("");

        // Replaces the whole conditions object, which discards classes, groups, applicants, name
        // and saved similarity options in one step.
        searchConditions = new SearchConditions();
        for (ConfigBean bean : statueList) {
            bean.setSelect(false);
        }
        // Same default as setStatueView: only the first status option is selected.
        statueList.get(0).setSelect(true);
        //状态重置
        initBrandStatueView();
        //检索类型
        radioGroup.check(R.id.hz_rb);
        //近似条件
        setCircaConditionView(searchConditions.getCircaCondition());
    }


    /**
     * 查询
     */
    private void query() {
        //国际分类判断
        if (getIntClsList().isEmpty()) {
            // The checks run in this order and stop at the first failure: class numbers, then
            // selected similarity options, then a non-empty name.
            ToastUtil.toastShort("请选择国际分类号");
            return;
        }
        // Copied first because getCircaConditionx reads from searchConditions, not from
        // circaConditionList.
        searchConditions.setCircaCondition(getCircaCondition());
        //近似条件为空判断
        if (getCircaConditionx().isEmpty()) {
            ToastUtil.toastShort("请选择近似条件");
            return;
        }
        String tmName = name_et.getText().toString();
        // Only an empty string is rejected here. Whitespace passes, unlike the keyboard path,
        // which trims.
        if (TextUtils.isEmpty(tmName)) {
            ToastUtil.toastShort("请输入商标名称");
            return;
        }

        // The name is stored exactly as typed.
        searchConditions.setTmName(tmName);

        circaSearchCheck();
    }

    private void getCircaConditionList(String type) {
        // A code outside "1" to "5" matches no case, so the previous list is kept and re-marked
        // below.
        switch (type) {
            case "1":
                circaConditionList = ConfigIndex.circaConditionList1();
                break;
            case "2":
                circaConditionList = ConfigIndex.circaConditionList2();
                break;
            case "3":
                circaConditionList = ConfigIndex.circaConditionList3();
                break;
            case "4":
                circaConditionList = ConfigIndex.circaConditionList4();
                break;
            case "5":
                circaConditionList = ConfigIndex.circaConditionList5();
                break;
        }
        //默认全部选中
        for (ConfigBean bean : circaConditionList) {
            // Every option starts selected; setCircaConditionView then narrows this to the saved
            // choices.
            bean.setSelect(true);
        }
    }

    @Override
    public ApproximateRetrievalPresent createPresent() {
        return new ApproximateRetrievalPresent();
    }

    /**
     * 近似检索
     */
    private void circaSearchCheck() {
        // List values are the codes or ids produced by the getters below. The status and search
        // type go as single strings, and the page size and number are string values too.
        HashMap<String, Object> params = new HashMap<>();
        //商标名称
        params.put("tmName", searchConditions.getTmName());
        //近似代码
        params.put("circaConditionList", getCircaConditionx());
        //商品名称
        params.put("goodsCnNameList", getSimilar());
        //国际分类信息
        params.put("intClsList", getIntClsList());
        //申请人过滤
        params.put("tidList", getApplicantInfos());
        //商标状态
        params.put("trademarkStatus", getStatus());
        //检索类型
        params.put("searchType", getSearchType());
        //每页条数
        params.put("pageSize", "2");
        //页码
        params.put("pageNum", "1");
        // checkSuccess and checkFailed below handle the outcome of this check.
        getPresent().circaSearchCheck(this, params, true);
    }

    @Override
    public void checkSuccess() {

        // For a result, the launching intent is reused, so the caller gets its own extras back
        // plus the updated conditions under "conditions_key". The screen finishes in both
        // branches.
        if (isForResult) {
            MyLog.d("======>:" + GsonUtils.toJson(searchConditions));
            Intent intent = getIntent();
            intent.putExtra("conditions_key", searchConditions);
            setResult(Activity.RESULT_OK, intent);
        } else {
            // Otherwise the result screen receives the name, the conditions object and two fixed
            // ints, both set to 1.
            Bundle bundle = new Bundle();
            bundle.putString("searchText", searchConditions.getTmName());
            bundle.putSerializable("conditions_key", searchConditions);
            bundle.putInt("seniorType", 1);
            bundle.putInt("selectIndex", 1);
            IntentUtil.startActivity(this, BrandSearchResultActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void checkFailed(String msg) {
        ToastUtil.toastShort(msg);
    }

    /**
     * 获取国际分类号ID集合
     *
     * @return
     */
    private List<Integer> getIntClsList() {
        // Null-safe: with no conditions or no class list it returns an empty list, which query
        // treats as no class chosen.
        List<Integer> intClsList = new ArrayList<>();
        if (searchConditions != null && searchConditions.getIntClsList() != null) {
            for (IntClassBean bean : searchConditions.getIntClsList()) {
                intClsList.add(bean.getIntClass());
            }
        }
        return intClsList;
    }

    /**
     * 获取群组代码
     *
     * @return
     */
    private List<String> getSimilar() {
        // Collects group codes in stored order, giving an empty list when no groups are stored.
        List<String> similar = new ArrayList<>();
        if (searchConditions != null && searchConditions.getSimilarGroups() != null) {
            for (ChildBean bean : searchConditions.getSimilarGroups()) {
                similar.add(bean.getCode());
            }
        }
        return similar;
    }

    /**
     * 获取近似条件
     *
     * @return
     */
    private List<String> getCircaConditionx() {
        // Converts the stored similarity options to their codes. An empty result makes query
        // reject the search.
        List<String> circaCondition = new ArrayList<>();
        if (searchConditions != null && searchConditions.getCircaCondition() != null) {
            for (ConfigBean bean : searchConditions.getCircaCondition()) {
                circaCondition.add(bean.getCode());
            }
        }
        return circaCondition;
    }

    /**
     * 获取商标状态
     *
     * @return
     */
    private String getStatus() {
        // Only the first stored status is sent. An empty list, a null list, or a first code equal
        // to "全部" all send "".
        if (searchConditions != null && searchConditions.getTmStatus() != null) {
            List<ConfigBean> status = searchConditions.getTmStatus();
            if (status.isEmpty()) {
                return "";
            } else if (TextUtils.equals("全部", status.get(0).getCode())) {
                return "";
            } else {
                return status.get(0).getCode();
            }
        } else {
            return "";
        }
    }

    /**
     * 获取申请人信息集合
     *
     * @return
     */
    private List<ApplyInfo> getApplicantInfos() {
        // Each applicant becomes an ApplyInfo carrying its Chinese name and Chinese address.
        List<ApplyInfo> applicantInfos = new ArrayList<>();
        if (searchConditions != null && searchConditions.getApplicantInfos() != null) {
            for (ApplicantInfo info : searchConditions.getApplicantInfos()) {
                ApplyInfo applyInfo = new ApplyInfo();
                applyInfo.setApplyName(info.getAppNameCn());
                applyInfo.setAppAddr(info.getAppAddrCn());
                applicantInfos.add(applyInfo);
            }
        }
        return applicantInfos;
    }

    /**
     * 获取检索类型
     *
     * @return
     */
    private String getSearchType() {
        // Gives the stored type's code, or "" when there are no conditions or no type.
        if (searchConditions != null && searchConditions.getSearchType() != null) {
            return searchConditions.getSearchType().getCode();
        } else {
            return "";
        }
    }
}
