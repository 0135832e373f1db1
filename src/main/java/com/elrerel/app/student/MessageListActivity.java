/*
 * Opens the detail screen that fits the message type when a message is tapped, after the base
 * class has handled the click.
 */
package com.elrerel.app.student;

import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.MessageListCom;
import com.elrerel.library.common.bean.MessageBean;

public class MessageListActivity extends MessageListCom {

    @Override
    public void onItemClick(ViewHolder viewHolder, int position) {
        super.onItemClick(viewHolder, position);
        // Type 1 opens homework correcting with the message's link id; type 5 opens classroom
        // feedback with class id and lesson date; other types get only the base handling.
        if (msgType == 1) {
            MessageBean messageBean = messageListAdapter.getItem(position);
            getOperation().addParameter("dataValueA", messageBean.getLink_id())
                    .forward(DoHomeworkActivity.class);
        } else if (msgType == 5) {
            MessageBean messageBean = messageListAdapter.getItem(position);
            getOperation().addParameter("dataValueA", messageBean.getCourse_class_id())
                    .addParameter("dataValueB", messageBean.getLesson_date())
                    .forward(FeedbackClassroomActivity.class);
        }
    }

}
