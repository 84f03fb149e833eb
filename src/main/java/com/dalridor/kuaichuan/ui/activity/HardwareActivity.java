/*
 * Shows maker, model, Android release, primary ABI, total and available memory and screen size as
 * one block of text.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.app.ActivityManager;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

/**
 * 硬件信息
 */
public class HardwareActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        // getMemoryInfo fills in the object passed to it, so its fields are read only after this
        // call.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // SUPPORTED_ABIS is in preference order, so index 0 is the preferred ABI; the resolution
        // comes from the current display metrics and so follows orientation.
        return "厂商：" + Build.MANUFACTURER
                + "\n型号：" + Build.MODEL
                + "\nAndroid版本：" + Build.VERSION.RELEASE
                + "\nCPU架构：" + Build.SUPPORTED_ABIS[0]
                + "\n总内存：" + Formatter.formatFileSize(this, memoryInfo.totalMem)
                + "\n可用内存：" + Formatter.formatFileSize(this, memoryInfo.availMem)
                + "\n分辨率：" + metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
