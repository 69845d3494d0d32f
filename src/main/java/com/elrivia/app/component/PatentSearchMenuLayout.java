/*
 * Builds a patent-search filter panel: four option lists from ConfigIndex each become a group of
 * tappable chips in a FlowLayout, and four text fields hold free-text criteria. The ConfigBean
 * select flags are the only selection state; chips just mirror them and are rebuilt from the list
 * after every change. Tapping the confirm view collects the field texts plus the selected code of
 * each group and passes them to the registered OnCallBack. Tapping the reset view clears every
 * flag and field instead. onFinishInflate must run before any click, since it loads the lists and
 * finds the views.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elrivia.app.R;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.raldevan.base.app.utils.MyLog;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

/**
 * Serves as the click listener for the reset view, the confirm view and item_layout, while each
 * chip gets its own anonymous listener.
 */
public class PatentSearchMenuLayout extends LinearLayout implements View.OnClickListener {

    //申请时间
    private FlowLayout applyTimeFlow;
    //申请时间 数据
    private List<ConfigBean> timeList;
    //排序
    private FlowLayout sortFlow;
    //排序数据
    private List<ConfigBean> sortList;
    //类型
    private FlowLayout typeFlow;
    //类型数据
    private List<ConfigBean> typeList;
    //法律状态
    private FlowLayout statueFlow;
    //法律状态 数据
    private List<ConfigBean> statueList;
    //申请人
    private EditText sqr_et;
    //专利名称

    private EditText name_et;
    //发明人

    private EditText fmr_et;
    //申请号/专利号/公开公告号

    private EditText reg_et;

    /**
     * onClick tells this view and sig_sure apart by reference comparison, so these fields must
     * hold the same instances that had the listener set.
     */
    private TextView sig_reset;
    private TextView sig_sure;

    public PatentSearchMenuLayout(Context context) {
        super(context);
    }

    public PatentSearchMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PatentSearchMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lists are loaded before the chip builders run, because those builders iterate them
        // and write selection flags straight into these ConfigBean objects.
        timeList = ConfigIndex.getApplyTime();
        sortList = ConfigIndex.getSort();
        typeList = ConfigIndex.getType();
        statueList = ConfigIndex.getLawStatue();

        // Setting a listener makes item_layout clickable, so taps on it are consumed here. onClick
        // matches neither button for it, so nothing else happens.
        findViewById(R.id.item_layout).setOnClickListener(this);

        sqr_et = findViewById(R.id.sqr_et);
        name_et = findViewById(R.id.name_et);
        fmr_et = findViewById(R.id.fmr_et);
        reg_et = findViewById(R.id.reg_et);

        applyTimeFlow = findViewById(R.id.apply_time_flow);
        sortFlow = findViewById(R.id.sortFlow);
        typeFlow = findViewById(R.id.typeFlow);
        statueFlow = findViewById(R.id.statue_flow);

        sig_reset = findViewById(R.id.sig_reset);
        sig_reset.setOnClickListener(this);
        sig_sure = findViewById(R.id.sig_sure);
        sig_sure.setOnClickListener(this);


