package com.dalridor.kuaichuan.ui.activity;

import android.net.TrafficStats;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalridor.kuaichuan.R;

/**
 * 流量统计：开机以来的移动数据和WiFi流量
 */
public class LiuLiangActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        long mobileRx = TrafficStats.getMobileRxBytes();
        long mobileTx = TrafficStats.getMobileTxBytes();
        String text = "移动数据 接收：" + Formatter.formatFileSize(this, mobileRx)
                + "\n移动数据 发送：" + Formatter.formatFileSize(this, mobileTx)
                + "\nWiFi 接收：" + Formatter.formatFileSize(this, TrafficStats.getTotalRxBytes() - mobileRx)
                + "\nWiFi 发送：" + Formatter.formatFileSize(this, TrafficStats.getTotalTxBytes() - mobileTx);
        ((TextView) findViewById(R.id.tv_text)).setText(text);
    }
}
