/*
 * Loads a homework's speech details for the id in the dataValueA extra, then sets up three audio
 * fragments that a radio group switches between. The request goes through HttpUtils with this
 * activity as the listener. onSuccess stores the detail under dataValueA with addGlobalData and
 * then builds the views; onFailure does nothing, so after a failed request no fragments are added.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.elrerel.app.student.bean.HomeworkSpeechDetailBean;
import com.elrerel.app.student.fragment.sound.AudioExerciseFragment;
import com.elrerel.app.student.fragment.sound.AudioPlayerFragment;
import com.elrerel.app.student.fragment.sound.AudioReadFragment;
import com.elrerel.app.student.utils.HttpUtils;
import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.okhttp.TreatmentListener;

public class DoHomeworkActivity extends AppActivity implements TreatmentListener {

	RadioGroup soundMenu;

	@Override
	public int bindLayout() {
		return R.layout.activity_do_homework;
	}

	@Override
	public void doBusiness(Context mContext) {
		String homework_id = getIntent().getStringExtra("dataValueA");
		HttpUtils.getInstance().homeworkSpeechDetail(homework_id, this);
	}
	
	@Override
	public void onSuccess(int requestCode, Object data) {
		HomeworkSpeechDetailBean detailBean = (HomeworkSpeechDetailBean) data;
		getOperation().addGlobalData("dataValueA", detailBean);
		initSoundView(detailBean);
	}

	@Override
	public void onFailure(int requestCode, String error) {
	}

	private void initSoundView(HomeworkSpeechDetailBean detailBean) {

		mFragments.add(AudioPlayerFragment.newInstance());
		mFragments.add(AudioExerciseFragment.newInstance());
		Bundle bundle = new Bundle();
		// The height is the toolbar height plus one and a third of the menu height, using integer
		// division: with a toolbar of 56 and a menu of 48 it is 56 + 48 + 16 = 120.
		bundle.putInt("height", toolbar.getHeight() + soundMenu.getHeight() + soundMenu.getHeight() / 3);
		mFragments.add(AudioReadFragment.newInstance(bundle));

		soundMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The three radio ids map to positions 0, 1 and 2, which is the order the
				// fragments were added to mFragments.
				switch (checkedId) {
					case R.id.sound_hear:
						showFragment(R.id.homework_frame_layout, 0);
						break;
					case R.id.sound_exercise:
						showFragment(R.id.homework_frame_layout, 1);
						break;
					case R.id.sound_read:
						showFragment(R.id.homework_frame_layout, 2);
						break;
				}
			}
		});

		String title = getIntent().getStringExtra("dataValueB");
		// A title passed in the dataValueB extra takes priority; the detail's own title is used
		// only when that extra is absent.
		toolbarTitle.setText(title != null ? title : detailBean.getTitle());
		// The first fragment shown is the one at upPosition, passed as a fragment rather than as
		// an index.
		showFragment(R.id.homework_frame_layout, mFragments.get(upPosition));
	}
}
