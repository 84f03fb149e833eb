package com.dalridor.kuaichuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.dalridor.kuaichuan.core.FileTransfer;
import com.dalridor.kuaichuan.ui.activity.ChooseFileActivity;
import com.dalridor.kuaichuan.ui.activity.ChooseReceiverActivity;
import com.dalridor.kuaichuan.ui.activity.FileReceiverActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

/** Sending files from one phone and receiving them on another: SendFragment's 发送 and 接收. */
public class TransferTest extends AppScreens {
    /**
     * Index of the pictures page in the chooser's ViewPager and of its child view.
     */
    private static final int PICTURES = 1;

    /** The hotspot state, a hidden API that Robolectric leaves unshadowed. */
    @Implements(WifiManager.class)
    public static class ApShadowWifiManager extends ShadowWifiManager {
        /**
         * Static so a test can set it before the activity asks; isWifiApEnabled reports on only
         * for 13.
         */
        static int apState = 11; // WIFI_AP_STATE_DISABLED

        /**
         * Answers the method ApMgr calls by reflection, since the shadow intercepts calls on
         * WifiManager.
         */
        @Implementation
        protected boolean isWifiApEnabled() {
            return apState == 13;
        }
    }

    /**
     * Writes a file of the given size under external storage's DCIM folder, creating the folder if
     * needed.
     */
    private static File write(String name, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content repeatable, so the same size always gives the
        // same bytes.
        new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Opens the chooser from the send button, switches to the pictures page and waits until its
     * grid lists two files. The files are listed asynchronously, and each caller writes exactly
     * two pictures.
     */
    private ChooseFileActivity chooseFileActivityWithPictures(Activity main) throws InterruptedException {
        ChooseFileActivity chooser = open(main, R.id.btn_send, ChooseFileActivity.class);
        ((ViewPager) chooser.findViewById(R.id.view_pager)).setCurrentItem(PICTURES);
        idle();
        waitFor("pictures listed", () -> pictures(chooser).getCount() == 2);
        return chooser;
    }

    /**
     * Looks up the grid inside the pager child at index PICTURES.
     */
    private static GridView pictures(ChooseFileActivity chooser) {
        ViewPager pager = chooser.findViewById(R.id.view_pager);
        return (GridView) pager.getChildAt(PICTURES).findViewById(R.id.gv);
    }

    @Test
    @Config(shadows = ApShadowWifiManager.class)
    public void chosenFilesReachTheReceiverByteForByte() throws Exception {
        // 3000 + 70000 bytes makes the 73000 total checked at the end.
        File a = write("a.jpg", 3000);
        File b = write("b.png", 70000);
        // With the hotspot on, the receive button opens FileReceiverActivity instead of the
        // hotspot prompt.
        ApShadowWifiManager.apState = 13;
        Activity main = start(MainActivity.class, null);
        FileReceiverActivity receiver = open(main, R.id.btn_receive, FileReceiverActivity.class);

        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = wifi();
        // The scan holds one hotspot whose capabilities "[ESS]" name no WEP, PSK or EAP, so it
        // reads as an open network.
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "ReceiverAP";
        hotspot.BSSID = "02:00:00:00:00:01";
        hotspot.capabilities = "[ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.serverAddress = 0x0100007f; // 127.0.0.1, as WifiManager gives it (little-endian)
        shadowOf(wifi).setDhcpInfo(dhcp);

        ChooseFileActivity chooser = chooseFileActivityWithPictures(main);
        GridView gv = pictures(chooser);
        // Selecting both grid items adds them to the shared selection, so the label reads 已选(2).
        shadowOf(gv).performItemClick(0);
        shadowOf(gv).performItemClick(1);
        idle();
        assertEquals("已选(2)", ((TextView) chooser.findViewById(R.id.btn_selected)).getText().toString());

        ChooseReceiverActivity sender = open(chooser, R.id.btn_next, ChooseReceiverActivity.class);
        ListView receivers = sender.findViewById(R.id.lv_result);
        // The single scan result is the only receiver listed.
        assertEquals(1, receivers.getCount());
        shadowOf(receivers).performItemClick(0);
        // The network must be enabled with the second flag true, i.e. with a connection attempt.
        assertTrue("joins the open hotspot", shadowOf(wifi).getLastEnabledNetwork().second);

        // The shadow does not change the connection by itself, so the test sets the SSID and
        // broadcasts the network change the sender reacts to.
        connectTo("ReceiverAP");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        ListView received = receiver.findViewById(R.id.lv_result);
        // Both waits poll while the transfer runs on other threads.
        waitFor("both files received", () -> received.getCount() == 2);
        waitFor("sender told", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Received files sit in the app's external files folder "received" under their original
        // names and are compared byte for byte.
        File dir = receiver.getExternalFilesDir("received");
        for (File sent : Arrays.asList(a, b)) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(dir, sent.getName()).toPath()));
        }
        // Progress ends at 100, and the total shows as value plus unit, matching Formatter's text
        // for 73000 bytes.
        assertEquals(100, ((ProgressBar) receiver.findViewById(R.id.pb_total)).getProgress());
        String amount = ((TextView) receiver.findViewById(R.id.tv_value_storage)).getText() + " "
                + ((TextView) receiver.findViewById(R.id.tv_unit_storage)).getText();
        assertEquals(Formatter.formatFileSize(app, 73000), amount);
    }

    @Test
    public void chooserRefusesAnEmptyChoiceClearsItAndSearches() throws Exception {
        // Two pictures, of which only holiday.png matches the later search for "holi".
        write("a.jpg", 10);
        write("holiday.png", 20);
        Activity main = start(MainActivity.class, null);
        ChooseFileActivity chooser = chooseFileActivityWithPictures(main);

        // Next with nothing chosen starts no activity and shows a toast.
        assertNull(click(chooser, R.id.btn_next));
        assertEquals("请先选择要发送的文件", ShadowToast.getTextOfLatestToast());

        // One file picked, so the dialog's title counts 1 and its list has one row.
        shadowOf(pictures(chooser)).performItemClick(0);
        click(chooser, R.id.btn_selected);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已选择1个文件", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ListView) dialog.findViewById(R.id.lv_result)).getCount());
        // The dialog's button clears ChooseFileActivity.SELECTED, the same collection the dialog
        // was given, and the chooser's label then shows 0.
        dialog.findViewById(R.id.btn_operation).performClick();
        idle();
        assertTrue(ChooseFileActivity.SELECTED.isEmpty());
        assertEquals("已选(0)", ((TextView) chooser.findViewById(R.id.btn_selected)).getText().toString());

        click(chooser, R.id.iv_search);
        ((SearchView) chooser.findViewById(R.id.search_view)).setQuery("holi", false);
        idle();
        assertEquals(1, pictures(chooser).getCount());
    }

    @Test
    public void aFilePickedInTheFileManagerIsOfferedToAReceiver() throws Exception {
        File picked = write("d.pdf", 500);
        Activity main = start(MainActivity.class, null);
        Intent pick = click(main, R.id.btn_file);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picker's answer back as a file Uri, the way the system picker would return a
        // result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The result is handled asynchronously, so the test polls with peek, which leaves the
        // intent for the next line to consume.
        waitFor("receiver choice opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertStarted(ChooseReceiverActivity.class, shadowOf(main).getNextStartedActivity());
        // The selection holds a File with the picked name and identical bytes, whether it is the
        // picked file itself or a copy.
        File chosen = ChooseFileActivity.SELECTED.iterator().next();
        assertEquals("d.pdf", chosen.getName());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(chosen.toPath()));
    }

    @Test
    public void receiveWithTheHotspotOffAsksToTurnItOn() {
        Activity main = start(MainActivity.class, null);
        // Without ApShadowWifiManager the hotspot reads as off, so receive starts nothing and
        // shows a prompt instead.
        assertNull(click(main, R.id.btn_receive));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.str_tip), ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        // Confirming opens the system tethering settings screen, named by its class.
        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test(expected = EOFException.class)
    public void aCutShortTransferFails() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // send writes one 100-byte file into memory, framed as FileTransfer's format requires.
        FileTransfer.send(out, Collections.singletonList(write("c.mp3", 100)));
        // Dropping just the last byte must make receive reach the end of the stream early and
        // throw the expected EOFException.
        byte[] cut = Arrays.copyOf(out.toByteArray(), out.size() - 1);
        // The listener ignores progress and files, because only the exception matters.
        FileTransfer.receive(new ByteArrayInputStream(cut), Files.createTempDirectory("in").toFile(),
                new FileTransfer.Listener() {
                    @Override
                    public void onProgress(long received, long total) {
                    }

                    @Override
                    public void onFile(File file) {
                    }
                });
    }
}
