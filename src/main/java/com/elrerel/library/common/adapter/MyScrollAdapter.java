/*
 * Supplies ScrollEntryView with one inflated row per MessageTypeBean, each showing the message's
 * title and time.
 */
package com.elrerel.library.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.MessageTypeBean;
import com.elrerel.library.common.widget.ScrollEntryView;

import java.util.List;

public class MyScrollAdapter implements ScrollEntryView.ScrollAdapter {
    private Context mContext;
    private List<MessageTypeBean> dataS;

    public MyScrollAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list as given, and getCount reports 0 until this is called.
     */
    public void addItem(List<MessageTypeBean> dataS) {
        this.dataS = dataS;
    }

    @Override
    public int getCount() {
        return dataS == null ? 0 : dataS.size();
    }

    @Override
    public View getView(int position) {
        // A new row is inflated on every call with no parent, so no view is reused between
        // entries.
        View viewEntry = LayoutInflater.from(mContext).inflate(R.layout.adapter_roll_message, null, false);
        TextView title = viewEntry.findViewById(R.id.message_title);
        TextView date = viewEntry.findViewById(R.id.message_time);
        MessageTypeBean bean = dataS.get(position);
        // The bean is stored as the view's tag, so code that holds only the view can read the
        // message back.
        viewEntry.setTag(bean);
        date.setText(bean.getTime());
        title.setText(bean.getTitle());
        return viewEntry;
    }
}
