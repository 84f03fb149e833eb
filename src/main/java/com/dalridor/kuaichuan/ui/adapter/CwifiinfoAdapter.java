/*
 * Fills a RecyclerView with one row per ClientsInfo entry, showing the device name, MAC and IP.
 * Rows alternate between a light grey and a transparent background by position. Entries flagged
 * is_ad stay in the item count but have their content wrapper hidden.
 */
package com.dalridor.kuaichuan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.core.entity.ClientsInfo;

import java.util.List;

public class CwifiinfoAdapter extends RecyclerView.Adapter<CwifiinfoAdapter.ViewHolder> {
    private List<ClientsInfo> mCwifiinfo;

    private Context mcontext;

    public CwifiinfoAdapter(List<ClientsInfo> clientList, Context context){
        mCwifiinfo = clientList;
        mcontext=context;
    }
    @NonNull
    @Override
    public CwifiinfoAdapter.ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cwifi,parent,false);
        return new CwifiinfoAdapter.ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        ClientsInfo clientsInfo=mCwifiinfo.get(position);
        holder.deviceName.setText(clientsInfo.getDev());
        holder.deviceMac.setText(clientsInfo.getMAC());
        holder.deviceIp.setText(clientsInfo.getIp());
        // Even positions get grey (240, 240, 240) and odd ones transparent. Both branches are set
        // so a recycled view does not keep the other colour.
        if (position%2==0)
        {//设置指定位置视图背景色
            holder.itemwrapper.setBackgroundColor(Color.rgb(240, 240, 240));
        }
        else
        {
            holder.itemwrapper.setBackgroundColor(Color.TRANSPARENT);
        }
        // Visibility is set in both branches for the same recycling reason; a hidden is_ad row
        // still takes a position, so parity colouring counts it.
        if (clientsInfo.is_ad)
        {
            holder.itemwrapper.setVisibility(View.GONE);
        }
        else
        {
            holder.itemwrapper.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, including is_ad entries whose rows are hidden.
        return mCwifiinfo.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView deviceName;
        TextView deviceMac;
        TextView deviceIp;
        ConstraintLayout itemwrapper;
        FrameLayout ad_wrapper;
        public ViewHolder(@NonNull  View view) {
            super(view);

            deviceName=view.findViewById(R.id.devicename);
            deviceMac=view.findViewById(R.id.devicemac);
            deviceIp=view.findViewById(R.id.deviceip);
            itemwrapper=view.findViewById(R.id.item_warapper);
            ad_wrapper=view.findViewById(R.id._banner_container);
        }

    }

}
