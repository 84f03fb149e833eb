/*
 * Butter Knife binding that connects ChooseFileActivity to its views. The constructor looks up
 * each required view by id and stores it in the activity's field. For tv_back, iv_search,
 * btn_selected and btn_next, it also keeps the view and attaches a DebouncingOnClickListener that
 * forwards to target.onClick. unbind reverses this exactly once: it nulls the activity fields,
 * detaches the listeners and drops the kept views.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalridor.kuaichuan.R;

public class ChooseFileActivity_ViewBinding implements Unbinder {
  private ChooseFileActivity target;

  /**
   * Clickable views are held here so unbind can still reach them to clear their listeners after
   * the activity's fields are nulled.
   */
  private View tvBackView;
  private View ivSearchView;
  private View btnSelectedView;
  private View btnNextView;

  /**
   * Searches from the window's decor view, so the layout must already be set or the required
   * lookups throw.
   */
  public ChooseFileActivity_ViewBinding(ChooseFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseFileActivity_ViewBinding(final ChooseFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    // The debouncing listener ignores further clicks until the main thread has run a post queued
    // by the first one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // search_view and tv_title take no clicks, so they are found and cast in one call and not
    // kept.
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_selected, "field 'btn_selected' and method 'onClick'");
    target.btn_selected = Utils.castView(view, R.id.btn_selected, "field 'btn_selected'", Button.class);
    btnSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChooseFileActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    target.tv_back = null;
    target.iv_search = null;
    target.search_view = null;
    target.tv_title = null;
    target.btn_selected = null;
    target.btn_next = null;
    target.tab_layout = null;
    target.view_pager = null;
    target.bannerContainer = null;

    // Each anonymous listener captures the activity, so it is detached before the view reference
    // is dropped.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    btnSelectedView.setOnClickListener(null);
    btnSelectedView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
