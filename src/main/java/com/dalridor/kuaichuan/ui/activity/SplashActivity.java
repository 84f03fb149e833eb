/*
 * Shows a splash ad on launch and then opens MainActivity, first asking the user to accept the
 * agreement dialog if that acceptance is not yet stored under "isXieyi" in MMKV. onCreate starts
 * the ad fetch at once, and the ad callbacks (onADDismissed, or a delayed task from onNoAD) and
 * the skip button all funnel into next(). next() is a two-step gate: the first call after a pause
 * only sets canJump, and the following call (or onResume) does the jump. The jump only happens
 * once the agreement is stored. On API 23+, accepting the dialog also checks phone-state and
 * fine-location permissions and may start another ad fetch.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.mmkv.MMKV;
import com.dalridor.kuaichuan.MainActivity;
import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.ui.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告示例，开屏广告入口Activity。
 */
public class SplashActivity extends Activity implements SplashADListener {
    private ViewGroup container;
    private SplashAD splashAD;
    private ImageView splashHolder;
    private TextView skipView;
    private static final String SKIP_TEXT = "点击跳过 %d";
    MMKV kv = MMKV.defaultMMKV();
    boolean isXieyi =false;
    /**
     * Jump gate shared by next(), onPause and onResume: false while paused, so a jump requested in
     * the background is deferred until the next resume.
     */
    public boolean canJump = false;
    /**
     * Read from the "need_start_demo_list" extra, defaulting to true; when false, next() finishes
     * this activity without starting MainActivity.
     */
    private boolean needStartDemoList = true;
    /**
     * Minimum time in milliseconds the splash stays up when no ad loads, measured from
     * fetchSplashADTime.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Set while an ad is on screen (onADPresent) and cleared on dismissal; it decides whether
     * accepting the dialog schedules its own jump.
     */
    public boolean isAD = false;

    /**
     * 记录拉取广告的时间。
     */
    private long fetchSplashADTime = 0;
    /**
     * Main-thread handler for the no-ad delayed jump; onDestroy clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.splash_container);

        // The custom skip button is only wired up when the "custom_skip_btn" extra is true;
        // otherwise skipView stays null, and onADTick skips the countdown text.
        if (getIntent().getBooleanExtra("custom_skip_btn", false)) {
            skipView = findViewById(R.id.skip_view);
            skipView.setVisibility(View.VISIBLE);
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
        }
        splashHolder = findViewById(R.id.splash_holder);

        getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);

        // The fetch starts before the agreement check, so the dialog below is shown over a loading
        // or presenting ad.
        fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", getPosId(), this, 0);
        isXieyi = kv.decodeBool("isXieyi", false);
        if (!isXieyi)
        {
            initDialog();
        }


    }

    /**
     * Uses the "pos_id" extra as the ad slot id, falling back to the built-in default when the
     * extra is missing or empty.
     */
    private String getPosId() {
        String posId = getIntent().getStringExtra("pos_id");
        if (TextUtils.isEmpty(posId)) {
            posId = "YOUR_SPLASH_POS_ID";
        }
        return posId;
    }
    /**
     * Builds a request only for permissions not yet granted; with both already granted it starts a
     * new ad fetch directly, otherwise the result arrives in onRequestPermissionsResult under
     * request code 1024.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", getPosId(), this, 0);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions( requestPermissions,1024);
        }
    }

    /**
     * Returns true unless some entry is PERMISSION_DENIED, so an empty results array counts as all
     * granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, goes to the else branch, which opens this app's
        // system settings page.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", getPosId(), this, 0);
        } else {
            //如果没有获取相应的权限则跳转到应用详情页面
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }
    /**
     * 拉取开屏广告。
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener     广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Recorded so onNoAD can work out how much of the minimum splash time has already elapsed.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }
        private void next1() {

          Intent mainIntent1 = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(mainIntent1);
            finish();
        }



    /**
     * The dialog callbacks act as follows. Accept stores "isXieyi" = true, which next() re-reads.
     * Decline finishes the activity. The two link callbacks open the agreement and privacy screens
     * without closing the dialog.
     */
    private void initDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
               kv.encode("isXieyi",true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                }

                dialog.dismiss();
                // With no ad on screen nothing else would call next(), so a jump is scheduled
                // after 500 ms. When an ad is showing, onADDismissed drives the jump instead.
                if (!isAD)
                {
                    Handler handler = new Handler();

                    handler.postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            next();
                        }



                    },500);
                }

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onXieyiClick() {
                Intent intent = new Intent(SplashActivity.this, XieyiActivity.class);
                SplashActivity.this.startActivity(intent);
            }

            @Override
            public void onYinsiClick() {
                Intent intent = new Intent(SplashActivity.this, YinsiActivity.class);
                SplashActivity.this.startActivity(intent);
            }
        }).show();


    }


    /**
     * 广告加载成功回调。
     *
     * @param expireTimestamp 广告有效期
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    /**
     * 广告展示回调。
     */
    @Override
    public void onADPresent() {
        isAD = true;
        Log.i("AD_DEMO", "SplashADPresent");
    }

    /**
     * 广告点击回调。
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        if (skipView != null) {
            // Rounds the remaining time to whole seconds; for example, 4600 ms gives 4.6, which
            // rounds to 5 and shows "点击跳过 5".
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    /**
     * 广告消失。
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        isAD = false;
        next();
    }

    /**
     * 广告曝光回调。
     */
    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    /**
     * 广告加载失败回调。
     *
     * @param adError 封装了错误码和错误信息的对象。
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        /** 如果加载广告失败，则在满足最短停留时间后跳转 */
        long alreadyDelyedMills = System.currentTimeMillis() - fetchSplashADTime;
        // For example, a failure 500 ms after the fetch waits another 1500 ms, while a failure
        // after 2500 ms jumps with no delay.
        long shouldDelayMills = alreadyDelyedMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelyedMills;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, shouldDelayMills);
    }


    /**
     * Re-reads the stored agreement flag because it may have been set by the dialog since
     * onCreate. A first call with canJump false only arms the gate. For example, if the ad is
     * dismissed while paused, canJump is false, so next() sets it true and onResume's call then
     * performs the jump.
     */
    private void next() {
        isXieyi = kv.decodeBool("isXieyi", false);
        if (canJump&&isXieyi) {
            if (needStartDemoList) {
                Intent mainIntent1 = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent1);

            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is still true here only if next() armed it while paused, meaning a jump was
        // requested in the background.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed jump from onNoAD so it does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key presses, so they do not leave the splash
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
