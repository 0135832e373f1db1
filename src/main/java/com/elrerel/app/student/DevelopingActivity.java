/*
 * Shows a placeholder layout whose toolbar title is the string passed in the dataValueA intent
 * extra.
 */
package com.elrerel.app.student;

import android.content.Context;

import com.elrerel.library.common.AppActivity;

public class DevelopingActivity extends AppActivity {

	@Override
	public int bindLayout() {
		return R.layout.activity_developing;
	}

	@Override
	public void doBusiness(Context mContext) {
		String title = getIntent().getStringExtra("dataValueA");
		toolbarTitle.setText(title);
	}
}
