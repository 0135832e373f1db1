/*
 * Edits a single text value and returns it to the caller as the activity result. The current value
 * and a hint arrive as dataValueA and dataValueB; the finish menu item sends back the trimmed text
 * under result with RESULT_OK. A text watcher keeps the clear button visible and the finish item
 * enabled only while the text has non-whitespace content.
 */
package com.elrerel.app.student;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.elrerel.library.common.AppActivity;

import butterknife.BindView;

public class ModifyFieldsActivity extends AppActivity {
    @BindView(R.id.tv_text)
    EditText tvText;
    @BindView(R.id.btn_clear)
    ImageButton btnClear;

    MenuItem finish;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_fields;
    }

    @Override
    public void doBusiness(Context mContext) {
        tvText.setText(getIntent().getStringExtra("dataValueA"));
        // Places the cursor after the existing text so typing continues from its end.
        tvText.setSelection(tvText.getText().length());

        tvText.setHint(getIntent().getStringExtra("dataValueB"));

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvText.setText("");
            }
        });

        tvText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: input of two spaces trims to length 0, so the clear button hides and
                // finish is disabled; "a " trims to length 1 and enables both.
                btnClear.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                // finish is assigned in onCreateOptionsMenu; this watcher relies on the menu
                // existing before the first text change after the initial setText.
                finish.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_finish, menu);
        finish = menu.findItem(R.id.action_finish);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_finish) {
            modifyFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void modifyFinish() {
        // Trims before returning, so leading and trailing spaces never reach the caller.
        String result = tvText.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
