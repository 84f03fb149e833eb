/*
 * Base for pages that show one block of text: onCreate sets a shared layout and fills tv_text with
 * whatever the subclass's text() returns.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalridor.kuaichuan.R;

/**
 * 显示一段文字的页面
 */
public abstract class TextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tv_text)).setText(text());
    }

    /**
     * Called during onCreate, so a subclass's text() cannot rely on anything the subclass sets up
     * after super.onCreate.
     */
    protected abstract CharSequence text();
}
