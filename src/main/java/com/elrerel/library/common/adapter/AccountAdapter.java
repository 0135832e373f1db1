/*
 * Binds the stored login accounts to rows, each showing a name and either an avatar or an
 * add-account icon. An item whose uid equals its zh_name is treated as the add-account tile. Every
 * other row loads its avatar with Glide and shows a check mark when its uid matches the adapter's
 * uid. In edit mode, each real account shows its state icon, and accounts other than the current
 * one show a delete icon instead. Call setUid and setEdit before the list is refreshed.
 */
package com.elrerel.library.common.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.library.common.R;
import com.elrerel.library.common.bean.LoginBean;

public class AccountAdapter extends BaseRecyclerAdapter<LoginBean> {
    /**
     * The current account's uid; a row gets the check mark only when its own uid equals this.
     * While it is null, no row matches.
     */
    private String uid;
    private boolean isEdit;

    public AccountAdapter(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_account;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        LoginBean item = getItem(position);
        ImageView imageView = holder.getView(R.id.account_head);

        holder.setText(R.id.account_name, item.getZh_name());
        // Holders are reused, so the state icon is hidden first to keep a recycled row from
        // keeping another account's check mark.
        holder.setVisible(R.id.account_state, false);

        // item.getUid() must not be null, or this comparison throws.
        if (item.getUid().equals(item.getZh_name())) {
            imageView.setImageResource(R.mipmap.ic_add_account);

        } else {
            holder.setImageResource(R.id.account_state, R.mipmap.ic_gou);

            holder.setVisible(R.id.account_state, item.getUid().equals(uid));
            Glide.with(getActivity()).load(item.getHeadimg()).asBitmap().override(140, 140)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head)
                    .into(imageView);
        }

        // Edit mode overrides the visibility set above: the add tile stays hidden, and the current
        // account keeps the check icon set at the else branch.
        if (isEdit) {
            holder.setVisible(R.id.account_state, !item.getUid().equals(item.getZh_name()));
            if (!item.getUid().equals(uid)) {
                holder.setImageResource(R.id.account_state, R.mipmap.ic_delete);
            }
        }
    }

    public String getUid() {
        // Returns "" rather than null, so callers can compare the result without a null check.
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
