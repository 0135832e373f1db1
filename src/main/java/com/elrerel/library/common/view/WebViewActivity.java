/*
 * Loads one page into a WebView under the toolbar inherited from AppActivity; the intent supplies
 * both the page and its title.
 */
package com.elrerel.library.common.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrerel.library.common.AppActivity;
import com.elrerel.library.common.R;

/**
 * 网页:dataValueA 为地址,dataValueB 为标题
 */
public class WebViewActivity extends AppActivity {

    @Override
    public int bindLayout() {
        return R.layout.screen_web_view;
    }

    @Override
    public void doBusiness(Context mContext) {
        // A missing dataValueB extra leaves the title empty.
        toolbarTitle.setText(getIntent().getStringExtra("dataValueB"));
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());//在本页打开链接
        webView.loadUrl(getIntent().getStringExtra("dataValueA"));
    }
}
