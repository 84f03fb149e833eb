package com.dalridor.kuaichuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalridor.kuaichuan.R;

/**
 * 隐私政策
 */
public class YinsiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.text_yinsi);
    }
}
