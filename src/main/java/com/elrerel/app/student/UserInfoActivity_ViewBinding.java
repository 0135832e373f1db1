/*
 * Binds the seven view fields of UserInfoActivity by id and routes clicks on both phone rows to
 * its onViewClicked. It keeps those two rows so that unbind can detach their listeners. The
 * one-argument constructor searches the activity's window decor view, and unbind clears target
 * first, so a second unbind call throws.
 */
package com.elrerel.app.student;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrerel.library.common.widget.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * These rows are held only so that unbind can remove the click listeners placed on them.
     */
    private View parentsCallLayout;
    private View phoneUrgencyLayout;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
        target.nameZh = Utils.findRequiredViewAsType(source, R.id.name_zh, "field 'nameZh'", TextView.class);
        target.nameEn = Utils.findRequiredViewAsType(source, R.id.name_en, "field 'nameEn'", TextView.class);
        target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
        target.parentsCall = Utils.findRequiredViewAsType(source, R.id.parents_call, "field 'parentsCall'", TextView.class);
        target.emergencyCall = Utils.findRequiredViewAsType(source, R.id.emergency_call, "field 'emergencyCall'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.parents_call_layout, "method 'onViewClicked'");
        parentsCallLayout = view;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks until a posted reset runs,
        // so a single tap calls onViewClicked once with the clicked view, whose id it then
        // switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.phone_urgency_layout, "method 'onViewClicked'");
        phoneUrgencyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grade = null;
        target.nameZh = null;
        target.nameEn = null;
        target.school = null;
        target.parentsCall = null;
        target.emergencyCall = null;
        target.headImg = null;

        // Removing the listeners drops the anonymous classes, which hold the activity through the
        // captured target.
        parentsCallLayout.setOnClickListener(null);
        parentsCallLayout = null;

        phoneUrgencyLayout.setOnClickListener(null);
        phoneUrgencyLayout = null;
    }
}
