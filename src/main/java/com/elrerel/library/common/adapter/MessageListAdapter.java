/*
 * Binds MessageBean items into rows of title, content and time, plus a marker that shows while the
 * message is unread.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;
import android.view.View;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.MessageBean;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageBean> {
    public MessageListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_message_list;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        MessageBean bean = getItem(position);

        holder.setText(R.id.message_title, bean.getTitle());
        holder.setText(R.id.message_content, bean.getContent());
        holder.setText(R.id.message_time, bean.getTime());
        // Only an is_read value of exactly "1" hides the marker, and a null or any other value
        // shows it. INVISIBLE keeps the marker's space, so read and unread rows keep the same
        // layout.
        holder.getView(R.id.message_state).setVisibility("1".equals(bean.getIs_read()) ? View.INVISIBLE : View.VISIBLE);

    }
}
