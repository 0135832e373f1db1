/*
 * Binds MessageTypeBean items into rows with a label and icon chosen by the numeric message type,
 * plus title, time and a count badge. Labels come from the message_type string array and icons
 * from a fixed table of seven images. Both are indexed by type, and any type at or past the end
 * falls back to entry 0.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.MessageTypeBean;

public class MessageTypeListAdapter extends BaseRecyclerAdapter<MessageTypeBean> {
    String[] messageType;
    int[] messageIcon;

    public MessageTypeListAdapter(Activity activity) {
        super(activity);
        messageType = activity.getResources().getStringArray(R.array.message_type);
        // With seven icons, types 0 to 6 each get their own image.
        messageIcon = new int[]{
                R.mipmap.ic_message_a
                , R.mipmap.ic_message_b
                , R.mipmap.ic_message_c
                , R.mipmap.ic_message_d
                , R.mipmap.ic_message_e
                , R.mipmap.ic_message_f
                , R.mipmap.ic_message_g
        };
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_message_type_list;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        MessageTypeBean bean = getItem(position);
        holder.setText(R.id.message_type, getTextType(bean.getMsg_type()));
        holder.setImageResource(R.id.message_icon, getIconType(bean.getMsg_type()));
        holder.setText(R.id.message_content, bean.getTitle());
        holder.setText(R.id.message_time, bean.getTime());
        // A zero count hides the badge entirely, even for type 6. The text and background set
        // below only show when the count is nonzero.
        holder.getView(R.id.message_number).setVisibility(bean.getCount() == 0 ? View.GONE : View.VISIBLE);

        TextView messageNumber = holder.getView(R.id.message_number);
        // Type 6 shows a star background instead of a number, so its badge text is cleared.
        if (bean.getMsg_type() == 6) {
            messageNumber.setBackgroundResource(R.mipmap.ic_star);
            holder.setText(R.id.message_number, "");
        } else {
            messageNumber.setBackgroundResource(R.drawable.shape_message_over_bg);
            holder.setText(R.id.message_number, String.valueOf(bean.getCount()));
        }
    }

    /**
     * Example: with a seven-entry array, type 9 is at least the length and returns messageType[0],
     * while type 3 returns messageType[3]. getIconType applies the same rule to the icon table.
     */
    public String getTextType(int type) {
        return type >= messageType.length ? messageType[0] : messageType[type];
    }

    public int getIconType(int type) {
        return type >= messageIcon.length ? messageIcon[0] : messageIcon[type];
    }
}
