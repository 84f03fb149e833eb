/*
 * Shows the privacy policy from the text_yinsi string resource.
 */
package com.dalridor.kuaichuan.ui.activity;

import com.dalridor.kuaichuan.R;

/**
 * 隐私政策
 */
public class YinsiActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        return getText(R.string.text_yinsi);
    }
}
