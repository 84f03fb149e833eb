/*
 * Starts the file chooser screen or the receiver screen with an explicit intent built from the
 * given context.
 */
package com.dalridor.kuaichuan.utils;

import android.content.Context;
import android.content.Intent;

import com.dalridor.kuaichuan.ui.activity.ChooseFileActivity;
import com.dalridor.kuaichuan.ui.activity.FileReceiverActivity;

/**
 * 页面跳转
 */
public class NavigatorUtils {

    /** 发送方：选择文件 */
    public static void toChooseFileUI(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an activity context.
        context.startActivity(new Intent(context, ChooseFileActivity.class));
    }

    /** 接收方：等待接收 */
    public static void toReceiverWaitingUI(Context context) {
        context.startActivity(new Intent(context, FileReceiverActivity.class));
    }
}
