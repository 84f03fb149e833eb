/*
 * Pairs a ConnectAdapter.ConnectModel with a password. The model is supplied at construction,
 * while passWord stays null until setPassWord is called.
 */
package com.dalridor.kuaichuan.event;

import com.dalridor.kuaichuan.ui.adapter.ConnectAdapter;

/**
 * 连接Event
 */

public class ConnectEvent {
    public ConnectEvent(ConnectAdapter.ConnectModel connectModel){
        this.connectModel=connectModel;
    }
    private ConnectAdapter.ConnectModel connectModel;
    private String passWord;

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public ConnectAdapter.ConnectModel getConnectModel() {
        return connectModel;
    }

    public void setConnectModel(ConnectAdapter.ConnectModel connectModel) {
        this.connectModel = connectModel;
    }

    @Override
    public String toString() {
        // The text includes passWord exactly as stored, or null if it was never set.
        return "ConnectEvent{" +
                "connectModel=" + connectModel +
                ", passWord='" + passWord + '\'' +
                '}';
    }
}
