/*
 * List adapter that owns its item list and inflates every row from one layout, leaving binding to
 * onBindHolder. Each mutator updates the list and sends the matching notify call. Rows report
 * clicks with their adapter position at the time of the click. An optional fade-in plays on rows
 * the first time they are bound.
 */
package com.cyronex.library.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyronex.library.base.help.OnItemClickListener;
import com.cyronex.library.base.help.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Activity mContext;
    private final List<T> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean showAnim;
    /**
     * Highest position that has faded in so far; -1 means none yet.
     */
    private int lastAnimPosition = -1;

    public BaseRecyclerAdapter(Activity activity) {
        mContext = activity;
    }

    public abstract int bindLayout();

    public abstract void onBindHolder(ViewHolder holder, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(bindLayout(), parent, false));
        // The listener is set once per holder; the position is read at click time, so it stays
        // correct after inserts and removes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION appears, for example, while a row is being removed, and such clicks
                // are dropped.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindHolder(holder, position);
        // 首次出现的条目淡入
        if (showAnim && position > lastAnimPosition) {
            lastAnimPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public Activity getActivity() {
        return mContext;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getAllItem() {
        // Returns the live list, so edits made through it skip the notify calls.
        return mList;
    }

    public void addItem(T item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public void addItem(Collection<? extends T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item equal to it, and does nothing when there is none.
     */
    public void remove(T item) {
        int position = mList.indexOf(item);
        if (position >= 0) {
            removeItem(position);
        }
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the gap, so the positions passed to onBindHolder stay current.
        // With 5 items, removing index 1 leaves 4 and rebinds range (1, 3).
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void clearAllItem() {
        mList.clear();
        // Reset so that rows of the next list fade in again.
        lastAnimPosition = -1;
        notifyDataSetChanged();
    }
}
