/*
 * Covers the splash's agreement flow and the main screen, using AppScreens to start activities,
 * idle the looper and destroy the activities afterwards. Before each launch the stored agreement
 * flag is written to the default MMKV store. The splash then either shows the dialog or moves on
 * after a fixed delay. One test registers this object with EventBus so that posted events collect
 * in arrival order, and @After unregisters it.
 */
package com.dalridor.kuaichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalridor.kuaichuan.event.PersmissonEvent;
import com.dalridor.kuaichuan.event.WiFiChangeEvent;
import com.dalridor.kuaichuan.ui.activity.SplashActivity;
import com.dalridor.kuaichuan.ui.activity.XieyiActivity;
import com.dalridor.kuaichuan.ui.activity.YinsiActivity;
import com.dalridor.kuaichuan.ui.fragment.FragmentFactory;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first launch with its agreement dialog, and the main screen. */
public class LaunchTest extends AppScreens {
    /**
     * Events received while registered, in arrival order; the tab test reads index 0 for the WiFi
     * change and index 1 for the permission result.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object lets EventBus deliver every posted event type here, through its
     * default event inheritance.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private SplashActivity launch(boolean agreed) {
        // Written before the splash is created, because the splash decides from this flag whether
        // to ask for agreement.
        MMKV.defaultMMKV().encode("isXieyi", agreed);
        return start(SplashActivity.class, null);
    }

    /**
     * Finds each clickable span whose covered text equals the given text and calls its onClick
     * with the content view, as a tap on that link would. A text with no matching span does
     * nothing.
     */
    private void clickLink(Dialog dialog, String text) {
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned spanned = (Spanned) content.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                span.onClick(content);
            }
        }
    }

    @Test
    public void firstLaunchAgreeOpensMainAndLinksOpenTheirTexts() {
        SplashActivity splash = launch(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Waiting longer than the roughly two seconds a returning user waits shows that the
        // dialog, not a timer, holds the jump.
        idleFor(3000);
        assertNull("no jump before agreeing", shadowOf(splash).getNextStartedActivity());

        // getNextStartedActivity consumes the recorded intent, so each check sees only the link
        // just tapped.
        clickLink(dialog, "《用户协议》");
        assertStarted(XieyiActivity.class, shadowOf(splash).getNextStartedActivity());
        clickLink(dialog, "《隐私政策》");
        assertStarted(YinsiActivity.class, shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.tv_agree).performClick();
        // 600 ms of looper time is enough for the splash to save the flag, close the dialog, start
        // MainActivity and finish.
        idleFor(600);
        assertTrue(MMKV.defaultMMKV().decodeBool("isXieyi", false));
        assertFalse(dialog.isShowing());
        assertStarted(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchRefuseClosesWithoutMain() {
        SplashActivity splash = launch(false);
        // Refusing must finish the splash without starting anything and without saving agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        idleFor(3000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(MMKV.defaultMMKV().decodeBool("isXieyi", false));
    }

    @Test
    public void launchAfterAgreeingOpensMainWithoutDialog() {
        SplashActivity splash = launch(true);
        // No dialog on a later launch, only the timed jump.
        assertNull(ShadowDialog.getLatestDialog());
        // The jump comes after 1.9 s but by 2.1 s (1900 + 200 ms of looper time).
        idleFor(1900);
        assertNull("stays for its minimum time", shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertStarted(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenSwitchesTabsAndPostsWifiChanges() {
        // MainActivity opens on the send tab.
        MainActivity main = start(MainActivity.class, null);
        // FragmentFactory hands back the same instance for a tab, so its visibility shows which
        // tab is on screen.
        assertTrue(FragmentFactory.creatFragment(FragmentFactory.TAB_SEND).isVisible());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(FragmentFactory.TAB_CHANGE).select();
        idle();
        assertTrue(FragmentFactory.creatFragment(FragmentFactory.TAB_CHANGE).isVisible());
        assertFalse(FragmentFactory.creatFragment(FragmentFactory.TAB_SEND).isVisible());
        tabs.getTabAt(FragmentFactory.TAB_SEND).select();
        idle();
        assertTrue(FragmentFactory.creatFragment(FragmentFactory.TAB_SEND).isVisible());
        assertFalse(FragmentFactory.creatFragment(FragmentFactory.TAB_CHANGE).isVisible());

        // Registering only now means events from the tab switches aren't recorded, so the
        // broadcast's event lands at index 0.
        EventBus.getDefault().register(this);
        // MainActivity is expected to turn this broadcast into a WiFiChangeEvent that carries the
        // same intent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        assertEquals(WifiManager.WIFI_STATE_CHANGED_ACTION, ((WiFiChangeEvent) events.get(0)).getIntent().getAction());

        // The permission callback is called directly with a granted location result, and the
        // PersmissonEvent it posts should follow at index 1.
        main.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(events.get(1) instanceof PersmissonEvent);
    }
}
