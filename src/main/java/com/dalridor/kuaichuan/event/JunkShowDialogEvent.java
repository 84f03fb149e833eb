/*
 * Carries no data; only its type tells a receiver what happened.
 */
package com.dalridor.kuaichuan.event;

/**
 * 垃圾清除对话框
 */

public class JunkShowDialogEvent {
    public JunkShowDialogEvent(){

    }
}
