/*
 * Lets the sender pick files across one page per FileInfoFragment kind. The picks sit in the
 * static SELECTED set, which the fragments, their adapters, the selected-files dialog and
 * ChooseReceiverActivity all share. onCreate clears the set, builds the pages and wires the search
 * box. From then on, updateSelectedView keeps the count button and every page's filtered list in
 * step whenever the query or the selection changes. The next button moves on to
 * ChooseReceiverActivity only when something is selected.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.ui.fragment.FileInfoFragment;
import com.dalridor.kuaichuan.ui.view.ShowSelectedFileInfoDialog;
import com.dalridor.kuaichuan.utils.ShowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 发送方：选择要发送的文件
 */
public class ChooseFileActivity extends AppCompatActivity {
    /** 已选中的文件，ChooseReceiverActivity发送它们 */
    public static final Set<File> SELECTED = new LinkedHashSet<>();

    TextView tv_back;
    ImageView iv_search;
    SearchView search_view;
    TextView tv_title;
    Button btn_selected;
    Button btn_next;
    TabLayout tab_layout;
    ViewPager view_pager;
    FrameLayout bannerContainer;

    /**
     * One fragment per FileInfoFragment.TITLES entry, kept here so updateSelectedView can reach
     * pages that are off screen.
     */
    private final List<FileInfoFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_file);
        ButterKnife.bind(this);
        // The set is static and outlives the activity, so it is emptied to start each selection
        // session fresh.
        SELECTED.clear();
        for (int i = 0; i < FileInfoFragment.TITLES.length; i++) {
            fragments.add(FileInfoFragment.newInstance(i));
        }
        // Pages are the prebuilt fragments; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the
        // visible one.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return FileInfoFragment.TITLES[position];
            }
        });
        // Keeping every page alive means each fragment builds its view, and runs its storage scan,
        // only once, and filter reaches all of them.
        view_pager.setOffscreenPageLimit(fragments.size());
        tab_layout.setupWithViewPager(view_pager);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since the lists already match after the last text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning true marks the change as handled.
                updateSelectedView();
                return true;
            }
        });
        // Runs before any fragment view exists, which FileInfoFragment.filter tolerates by
        // skipping its adapter until it exists.
        updateSelectedView();
    }

    /**
     * 刷新已选数量和各文件列表（按搜索词过滤）
     */
    public void updateSelectedView() {
        // The count comes from the shared set, so it reflects clicks made on any page or in the
        // dialog.
        btn_selected.setText(getString(R.string.selected_count, SELECTED.size()));
        for (FileInfoFragment fragment : fragments) {
            // filter also notifies each page's adapter, which redraws the selection highlights.
            fragment.filter(search_view.getQuery().toString());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                search_view.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                break;
            case R.id.btn_selected:
                ShowSelectedFileInfoDialog dialog = new ShowSelectedFileInfoDialog(this, SELECTED);
                // Refreshes when the dialog closes so the count and highlights match SELECTED
                // again.
                dialog.setOnDismissListener(d -> updateSelectedView());
                dialog.show();
                break;
            case R.id.btn_next:
                // Sending needs at least one file, so an empty selection only shows a prompt.
                if (SELECTED.isEmpty()) {
                    ShowToast.ShowShorttoast(this, "请先选择要发送的文件");
                } else {
                    startActivity(new Intent(this, ChooseReceiverActivity.class));
                }
                break;
        }
    }
}
