/*
 * Hosts the send, receive, file and help buttons plus a banner ad. Clicks arrive through
 * onViewClicked and lead to other screens, to the system tethering settings, or to the system
 * document picker. Results come back through onActivityResult: after request 1000 it goes on to
 * the receiver waiting screen if the hotspot is on, and after request 1 it copies the picked
 * document into the cache and hands it to ChooseReceiverActivity through the static
 * ChooseFileActivity.SELECTED list. The banner field bv is shared by getBanner, onADClosed and
 * onDestroyView, and each one destroys the old banner before dropping it.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.ui.activity.ChooseFileActivity;
import com.dalridor.kuaichuan.ui.activity.ChooseReceiverActivity;
import com.dalridor.kuaichuan.ui.activity.ShuomingActivity;
import com.dalridor.kuaichuan.utils.ApMgr;
import com.dalridor.kuaichuan.utils.NavigatorUtils;
import com.dalridor.kuaichuan.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Random;

public class SendFragment extends BaseFragment implements UnifiedBannerADListener {

    @BindView(R.id.btn_send)
    LinearLayout btnSend;
    @BindView(R.id.btn_receive)
    LinearLayout btnReceive;
    @BindView(R.id.btn_file)
    LinearLayout btnFile;
    @BindView(R.id.btn_shuoming)
    LinearLayout btnShuoming;
    @BindView(R.id.tv_liuliang)
    TextView tvLiuliang;
    @BindView(R.id.bannerContainer)
    FrameLayout bannerContainer;
    /**
     * The live banner or null. getBanner creates it, and onADClosed and onDestroyView clear it.
     */
    UnifiedBannerView bv;

    @Override
    protected int initLayout() {
        return R.layout.fragment_send;
    }


    @Override
    protected void initView(View view) {
        ButterKnife.bind(getActivity());
    }

    @Override
    protected void initData(Context context) {

    }


    /**
     * Replaces any existing banner rather than stacking a second one: the old view is removed from
     * the container and destroyed before a new one is created, added and loaded. This fragment
     * receives the load callbacks.
     */
    private void getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        this.bv = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        bv.loadAD();
    }

    /**
     * Sizes the banner to the full display width with a height of width / 6.4. For example, a
     * width of 1080 px gives round(168.75) = 169 px.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }


    @Override
    public void onResume() {
        super.onResume();
        // nextInt(3) yields 0, 1 or 2, so a new banner loads on about two of every three resumes.
        // On the third, any earlier banner simply stays.
        Random r = new Random();
        int c = r.nextInt(3);
        if (c < 2) {
            getBanner();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner when the view holding its container is torn down. Setting bv to null
        // lets a later getBanner skip the removal step.
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }


    private void openAP() {
        // Opens the settings tethering screen directly by component name. Request code 1000 lets
        // onActivityResult check whether the hotspot was turned on.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        intent.setComponent(comp);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "onActivityResult: " + requestCode);
        if (requestCode == 7879) {
            if (!Settings.System.canWrite(context)) {

            }

        }
        // The result code is not checked for 1000. The hotspot state alone decides, so leaving the
        // settings screen with Back still proceeds if the user switched the hotspot on.
        if (requestCode == 1000 && ApMgr.isApOn(context)) {
            NavigatorUtils.toReceiverWaitingUI(context);
        }
        // Request 1 comes from the btn_file picker. A cancelled pick or a missing result is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            sendPickedFile(data.getData());
        }
    }

    /**
     * The picked document is copied into the cache under its own name, off the main thread, and
     * then offered to a receiver as the one chosen file.
     */
    private void sendPickedFile(Uri uri) {
        // Captured once before the thread starts, because getActivity() can return null if the
        // fragment detaches while the copy is running.
        Activity activity = getActivity();
        new Thread(() -> {
            // Falls back to the URI's last path segment when the provider returns no row for the
            // display name.
            String name = uri.getLastPathSegment();
            try (Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
            // new File(name).getName() drops any directory part, so "a/b.txt" is written as b.txt
            // directly in the cache directory. An existing cache file with that name is
            // overwritten.
            File file = new File(activity.getCacheDir(), new File(name).getName());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read stops returning a positive count, which is -1
                // at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // If reading or writing fails, a toast is shown on the UI thread and nothing is
                // offered for sending.
                activity.runOnUiThread(() -> ToastUtils.show(activity, "文件读取失败"));
                return;
            }
            // The shared selection is replaced on the UI thread before ChooseReceiverActivity
            // starts, so that screen sees exactly this one file.
            activity.runOnUiThread(() -> {
                ChooseFileActivity.SELECTED.clear();
                ChooseFileActivity.SELECTED.add(file);
                activity.startActivity(new Intent(activity, ChooseReceiverActivity.class));
            });
        }).start();
    }

    private void showDialog() {
        // Asks the user to turn on the hotspot, using a custom layout. Only the confirm button has
        // a listener: it shows a toast and then opens the tethering settings through openAP.
        new XPopup.Builder(getContext())
                // 如果不需要标题，传null
                .asConfirm(null, getString(R.string.str_tip),
                        "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ToastUtils.show(context, "点击确定");
                                openAP();
                            }
                        }, null, false)
                .bindLayout(R.layout.custom_popup) // 绑定自定义布局
                .show();
    }

    @OnClick({R.id.btn_send, R.id.btn_receive, R.id.btn_file, R.id.btn_shuoming})
    public void onViewClicked(View view) {
        // Handles the four buttons wired up in SendFragment_ViewBinding.
        switch (view.getId()) {
            case R.id.btn_send:
                Log.d("send:    ", "发送。。。。。。。。。。。。。。。。。。。。。。");
                NavigatorUtils.toChooseFileUI(context);
                break;
            case R.id.btn_receive:
                // From API 26 (O) on, receiving needs the hotspot. If it is already on, the
                // waiting screen opens at once; otherwise the flow runs showDialog, then openAP,
                // then onActivityResult. Below O the waiting screen opens directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ApMgr.isApOn(context)) {
                        NavigatorUtils.toReceiverWaitingUI(context);
                    } else {
                        showDialog();
                    }
                } else {
                    NavigatorUtils.toReceiverWaitingUI(context);
                }
                break;
            case R.id.btn_file:
                // Asks for any type of content that can be opened as a stream, which is what
                // sendPickedFile reads from.
                Intent picintent = new Intent(Intent.ACTION_GET_CONTENT);
                picintent.setType("*/*");
                picintent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(picintent, 1);
                break;
            case R.id.btn_shuoming:
                startActivity(new Intent(getActivity(), ShuomingActivity.class));
                break;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs the error code and message; the empty container stays in place.
        Log.i(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        // Removes and destroys the closed banner. The next onResume may create a new one.
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
            bv = null;
        }
    }

    @Override
    public void onADClicked() {

        // Logs the clickUrl entry from the banner's extra map, or an empty string when the map is
        // absent.
        Log.i(TAG, "onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }
}
