package com.ixtafen.colorfit;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the main screen and finishes.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
