/*
 * Reuses the homework list screen for one past period, whose id arrives as the "dataValueA" intent
 * extra. It swaps in HomeworkSpeechFilteredAdapter and loads pages through showWorkList, passing
 * that id and 101, in place of homeworkSpeechList. Reply handling, item clicks and the load states
 * are inherited.
 */
package com.elrerel.app.student;

import android.content.Context;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.elrerel.app.student.adapter.HomeworkSpeechFilteredAdapter;
import com.elrerel.app.student.bean.HomeworkSpeechBean;
import com.elrerel.app.student.utils.HttpUtils;

/**
 * 往期作业中某一期的作业列表,dataValueA 为往期作业 id
 */
public class HomeworkSpeechFilteredActivity extends HomeworkSpeechActivity {
    String id;

    @Override
    public void doBusiness(Context context) {
        // If the extra is absent, id is null and is passed as null to every request.
        id = getIntent().getStringExtra("dataValueA");
        super.doBusiness(context);
    }

    @Override
    BaseRecyclerAdapter<HomeworkSpeechBean> createAdapter() {
        return new HomeworkSpeechFilteredAdapter(this);
    }

    @Override
    public void onRefresh() {
        HttpUtils.getInstance().showWorkList(page = 1, id, 101, this);
    }

    @Override
    public void onLoadMore() {
        HttpUtils.getInstance().showWorkList(++page, id, 101, this);
    }
}
