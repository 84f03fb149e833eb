/*
 * Carries a Wi-Fi broadcast intent unchanged from MainActivity's receiver to EventBus subscribers.
 */
package com.dalridor.kuaichuan.event;

import android.content.Intent;

/**
 * WiFi开关或连接状态变化的Event
 */

public class WiFiChangeEvent {
    private Intent intent;

    public WiFiChangeEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
