/*
 * Forwards the text to ShowToast, which shows a short toast.
 */
package com.dalridor.kuaichuan.utils;

import android.content.Context;

public class ToastUtils {

    public static void show(Context context, String text) {
        ShowToast.ShowShorttoast(context, text);
    }
}
