/*
 * Tests the one-field edit screen. It opens with the text from "dataValueA" and the hint from
 * "dataValueB". Emptying the field hides the clear button and disables finish, and entering text
 * brings both back. Finish closes the screen with RESULT_OK and the trimmed text under "result".
 */
package com.elrerel.app.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyFieldsTest extends AppTestCase {

    @Test
    public void returnsTheTrimmedText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyFieldsActivity.class)
                .putExtra("dataValueA", "Tom").putExtra("dataValueB", "请输入英文名");
        ModifyFieldsActivity modify = open(ModifyFieldsActivity.class, intent);
        settle(0);
        EditText text = modify.findViewById(R.id.tv_text);
        assertEquals("Tom", text.getText().toString());
        // 3 is the length of "Tom", so the cursor starts after the last character.
        assertEquals(3, text.getSelectionStart());
        assertEquals("请输入英文名", text.getHint().toString());
        MenuItem finish = ((Toolbar) modify.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_finish);

        modify.findViewById(R.id.btn_clear).performClick();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, modify.findViewById(R.id.btn_clear).getVisibility());
        assertFalse(finish.isEnabled());
        // Text with surrounding spaces still counts as non-empty here and enables finish.
        text.setText("  Jerry ");
        assertEquals(View.VISIBLE, modify.findViewById(R.id.btn_clear).getVisibility());
        assertTrue(finish.isEnabled());

        modify.onOptionsItemSelected(finish);
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // "  Jerry " is returned trimmed, as "Jerry".
        assertEquals("Jerry", shadowOf(modify).getResultIntent().getStringExtra("result"));
    }
}
