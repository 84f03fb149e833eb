/*
 * Template for fragments: onCreateView inflates the subclass's layout, binds views with
 * ButterKnife, then calls initView and initData in that order.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment基类：加载布局，绑定控件，再初始化控件和数据
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView passes it to initData, and onAttach runs before
        // onCreateView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData(context);
        return view;
    }

    protected abstract int initLayout();

    protected abstract void initView(View view);

    protected abstract void initData(Context context);
}
