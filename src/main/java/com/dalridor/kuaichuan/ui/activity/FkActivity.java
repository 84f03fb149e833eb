/*
 * Collects feedback text and hands it to an app the user picks, through a plain-text ACTION_SEND
 * chooser.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.utils.ShowToast;

/**
 * 意见反馈：交给系统分享
 */
public class FkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fk);
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Trimmed first so input that is only whitespace counts as empty and is refused.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ShowToast.ShowShorttoast(this, "请输入反馈内容");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // The chooser lists any app that accepts plain text, and the chosen app does the
            // sending.
            startActivity(Intent.createChooser(intent, getString(R.string.title_fk)));
        });
    }
}
