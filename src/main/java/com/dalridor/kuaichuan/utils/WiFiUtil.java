/*
 * Helps join WiFi networks: it classifies a scan result's security, finds a saved configuration by
 * SSID, and adds and enables new open or WPA-PSK configurations. SSIDs and keys are wrapped in
 * double quotes, the form WifiConfiguration uses for plain-text values. connect() stores the id
 * returned by addNetwork in the configuration before enabling it, so the two steps must run in
 * that order.
 */
package com.dalridor.kuaichuan.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import java.util.List;

/**
 * WiFi连接工具
 */
public class WiFiUtil {
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    /**
     * 由ScanResult的capabilities得出安全类型，0为无需密码
     */
    public static int getSecurity(String capabilities) {
        if (capabilities == null) {
            return SECURITY_NONE;
        }
        // The checks run in order, so the first match wins, e.g. "[WPA2-PSK-CCMP][ESS]" gives
        // SECURITY_PSK, "[WPA2-EAP-CCMP]" gives SECURITY_EAP, and "[ESS]" gives SECURITY_NONE.
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    /**
     * 已保存的该SSID的配置，没有则为null
     */
    public static WifiConfiguration isExsits(Context context, String ssid) {
        List<WifiConfiguration> configs = NetUtils.wifiManager(context).getConfiguredNetworks();
        // A null list is treated as having no saved networks.
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved SSIDs carry quotes, so "Home" is compared as "\"Home\"", and the first
                // match is returned.
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public static void connectWifiWithOutPassword(Context context, String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // KeyMgmt.NONE marks the configuration as an open network with no key.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        connect(context, config);
    }

    /**
     * WPA/WPA2-PSK的WiFi
     */
    public static void connectWifiWithPassword(Context context, String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        connect(context, config);
    }

    public static void connectWifiWithConfig(Context context, WifiConfiguration config) {
        // Passing true asks the framework to switch to this network, disabling the others.
        NetUtils.wifiManager(context).enableNetwork(config.networkId, true);
    }

    private static void connect(Context context, WifiConfiguration config) {
        // addNetwork gives -1 on failure, and that id is passed on to enableNetwork unchanged.
        config.networkId = NetUtils.wifiManager(context).addNetwork(config);
        connectWifiWithConfig(context, config);
    }
}
