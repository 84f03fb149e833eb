/*
 * Lists files of one kind found on external storage, with the kind set by an argument, and toggles
 * each file's place in ChooseFileActivity.SELECTED on click. initData scans storage recursively on
 * a background thread and hands the results to the main thread. There filter copies the files
 * whose names contain the current query from allFiles into shownFiles, the list the adapter shows.
 * ChooseFileActivity calls filter on every page when the search or selection changes, and the
 * click handler casts the host to that activity.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.ui.activity.ChooseFileActivity;
import com.dalridor.kuaichuan.ui.adapter.FileInfoAdapter;
import com.dalridor.kuaichuan.utils.AnimationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一类文件（应用、图片、音乐、视频）的列表，点击选中或取消
 */
public class FileInfoFragment extends BaseFragment {
    /**
     * TITLES and EXTENSIONS line up by index: kind 1 takes TITLES[1] as its page title and matches
     * .jpg and .png.
     */
    public static final String[] TITLES = {"应用", "图片", "音乐", "视频"};
    private static final String[][] EXTENSIONS = {{".apk"}, {".jpg", ".png"}, {".mp3"}, {".mp4"}};
    private static final String ARG_KIND = "kind";

    GridView gv;
    ProgressBar pb;

    /**
     * Every file the scan found; shownFiles is the filtered subset and the adapter's data.
     */
    private final List<File> allFiles = new ArrayList<>();
    private final List<File> shownFiles = new ArrayList<>();
    private FileInfoAdapter adapter;
    /**
     * Remembered so results arriving after a search are filtered the same way.
     */
    private String query = "";

    /**
     * The kind goes into the arguments so it is still there if the system recreates the fragment.
     */
    public static FileInfoFragment newInstance(int kind) {
        FileInfoFragment fragment = new FileInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_KIND, kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_file_info;
    }

    @Override
    protected void initView(View view) {
        adapter = new FileInfoAdapter(context, shownFiles, ChooseFileActivity.SELECTED);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, item, position, id) -> {
            ChooseFileActivity activity = (ChooseFileActivity) getActivity();
            File file = shownFiles.get(position);
            // remove returns false when the file was not selected, so it is added and its icon
            // animated toward the count button; a second click removes it.
            if (!ChooseFileActivity.SELECTED.remove(file)) {
                ChooseFileActivity.SELECTED.add(file);
                AnimationUtils.setAddTaskAnimation(activity, item.findViewById(R.id.iv_icon),
                        activity.findViewById(R.id.btn_selected), null);
            }
            // Refreshes the count and every page, so the highlight changes here and wherever else
            // the same file is shown.
            activity.updateSelectedView();
        });
    }

    @Override
    protected void initData(Context context) {
        pb.setVisibility(View.VISIBLE);
        // The kind must be a valid index into EXTENSIONS, 0 to 3.
        String[] extensions = EXTENSIONS[getArguments().getInt(ARG_KIND)];
        new Thread(() -> {
            List<File> found = new ArrayList<>();
            findFiles(Environment.getExternalStorageDirectory(), extensions, found);
            // Results are merged on the main thread, where the adapter reads its list.
            new Handler(Looper.getMainLooper()).post(() -> {
                allFiles.addAll(found);
                pb.setVisibility(View.GONE);
                filter(query);
            });
        }).start();
    }

    private static void findFiles(File dir, String[] extensions, List<File> found) {
        File[] files = dir.listFiles();
        // listFiles returns null for a directory it cannot read, which is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findFiles(file, extensions, found);
                continue;
            }
            // Lower-cased so names like PHOTO.JPG still match.
            String name = file.getName().toLowerCase(Locale.ROOT);
            // No extension in one kind's list ends with another, so each file is added at most
            // once.
            for (String extension : extensions) {
                if (name.endsWith(extension)) {
                    found.add(file);
                }
            }
        }
    }

    /**
     * 只显示名字中含有text的文件
     */
    public void filter(String text) {
        // Stored even before the scan finishes, so results that arrive later are filtered by it.
        query = text;
        shownFiles.clear();
        for (File file : allFiles) {
            // Case-sensitive substring test; the initial empty query matches every name.
            if (file.getName().contains(text)) {
                shownFiles.add(file);
            }
        }
        // The activity can call this before initView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
