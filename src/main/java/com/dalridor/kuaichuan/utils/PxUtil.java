/*
 * Scales by display density, or by font-scaled density for sp, and adds 0.5 before truncating so
 * the result rounds, e.g. 3dp at density 1.5 gives 5px.
 */
package com.dalridor.kuaichuan.utils;

import android.content.Context;

/**
 * sp、dp转px
 */
public class PxUtil {

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
