package com.elrerel.app.student;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrerel.library.common.AppConstant;

import org.robolectric.RuntimeEnvironment;

/** Helpers for the homework screens: focused screens, list rows, fragment views, texts. */
public abstract class HomeworkTestCase extends AppTestCase {
    protected static final String HOST = AppConstant.URL_HOST_BASE;

    protected static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    protected static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The view of the screen's fragment of the given type, once it is added. */
    protected static View fragmentView(FragmentActivity activity, Class<?> type) {
        waitFor(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type).getView();
    }
}
