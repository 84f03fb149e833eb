/*
 * Binds each Wi-Fi scan result to a recycled row view, showing its SSID as the name and its BSSID
 * as the address. Each row is inflated once, and its child views are cached in a holder attached
 * as the view's tag, so scrolling reuses them instead of repeating findViewById.
 */
package com.dalridor.kuaichuan.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.common.CommonAdapter;

import java.util.List;

public class WifiScanResultAdapter extends CommonAdapter<ScanResult> {
    
    public WifiScanResultAdapter(Context context, List<ScanResult> data) {
        super(context, data);
    }
    
    /**
     * A null convertView means there is no row to recycle, so a new one is inflated and given a
     * holder; otherwise the holder stored earlier by setTag is reused.
     */
    @Override
    public View convertView(int position, View convertView) {
        ScanResultHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_wifi_scan_result, null);
            holder = new ScanResultHolder();
            holder.iv_device = convertView.findViewById(R.id.iv_device);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_mac = convertView.findViewById(R.id.tv_mac);
            convertView.setTag(holder);
        } else {
            holder = (ScanResultHolder) convertView.getTag();
        }
        ScanResult scanResult = getDataList().get(position);
        // A null entry leaves the recycled row showing the text from whatever result it displayed
        // before.
        if (scanResult != null) {
            holder.tv_name.setText(scanResult.SSID);
            holder.tv_mac.setText(scanResult.BSSID);
        }

        return convertView;
    }
    
    /**
     * Caches the row's child views; iv_device is looked up but not set by this adapter.
     */
    static class ScanResultHolder {
        
        ImageView iv_device;
        TextView  tv_name;
        TextView  tv_mac;
    }
}
