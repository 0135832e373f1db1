/*
 * Renders each new word as its word text and two phonetic lines, then fills a nested list inside
 * the row with the word's WordsBean entries. The inner WordAdapter shows each entry's tag and
 * meaning. A fresh inner adapter is created and attached every time an outer row is bound.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.NewWordsBean;
import com.elrerel.app.student.bean.WordsBean;

public class NewWordAdapter extends BaseRecyclerAdapter<NewWordsBean> {

    public NewWordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        NewWordsBean bean = getItem(position);

        holder.setText(R.id.word, bean.getWord());
        // The phonetic is wrapped in a label and brackets, so "abc" shows as 英 [ abc ]; an empty
        // phonetic still shows the label and empty brackets.
        holder.setText(R.id.en_phonetic, String.format("英 [ %s ]", bean.getEn_phonetic()));
        holder.setText(R.id.us_phonetic, String.format("美 [ %s ]", bean.getUs_phonetic()));

        RecyclerView recyclerView = holder.getView(R.id.words_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // Because a new inner adapter is built on each bind, a recycled row never keeps the
        // previous word's entries. getList returns an empty list when none were sent, so addItem
        // always gets a non-null list.
        WordAdapter adapter = new WordAdapter(getActivity());
        adapter.addItem(bean.getList());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_new_word;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing NewWordAdapter.
     */
    public class WordAdapter extends BaseRecyclerAdapter<WordsBean> {

        public WordAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public void onBindHolder(ViewHolder holder, int position) {
            WordsBean bean = getItem(position);
            holder.setText(R.id.word_title, bean.getTag());
            holder.setText(R.id.word_mean, bean.getWord());
        }

        @Override
        public int bindLayout() {
            return R.layout.adapter_words;
        }
    }
}
