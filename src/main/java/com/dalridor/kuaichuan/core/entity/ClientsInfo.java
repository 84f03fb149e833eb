/*
 * Plain holder for one device found on the local network: its MAC, IP and dev string. All three
 * are set together and can then be changed one by one; is_ad starts false.
 */
package com.dalridor.kuaichuan.core.entity;

/**
 * 局域网连接的设备信息
 */

public class ClientsInfo {
    //Ip,dev,MAC
    public Boolean is_ad=false;//是否是广告
    private String ip;
    private String dev;
    private String MAC;
    /**
     * Arguments come in the order MAC, ip, dev, which differs from the field order above.
     */
    public ClientsInfo(String MAC,String ip,String dev){
        this.MAC=MAC;
        this.ip=ip;
        this.dev=dev;
    }

    public String getDev() {
        return dev;
    }

    public String getIp() {
        return ip;
    }

    public String getMAC() {
        return MAC;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }
}
