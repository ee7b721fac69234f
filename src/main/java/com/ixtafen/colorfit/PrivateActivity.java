/*
 * Shows the privacy policy HTML page, packaged in the app's assets, inside the layout's WebView.
 */
package com.ixtafen.colorfit;

import android.os.Bundle;
import android.webkit.WebView;

public class PrivateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_private);
        ((WebView) findViewById(R.id.webView)).loadUrl("file:///android_asset/html/privacypolicy.html");
    }
}
