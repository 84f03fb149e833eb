/*
 * Adapts a list owned by the caller to a ListView or GridView: counts, items and ids come straight
 * from the list, and each row is built by the subclass's convertView. The list is held by
 * reference, so callers change it in place and then call notifyDataSetChanged.
 */
package com.dalridor.kuaichuan.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，子类只需实现convertView
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> dataList;

    public CommonAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves with the row position when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView(position, convertView);
    }

    public abstract View convertView(int position, View convertView);
}
