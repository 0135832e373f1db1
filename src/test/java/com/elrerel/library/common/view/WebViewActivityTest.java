/*
 * Opens WebViewActivity with a URL under dataValueA and a title under dataValueB, then checks that
 * the toolbar shows the title and the WebView loaded exactly that URL.
 */
package com.elrerel.library.common.view;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrerel.app.student.AppTestCase;
import com.elrerel.library.common.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    @Test
    public void loadsTheUrlUnderTheTitle() {
        String url = "http://127.0.0.1:8765/static/about.html";
        WebViewActivity screen = open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("dataValueA", url).putExtra("dataValueB", "关于我们"));
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Robolectric's WebView shadow only records the URL and fetches nothing, so no server has
        // to answer.
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
