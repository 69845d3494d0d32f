/*
 * Turns each tapped service tile into a navigation step. Every tile gets a MyOnClick that holds a
 * (position, type) pair. On a click, the pair becomes a service code for ServiceJumpUtil.jump. The
 * one exception, position 8 with type 1, opens MallActivity directly instead. Tiles are grouped by
 * id prefix: z_ tiles use type 3, a_ tiles use type 1 and b_ tiles use type 2. A pair with no
 * matching branch does nothing.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.view.View;

import com.elrivia.app.R;
import com.elrivia.app.util.ServiceJumpUtil;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;

public class BrandServiceActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The z_ group has only positions 1 to 4, all with type 3. For example, z_layout_2 becomes
        // (2,3), which jumps with code 7.
        findViewById(R.id.z_layout_1).setOnClickListener(new MyOnClick(1,3));
        findViewById(R.id.z_layout_2).setOnClickListener(new MyOnClick(2,3));
        findViewById(R.id.z_layout_3).setOnClickListener(new MyOnClick(3,3));
        findViewById(R.id.z_layout_4).setOnClickListener(new MyOnClick(4,3));
        // The a_ group covers positions 1 to 7 with type 1, which gives codes 10 to 16 in order.
        findViewById(R.id.a_layout_1).setOnClickListener(new MyOnClick(1,1));
        findViewById(R.id.a_layout_2).setOnClickListener(new MyOnClick(2,1));
        findViewById(R.id.a_layout_3).setOnClickListener(new MyOnClick(3,1));
        findViewById(R.id.a_layout_4).setOnClickListener(new MyOnClick(4,1));
        findViewById(R.id.a_layout_5).setOnClickListener(new MyOnClick(5,1));
        findViewById(R.id.a_layout_6).setOnClickListener(new MyOnClick(6,1));
        findViewById(R.id.a_layout_7).setOnClickListener(new MyOnClick(7,1));
        // The b_ group covers positions 1 to 8 with type 2, which gives codes 17 to 24.
        findViewById(R.id.b_layout_1).setOnClickListener(new MyOnClick(1,2));
        findViewById(R.id.b_layout_2).setOnClickListener(new MyOnClick(2,2));
        findViewById(R.id.b_layout_3).setOnClickListener(new MyOnClick(3,2));
        findViewById(R.id.b_layout_4).setOnClickListener(new MyOnClick(4,2));
        findViewById(R.id.b_layout_5).setOnClickListener(new MyOnClick(5,2));
        findViewById(R.id.b_layout_6).setOnClickListener(new MyOnClick(6,2));
        findViewById(R.id.b_layout_7).setOnClickListener(new MyOnClick(7,2));
        findViewById(R.id.b_layout_8).setOnClickListener(new MyOnClick(8,2));
        // b_layout_t is registered as (8,1), not with type 2 like its group. That pair bypasses
        // ServiceJumpUtil and opens MallActivity with selectIndex 0.
        findViewById(R.id.b_layout_t).setOnClickListener(new MyOnClick(8,1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_service_layout;
    }

    /**
     * Left empty because the screen loads no data; all behaviour is wired in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Holds one tile's pair. The base OnMultiClickListener calls onMultiClick, so the routing
     * logic lives there rather than in a plain onClick.
     */
    private class MyOnClick extends OnMultiClickListener {
        /**
         * position selects the switch case and type selects the branch inside it; both are fixed
         * when the listener is built.
         */
        private final int position,type;

        public MyOnClick(int position,int type) {
            this.position=position;
            this.type=type;
        }

        @Override
        public void onMultiClick(View v) {
            // The bundle is created on every click but is filled and used only by the (8,1) case.
            Bundle bundle  = new Bundle();
            // The codes follow a fixed offset per type: type 1 gives position + 9, type 2 gives
            // position + 16 and type 3 gives position + 5. For example, (4,1) gives 13 and (1,3)
            // gives 6. A position outside 1 to 8 matches no case and does nothing.
            switch (position){
                case 1:
                    if(type==1)
                    ServiceJumpUtil.jump(BrandServiceActivity.this,10);
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,17);
                    else if(type==3)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,6);
                    break;
                case 2:
                    if(type==1)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,11);
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,18);
                    else if(type==3)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,7);
                    break;
                case 3:
                    if(type==1)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,12);
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,19);
                    else if(type==3)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,8);
                    break;
                case 4:
                    if(type==1)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,13);
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,20);
                    else if(type==3)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,9);
                    break;
                // Positions 5 to 7 have no type 3 branch, so a pair such as (5,3) would do
                // nothing.
                case 5:
                    if(type==1)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,14);
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,21);

                    break;
                case 6:
                    if(type==1)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,15);
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,22);
                    break;
                case 7:
                    if(type==1)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,16);
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,23);
                    break;
                // Position 8 is the only case where type 1 does not call ServiceJumpUtil; it
                // starts MallActivity with selectIndex set to 0.
                case 8:
                    if(type==1){
                        bundle.putInt("selectIndex",0);
                        IntentUtil.startActivity(BrandServiceActivity.this,MallActivity.class,bundle);}
                    else if(type==2)
                        ServiceJumpUtil.jump(BrandServiceActivity.this,24);
                    break;
            }
        }
    }
}
