/*
 * Switches between two past-work fragments inside frame_layout_past_work through a radio group.
 * doBusiness fills mFragments with the two fragments in a fixed order. It then shows the fragment
 * at upPosition, and after that the checked radio button picks which one is shown.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrerel.app.student.fragment.pastwork.AllPastWorkFragment;
import com.elrerel.app.student.fragment.pastwork.PastWorkFragment;
import com.elrerel.library.common.AppActivity;

public class PastWorkActivity extends AppActivity {

    RadioGroup rgPastWork;
    RadioButton rbAllPastWork;
    RadioButton rbPastWork;

    @Override
    public int bindLayout() {
        return R.layout.activity_past_work;
    }

    @Override
    public void doBusiness(Context mContext) {

        // The order of these additions sets the indices: 0 is AllPastWorkFragment and 1 is
        // PastWorkFragment, matching the showFragment calls below.
        mFragments.add(new AllPastWorkFragment());
        mFragments.add(new PastWorkFragment());

        rgPastWork.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Both buttons are set to gray first, so only the newly checked one ends up white;
                // an unknown checkedId leaves both gray and the fragment unchanged.
                rbAllPastWork.setTextColor(getResources().getColor(R.color.gray));
                rbPastWork.setTextColor(getResources().getColor(R.color.gray));
                switch (checkedId) {
                    case R.id.rb_all_past_work:
                        rbAllPastWork.setTextColor(getResources().getColor(R.color.white));
                        showFragment(R.id.frame_layout_past_work, 0);
                        break;
                    case R.id.rb_past_work:
                        rbPastWork.setTextColor(getResources().getColor(R.color.white));
                        showFragment(R.id.frame_layout_past_work, 1);
                        break;
                }
            }
        });
        // The first fragment is chosen by upPosition rather than by the radio group, so the
        // group's checked state is not consulted here.
        showFragment(R.id.frame_layout_past_work, mFragments.get(upPosition));
    }
}
