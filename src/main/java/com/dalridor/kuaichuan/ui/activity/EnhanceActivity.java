package com.dalridor.kuaichuan.ui.activity;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.event.EnhanceEvent;
import com.dalridor.kuaichuan.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 信号加强：重新扫描WiFi，显示当前WiFi的信号
 */
public class EnhanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String text = NetUtils.getWifiInfo(this) + "\n" + signal(wifiManager.getConnectionInfo());
        if (getIntent().getBooleanExtra("hasEnhance", false)) {
            text += "\n信号已经加强过了";
        } else {
            wifiManager.startScan();
            text += "\n加强后 " + signal(wifiManager.getConnectionInfo()) + "\n信号已加强";
            EventBus.getDefault().post(new EnhanceEvent());
        }
        ((TextView) findViewById(R.id.tv_text)).setText(text);
    }

    private String signal(WifiInfo info) {
        return "信号强度：" + info.getRssi() + " dBm，等级 " + WifiManager.calculateSignalLevel(info.getRssi(), 5) + "/4";
    }
}
