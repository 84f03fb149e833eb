/*
 * Hosts the two home tabs and turns system events into EventBus events. onCreate builds the tab
 * bar and shows the send tab first. It also registers a receiver that reposts every Wi-Fi state or
 * network change as a WiFiChangeEvent, and asks for fine location if it is missing. Tab changes go
 * through showTab, which hides the fragment in currentFragment and shows or adds the new one. A
 * granted location request is posted as a PersmissonEvent, and a ToWifiConnectTabEvent opens
 * ConnectActivity. The receiver and the EventBus registration made in onCreate are both released
 * in onDestroy.
 */
package com.dalridor.kuaichuan;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.dalridor.kuaichuan.event.PersmissonEvent;
import com.dalridor.kuaichuan.event.ToWifiConnectTabEvent;
import com.dalridor.kuaichuan.event.WiFiChangeEvent;
import com.dalridor.kuaichuan.ui.activity.ConnectActivity;
import com.dalridor.kuaichuan.ui.fragment.BaseFragment;
import com.dalridor.kuaichuan.ui.fragment.FragmentFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：发送、工具两个Tab
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location prompt.
     */
    private static final int REQUEST_LOCATION = 100;
    /**
     * Fragment now visible in R.id.main; null until the first showTab, which hides it before
     * showing the next one.
     */
    private BaseFragment currentFragment;

    /**
     * WiFi开关、连接状态的变化转为WiFiChangeEvent
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the raw intent on unchanged, so subscribers read the action and extras
            // themselves.
            EventBus.getDefault().post(new WiFiChangeEvent(intent));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with the unregister in onDestroy, so ToWifiConnectTabEvent is handled for the
        // activity's whole life.
        EventBus.getDefault().register(this);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_send));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_uses));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only choosing a different tab switches fragments, because onTabReselected is
                // empty.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is attached after the tabs are added, so the first selection fires no
        // callback and the send tab is shown directly.
        showTab(FragmentFactory.TAB_SEND);

        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Stays registered while later activities such as ChooseReceiverActivity sit on top, so
        // they keep getting WiFiChangeEvent.
        registerReceiver(wifiReceiver, filter);

        // Android withholds Wi-Fi scan results without location permission, so it is requested up
        // front; nothing here waits for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /**
     * Switches fragments in one transaction: the old one is hidden, not removed, so its views and
     * state stay. A fragment the factory returns that is already added is only shown; otherwise it
     * is added to R.id.main.
     */
    private void showTab(int index) {
        BaseFragment fragment = FragmentFactory.creatFragment(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check before
        // reading entry 0.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new PersmissonEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToWifiConnectTab(ToWifiConnectTabEvent event) {
        // ThreadMode.MAIN delivers this on the main thread whatever thread posted the event.
        startActivity(new Intent(this, ConnectActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from onCreate; without it the activity would stay
        // registered after it is gone.
        unregisterReceiver(wifiReceiver);
        EventBus.getDefault().unregister(this);
    }
}
