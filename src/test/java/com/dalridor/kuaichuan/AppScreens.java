package com.dalridor.kuaichuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dalridor.kuaichuan.ui.fragment.FragmentFactory;
import com.dalridor.kuaichuan.ui.fragment.UsesFragment;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/** What the screen tests share: starting activities, clicking, and running the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        shadowOf(controller.get()).clearNextStartedActivities(); // MainActivity's permission request
        return controller.get();
    }

    /** Clicks the view and gives the activity it started, or null. */
    protected static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Clicks the view, checks that it started the given activity, and starts it. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> type) {
        Intent intent = click(from, id);
        assertStarted(type, intent);
        return start(type, intent);
    }

    /** Waits for work of other threads, letting the main looper's clock run meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idleFor(50);
        }
        Assert.assertTrue(what, condition.getAsBoolean());
    }

    protected static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Puts this phone on the WiFi of that name. */
    protected static void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    /**
     * The main screen on its tools tab. Its UsesFragment outlives the activity (FragmentFactory
     * keeps it) and takes one icon tap a second by the wall clock: wait that second out.
     */
    protected MainActivity toolsTab() throws InterruptedException {
        Thread.sleep(UsesFragment.TIME_INTERVAL);
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(FragmentFactory.TAB_CHANGE).select();
        idle();
        return main;
    }
}
