package com.elrerel.library.common.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cyronex.library.base.BasePopupWindow;
import com.elrerel.library.common.R;

public class PicturesChooseDialog extends BasePopupWindow {

    public PicturesChooseDialog(Activity activity, View.OnClickListener onClickListener) {
        super(activity);

        // Runs after super(activity), which is expected to have bound the layout already;
        // otherwise these lookups would find nothing. One listener serves both buttons, so it must
        // tell them apart by view id.
        findViewById(R.id.choose_shoot).setOnClickListener(onClickListener);
        findViewById(R.id.choose_photo).setOnClickListener(onClickListener);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_pictures_choose;
    }

    @Override
    public void onBindHolder(View contentView) {

        // Only the width is forced; the height keeps whatever the base class sets. Shown at the
        // bottom, it spans the screen width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show(View view){
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
