/*
 * Adds nothing to RadarView beyond passing the inflation constructor through, so it draws and
 * scans the same way.
 */
package com.dalridor.kuaichuan.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选择接收方页面的雷达，同RadarView
 */
public class RadarScanView extends RadarView {

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
