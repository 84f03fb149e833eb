/*
 * Dialog that lists a snapshot of the chosen files, titled with their count, whose action empties
 * the caller's collection and closes it.
 */
package com.dalridor.kuaichuan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.ui.adapter.FileInfoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 已选文件的对话框，可清空选择
 */
public class ShowSelectedFileInfoDialog extends Dialog {
    Button btn_operation;
    TextView tv_title;
    ListView lv_result;

    private final Collection<File> selected;

    public ShowSelectedFileInfoDialog(Context context, Collection<File> selected) {
        super(context);
        // Kept by reference, so clearing it changes the caller's selection too.
        this.selected = selected;
        setContentView(R.layout.dialog_show_selected_file_info);
        ButterKnife.bind(this);
        tv_title.setText(context.getString(R.string.selected_title, selected.size()));
        // The adapter gets a copy, so clearing the selection leaves the shown rows as they were.
        lv_result.setAdapter(new FileInfoAdapter(context, new ArrayList<>(selected)));
    }

    public void onClick(View view) {
        // The selection is cleared before dismissing, and the title and list are not refreshed
        // afterwards.
        selected.clear();
        dismiss();
    }
}
