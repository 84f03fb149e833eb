/*
 * Shows the user agreement from the text_xieyi string resource.
 */
package com.dalridor.kuaichuan.ui.activity;

import com.dalridor.kuaichuan.R;

/**
 * 用户协议
 */
public class XieyiActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        return getText(R.string.text_xieyi);
    }
}
