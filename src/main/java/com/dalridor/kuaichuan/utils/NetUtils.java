/*
 * Wraps the system WifiManager to tell whether WiFi is up and which network it is on, and lists
 * neighbours by parsing the kernel ARP table. isWifiConnected depends on getWifiInfo returning an
 * empty string when there is no usable SSID. Other utilities in this package reach the WifiManager
 * through wifiManager().
 */
package com.dalridor.kuaichuan.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dalridor.kuaichuan.core.entity.ClientsInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络工具
 */
public class NetUtils {
    /** 内核的ARP表 */
    static String arpPath = "/proc/net/arp";

    static WifiManager wifiManager(Context context) {
        // Taken from the application context, so the service isn't tied to an activity's lifetime.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 是否已连接到WiFi
     */
    public static boolean isWifiConnected(Context context) {
        return wifiManager(context).isWifiEnabled() && !TextUtils.isEmpty(getWifiInfo(context));
    }

    /**
     * 当前WiFi的名字（去掉引号），未连接时为空
     */
    public static String getWifiInfo(Context context) {
        String ssid = wifiManager(context).getConnectionInfo().getSSID();
        // Android reports this placeholder when the SSID can't be read, and it is treated as not
        // connected.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /**
     * 局域网中的设备，读自ARP表（IP address, HW type, Flags, HW address, Mask, Device）
     */
    public static List<ClientsInfo> getClientList() {
        List<ClientsInfo> clients = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpPath))) {
            // Skips the header row.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                // Rows with fewer than six fields, and rows whose hardware address is all zeros,
                // are skipped.
                if (fields.length < 6 || "00:00:00:00:00:00".equals(fields[3])) {
                    continue;
                }
                // Passes the hardware address, the IP and the device column, following the header
                // order.
                clients.add(new ClientsInfo(fields[3], fields[0], fields[5]));
            }
        } catch (IOException e) {
            // A read failure keeps the entries gathered so far, which may be none.
            return clients;
        }
        return clients;
    }
}
