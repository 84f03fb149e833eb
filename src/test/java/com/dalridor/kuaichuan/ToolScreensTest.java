/*
 * Opens each tool screen from the main activity and checks its text against values fed into
 * Robolectric's shadows: the WiFi name, memory figures and traffic counters. Most screens put
 * their whole output in one TextView, read through text(). toolsTab() from AppScreens waits out
 * the tools icons' one-tap-a-second limit before it starts the main screen on that tab. Sizes are
 * compared with Formatter output, so the expected strings follow the test's locale.
 */
package com.dalridor.kuaichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

import com.dalridor.kuaichuan.ui.activity.AboutActivity;
import com.dalridor.kuaichuan.ui.activity.EnhanceActivity;
import com.dalridor.kuaichuan.ui.activity.FkActivity;
import com.dalridor.kuaichuan.ui.activity.HardwareActivity;
import com.dalridor.kuaichuan.ui.activity.LiuLiangActivity;
import com.dalridor.kuaichuan.ui.activity.ShuomingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

/** The tool screens, each opened from its button or icon. */
public class ToolScreensTest extends AppScreens {

    /**
     * Every tool screen checked here shows its result in the TextView with id tv_text.
     */
    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_text)).getText().toString();
    }

    /**
     * Checks every part, and a failure names the missing part and the full text.
     */
    private static void assertContains(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text + " lacks " + part, text.contains(part));
        }
    }

    @Test
    public void enhanceScansOnceThenSaysItIsDone() throws Exception {
        // Set before the main screen starts, so the enhance screen reads the network name Home.
        connectTo("Home");
        MainActivity main = toolsTab();
        Intent first = click(main, R.id.btn_enhance);
        // The default true makes a missing extra fail, so the first tap must send the flag as
        // false.
        assertFalse(first.getBooleanExtra("hasEnhance", true));
        String enhanced = text(start(EnhanceActivity.class, first));
        // Expects the network name, then a signal-strength line, and ends with the enhanced
        // message.
        assertTrue(enhanced, enhanced.startsWith("Home\n信号强度：") && enhanced.endsWith("信号已加强"));

        // The main screen learns of the enhancement through an EnhanceEvent that arrives
        // asynchronously. The click is therefore repeated until its intent carries true, and each
        // try uses up one recorded intent.
        waitFor("EnhanceEvent received", () -> click(main, R.id.btn_enhance).getBooleanExtra("hasEnhance", false));
        // A later opening, with the flag true, reports that the signal was already enhanced.
        assertTrue(text(start(EnhanceActivity.class, click(main, R.id.btn_enhance))).endsWith("信号已经加强过了"));
    }

    @Test
    public void hardwareShowsWhatThePhoneReports() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB (4294967296 bytes) total, and 1L << 30 is 1 GiB free.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Screen size comes from the test's own display metrics, so no fixed resolution is
        // assumed.
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertContains(text(open(toolsTab(), R.id.iv_youhua, HardwareActivity.class)),
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.SUPPORTED_ABIS[0],
                Formatter.formatFileSize(app, memory.totalMem), Formatter.formatFileSize(app, memory.availMem),
                metrics.widthPixels + "x" + metrics.heightPixels);
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        // An exact match, so any change to the about text's wording, version or line break fails
        // this test.
        assertEquals("快传\n版本 1.0", text(open(toolsTab(), R.id.iv_clear, AboutActivity.class)));
    }

    @Test
    public void dataUsageSplitsMobileAndWifi() throws Exception {
        // Mobile traffic is 2,000,000 received and 500,000 sent, against totals of 5,000,000 and
        // 1,500,000. WiFi is expected as total minus mobile: 3,000,000 received and 1,000,000
        // sent.
        ShadowTrafficStats.setMobileRxBytes(2_000_000);
        ShadowTrafficStats.setMobileTxBytes(500_000);
        ShadowTrafficStats.setTotalRxBytes(5_000_000);
        ShadowTrafficStats.setTotalTxBytes(1_500_000);
        Context app = RuntimeEnvironment.getApplication();
        assertContains(text(open(toolsTab(), R.id.iv_liuliang, LiuLiangActivity.class)),
                "移动数据 接收：" + Formatter.formatFileSize(app, 2_000_000),
                "移动数据 发送：" + Formatter.formatFileSize(app, 500_000),
                "WiFi 接收：" + Formatter.formatFileSize(app, 3_000_000),
                "WiFi 发送：" + Formatter.formatFileSize(app, 1_000_000));
    }

    @Test
    public void feedbackNeedsTextThenSharesIt() throws Exception {
        FkActivity feedback = open(toolsTab(), R.id.iv_fankui, FkActivity.class);
        // With an empty message, send starts nothing and warns with a toast.
        assertNull(click(feedback, R.id.btn_send));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("很好用");
        // With text, send wraps a plain-text ACTION_SEND intent in a chooser.
        Intent chooser = click(feedback, R.id.btn_send);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("很好用", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendTabOpensTheHowToAndTheFilePicker() throws Exception {
        // Starts the main screen directly, which stays on the send tab instead of the tools tab.
        MainActivity main = start(MainActivity.class, null);
        // The how-to screen shows the whole text_shuoming string.
        assertEquals(main.getString(R.string.text_shuoming), text(open(main, R.id.btn_shuoming, ShuomingActivity.class)));
        // The file button asks the system picker for any openable file type.
        Intent picker = click(main, R.id.btn_file);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
    }
}
