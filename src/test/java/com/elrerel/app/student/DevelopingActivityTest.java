/*
 * Opens DevelopingActivity with only the dataValueA extra set and checks that the toolbar title
 * shows that text unchanged.
 */
package com.elrerel.app.student;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class DevelopingActivityTest extends AppTestCase {

    @Test
    public void showsTheTitleItWasGiven() {
        DevelopingActivity screen = open(DevelopingActivity.class, new Intent(RuntimeEnvironment.getApplication(), DevelopingActivity.class)
                .putExtra("dataValueA", "直播课"));
        assertEquals("直播课", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
