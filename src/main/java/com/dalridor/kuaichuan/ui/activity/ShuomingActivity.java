/*
 * Shows the usage instructions from the text_shuoming string resource.
 */
package com.dalridor.kuaichuan.ui.activity;

import com.dalridor.kuaichuan.R;

/**
 * 使用说明：如何发送和接收文件
 */
public class ShuomingActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        return getText(R.string.text_shuoming);
    }
}
