/*
 * Shows a Wi-Fi screen: a list of scanned networks plus an entry for the current connection, drawn
 * by ConnectAdapter from connectModelList. onCreate registers on the default EventBus, builds the
 * list and fills it through updateCurrentWiFiInfo and updateWifiList. onResume refreshes the
 * adapter's Wi-Fi-on flag and, on about half of resumes, loads a banner ad. A WiFiChangeEvent
 * schedules both refreshes two seconds later on the main-thread handler. A ConnectEvent picks a
 * WiFiUtil connect path from the network's security and any saved configuration, and onDestroy
 * clears pending handler work and unregisters from the bus.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.graphics.Point;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.event.ConnectEvent;
import com.dalridor.kuaichuan.event.WiFiChangeEvent;
import com.dalridor.kuaichuan.ui.adapter.ConnectAdapter;
import com.dalridor.kuaichuan.utils.WiFiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectActivity extends AppCompatActivity implements UnifiedBannerADListener {
    private static final String TAG = "ConnectActivity";//测试标记

    private ConnectAdapter connectAdapter;//适配器
    /**
     * The list is shared with connectAdapter, and updateWifiList clears and refills this same
     * instance, so it should only be mutated, never reassigned, or the adapter would keep the old
     * list.
     */
    private List<ConnectAdapter.ConnectModel> connectModelList = new ArrayList<>();

    /**
     * The handler is created with the activity, so runnables posted to it run on the main thread;
     * onWiFiChange uses it to defer refreshes.
     */
    private Handler handler = new Handler();

    Toolbar mToolbar;//标题栏

    ViewGroup bannerContainer;
    /**
     * Holds the current banner view, or null before the first load; getBanner and onADClosed
     * remove it from the container and destroy it.
     */
    UnifiedBannerView bv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with unregister in onDestroy; between the two, onConnectEvent and
        // onWiFiChange receive posted events.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_connect);

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mToolbar = findViewById(R.id.toolbar);
        bannerContainer = this.findViewById(R.id.bannerContainer);


        initToolbar();

        // The adapter must exist before updateCurrentWiFiInfo and updateWifiList run, since both
        // write into it.
        connectAdapter = new ConnectAdapter(connectModelList);
        mRecyclerView.setAdapter(connectAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        updateCurrentWiFiInfo();
        updateWifiList();

    }


    /**
     * Any old banner is removed and destroyed before a new one is added and loaded, so the
     * container holds at most one banner from this method.
     */
    private void getBanner() {
        if (this.bv != null) {
            bannerContainer.removeView(bv);
            this.bv.destroy();
        }
        this.bv = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", this);
        bannerContainer.addView(this.bv, this.getUnifiedBannerLayoutParams());
        this.bv.loadAD();

    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The banner's height is the screen width divided by 6.4; for example, a 1080 px wide
        // screen gives round(168.75) = 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * 初始化 Toolbar
     */
    protected void initToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("WLAN");
    }

    @Override
    public void onResume() {
        super.onResume();
        Random random = new Random();
        // nextInt(2) yields 0 or 1, so a banner is requested on roughly half of resumes.
        int i = random.nextInt(2);
        if (i == 1) {
            getBanner();
        }
        MobclickAgent.onResume(this);


        // The Wi-Fi state is read again on each resume because Wi-Fi can be toggled while the
        // activity is hidden; only item 0 is rebound with the new flag.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        connectAdapter.setWifiOpen(wifiManager.isWifiEnabled());
        connectAdapter.notifyItemChanged(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         *  toolbar 返回
         */
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取当前wifi
     */
    private void updateCurrentWiFiInfo() {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        boolean enabled = wifiManager.isWifiEnabled();


        connectAdapter.setWifiOpen(enabled);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifiSSID = wifiInfo.getSSID();

        // "<unknown ssid>" is what WifiInfo reports when no SSID is available, and it is tested
        // before parseSSid so the marker is never stripped into a network name.
        if (TextUtils.equals("<unknown ssid>", wifiSSID)) {
            connectAdapter.setHaveConnectWifi(false);
        } else {
            // getSSID wraps a UTF-8 name in double quotes; "\"Home\"" becomes "Home", and a name
            // that is empty after stripping counts as no connection.
            wifiSSID = parseSSid(wifiSSID);
            if (!TextUtils.isEmpty(wifiSSID)) {
                connectAdapter.setHaveConnectWifi(true);
                ConnectAdapter.ConnectModel connectModel = new ConnectAdapter.ConnectModel();
                connectModel.setWifiName(wifiSSID);
                connectAdapter.setConnectModel(connectModel);
            } else {
                connectAdapter.setHaveConnectWifi(false);
            }
        }

        // A full rebind is used because both the connection flag and the connection model may have
        // changed.
        connectAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed refreshes are dropped so none runs updateWifiList after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(ConnectEvent connectEvent) {
        Log.d(TAG, "连接wifi-->" + connectEvent.getConnectModel());

        ConnectAdapter.ConnectModel connectModel = connectEvent.getConnectModel();
        String password = connectEvent.getPassWord();
        String wifiName = connectModel.getWifiName();

        int security = WiFiUtil.getSecurity(connectModel.getCapabilities());
        // 0 表示无需密码
        if (security == 0) {
            WiFiUtil.connectWifiWithOutPassword(this, wifiName);
            Toast.makeText(this, "连接WiFi " + wifiName, Toast.LENGTH_SHORT).show();
        } else {
            // For a secured network, a saved configuration wins over the typed password; only
            // without one is the password needed, and an empty password stops with a toast and no
            // connect attempt.
            WifiConfiguration isExist = WiFiUtil.isExsits(this, wifiName);
            if (isExist != null) {
                WiFiUtil.connectWifiWithConfig(this, isExist);
                Toast.makeText(this, "连接WiFi " + wifiName, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "WiFi密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                WiFiUtil.connectWifiWithPassword(this, wifiName, password);
                Toast.makeText(this, "连接WiFi " + wifiName, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * ssid 解析，去掉首尾引号
     */
    private String parseSSid(String ssid) {
        // substring(1, length - 1) drops the first and last character, so "\"Cafe\"" gives "Cafe".
        return ssid.substring(1, ssid.length() - 1);
    }


    /**
     * 更新WiFi列表
     */
    private void updateWifiList() {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // startScan only requests a scan, and getScanResults returns the latest cached results, so
        // the list may show an earlier scan until a later refresh.
        wifiManager.startScan();

        // The list is cleared before the enabled check, so with Wi-Fi off the adapter is left with
        // an empty network list.
        connectModelList.clear();
        if (wifiManager.isWifiEnabled()) {

            List<ScanResult> scannResults = wifiManager.getScanResults();

            for (ScanResult scanResult : scannResults) {

                // Results with an empty SSID are skipped because they have no name to show or to
                // connect by.
                if (TextUtils.isEmpty(scanResult.SSID)) {
                    continue;
                }
                ConnectAdapter.ConnectModel connectModel = new ConnectAdapter.ConnectModel();
                connectModel.setWifiName(scanResult.SSID);
                connectModel.setLevel(calculateWifiLevel(scanResult.level));
                connectModel.setCapabilities(scanResult.capabilities);
                connectModel.setWifiSecurity(WiFiUtil.getSecurity(scanResult.capabilities));//连接的安全类型，是否需要密码
                // isExsits is called for each result to mark networks that already have a saved
                // configuration.
                connectModel.setHaveWifiConfiguration(WiFiUtil.isExsits(this, scanResult.SSID) != null);
                connectModelList.add(connectModel);
            }
        }

        connectAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWiFiChange(WiFiChangeEvent wiFiChangeEvent) {
        Log.d(TAG, "onWiFiChange");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first delayed run clears the others still pending; events at 0 ms and 500 ms
                // produce one refresh at 2000 ms, since the second run is removed before it fires
                // at 2500 ms.
                handler.removeCallbacksAndMessages(null);
                updateWifiList();
                updateCurrentWiFiInfo();
            }
        }, 2000);
    }


    /**
     * wifi强度转换等级
     */
    private int calculateWifiLevel(int level) {
        // The signal is in dBm and higher is stronger: -60 gives 3, -80 gives 2, and -90 gives 1.
        if (level >= -70) {
            return 3;
        } else if (level >= -85) {
            return 2;
        }
        return 1;
    }

    //广告回调

    @Override
    public void onNoAD(AdError adError) {
        // Only logs the failure; no retry is made, and a new banner is requested only on a later
        // resume.
        Log.i(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        // After closing, the view is removed and destroyed here, and getBanner creates a fresh one
        // on a later resume.
        if (this.bv != null) {
            bannerContainer.removeView(bv);
            this.bv.destroy();
        }

    }

    @Override
    public void onADClicked() {
        // Logs the "clickUrl" entry from the banner's ext map, or an empty string when there is no
        // map.
        Log.i(TAG, "onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

}