        // The builders run last because they need both the FlowLayouts found above and the lists
        // loaded at the start.
        initApplyTimeView();
        initSortView();
        initTypeView();
        initLawStatueView();
    }

    //初始化tg view
    private void initApplyTimeView() {
        // Clearing first makes each call a full rebuild, so repeated calls from chip taps replace
        // the chips instead of appending duplicates.
        applyTimeFlow.removeAllViews();
        for (ConfigBean configBean : timeList) {
            // A null parent means the root layout_ attributes of item_key_tv are ignored, and the
            // chip gets FlowLayout's default params when added.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_key_tv, null);
            textView.setText(configBean.getName());
            textView.setSelected(configBean.isSelect());
            // The bean is stored as the tag so the click handler can read it back and match it by
            // code against the list.
            textView.setTag(configBean);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean bean = (ConfigBean) textView.getTag();
                    MyLog.d("========>:" + bean.getName());
                    // Matches by code, so a tap toggles the tapped bean and clears every other
                    // one. Example: codes A, B, C with B selected. Tapping B leaves nothing
                    // selected, and tapping C selects only C. Beans sharing a code would toggle
                    // together.
                    for (ConfigBean data : timeList) {
                        if (data.getCode().equals(bean.getCode())) {
                            if (data.isSelect()) {
                                data.setSelect(false);
                            } else {
                                data.setSelect(true);
                            }
                        } else {
                            data.setSelect(false);
                        }
                    }
                    // Rather than updating views in place, the handler re-inflates the whole group
                    // from the updated flags, which discards this chip and its listener.
                    initApplyTimeView();
                }
            });
            applyTimeFlow.addView(textView);
        }
    }

    //初始化tg view
    private void initSortView() {
        // Same single-choice toggle and rebuild as the apply-time group, over sortList and
        // sortFlow.
        sortFlow.removeAllViews();
        for (ConfigBean configBean : sortList) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_key_tv, null);
            textView.setText(configBean.getName());
            textView.setSelected(configBean.isSelect());
            textView.setTag(configBean);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean bean = (ConfigBean) textView.getTag();
                    MyLog.d("========>:" + bean.getName());
                    for (ConfigBean data : sortList) {
                        if (data.getCode().equals(bean.getCode())) {
                            if (data.isSelect()) {
                                data.setSelect(false);
                            } else {
                                data.setSelect(true);
                            }
                        } else {
                            data.setSelect(false);
                        }
                    }
                    initSortView();
                }
            });
            sortFlow.addView(textView);
        }
    }

    //初始化tg view
    private void initTypeView() {
        // Same single-choice pattern, applied to typeList and typeFlow.
        typeFlow.removeAllViews();
        for (ConfigBean configBean : typeList) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_key_tv, null);
            textView.setText(configBean.getName());
            textView.setSelected(configBean.isSelect());
            textView.setTag(configBean);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean bean = (ConfigBean) textView.getTag();
                    MyLog.d("========>:" + bean.getName());
                    for (ConfigBean data : typeList) {
                        if (data.getCode().equals(bean.getCode())) {
                            if (data.isSelect()) {
                                data.setSelect(false);
                            } else {
                                data.setSelect(true);
                            }
                        } else {
                            data.setSelect(false);
                        }
                    }
                    initTypeView();
                }
            });
            typeFlow.addView(textView);
        }
    }

    //初始化tg view
    private void initLawStatueView() {
        // Same single-choice pattern, applied to statueList and statueFlow.
        statueFlow.removeAllViews();
        for (ConfigBean configBean : statueList) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_key_tv, null);
            textView.setText(configBean.getName());
            textView.setSelected(configBean.isSelect());
            textView.setTag(configBean);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigBean bean = (ConfigBean) textView.getTag();
                    MyLog.d("========>:" + bean.getName());
                    for (ConfigBean data : statueList) {
                        if (data.getCode().equals(bean.getCode())) {
                            if (data.isSelect()) {
                                data.setSelect(false);
                            } else {
                                data.setSelect(true);
                            }
                        } else {
                            data.setSelect(false);
                        }
                    }
                    initLawStatueView();
                }
            });
            statueFlow.addView(textView);
        }
    }

    //点击事件回调
    private OnCallBack callBack;

    /**
     * The callback may stay null, in which case confirm only logs the collected values.
     */
    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // A click that matches neither reference falls through with no effect; this covers
        // item_layout.
        if (v == sig_reset) {
            restData();
        } else if (v == sig_sure) {
            // Field texts are passed untrimmed, and an untouched field gives an empty string.
            String sqr = sqr_et.getText().toString();
            String name = name_et.getText().toString();
            String fmr = fmr_et.getText().toString();
            String reg = reg_et.getText().toString();

            // Each group maps to the code of its first selected bean, or to "" when none is
            // selected. Example: no sort chip picked gives sort = "".
            ConfigBean configBean = getSelectBean(timeList);
            String applyTime = "";
            if (configBean != null) {
                applyTime = configBean.getCode();
            }

            configBean = getSelectBean(sortList);
            String sort = "";
            if (configBean != null) {
                sort = configBean.getCode();
            }

            configBean = getSelectBean(typeList);
            String type = "";
            if (configBean != null) {
                type = configBean.getCode();
            }

            configBean = getSelectBean(statueList);
            String statue = "";
            if (configBean != null) {
                statue = configBean.getCode();
            }
            MyLog.d("====sqr===>" + sqr);
            MyLog.d("====name===>" + name);
            MyLog.d("====fmr===>" + fmr);
            MyLog.d("====reg===>" + reg);
            MyLog.d("====time===>" + applyTime);
            MyLog.d("====sort===>" + sort);
            MyLog.d("====type===>" + type);
            MyLog.d("====statue===>" + statue);
            if (callBack != null) {
                // The argument order must match the OnCallBack parameter order, because all eight
                // are plain strings and a swap would not be caught by the compiler.
                callBack.onSigSure(sqr, name, fmr, reg, applyTime, sort, type, statue);
            }

        }
    }

    /**
     * Flags are cleared before the rebuild so the new chips render unselected. The callback is not
     * invoked, so a reset reaches the listener only with the next confirm.
     */
    private void restData() {
        listRest(timeList);
        listRest(sortList);
        listRest(typeList);
        listRest(statueList);
        initApplyTimeView();
        initSortView();
        initTypeView();
        initLawStatueView();
        sqr_et.clearFocus();
        sqr_et.setText("");
        name_et.clearFocus();
        name_et.setText("");
        fmr_et.clearFocus();
        fmr_et.setText("");
        reg_et.clearFocus();
        reg_et.setText("");
    }

    private void listRest(List<ConfigBean> data) {
        for (ConfigBean item : data) {
            item.setSelect(false);
        }
    }

    /**
     * Scans in list order and returns the first selected bean. It returns null for an empty list
     * or when nothing is selected.
     */
    private ConfigBean getSelectBean(List<ConfigBean> data) {
        for (ConfigBean item : data) {
            if (item.isSelect()) {
                return item;
            }
        }
        return null;
    }

    /**
     * The parameters, in order, are the four field texts followed by the apply-time, sort, type
     * and legal-status codes. Unset values arrive as empty strings, never null.
     */
    public interface OnCallBack {

        void onSigSure(String sqr, String name, String fmr, String reg, String applyTime, String sort, String type, String statue);

    }
}
