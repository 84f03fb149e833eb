/*
 * Shows the current Wi-Fi's name and the devices attached to it. On view creation, uiInit checks
 * connectivity. When connected, it runs checkbtn, which loads the client list into the
 * RecyclerView behind a radar animation and reveals the list after eight seconds. When not
 * connected, it hides both panels and shows a link that posts a tab-switch event. Wi-Fi events
 * from EventBus re-run uiInit after a delay, and both handlers are cleared on detach.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.core.entity.ClientsInfo;
import com.dalridor.kuaichuan.event.ToWifiConnectTabEvent;
import com.dalridor.kuaichuan.event.WiFiChangeEvent;
import com.dalridor.kuaichuan.listener.OnListFragmentInteractionListener;
import com.dalridor.kuaichuan.ui.adapter.CwifiinfoAdapter;
import com.dalridor.kuaichuan.ui.view.RadarView;
import com.dalridor.kuaichuan.utils.NetUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment showing the devices connected to the current WiFi.
 */
public class ItemFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;

    private RadarView radarView;

    TextView wifiName;
    TextView connectStatus;
    Button btnCheck;
    LinearLayout layoutRadar;
    LinearLayout layoutList;
    TextView textNum;
    RecyclerView cwifilist;
    TextView tvOpen;
    boolean hasScan=false;
    /**
     * Delays the UI refresh after a Wi-Fi event. scanHandler times the radar phase separately, so
     * the clearing done in onWiFiChange never cancels the radar timeout.
     */
    private Handler handler = new Handler();
    private Handler scanHandler = new Handler();
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemFragment() {
    }

    @SuppressWarnings("unused")
    public static ItemFragment newInstance(int columnCount) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, for example when created through the empty constructor, mColumnCount
        // keeps its default of 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_item_list, container, false);

        wifiName =view.findViewById(R.id.wifi_name);
        radarView =view.findViewById(R.id.radar);
        connectStatus
                =view.findViewById(R.id.connect_status);
        btnCheck
                =view.findViewById(R.id.btn_check);
        // The button re-runs the scan; checkbtn disables it until the eight-second timer enables
        // it again.
        btnCheck.setOnClickListener(v -> checkbtn());
        layoutRadar=view.findViewById(R.id.layout_radar);
        layoutList=view.findViewById(R.id.layout_list);
        textNum
                =view.findViewById(R.id.text_num);
        cwifilist=view.findViewById(R.id.cwifilist);
        tvOpen
                =view.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(v ->
                EventBus.getDefault().post(new ToWifiConnectTabEvent()));
        uiInit();

        return view;
    }

    /**
     * Must run after onCreateView has assigned the views, since both branches touch them. When
     * connected, connectStatus is shown and a scan starts. When not connected, both panels and the
     * status are hidden and the button stays disabled until a later call finds Wi-Fi.
     */
    public void uiInit(){
        if(NetUtils.isWifiConnected(getContext())){
            wifiName.setText(NetUtils.getWifiInfo(getContext()));
            connectStatus.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.GONE);
            checkbtn();

        }
        else{
            wifiName.setText("暂未连接到任何WiFi");
            connectStatus.setVisibility(View.GONE);
            layoutList.setVisibility(View.GONE);
            layoutRadar.setVisibility(View.GONE);
            tvOpen.setVisibility(View.VISIBLE);
            btnCheck.setEnabled(false);
        }
    }
    /**
     * Disables the button first so it cannot start an overlapping scan during the radar phase. The
     * list is filled immediately but kept hidden. For example, with 3 clients the count reads
     * 发现3台设备连接此WIFI, and after 8000 ms the radar stops, the list appears and the button is enabled
     * again.
     */
    public void checkbtn(){
        hasScan=true;
        btnCheck.setEnabled(false);
        layoutRadar.setVisibility(View.VISIBLE);
        layoutList.setVisibility(View.GONE);
        List<ClientsInfo> clientList=NetUtils.getClientList();
        if(clientList.size()==0){
            textNum.setText("发现0台设备连接此WIFI");
        }
        else{
            textNum.setText("发现"+clientList.size()+"台设备连接此WIFI");
        }
        datainit(clientList);
        radarView.start();
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                radarView.stop();
                layoutRadar.setVisibility(View.GONE);
                layoutList.setVisibility(View.VISIBLE);
                btnCheck.setEnabled(true);
            }
        },8000);
    }

    /**
     * Builds a new layout manager and a new adapter on every call, replacing whatever the list
     * showed before.
     */
    public void datainit(List<ClientsInfo> list){
        //布局管理器（类似 ListView、GridView）
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        cwifilist.setLayoutManager(mLayoutManager);
        //2步骤：以特定方式填充数据
        CwifiinfoAdapter adapter =
                new CwifiinfoAdapter(list,getContext());
        //3步骤：显示数据
        cwifilist.setAdapter(adapter);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here pairs with unregistering in onDetach, so events reach the fragment
        // only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        EventBus.getDefault().unregister(this);
        // Dropping the pending runnables stops a delayed uiInit or radar timeout from touching
        // views after the fragment leaves its activity.
        handler.removeCallbacksAndMessages(null);
        scanHandler.removeCallbacksAndMessages(null);
    }
    /**
     * EventBus delivers this on a background thread, so the work is posted to handler, which runs
     * it on the looper of the thread that created the fragment.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWiFiChange(final WiFiChangeEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the Wi-Fi on/off action and the connection-state action refresh the view;
                // any other action is ignored.
                switch (event.getIntent().getAction()) {
                    case WifiManager.WIFI_STATE_CHANGED_ACTION:// 打开或关闭 WIFI
                    case WifiManager.NETWORK_STATE_CHANGED_ACTION://wifi网络连接状态
                        uiInit();
                        break;
                }
                // Clears every other runnable still queued on handler, so a burst of events
                // collapses into one refresh. For example, three events 500 ms apart queue
                // refreshes at 2000, 2500 and 3000 ms; the first to run cancels the other two,
                // giving a single uiInit.
                handler.removeCallbacksAndMessages(null);
            }
        },2000);

    }
}
