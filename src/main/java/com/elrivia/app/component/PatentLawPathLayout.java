/*
 * Lists a patent's legal status events as inflated rows in one container, each row showing its
 * number, publication date, main status and details text.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.PatentDetail;

import java.util.List;

public class PatentLawPathLayout extends LinearLayout {
    private LinearLayout infoLayout;

    public PatentLawPathLayout(Context context) {
        super(context);
    }

    public PatentLawPathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatentLawPathLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        infoLayout = findViewById(R.id.law_path_layout);
    }

    public void setData(List<PatentDetail.LawStatusBean> data) {
        // Rows from an earlier call are cleared first, so a null or empty list shows none.
        infoLayout.removeAllViews();
        if (data == null || data.isEmpty()) return;
        // Walks the list from the end, so the last entry is added first and appears at the top.
        // Each row is numbered i + 1, so three entries read 3, 2, 1 from the top down.
        for (int i = data.size() - 1; i >= 0; i--) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_law_path_layout, null);
            TextView position = view.findViewById(R.id.position);
            // Java evaluates this left to right, so the sum is taken first: i = 1 gives "2", not
            // "11".
            position.setText(i + 1 + "");

            TextView time = view.findViewById(R.id.time);
            time.setText(data.get(i).getPubDate());

            TextView lawStatue = view.findViewById(R.id.law_statue);
            lawStatue.setText("法律状态：" + data.get(i).getMainStatus());

            TextView content = view.findViewById(R.id.content);
            content.setText("法律状态信息：" + data.get(i).getContent());

            TextView line = view.findViewById(R.id.line);
            // Entry 0 is the bottom row, the last one added, so its connector line is hidden while
            // the rows above keep theirs.
            if (i == 0) {
                line.setVisibility(INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            infoLayout.addView(view);
        }

    }
}
