/*
 * Carries no data; only its type tells a receiver what happened.
 */
package com.dalridor.kuaichuan.event;

/**
 * 去连接页的event
 */

public class ToWifiConnectTabEvent {
    public  ToWifiConnectTabEvent(){

    }
}
