/*
 * Drives a RecyclerView list of WiFi networks laid out as fixed header rows followed by one row
 * per ConnectModel. haveConnectWifi decides the layout: when set, row 0 is the top header, row 1
 * shows the current network from connectModel, row 2 is the list header, and models start at row
 * 3. When cleared, the current-network row is dropped and models start at row 2. getItemViewType,
 * getItemCount and onBindViewHolder must agree on these offsets, and an empty model list yields a
 * single empty-state row instead. Tapping a network row posts a ConnectEvent on the default
 * EventBus, first asking for a password when the network is secured and has no saved
 * configuration.
 */
package com.dalridor.kuaichuan.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.event.ConnectEvent;
import com.dalridor.kuaichuan.ui.view.WiFiLeftView;
import com.dalridor.kuaichuan.ui.view.WiFiRightView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConnectAdapter extends RecyclerView.Adapter<ConnectAdapter.BaseConnectViewHolder> {
    private static final String TAG = "ConnectAdapter";
    public static final int VIEW_TYPE_TOP_HEADER = 0;
    public static final int VIEW_TYPE_CURRENT_NORMAL = 1;
    public static final int VIEW_TYPE_LIST_HEADER = 2;
    public static final int VIEW_TYPE_NORMAL = 3;
    public static final int VIEW_TYPE_EMPTY =4 ;
    private List<ConnectModel> connectModelList;
    /**
     * Controls the header layout; set it before notifying the adapter, since item count, view
     * types and bind offsets all read it.
     */
    private boolean haveConnectWifi = true;
    /**
     * The currently connected network shown in row 1; when null, that row shows an empty name.
     */
    private ConnectModel connectModel;

    public void setHaveConnectWifi(boolean haveConnectWifi) {
        this.haveConnectWifi = haveConnectWifi;
    }

    /**
     * Only chooses the empty-state text in the layout without a connected network: "请打开WiFi开关"
     * when false, "未搜索到附近wifi" when true.
     */
    private boolean isWifiOpen = true;
    public ConnectAdapter(List<ConnectModel> connectModelList) {
        this.connectModelList = connectModelList;
    }

    @NonNull
    @Override
    public BaseConnectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types fall back to the normal row holder, just as the two normal types do.
        switch (viewType) {
            case VIEW_TYPE_TOP_HEADER:
                return new TopHeaderConnectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connect_top_header, null));
            case VIEW_TYPE_CURRENT_NORMAL:
                return new NormalConnectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connect_normal, null));
            case VIEW_TYPE_LIST_HEADER:
                return new ListHeaderConnectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connect_list_header, null));
            case VIEW_TYPE_NORMAL:
                return new NormalConnectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connect_normal, null));

            case VIEW_TYPE_EMPTY:
                return new EmptyConnectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connect_empty, null));
            default:
                return new NormalConnectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connect_normal, null));
        }
    }

    @Override
    public void onBindViewHolder( BaseConnectViewHolder holder, int position) {
        // Header rows (0, and the list header) need no binding. Row 1 is always the connected
        // network, marked connected with the key icon shown.
        if (haveConnectWifi) {
            if (position == 1) {
                NormalConnectViewHolder normalHolder = (NormalConnectViewHolder) holder;
                normalHolder.mTopTextView.setText(connectModel != null ? connectModel.getWifiName() : "");
                normalHolder.mBottomTextView.setText("已连接上当前WiFi");
                normalHolder.showBottomTextView();
                normalHolder.mWifiLeftView.isConnect(true);
                normalHolder.mWifiRightView.isKey(true);
            } else if (position >= 3) {
                // Model rows are offset by the three header rows; for example, with five models,
                // positions 3 to 7 bind models 0 to 4.
                if (connectModelList.size() > 0)
                    bindNormalViewHolder(holder, position-3);
            }
        } else {
            // In this layout the empty row sits at position 2. The instanceof check keeps a normal
            // row at position 2 (which appears when models exist) from being cast to the empty
            // holder.
            if (position == 2&&holder instanceof EmptyConnectViewHolder) {
                EmptyConnectViewHolder emptyHolder = (EmptyConnectViewHolder) holder;
                if (!isWifiOpen)
                    emptyHolder.mEmptyView.setText("请打开WiFi开关");
                else
                    emptyHolder.mEmptyView.setText("未搜索到附近wifi");
            }
            // The size check stops the empty-state row at position 2 from being bound as a model
            // row when the list is empty.
            if (position >= 2) {
                if (connectModelList.size() > 0)
                    bindNormalViewHolder(holder, position-2);
            }
        }
    }

    /**
     * Takes the model index, already shifted past the header rows, not the adapter position. Every
     * visual property is reset on each bind because holders are recycled, so a row never keeps the
     * connected state, lock icon or subtitle of the network it showed before.
     */
    private void bindNormalViewHolder(BaseConnectViewHolder holder, int position) {
        final NormalConnectViewHolder viewHolder = (NormalConnectViewHolder) holder;
        final ConnectModel connectModel = connectModelList.get(position);
        viewHolder.mTopTextView.setText(connectModel.getWifiName());
        viewHolder.mWifiLeftView.isConnect(false);
        viewHolder.mWifiLeftView.setCurrentWifiNum(connectModel.getLevel());
        viewHolder.hideBottomTextView();
        // A wifiSecurity of 0 hides the lock icon. Any other value shows it, as a key when a saved
        // configuration exists or as a lock needing a password when not.
        if (connectModel.getWifiSecurity() == 0) {  //无需输入密码
            viewHolder.mWifiRightView.setVisibility(View.GONE);
        } else {
            viewHolder.mWifiRightView.setVisibility(View.VISIBLE);
            if (!connectModel.isHaveWifiConfiguration()) {  //没有wifi配置，需要输入密码
                viewHolder.mWifiRightView.isKey(false);
            } else {  //已存储的wifi配置，直接连接
                viewHolder.showBottomTextView();
                viewHolder.mWifiRightView.isKey(true);
                viewHolder.mBottomTextView.setText("已保存的WiFi,点击连接");
            }
        }

        // Dispatch on tap: open or saved networks post a ConnectEvent with no password; secured
        // networks with no saved configuration first open the password dialog.
        viewHolder.mConnectNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connectModel.getWifiSecurity() == 0) {
                    ConnectEvent event = new ConnectEvent(connectModel);
                    EventBus.getDefault().post(event);
                } else if (!connectModel.isHaveWifiConfiguration()) {
                    showInputDialog(viewHolder.mConnectNormal.getContext(), connectModel);
                } else {
                    ConnectEvent event = new ConnectEvent(connectModel);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * The EditText is read from rootView after cancel(), which still works because the inflated
     * view is held here. The text is passed as typed, including when empty.
     */
    private void showInputDialog(Context context, final ConnectModel connectModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.PromissionAlertDialog);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.input_layout,null);
        builder.setTitle("连接 “" + connectModel.getWifiName() + "”").setView(rootView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                EditText editText = rootView.findViewById(R.id.wifi_password);
                ConnectEvent event = new ConnectEvent(connectModel);
                event.setPassWord(editText.getText().toString());
                EventBus.getDefault().post(event);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Row 0 is always the top header. Past the header rows, an empty model list maps the row to
     * VIEW_TYPE_EMPTY: position 3 when connected, position 2 when not.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP_HEADER;
        } else {
            if (haveConnectWifi) {
                if (position == 1) {
                    return VIEW_TYPE_CURRENT_NORMAL;
                } else if (position == 2) {
                    return VIEW_TYPE_LIST_HEADER;
                } else if (connectModelList.size() <= 0) {
                    return VIEW_TYPE_EMPTY;
                }else {
                    return VIEW_TYPE_NORMAL;
                }
            } else {
                if (position == 1) return  VIEW_TYPE_LIST_HEADER;
                else if(connectModelList.size() <= 0) {
                    return VIEW_TYPE_EMPTY;
                }else {
                    return VIEW_TYPE_NORMAL;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With models, the count is models plus headers; for example, 5 models give 8 when
        // connected and 7 when not. An empty list gives 4 or 3, leaving room for the one
        // empty-state row.
        int itemCount = connectModelList.size();
        if (haveConnectWifi) {
            if(connectModelList.size() <= 0)return  4;
            itemCount += 3;
        } else {
            if(connectModelList.size() <= 0)return  3;
            itemCount += 2;
        }
        return itemCount;
    }

    /**
     * Plain data holder for one scanned network. wifiSecurity and haveWifiConfiguration are what
     * bindNormalViewHolder and the click handler branch on, and level feeds the signal indicator.
     */
    public static class ConnectModel {
        private String wifiName;
        private int level;
        private String capabilities;
        private int wifiSecurity;
        private boolean haveWifiConfiguration;

        @Override
        public String toString() {
            return "ConnectModel{" +
                    "wifiName='" + wifiName + '\'' +
                    ", level=" + level +
                    ", capabilities='" + capabilities + '\'' +
                    ", wifiSecurity=" + wifiSecurity +
                    ", haveWifiConfiguration=" + haveWifiConfiguration +
                    '}';
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCapabilities() {
            return capabilities;
        }

        public void setCapabilities(String capabilities) {
            this.capabilities = capabilities;
        }

        public int getWifiSecurity() {
            return wifiSecurity;
        }

        public void setWifiSecurity(int wifiSecurity) {
            this.wifiSecurity = wifiSecurity;
        }

        public boolean isHaveWifiConfiguration() {
            return haveWifiConfiguration;
        }

        public void setHaveWifiConfiguration(boolean haveWifiConfiguration) {
            this.haveWifiConfiguration = haveWifiConfiguration;
        }


    }

    public static class TopHeaderConnectViewHolder extends BaseConnectViewHolder {

        public TopHeaderConnectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ListHeaderConnectViewHolder extends BaseConnectViewHolder {

        public ListHeaderConnectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class NormalConnectViewHolder extends BaseConnectViewHolder {
        LinearLayout mConnectNormal;
        TextView mTopTextView;
        TextView mBottomTextView;
        WiFiLeftView mWifiLeftView;
        WiFiRightView mWifiRightView;


        public NormalConnectViewHolder(View itemView) {
            super(itemView);
            mConnectNormal = itemView.findViewById(R.id.connect_normal);
            mTopTextView = itemView.findViewById(R.id.normal_topname);
            mBottomTextView = itemView.findViewById(R.id.normal_bottomname);
            mWifiLeftView = itemView.findViewById(R.id.wifi_leftview);
            mWifiRightView = itemView.findViewById(R.id.wifi_rightview);
        }

        /**
         * Replaces the zero height set by hideBottomTextView with Integer.MIN_VALUE and applies
         * it, so the subtitle row is given height again.
         */
        public void showBottomTextView() {
            ViewGroup.LayoutParams layoutParams = mBottomTextView.getLayoutParams();
            layoutParams.height = Integer.MIN_VALUE;
            mBottomTextView.setLayoutParams(layoutParams);
        }

        /**
         * Collapses the subtitle to zero height instead of changing its visibility, keeping it in
         * the layout.
         */
        public void hideBottomTextView() {
            ViewGroup.LayoutParams layoutParams = mBottomTextView.getLayoutParams();
            layoutParams.height = 0;
            mBottomTextView.setLayoutParams(layoutParams);
        }
    }

    static class BaseConnectViewHolder extends RecyclerView.ViewHolder {
        BaseConnectViewHolder(View itemView) {
            super(itemView);
        }
    }
    public static class EmptyConnectViewHolder extends BaseConnectViewHolder {
        TextView mEmptyView;


        public EmptyConnectViewHolder(View itemView) {
            super(itemView);
            mEmptyView = itemView.findViewById(R.id.empty_view);

        }



    }

    public void setWifiOpen(boolean wifiOpen) {
        isWifiOpen = wifiOpen;
    }

    public void setConnectModel(ConnectModel connectModel) {
        this.connectModel = connectModel;
    }

}
