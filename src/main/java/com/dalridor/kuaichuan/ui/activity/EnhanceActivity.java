/*
 * Shows the current Wi-Fi and its signal. Unless the hasEnhance extra is true, it also starts a
 * Wi-Fi scan, posts an EnhanceEvent and shows the signal as read again afterwards.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalridor.kuaichuan.event.EnhanceEvent;
import com.dalridor.kuaichuan.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 信号加强：重新扫描WiFi，显示当前WiFi的信号
 */
public class EnhanceActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String text = NetUtils.getWifiInfo(this) + "\n" + signal(wifiManager.getConnectionInfo());
        if (getIntent().getBooleanExtra("hasEnhance", false)) {
            return text + "\n信号已经加强过了";
        }
        wifiManager.startScan();
        EventBus.getDefault().post(new EnhanceEvent());
        return text + "\n加强后 " + signal(wifiManager.getConnectionInfo()) + "\n信号已加强";
    }

    /**
     * calculateSignalLevel with 5 levels yields 0 to 4, which is why the level is shown out of 4.
     */
    private String signal(WifiInfo info) {
        return "信号强度：" + info.getRssi() + " dBm，等级 " + WifiManager.calculateSignalLevel(info.getRssi(), 5) + "/4";
    }
}
