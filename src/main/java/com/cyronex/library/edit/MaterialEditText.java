/*
 * A plain AppCompatEditText subclass that adds no behavior; both constructors pass straight
 * through, and the two-argument one allows use from XML layouts.
 */
package com.cyronex.library.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** 登录页的输入框(文字, 光标, 错误提示沿用 EditText) */
public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
