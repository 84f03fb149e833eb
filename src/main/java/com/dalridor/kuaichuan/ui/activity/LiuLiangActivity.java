/*
 * Shows mobile and Wi-Fi bytes received and sent since boot.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.net.TrafficStats;
import android.text.format.Formatter;

/**
 * 流量统计：开机以来的移动数据和WiFi流量
 */
public class LiuLiangActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        long mobileRx = TrafficStats.getMobileRxBytes();
        long mobileTx = TrafficStats.getMobileTxBytes();
        // Wi-Fi figures are totals minus mobile: 500 MB received in total with 200 MB on mobile
        // shows 300 MB, so they include every non-mobile interface.
        return "移动数据 接收：" + Formatter.formatFileSize(this, mobileRx)
                + "\n移动数据 发送：" + Formatter.formatFileSize(this, mobileTx)
                + "\nWiFi 接收：" + Formatter.formatFileSize(this, TrafficStats.getTotalRxBytes() - mobileRx)
                + "\nWiFi 发送：" + Formatter.formatFileSize(this, TrafficStats.getTotalTxBytes() - mobileTx);
    }
}
