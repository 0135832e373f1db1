/*
 * Tapping a message category opens MessageListActivity, passing that category's msg_type as
 * dataValueA.
 */
package com.elrerel.app.student;

import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.MessageTypeListCom;
import com.elrerel.library.common.bean.MessageTypeBean;

public class MessageTypeListActivity extends MessageTypeListCom {


    @Override
    public void onItemClick(ViewHolder viewHolder, int position) {
        MessageTypeBean messageBean = messageListAdapter.getItem(position);
        getOperation().addParameter("dataValueA", messageBean.getMsg_type())
                .forward(MessageListActivity.class);

    }
}
