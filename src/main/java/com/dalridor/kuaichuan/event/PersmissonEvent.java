/*
 * Carries no data; only its type tells a receiver what happened.
 */
package com.dalridor.kuaichuan.event;

/**
 * 权限请求的Event
 */

public class PersmissonEvent {
    public PersmissonEvent(){

    }
}
