/*
 * Fills a list or grid row with a file's name and readable size, tinting rows whose file is in the
 * given selection collection. The collection is read each time a row is bound, so callers only
 * need notifyDataSetChanged after changing it.
 */
package com.dalridor.kuaichuan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.common.CommonAdapter;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 文件列表：名字和大小，已选中的文件高亮
 */
public class FileInfoAdapter extends CommonAdapter<File> {
    private final Collection<File> selected;

    public FileInfoAdapter(Context context, List<File> data) {
        // With an empty set no row is highlighted, as in the received-files list.
        this(context, data, Collections.emptySet());
    }

    public FileInfoAdapter(Context context, List<File> data, Collection<File> selected) {
        super(context, data);
        this.selected = selected;
    }

    @Override
    public View convertView(int position, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_file_info, null);
        }
        File file = getDataList().get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(getContext(), file.length()));
        // The background is set on every bind so a reused row never keeps another file's
        // highlight.
        convertView.setBackgroundColor(selected.contains(file) ? Color.parseColor("#C8EFCF") : Color.TRANSPARENT);
        return convertView;
    }
}
