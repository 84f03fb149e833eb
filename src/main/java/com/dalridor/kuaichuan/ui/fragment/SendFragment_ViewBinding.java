/*
 * Looks up SendFragment's views by id and sends clicks on its four buttons to onViewClicked;
 * unbind undoes all of this. The constructor writes directly into the fragment's package-visible
 * fields. The four button views are also kept here so that unbind can detach their listeners after
 * the fragment's fields are cleared.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalridor.kuaichuan.R;

public class SendFragment_ViewBinding implements Unbinder {
  private SendFragment target;

  private View btnSendView;
  private View btnReceiveView;
  private View btnFileView;
  private View btnShuomingView;

  public SendFragment_ViewBinding(final SendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source. The description string names the
    // field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", LinearLayout.class);
    btnSendView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onViewClicked'");
    target.btnReceive = Utils.castView(view, R.id.btn_receive, "field 'btnReceive'", LinearLayout.class);
    btnReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file, "field 'btnFile' and method 'onViewClicked'");
    target.btnFile = Utils.castView(view, R.id.btn_file, "field 'btnFile'", LinearLayout.class);
    btnFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shuoming, "field 'btnShuoming' and method 'onViewClicked'");
    target.btnShuoming = Utils.castView(view, R.id.btn_shuoming, "field 'btnShuoming'", LinearLayout.class);
    btnShuomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only need a typed lookup and no click listener.
    target.tvLiuliang = Utils.findRequiredViewAsType(source, R.id.tv_liuliang, "field 'tvLiuliang'", TextView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SendFragment target = this.target;
    // A second call fails loudly instead of doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.btnReceive = null;
    target.btnFile = null;
    target.btnShuoming = null;
    target.tvLiuliang = null;
    target.bannerContainer = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnReceiveView.setOnClickListener(null);
    btnReceiveView = null;
    btnFileView.setOnClickListener(null);
    btnFileView = null;
    btnShuomingView.setOnClickListener(null);
    btnShuomingView = null;
  }
}
