/*
 * Binds BigFriendsBean items into rows showing name and local address, with a background picked by
 * position. Tapping the telephone view opens a confirm dialog whose confirm button starts the
 * dialer. Tapping the map link starts WebViewActivity with the map link and name as extras.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.BigFriendsBean;
import com.elrerel.library.common.dialog.MessageDialog;
import com.elrerel.library.common.view.WebViewActivity;

public class BigFriendsAdapter extends BaseRecyclerAdapter<BigFriendsBean> {
    /**
     * One dialog is created per adapter and reused by every row, so showDialog rewrites its texts
     * and confirm listener before each show.
     */
    MessageDialog messageDialog;
    /**
     * The anchor view passed to the dialog each time it is shown.
     */
    View mParent;

    public BigFriendsAdapter(Activity activity, View mParent) {
        super(activity);
        this.mParent = mParent;
        messageDialog = new MessageDialog(getActivity());
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_bigfriends;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        final BigFriendsBean bean = getItem(position);
        holder.setText(R.id.name, bean.getName());
        holder.setText(R.id.local_address, bean.getLocal_addr());

        holder.setOnClickListener(R.id.telephone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(bean.getName(), bean.getTelephone());
            }
        });

        holder.setOnClickListener(R.id.map_link, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The link goes under key dataValueA and the name under dataValueB, so the
                // receiving activity must read these same keys.
                intent.putExtra("dataValueA", bean.getMap_link());
                intent.putExtra("dataValueB", bean.getName());
                getActivity().startActivity(intent);
            }
        });

        holder.getView(R.id.layout_bg).setBackgroundResource(getBg(position));
    }

    private void showDialog(String name, final String phone) {
        final String title = getActivity().getString(R.string.call_out);
        messageDialog.setConfirmText(title);
        messageDialog.setMsgTitle(title + name);
        messageDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                // ACTION_DIAL only fills the number into the dialer, so no call permission is
                // needed. The phone string is appended after tel: unchanged.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                getActivity().startActivity(intent);
            }
        });
        messageDialog.showMessage(mParent, phone);
    }


    /**
     * Positions 0, 1 and 2 map directly to three backgrounds. Larger positions recurse once with
     * position % 3, so position 7 becomes 1 and gets ic_big_bg_b.
     */
    public int getBg(int position) {
        int bg;
        switch (position) {
            case 0:
                bg = R.mipmap.ic_big_bg_a;
                break;
            case 1:
                bg = R.mipmap.ic_big_bg_b;
                break;
            case 2:
                bg = R.mipmap.ic_big_bg_c;
                break;
            default:
                bg = getBg(position % 3);
                break;
        }
        return bg;
    }

}
