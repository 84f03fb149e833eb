/*
 * Renders each stage of a first launch under Robolectric with native graphics on a 360x640dp xhdpi
 * screen. Started activities are only recorded, so the test builds each next activity itself from
 * the intent the previous one sent. It also advances the main looper between steps so that posted
 * work runs before a capture. show() prints the visible texts depth-first and draws the decor view
 * into a bitmap of its laid-out size before saving it as a PNG.
 */
package com.dalridor.kuaichuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalridor.kuaichuan.ui.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does, on a first launch: the splash with its agreement dialog,
 * 同意, then the main screen's two tabs. Prints the texts of each window and writes a PNG of it
 * under target/screens/. Not part of the test run: see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        // An ACTION_MAIN intent with CATEGORY_LAUNCHER gives the splash the same intent a launcher
        // tap would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Three seconds of looper time let the splash's delayed posts run before the first
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("1-splash", splash.getWindow().getDecorView());
        // The agreement dialog must be the latest dialog; if none was shown this is null and the
        // next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("2-agreement-dialog", dialog.getWindow().getDecorView());

        dialog.findViewById(R.id.tv_agree).performClick();
        // One second of looper time lets the splash act on 同意 and start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the recorded intent, so the main screen gets exactly what the splash sent.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show("3-main-send", main.getWindow().getDecorView());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling after selecting tab 1 lets the tools fragment attach and lay out before the
        // capture.
        shadowOf(Looper.getMainLooper()).idle();
        show("4-main-tools", main.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== " + name);
        printTexts(root);
        // A window not yet laid out would have zero size, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens under the working directory; the result is ignored because the
        // folder may already exist.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts, such as a blank input, print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
