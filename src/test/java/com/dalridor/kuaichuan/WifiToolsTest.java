/*
 * Drives ConnectActivity and the main screen's tools tab under Robolectric, feeding them fake scan
 * results and WiFi switch states through the shadow of the WifiManager from wifi(). Each test sets
 * that state before it starts a screen, and connectTellsWhyTheListIsEmpty starts the screen a
 * second time after flipping the switch. Rows are read and tapped through their view holders, and
 * taps are checked by the network id last passed to enableNetwork. The password test also scans
 * every captured log line. securityKinds calls WiFiUtil.getSecurity directly, with no screen.
 */
package com.dalridor.kuaichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalridor.kuaichuan.event.WiFiChangeEvent;
import com.dalridor.kuaichuan.ui.activity.ConnectActivity;
import com.dalridor.kuaichuan.utils.WiFiUtil;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The WiFi list and its connections (ConnectActivity), and the tools tab (UsesFragment). */
public class WifiToolsTest extends AppScreens {

    /**
     * Fills only the fields the list reads: the name, the capability string, whose brackets decide
     * the security kind (see securityKinds), and the level in dBm; the tests give levels in
     * falling order, matching the row order they expect.
     */
    private static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so asking for
     * such a row throws here rather than returning a text.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.connect_normal).performClick();
        // Runs the work the click posted, so the toast, dialog or enabled network is there before
        // the caller asserts.
        idle();
    }

    private static int enabledNetwork(String ssid) {
        // The first value of the pair is the network id; its stored SSID must be the name wrapped
        // in double quotes, e.g. Open becomes "\"Open\"".
        int id = shadowOf(wifi()).getLastEnabledNetwork().first;
        assertEquals("\"" + ssid + "\"", shadowOf(wifi()).getWifiConfiguration(id).SSID);
        return id;
    }

    @Test
    public void connectListsNetworksAndConnectsEachKind() throws Exception {
        // With Home connected and three scan results the list has six rows: the asserts place Home
        // at row 1 and the scan results, in the order given, at rows 3 to 5.
        connectTo("Home");
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Saved\"";
        // The id kept here lets the tap on row 4 prove that the saved configuration is reused
        // rather than added again.
        int savedId = wifi().addNetwork(saved);
        shadowOf(wifi()).setScanResults(Arrays.asList(network("Open", "[ESS]", -50),
                network("Saved", "[WPA2-PSK-CCMP][ESS]", -80), network("Locked", "[WPA2-PSK-CCMP][ESS]", -90)));
        ConnectActivity connect = start(ConnectActivity.class, null);
        RecyclerView list = connect.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Home", rowText(list, 1, R.id.normal_topname));
        assertEquals("已连接上当前WiFi", rowText(list, 1, R.id.normal_bottomname));
        assertEquals("Open", rowText(list, 3, R.id.normal_topname));
        assertEquals("已保存的WiFi,点击连接", rowText(list, 4, R.id.normal_bottomname));
        // Row 3 is open (capabilities only [ESS]), so its lock icon is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.wifi_rightview).getVisibility());

        // An open network connects on tap with no dialog; the toast names it.
        tapRow(list, 3);
        enabledNetwork("Open");
        assertEquals("连接WiFi Open", ShadowToast.getTextOfLatestToast());
        tapRow(list, 4);
        assertEquals(savedId, enabledNetwork("Saved"));

        // A locked network asks for a password; confirming with an empty field only gives a toast,
        // so the row is tapped again to get a new latest dialog.
        tapRow(list, 5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("WiFi密码不能为空", ShadowToast.getTextOfLatestToast());
        tapRow(list, 5);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.wifi_password)).setText("secret123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The passphrase is stored wrapped in double quotes, the form WifiConfiguration expects
        // for a WPA key.
        assertEquals("\"secret123\"", shadowOf(wifi()).getWifiConfiguration(enabledNetwork("Locked")).preSharedKey);
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse("password logged: " + log.msg, log.msg.contains("secret123"));
        }

        // Dropping to one scan result leaves four rows, two fewer than before; waitFor polls
        // because the refresh runs only after a delay.
        shadowOf(wifi()).setScanResults(Arrays.asList(network("Open", "[ESS]", -50)));
        EventBus.getDefault().post(new WiFiChangeEvent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
        waitFor("list refreshed after 2 s", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lockIconIsDrawnInsideItsView() {
        shadowOf(wifi()).setScanResults(Arrays.asList(network("Locked", "[WPA2-PSK-CCMP][ESS]", -90)));
        RecyclerView list = start(ConnectActivity.class, null).findViewById(R.id.recyclerView);
        // With no connected network the only scan result sits at row 2.
        assertEquals("Locked", rowText(list, 2, R.id.normal_topname));
        View lock = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.wifi_rightview);
        assertTrue(lock.getLeft() > 0);
        // Drawing the view into a bitmap of its own size finds the lock colour only if the icon is
        // painted within the view's bounds.
        Bitmap bitmap = Bitmap.createBitmap(lock.getWidth(), lock.getHeight(), Bitmap.Config.ARGB_8888);
        lock.draw(new Canvas(bitmap));
        int[] pixels = new int[lock.getWidth() * lock.getHeight()];
        bitmap.getPixels(pixels, 0, lock.getWidth(), 0, 0, lock.getWidth(), lock.getHeight());
        assertTrue("lock drawn in view", Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.parseColor("#4ACB60")));
    }

    @Test
    public void connectTellsWhyTheListIsEmpty() {
        wifi().setWifiEnabled(false);
        shadowOf(wifi()).setScanResults(Collections.emptyList());
        RecyclerView list = start(ConnectActivity.class, null).findViewById(R.id.recyclerView);
        // WiFi off and no results give three rows, the message at row 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("请打开WiFi开关", rowText(list, 2, R.id.empty_view));

        wifi().setWifiEnabled(true);
        list = start(ConnectActivity.class, null).findViewById(R.id.recyclerView);
        // The screen is started again because the message is only checked on a fresh start after
        // the switch changes.
        assertEquals("未搜索到附近wifi", rowText(list, 2, R.id.empty_view));
    }

    @Test
    public void toolsTabFollowsTheWifiAndOpensItsScreens() throws Exception {
        wifi().setWifiEnabled(false);
        MainActivity main = toolsTab();
        TextView name = main.findViewById(R.id.tv_wifi_name);
        assertEquals("未连接到wifi网络", name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_enhance).getVisibility());
        // click gives null when no activity was started; with WiFi off the icon only shows a
        // toast.
        assertEquals(null, click(main, R.id.iv_wifi));
        assertEquals("请先打开WIFI", ShadowToast.getTextOfLatestToast());
        // A second icon tap within the same second is refused with a toast.
        click(main, R.id.iv_cengwang);
        assertEquals("点击太快", ShadowToast.getTextOfLatestToast());

        // The first tap only turns WiFi on; the second, now with WiFi on, opens the list.
        assertEquals(null, click(main, R.id.btn_connect));
        assertTrue(wifi().isWifiEnabled());
        assertStarted(ConnectActivity.class, click(main, R.id.btn_connect));
        Thread.sleep(1100); // the icons take one tap a second, by the wall clock
        assertStarted(ConnectActivity.class, click(main, R.id.iv_wifi));

        connectTo("Home");
        // The tools tab refreshes on this broadcast, possibly later, hence the wait; once
        // connected, enhance replaces connect.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        waitFor("name refreshed", () -> "Home".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_enhance).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_connect).getVisibility());
        assertStarted(ConnectActivity.class, click(main, R.id.btn_change));
    }

    @Test
    public void securityKinds() {
        // An open network is 0; when WPA and WPA2 are both listed the result is PSK; EAP and PSK
        // differ even without [ESS].
        assertEquals(0, WiFiUtil.getSecurity("[ESS]"));
        assertEquals(WiFiUtil.SECURITY_WEP, WiFiUtil.getSecurity("[WEP][ESS]"));
        assertEquals(WiFiUtil.SECURITY_PSK, WiFiUtil.getSecurity("[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]"));
        assertEquals(WiFiUtil.SECURITY_EAP, WiFiUtil.getSecurity("[WPA2-EAP-CCMP][ESS]"));
        assertFalse(WiFiUtil.getSecurity("[WPA2-EAP-CCMP]") == WiFiUtil.getSecurity("[WPA2-PSK-CCMP]"));
    }
}
