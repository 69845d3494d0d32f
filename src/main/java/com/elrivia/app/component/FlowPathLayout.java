/*
 * Lists a trademark's flow steps as rows numbered from the list size down to 1. Each row shows a
 * date and a line joining the business, link and conclusion with dashes. The container is found in
 * onFinishInflate, and setData rebuilds it on each call.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.TrademarkDetailFlowBean;

import java.util.List;

public class FlowPathLayout extends LinearLayout {

    private LinearLayout infoLayout;

    public FlowPathLayout(Context context) {
        super(context);
    }

    public FlowPathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowPathLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        infoLayout = (LinearLayout) findViewById(R.id.flow_path_layout);
    }


    public void setData(List<TrademarkDetailFlowBean> list) {

        // A null list returns before clearing, so the earlier rows stay. An empty list clears them
        // and adds none.
        if (list == null) {
            return;
        }
        infoLayout.removeAllViews();


        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_flow_path_layout, null);

            TextView position = (TextView) view.findViewById(R.id.position);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView line = (TextView) view.findViewById(R.id.line);

            // Numbers count down: with three items the rows read 3, 2, 1.
            position.setText((list.size() - i) + "");

            time.setText(list.get(i).getDate());

            content.setText(list.get(i).getBusinessName() + " - " + list.get(i).getLinkName() + " - " + list.get(i).getConclusion());

            // Hiding the last row's line leaves no connector trailing below the final entry.
            if (i == list.size() - 1) {
                line.setVisibility(INVISIBLE);
            } else {
                line.setVisibility(VISIBLE);
            }

            infoLayout.addView(view);
        }
    }

}
