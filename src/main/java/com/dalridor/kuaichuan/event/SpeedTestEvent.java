/*
 * Carries no data; only its type tells a receiver what happened.
 */
package com.dalridor.kuaichuan.event;

/**
 * 网络测速
 */

public class SpeedTestEvent {
    public SpeedTestEvent() {

    }
}
