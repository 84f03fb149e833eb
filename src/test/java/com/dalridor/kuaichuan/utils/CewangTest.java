/*
 * Checks the screen that lists other devices on the current WiFi, read from the ARP table file
 * whose path NetUtils.arpPath holds. The tests point that static field at a temporary file or a
 * missing path, so the @After method puts back /proc/net/arp to keep it from leaking into later
 * tests. The main test walks the screen through its radar phase and then reads the list rows; the
 * others cover the not-connected case, the adapter's ad rows and a table that cannot be read.
 */
package com.dalridor.kuaichuan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalridor.kuaichuan.AppScreens;
import com.dalridor.kuaichuan.MainActivity;
import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.core.entity.ClientsInfo;
import com.dalridor.kuaichuan.ui.adapter.CwifiinfoAdapter;
import com.dalridor.kuaichuan.ui.activity.CewangActivity;
import com.dalridor.kuaichuan.ui.activity.ConnectActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 蹭网检测: who else is on the WiFi, read from the ARP table. */
public class CewangTest extends AppScreens {

    @After
    public void restoreArpPath() {
        NetUtils.arpPath = "/proc/net/arp";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDevicesOfTheArpTableAfterTheRadar() throws Exception {
        // A header line and three entries; the middle one, with flags 0x0, is expected to be left
        // out, giving two devices. The final empty string ends the file with a newline.
        File arp = File.createTempFile("arp", null);
        Files.write(arp.toPath(), String.join("\n",
                "IP address       HW type     Flags       HW address            Mask     Device",
                "192.168.43.2     0x1         0x2         aa:bb:cc:00:00:02     *        wlan0",
                "192.168.43.3     0x1         0x0         00:00:00:00:00:00     *        wlan0",
                "192.168.43.4     0x1         0x2         aa:bb:cc:00:00:04     *        wlan0", "").getBytes());
        NetUtils.arpPath = arp.getPath();
        connectTo("Home");
        CewangActivity cewang = open(toolsTab(), R.id.iv_cengwang, CewangActivity.class);
        assertEquals("Home", ((TextView) cewang.findViewById(R.id.wifi_name)).getText().toString());
        // The count is shown at once, while the radar is still running and the check button is
        // off.
        assertEquals("发现2台设备连接此WIFI", ((TextView) cewang.findViewById(R.id.text_num)).getText().toString());
        assertEquals(View.VISIBLE, cewang.findViewById(R.id.layout_radar).getVisibility());
        assertFalse(cewang.findViewById(R.id.btn_check).isEnabled());

        // Eight seconds of looper time carry the screen past the radar phase.
        idleFor(8000);
        assertEquals(View.GONE, cewang.findViewById(R.id.layout_radar).getVisibility());
        assertEquals(View.VISIBLE, cewang.findViewById(R.id.layout_list).getVisibility());
        assertTrue(cewang.findViewById(R.id.btn_check).isEnabled());
        RecyclerView list = cewang.findViewById(R.id.cwifilist);
        // Lets the RecyclerView lay out its rows so their holders can be fetched.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows 0 and 1 hold the entries ending in 2 and 4: 2 + 2 * i gives 2, then 4.
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("wlan0", text(row, R.id.devicename));
            assertEquals("aa:bb:cc:00:00:0" + (2 + 2 * i), text(row, R.id.devicemac));
            assertEquals("192.168.43." + (2 + 2 * i), text(row, R.id.deviceip));
        }
    }

    @Test
    public void notConnectedLeadsToTheWifiList() throws Exception {
        MainActivity main = toolsTab();
        CewangActivity cewang = open(main, R.id.iv_cengwang, CewangActivity.class);
        assertEquals("暂未连接到任何WiFi", ((TextView) cewang.findViewById(R.id.wifi_name)).getText().toString());
        assertFalse(cewang.findViewById(R.id.btn_check).isEnabled());
        // With no network the link on the screen starts ConnectActivity, which is read from the
        // started intents via main's shadow.
        cewang.findViewById(R.id.tv_open).performClick();
        idle();
        assertStarted(ConnectActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRowHiddenForAnAdShowsTheDeviceItIsReusedFor() {
        ClientsInfo ad = new ClientsInfo("aa:bb:cc:00:00:01", "192.168.43.1", "wlan0");
        ad.is_ad = true;
        CwifiinfoAdapter adapter = new CwifiinfoAdapter(Arrays.asList(ad,
                new ClientsInfo("aa:bb:cc:00:00:02", "192.168.43.2", "wlan0")), RuntimeEnvironment.getApplication());
        CwifiinfoAdapter.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // One holder is bound to an ad row and then to a device row, so each bind must set the
        // visibility again or the hidden state would stay on the reused row.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }

    @Test
    public void anUnreadableArpTableGivesNoDevices() {
        NetUtils.arpPath = "/no/such/arp";
        // A path that does not exist gives an empty list rather than an exception.
        assertTrue(NetUtils.getClientList().isEmpty());
    }
}
