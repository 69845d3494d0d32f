/*
 * A price filter panel that keeps a preset list and a two-thumb range bar in step. onFinishInflate
 * binds the child views and then builds the list and the bar. Tapping a preset moves the bar to
 * that preset's bounds. Every bar change rounds both ends to whole numbers, updates the label and
 * the comma-joined range string in callBackPrice, and reselects whichever preset code equals that
 * string. The confirm button hands the current label and range to the registered OnSureCallBack,
 * and reset returns both controls to the first preset and the full 0 to 100 span.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.MallMenuAdapter;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.view.seekbar.OnRangeChangedListener;
import com.raldevan.base.app.view.seekbar.RangeSeekBar;

import java.math.BigDecimal;
import java.util.List;

public class MenuPriceLayout extends LinearLayout implements View.OnClickListener {
    private RangeSeekBar seekBar;
    private MallMenuAdapter priceAdapter;
    private RecyclerView priceRv;
    private TextView price_tv;
    private TextView sure;
    /**
     * Holds the range as "left,right" in whole units, or is empty when the bar spans the full 0 to
     * 100; onClick reads it to build the confirmed result.
     */
    private String callBackPrice = "";
    private OnSureCallBack callBack;

    public MenuPriceLayout(Context context) {
        super(context);
    }

    public MenuPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist, so these lookups find their views; initPriceView must
        // come last because it uses the fields bound here.
        findViewById(R.id.item_layout).setOnClickListener(this);
        priceRv = findViewById(R.id.rv);
        seekBar = findViewById(R.id.sb_range_1);
        price_tv = findViewById(R.id.price_tv);
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        initPriceView();
    }

    private void initPriceView() {
        priceRv.setLayoutManager(new LinearLayoutManager(getContext()));
        priceRv.setHasFixedSize(true);
        priceAdapter = new MallMenuAdapter();
        // Preset order matters: the item click handler maps positions 0 to 5 to fixed bar ranges,
        // so the list is expected in that order.
        priceAdapter.setNewData(ConfigIndex.getBrandPriceList());
        priceRv.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfigBean> dataList = priceAdapter.getData();
                // Leaves exactly one preset marked selected, the tapped one.
                for (int i = 0; i < dataList.size(); i++) {
                    ConfigBean bean = dataList.get(i);
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                // Each position maps to fixed bounds; for example, position 2 moves the thumbs to
                // 3 and 6. A position above 5 leaves the bar where it is.
                if (position == 0) {
                    seekBar.setProgress(0, 100);
                } else if (position == 1) {
                    seekBar.setProgress(1, 3);
                } else if (position == 2) {
                    seekBar.setProgress(3, 6);
                } else if (position == 3) {
                    seekBar.setProgress(6, 10);
                } else if (position == 4) {
                    seekBar.setProgress(10, 20);
                } else if (position == 5) {
                    seekBar.setProgress(20, 100);
                }
                priceAdapter.notifyDataSetChanged();
                // A preset tap reports the tapped list item at once, while a bar drag only reports
                // when the confirm button is pressed.
                if (callBack != null){
                    callBack.onSureBack(priceAdapter.getData().get(position));
                }
            }
        });
        // Starts at the full span, which the range listener treats as no limit.
        seekBar.setProgress(0, 100);
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MyLog.d("====leftValue====>:" + leftValue + "======rightValue=====>:" + rightValue);
                // new BigDecimal(float) takes the float's exact binary value, and HALF_UP then
                // rounds it to a whole number, so 2.5 becomes 3 and 2.49 becomes 2.
                BigDecimal leftBigDecimal = new BigDecimal(leftValue).setScale(0, BigDecimal.ROUND_HALF_UP);
                BigDecimal rightBigDecimal = new BigDecimal(rightValue).setScale(0, BigDecimal.ROUND_HALF_UP);
                // The cases are checked in order. The full span clears the range. A left end above
                // 0 with the right end at 100 is open upward: 2.6 and 100 give the label 3 with
                // the upward suffix and the string "3,100". A left end at 0 gives "0," plus the
                // right end. Equal ends show one number, and anything else shows "left - right".
                if (leftBigDecimal.compareTo(new BigDecimal("0")) == 0 && rightBigDecimal.compareTo(new BigDecimal("100")) == 0) {
                    price_tv.setText("价格不限");
                    callBackPrice = "";
                } else if (leftBigDecimal.compareTo(new BigDecimal("0")) > 0 && rightBigDecimal.compareTo(new BigDecimal("100")) == 0) {
                    price_tv.setText(leftBigDecimal + "万以上");
                    callBackPrice = leftBigDecimal + ",100";
                } else if (leftBigDecimal.compareTo(new BigDecimal("0")) == 0 && rightBigDecimal.compareTo(new BigDecimal("100")) < 0) {
                    price_tv.setText(rightBigDecimal + "万以下");
                    callBackPrice = "0," + rightBigDecimal;
                } else if (leftBigDecimal.compareTo(rightBigDecimal) == 0) {
                    price_tv.setText(rightBigDecimal.toString() + "万");
                    callBackPrice = leftBigDecimal + "," + rightBigDecimal;
                } else {
                    price_tv.setText(leftBigDecimal.toString() + " - " + rightBigDecimal.toString() + "万");
                    callBackPrice = leftBigDecimal + "," + rightBigDecimal;
                }
                // Keeps the preset highlight matching whatever range the bar now shows.
                changeAdapter(callBackPrice);
            }
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Marks each preset selected only when its code equals the range string, so a custom range
     * such as "4,7" clears every highlight. The bar's top end is 100, so "20,100" also selects the
     * preset whose code is "20,9999".
     */
    private void changeAdapter(String ragePrice){
        List<ConfigBean> priceList = priceAdapter.getData();
        for (ConfigBean bean : priceList) {
            if (TextUtils.equals(ragePrice, bean.getCode())) {
                bean.setSelect(true);
            }else{
                if(TextUtils.equals(ragePrice, "20,100")){
                    if(bean.getCode().equals("20,9999")){
                        bean.setSelect(true);
                    }else{
                        bean.setSelect(false);
                    }
                }else{
                    bean.setSelect(false);
                }
            }
        }
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button reports; a click on item_layout reaches this method but does
        // nothing.
        if (view.getId() == R.id.sure) {
            ConfigBean bean = new ConfigBean();
            // An empty range means no limit, so the result gets the no-limit label and an empty
            // code instead of the text view's contents.
            if (!TextUtils.isEmpty(callBackPrice)) {
                bean.setName(price_tv.getText().toString());
                bean.setCode(callBackPrice);
            } else {
                bean.setName("价格不限");
                bean.setCode("");
            }
            if (callBack != null) {
                callBack.onSureBack(bean);
            }
        }
    }

    public interface OnSureCallBack{
        void onSureBack(ConfigBean bean);
    }

    public void setCallBack(OnSureCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Selects the first preset and moves the bar back to 0 to 100. It must be called after
     * inflation, since it uses the adapter built there.
     */
    public void reset(){
        List<ConfigBean> priceList = priceAdapter.getData();
        for (int i = 0; i < priceList.size(); i++) {
            ConfigBean bean = priceList.get(i);
            bean.setSelect(i == 0);
        }
        priceAdapter.notifyDataSetChanged();
        seekBar.setProgress(0,100);
    }

    /**
     * Passes the flag through to the preset list, for hosts that place this panel inside another
     * scrolling parent.
     */
    public void setNestedScrolling(boolean isScroll){
        priceRv.setNestedScrollingEnabled(isScroll);
    }
}
