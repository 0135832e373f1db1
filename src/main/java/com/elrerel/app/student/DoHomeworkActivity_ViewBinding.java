/*
 * Binds soundMenu to the sound_menu RadioGroup and sets it back to null on unbind. When only the
 * activity is given, the view is found under the window's decor view.
 */
package com.elrerel.app.student;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoHomeworkActivity_ViewBinding implements Unbinder {
	private DoHomeworkActivity target;

	public DoHomeworkActivity_ViewBinding (DoHomeworkActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public DoHomeworkActivity_ViewBinding (DoHomeworkActivity target, View source) {
		this.target = target;

		target.soundMenu = Utils.findRequiredViewAsType(source, R.id.sound_menu, "field 'soundMenu'", RadioGroup.class);
	}

	@Override
	public void unbind () {
		DoHomeworkActivity target = this.target;
		// Unbinding clears target, so a second call throws instead of running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.soundMenu = null;
	}
}
