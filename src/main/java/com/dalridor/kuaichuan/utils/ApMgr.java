/*
 * Reads the hotspot state by reflection on the WifiManager from NetUtils. Any exception, including
 * a missing method or a non-Boolean or null result, yields false.
 */
package com.dalridor.kuaichuan.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 热点管理
 */
public class ApMgr {

    /**
     * 本机热点是否已打开（WifiManager的隐藏方法，反射调用，失败时为false）
     */
    public static boolean isApOn(Context context) {
        try {
            return (Boolean) WifiManager.class.getDeclaredMethod("isWifiApEnabled").invoke(NetUtils.wifiManager(context));
        } catch (Exception e) {
            return false;
        }
    }
}
