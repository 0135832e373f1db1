/*
 * Unrelated static helpers for activities and form screens that share no state, so each can be
 * called on its own. The text watcher ties an EditText, its counter and a submit button to an
 * AttachmentAdapter, and checkPath reports failures through ToastUtils.
 */
package com.elrerel.library.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrerel.library.common.adapter.AttachmentAdapter;

import java.io.File;

public class VariedUtils {

    public static void closeKeyBord(View view) {
        // Hides the keyboard of the window this view belongs to, using that window's token.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 11位手机号码
     */
    public static boolean isPhone(String text) {
        // Accepts exactly eleven digits starting with 1; spaces, a leading + or any other first
        // digit fail.
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * 透明状态栏, 内容延伸到状态栏下
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Lollipop and later draw the bar background themselves and paint it transparent; older
        // versions fall back to the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 星级(0-5)对应的评语
     */
    public static String getRemark(int stars) {
        String[] remarks = {"暂无评价", "有待提高", "一般", "良好", "优秀", "非常棒"};
        // Out-of-range values are clamped: -1 gives the first remark and 9 gives the last.
        return remarks[Math.max(0, Math.min(stars, remarks.length - 1))];
    }

    /**
     * 计数显示输入字数; 有文字、图片、录音或视频时按钮可点(与AttachmentAdapter的规则相同)
     */
    public static TextWatcher getTextAudioMediaWatcher(final Button button, final TextView counter,
                                                       final EditText editText, final AttachmentAdapter adapter) {
        // The button state is recomputed only when the text changes, so changing attachments alone
        // doesn't update it.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows for example "35/200" for 35 characters; the limit is only displayed here,
                // not enforced.
                counter.setText(s.length() + "/200");
                // 录音为空时getAttachment()只返回图片
                button.setEnabled(s.toString().trim().length() != 0 || adapter.getAudioBean() != null
                        || adapter.getMediaBean() != null || adapter.getAttachment().size() > 0);
            }
        };
    }

    /**
     * 文件不存在或不可读时提示并返回false
     */
    public static boolean checkPath(Context context, String path) {
        // A null path becomes an empty path, which is not a file, so it takes the toast branch.
        File file = new File(path == null ? "" : path);
        if (file.isFile() && file.canRead()) {
            return true;
        }
        ToastUtils.showShort(context, "文件不存在或无法读取");
        return false;
    }

    public static String getFileName(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned; "a/b/c.mp3" gives
        // "c.mp3".
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
