// Stand-in for the ad SDK's banner view (com.qq.e, not served): an empty view that serves no ad;
// loadAD answers through the listener's onNoAD on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }

    public void destroy() {
    }

    /** Extra data of a served ad; none is served. */
    public Map<String, Object> getExt() {
        return null;
    }
}
