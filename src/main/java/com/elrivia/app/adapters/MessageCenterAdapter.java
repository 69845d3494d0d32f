/*
 * Lists messages with title, type and time, showing an unread indicator for messages whose read
 * status is 0.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.MessageBean;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    private final Activity activity;

    public MessageCenterAdapter(Activity activity) {
        super(R.layout.item_message_center_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.type, item.getType());
        helper.setText(R.id.updateTime, item.getMessageTime());
        LinearLayout readStatus = helper.getView(R.id.readStatus);
        // Only status 0 counts as unread; any other value hides the indicator with GONE so the row
        // takes no space for it.
        if (item.getReadStatus() == 0) {
            //未读
            readStatus.setVisibility(View.VISIBLE);
        } else {
            //已读
            readStatus.setVisibility(View.GONE);
        }
    }
}
