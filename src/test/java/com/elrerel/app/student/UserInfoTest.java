/*
 * Checks that the user info screen first fills its fields from the stored login and, once started,
 * replaces them with the server profile. It also checks that tapping either phone row uploads the
 * evaluation log file for user 1001. The second upload is then downloaded from the stub server and
 * must hold exactly what was written.
 */
package com.elrerel.app.student;

import android.widget.TextView;

import com.elrerel.library.common.AppConstant;
import com.elrerel.library.common.bean.LoginBean;
import com.elrerel.library.common.utils.SPUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class UserInfoTest extends AppTestCase {

    private static String text(UserInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }


    @Test
    public void storedLoginFirstThenServerProfileAndPhoneRowsUploadTheLog() throws Exception {
        signIn();
        LoginBean stored = SPUtils.getEntity(RuntimeEnvironment.getApplication(), "login", LoginBean.class);
        // Changing the stored name lets the first value be told apart from the server's name.
        stored.setZh_name("小明");
        SPUtils.put(RuntimeEnvironment.getApplication(), "login", stored);

        // Only created, not started, so the fields can show only the stored login at this point.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).create();
        UserInfoActivity info = controller.get();
        assertEquals("小明", text(info, R.id.name_zh));
        assertEquals("Tom", text(info, R.id.name_en));
        controller.start().resume().visible();
        waitFor(() -> "王小明".equals(text(info, R.id.name_zh)));
        assertEquals("三年级", text(info, R.id.grade));
        assertEquals("阳光小学", text(info, R.id.school));
        assertEquals("13800138000", text(info, R.id.parents_call));
        assertEquals("13900139000", text(info, R.id.emergency_call));

        // The file is written at the log path, with its folder made first, so each tap has a file
        // to upload.
        File log = new File(AppConstant.FILE_PATH_MSC_LOG);
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "evaluation log".getBytes(StandardCharsets.UTF_8));
        info.findViewById(R.id.parents_call_layout).performClick();
        waitFor(() -> StubServer.uploadedLogs("1001").size() == 1);
        // Pending main-thread work is run so the first upload is done before the second row is
        // tapped.
        settle(0);
        info.findViewById(R.id.phone_urgency_layout).performClick();
        waitFor(() -> StubServer.uploadedLogs("1001").size() == 2);
        settle(0);

        List<String> logs = StubServer.uploadedLogs("1001");
        // The second upload is read back through its URL; the \A delimiter makes Scanner return
        // the whole stream as one token.
        try (InputStream in = new URL(logs.get(1)).openStream()) {
            assertEquals("evaluation log", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
