/*
 * Connects AllPastWorkFragment's two view fields to views of the inflated layout through
 * ButterKnife, and releases them again. The constructor looks up each required id in source.
 * unbind clears the fields and may run only once per binding.
 */
package com.elrerel.app.student.fragment.pastwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.R;

public class AllPastWorkFragment_ViewBinding implements Unbinder {
    private AllPastWorkFragment target;

    public AllPastWorkFragment_ViewBinding(AllPastWorkFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this lookup throw, naming the field.
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRecyclerView'", RecyclerView.class);
        target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
    }

    @Override
    public void unbind() {
        AllPastWorkFragment target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRecyclerView = null;
        target.loadStateLayout = null;
    }
}
