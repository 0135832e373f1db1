/*
 * Connects EvaluationResultsActivity to its layout. It finds the award and grade text views and
 * stores them in the activity's fields. It also attaches click listeners that route the share,
 * homework-list and return buttons to onViewClicked. unbind undoes all of this and may run only
 * once.
 */
package com.elrerel.app.student;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvaluationResultsActivity_ViewBinding implements Unbinder {
    private EvaluationResultsActivity target;

    private View view2131296358;
    private View view2131296355;
    private View view2131296357;

    public EvaluationResultsActivity_ViewBinding(EvaluationResultsActivity target) {
        // For an activity the root is the window's decor view, so the lookups search the whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluationResultsActivity_ViewBinding(final EvaluationResultsActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has a different type, so a
        // layout change fails here rather than later.
        target.award = Utils.findRequiredViewAsType(source, R.id.award, "field 'award'", TextView.class);
        target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
        view2131296358 = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        // Debouncing listeners drop extra clicks that arrive in quick succession, so a double tap
        // does not share or navigate twice.
        view2131296358.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296355 = Utils.findRequiredView(source, R.id.btn_job_list, "method 'onViewClicked'");
        view2131296355.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296357 = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
        view2131296357.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluationResultsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.award = null;
        target.grade = null;

        // Listeners are removed so the views no longer keep the activity reachable through them.
        view2131296358.setOnClickListener(null);
        view2131296358 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
        view2131296357.setOnClickListener(null);
        view2131296357 = null;
    }
}
