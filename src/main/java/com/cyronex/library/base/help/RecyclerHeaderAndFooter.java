/*
 * Wraps another adapter and puts fixed header views before its rows. Positions below the header
 * count map to headers; the rest shift down by that count into the inner adapter. Any change the
 * inner adapter reports is passed on as a full refresh.
 */
package com.cyronex.library.base.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给列表适配器加上头部View
 */
public class RecyclerHeaderAndFooter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types are this base plus the header index, so inner adapters must use types
     * below it.
     */
    private static final int TYPE_HEADER = 100000;
    private final RecyclerView.Adapter adapter;
    private final List<View> headerViews = new ArrayList<>();

    public RecyclerHeaderAndFooter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Each inner notification becomes notifyDataSetChanged, because inner positions would
        // otherwise need shifting by the header count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // With 2 headers, positions 0 and 1 give types 100000 and 100001, and position 2 asks
            // the inner adapter about its position 0.
            return TYPE_HEADER + position;
        }
        return adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            // The header index is recovered from the view type, and the header's own view is used
            // without inflating anything.
            View view = headerViews.get(viewType - TYPE_HEADER);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views are shown as they were added and are never bound.
        if (position >= headerViews.size()) {
            adapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adapter.getItemCount();
    }
}
