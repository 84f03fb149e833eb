/*
 * Shows the app name with the package's versionName below it.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.content.pm.PackageManager;

import com.dalridor.kuaichuan.R;

/**
 * 关于：应用名和版本
 */
public class AboutActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails the page still renders, just without version text.
            version = "";
        }
        return getString(R.string.app_name) + "\n版本 " + version;
    }
}
