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
import android.os.Looper;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first launch with its agreement dialog, and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ActivityController<?> controller;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SplashActivity launch(boolean agreed) {
        MMKV.defaultMMKV().encode("isXieyi", agreed);
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (SplashActivity) controller.get();
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("no jump before agreeing", shadowOf(splash).getNextStartedActivity());

        clickLink(dialog, "《用户协议》");
        assertEquals(XieyiActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        clickLink(dialog, "《隐私政策》");
        assertEquals(YinsiActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(MMKV.defaultMMKV().decodeBool("isXieyi", false));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchRefuseClosesWithoutMain() {
        SplashActivity splash = launch(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(MMKV.defaultMMKV().decodeBool("isXieyi", false));
    }

    @Test
    public void launchAfterAgreeingOpensMainWithoutDialog() {
        SplashActivity splash = launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull("stays for its minimum time", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenSwitchesTabsAndPostsWifiChanges() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = (MainActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentFactory.creatFragment(FragmentFactory.TAB_SEND).isVisible());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(FragmentFactory.TAB_CHANGE).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentFactory.creatFragment(FragmentFactory.TAB_CHANGE).isVisible());
        assertFalse(FragmentFactory.creatFragment(FragmentFactory.TAB_SEND).isVisible());
        tabs.getTabAt(FragmentFactory.TAB_SEND).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentFactory.creatFragment(FragmentFactory.TAB_SEND).isVisible());
        assertFalse(FragmentFactory.creatFragment(FragmentFactory.TAB_CHANGE).isVisible());

        EventBus.getDefault().register(this);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiManager.WIFI_STATE_CHANGED_ACTION, ((WiFiChangeEvent) events.get(0)).getIntent().getAction());

        main.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(events.get(1) instanceof PersmissonEvent);
    }
}
