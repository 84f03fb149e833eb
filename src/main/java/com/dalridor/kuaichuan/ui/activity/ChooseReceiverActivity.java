/*
 * Picks a receiving phone from nearby Wi-Fi networks and sends it the selected files. Choosing a
 * scan result sends at once when NetUtils.getWifiInfo already reports that SSID. Otherwise it
 * starts a connection and stores the SSID in pendingSsid. onWiFiChange, fed by the WiFiChangeEvent
 * posts from MainActivity's receiver, sends once the reported network matches that SSID. sendFiles
 * opens a socket on a background thread to the Wi-Fi's DHCP server on FileTransfer.PORT and
 * reports the outcome in a toast.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.core.FileTransfer;
import com.dalridor.kuaichuan.event.WiFiChangeEvent;
import com.dalridor.kuaichuan.ui.adapter.WifiScanResultAdapter;
import com.dalridor.kuaichuan.ui.view.RadarScanView;
import com.dalridor.kuaichuan.utils.NetUtils;
import com.dalridor.kuaichuan.utils.ShowToast;
import com.dalridor.kuaichuan.utils.WiFiUtil;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送方：扫描WiFi，选择接收方（开着热点的手机），连上它的WiFi后发送已选文件
 */
public class ChooseReceiverActivity extends AppCompatActivity {
    TextView tv_back;
    RadarScanView radarScanView;
    ListView lv_result;
    FrameLayout containerAD;

    /**
     * The adapter's data, refilled in place on each scan so the adapter keeps the same reference.
     */
    private final List<ScanResult> scanResults = new ArrayList<>();
    private WifiScanResultAdapter adapter;
    private WifiManager wifiManager;
    /** 正在连接的接收方WiFi，连上后发送 */
    private String pendingSsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_receiver);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        adapter = new WifiScanResultAdapter(this, scanResults);
        lv_result.setAdapter(adapter);
        // Position indexes scanResults directly, the same list the adapter shows.
        lv_result.setOnItemClickListener((parent, view, position, id) -> chooseReceiver(scanResults.get(position)));
        scan();
    }

    /**
     * startScan only requests a scan, so the list is filled from the results the system already
     * holds; tapping the radar view repeats this.
     */
    private void scan() {
        radarScanView.start();
        wifiManager.startScan();
        scanResults.clear();
        scanResults.addAll(wifiManager.getScanResults());
        adapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.radarView:
                scan();
                break;
        }
    }

    private void chooseReceiver(ScanResult receiver) {
        // Already on the chosen network, so no connection attempt is made and sending starts
        // straight away.
        if (receiver.SSID.equals(NetUtils.getWifiInfo(this))) {
            sendFiles();
            return;
        }
        // A saved configuration comes first, then an open network (security 0) joined without a
        // password. Any other network must be joined by the user, and pendingSsid is left as it
        // was, so no send follows.
        WifiConfiguration config = WiFiUtil.isExsits(this, receiver.SSID);
        if (config != null) {
            WiFiUtil.connectWifiWithConfig(this, config);
        } else if (WiFiUtil.getSecurity(receiver.capabilities) == 0) {
            WiFiUtil.connectWifiWithOutPassword(this, receiver.SSID);
        } else {
            ShowToast.ShowShorttoast(this, "请先在WLAN中连接 " + receiver.SSID);
            return;
        }
        // Set only once a connection attempt has started, so onWiFiChange sends for this network
        // and no other.
        pendingSsid = receiver.SSID;
        ShowToast.ShowShorttoast(this, "正在连接 " + receiver.SSID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiFiChange(WiFiChangeEvent event) {
        if (pendingSsid != null && pendingSsid.equals(NetUtils.getWifiInfo(this))) {
            // Cleared before sending so later Wi-Fi events on the same network do not send the
            // files again.
            pendingSsid = null;
            sendFiles();
        }
    }

    /**
     * 接收方是WiFi的DHCP服务器（开热点的手机）
     */
    private void sendFiles() {
        // Copied on the main thread, so the background thread works on a snapshot that later
        // changes to SELECTED do not reach.
        List<File> files = new ArrayList<>(ChooseFileActivity.SELECTED);
        int server = wifiManager.getDhcpInfo().serverAddress;
        String host = String.format(Locale.ROOT, "%d.%d.%d.%d",
                server & 0xff, (server >> 8) & 0xff, (server >> 16) & 0xff, (server >> 24) & 0xff);
        // Android does not allow network I/O on the main thread, so the transfer runs on its own
        // thread.
        new Thread(() -> {
            String result = "发送成功";
            // Closing the socket when send returns ends the stream; any IOException from
            // connecting or writing is reported as a failure.
            try (Socket socket = new Socket(host, FileTransfer.PORT)) {
                FileTransfer.send(socket.getOutputStream(), files);
            } catch (IOException e) {
                result = "发送失败";
            }
            // Copied into an effectively final local so the UI lambda can capture it.
            String text = result;
            runOnUiThread(() -> ShowToast.ShowShorttoast(this, text));
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        radarScanView.stop();
        EventBus.getDefault().unregister(this);
    }
}
