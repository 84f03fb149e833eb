/*
 * Carries no data; only its type tells a receiver what happened.
 */
package com.dalridor.kuaichuan.event;

/**
 * 信号加强的事件
 */

public class EnhanceEvent {
    public EnhanceEvent() {
    }
}
