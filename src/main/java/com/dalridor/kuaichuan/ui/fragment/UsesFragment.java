/*
 * Shows the current Wi-Fi name and a set of tool shortcuts, each of which opens another activity.
 * The visible state comes from the private initView(): it runs once after the views are found, and
 * again 200 ms after onWiFiChange receives a Wi-Fi or network state broadcast through EventBus.
 * The fragment registers with EventBus in onAttach and unregisters in onDetach, so events arrive
 * only while it is attached. An EnhanceEvent sets hasEnhance, which is forwarded to
 * EnhanceActivity, and all icon clicks share one throttle based on mLastClickTime.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.event.EnhanceEvent;
import com.dalridor.kuaichuan.event.PersmissonEvent;
import com.dalridor.kuaichuan.event.WiFiChangeEvent;
import com.dalridor.kuaichuan.listener.OnFragmentInteractionListener;
import com.dalridor.kuaichuan.ui.activity.AboutActivity;
import com.dalridor.kuaichuan.ui.activity.CewangActivity;
import com.dalridor.kuaichuan.ui.activity.ConnectActivity;
import com.dalridor.kuaichuan.ui.activity.EnhanceActivity;
import com.dalridor.kuaichuan.ui.activity.FkActivity;
import com.dalridor.kuaichuan.ui.activity.HardwareActivity;
import com.dalridor.kuaichuan.ui.activity.LiuLiangActivity;
import com.dalridor.kuaichuan.utils.NetUtils;
import com.dalridor.kuaichuan.utils.ShowToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsesFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Button btnEnhance;
    /**
     * Set to true once an EnhanceEvent arrives and never reset in this class. It is passed as an
     * extra each time EnhanceActivity opens.
     */
    boolean hasEnhance = false;
    private OnFragmentInteractionListener mListener;
    private Button btnChange;
    private TextView tvWifiName;
    private Button btnConnect;
    private ImageView ivWifi;
    private ImageView ivCengwang;
    private ImageView ivYouhua;
    private ImageView ivClear;
    private ImageView ivLiuliang;
    private ImageView ivFankui;
    /**
     * Created along with the fragment, so it is bound to the looper of the thread that builds the
     * fragment. It schedules the delayed Wi-Fi refresh.
     */
    private Handler handler = new Handler();
    /**
     * Time of the last accepted icon click. It starts at 0, so the first click always passes.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;
    MMKV kv = MMKV.defaultMMKV();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UsesFragment.
     */
    public static UsesFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments bundle so that onCreate can read them back,
        // including after the fragment is recreated.
        UsesFragment fragment = new UsesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_uses;
    }


    public UsesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    protected void initView(View view) {
        // Three buttons get their own listeners, and the six icons share onClick(this). The last
        // call sets the initial connected or disconnected layout.
        tvWifiName = view.findViewById(R.id.tv_wifi_name);
        btnChange = view.findViewById(R.id.btn_change);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ConnectActivity.class);
                startActivity(intent);
            }
        });

        btnConnect = view.findViewById(R.id.btn_connect);
        btnConnect.setOnClickListener(v -> {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean wifiEnabled = wifiManager.isWifiEnabled();
            // When Wi-Fi is off, this click only requests switching it on. The user must tap again
            // to reach ConnectActivity.
            if (!wifiEnabled) {
                wifiManager.setWifiEnabled(true);
            } else {
                startActivity(new Intent(getActivity(), ConnectActivity.class));
            }
        });
        btnEnhance = view.findViewById(R.id.btn_enhance);
        btnEnhance.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EnhanceActivity.class);
            intent.putExtra("hasEnhance", hasEnhance);
            startActivity(intent);
        });

        ivWifi = view.findViewById(R.id.iv_wifi);
        ivWifi.setOnClickListener(this);
        ivCengwang = view.findViewById(R.id.iv_cengwang);
        ivCengwang.setOnClickListener(this);
        ivYouhua = view.findViewById(R.id.iv_youhua);
        ivYouhua.setOnClickListener(this);
        ivClear = view.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        ivLiuliang = view.findViewById(R.id.iv_liuliang);
        ivLiuliang.setOnClickListener(this);
        ivFankui = view.findViewById(R.id.iv_fankui);
        ivFankui.setOnClickListener(this);
        initView();
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    public void onAttach(Context context) {
        // Paired with the unregister in onDetach. This means events can arrive before initView has
        // found any views.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    /**
     * Chooses between two exclusive states. When connected, it shows the network info with Enhance
     * and Change and hides Connect; otherwise it shows a fixed text and only Connect.
     */
    private void initView() {
        if (NetUtils.isWifiConnected(getContext())) {
            tvWifiName.setText(NetUtils.getWifiInfo(getContext()));
            btnEnhance.setVisibility(View.VISIBLE);
            btnChange.setVisibility(View.VISIBLE);
            btnConnect.setVisibility(View.GONE);
        } else {
            tvWifiName.setText("未连接到wifi网络");
            btnEnhance.setVisibility(View.GONE);
            btnChange.setVisibility(View.GONE);
            btnConnect.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        EventBus.getDefault().unregister(this);
        // Dropping pending callbacks stops a delayed initView from touching views after detach.
        handler.removeCallbacksAndMessages(null);

    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEnhanceEvent(EnhanceEvent event) {
        // Runs on a background thread, which is fine because it only sets a flag and touches no
        // view.
        hasEnhance = true;

    }

    // Updates a view, so it must run on the main thread
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersmissonEvent(PersmissonEvent event) {
        if (NetUtils.isWifiConnected(getContext())) {
            // The null check matters because registration happens in onAttach, so this event can
            // arrive before initView(View) has assigned tvWifiName.
            if (tvWifiName != null) {
                tvWifiName.setText(NetUtils.getWifiInfo(getContext()));
            }
        }
    }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // Example: with a click accepted at 5000 ms, a click at 5800 ms is rejected with a toast
        // and mLastClickTime stays at 5000, so a click at 6001 ms passes.
        if (nowTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = nowTime;
            switch (view.getId()) {
                case R.id.iv_wifi:
                    WifiManager wifiManager2 = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean wifiEnabled2 = wifiManager2.isWifiEnabled();
                    // Both Wi-Fi icons only check that Wi-Fi is enabled, not that it is connected.
                    if (!wifiEnabled2) {
                        ShowToast.ShowShorttoast(getActivity(), "请先打开WIFI");
                    } else {
                        startActivity(new Intent(getActivity(), ConnectActivity.class));
                    }
                    break;
                case R.id.iv_cengwang:
                    WifiManager wifiManager3 = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean wifiEnabled3 = wifiManager3.isWifiEnabled();
                    if (!wifiEnabled3) {
                        ShowToast.ShowShorttoast(getActivity(), "请先打开WIFI");
                    } else {
                        startActivity(new Intent(getActivity(), CewangActivity.class));
                    }

                    break;
                case R.id.iv_youhua:
                    startActivity(new Intent(getActivity(), HardwareActivity.class));
                    break;
                case R.id.iv_clear:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
                case R.id.iv_liuliang:
                    startActivity(new Intent(getActivity(), LiuLiangActivity.class));
                    break;
                case R.id.iv_fankui:
                    startActivity(new Intent(getActivity(), FkActivity.class));
                    break;
            }
        } else {
            ShowToast.ShowShorttoast(getActivity(), "点击太快");

        }


    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWiFiChange(WiFiChangeEvent event) {
        Log.d("onWiFiChange", "onWiFiChange" + event.getIntent().getAction());

        // This method runs off the main thread, so the view update is posted to handler with a 200
        // ms delay instead of running here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String action = event.getIntent().getAction();
                // Only the two Wi-Fi state actions refresh the layout; any other action does
                // nothing.
                switch (action) {
                    case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    case WifiManager.WIFI_STATE_CHANGED_ACTION:
                        initView();
                        break;


                }
                // Clearing the queue after the first refresh drops refreshes scheduled meanwhile.
                // For example, broadcasts at 0 and 50 ms refresh once at 200 ms, and the one due
                // at 250 ms is removed.
                handler.removeCallbacksAndMessages(null);
            }
        }, 200);
    }
}
