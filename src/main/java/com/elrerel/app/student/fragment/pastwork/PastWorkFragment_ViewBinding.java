/*
 * Binds PastWorkFragment's recycler and load-state fields to the inflated layout using
 * ButterKnife, and clears them on unbind. The lookups require both ids to exist with the expected
 * view types. unbind may be called only once.
 */
package com.elrerel.app.student.fragment.pastwork;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.library.refresh.view.LoadStateLayout;
import com.elrerel.app.student.R;

public class PastWorkFragment_ViewBinding implements Unbinder {
    private PastWorkFragment target;

    public PastWorkFragment_ViewBinding(PastWorkFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view has another type.
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRecyclerView'", RecyclerView.class);
        target.loadStateLayout = Utils.findRequiredViewAsType(source, R.id.load_state_layout, "field 'loadStateLayout'", LoadStateLayout.class);
    }

    @Override
    public void unbind() {
        PastWorkFragment target = this.target;
        // Calling unbind again throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRecyclerView = null;
        target.loadStateLayout = null;
    }
}
