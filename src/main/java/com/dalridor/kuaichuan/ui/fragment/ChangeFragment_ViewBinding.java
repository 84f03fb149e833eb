/*
 * Connects a ChangeFragment to its inflated layout. The constructor looks up both buttons, stores
 * them in the fragment's fields and attaches debounced click listeners that forward to
 * onViewClicked. unbind reverses this by clearing the fields and the listeners, and it may run
 * only once per binding.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalridor.kuaichuan.R;

public class ChangeFragment_ViewBinding implements Unbinder {
  private ChangeFragment target;

  /**
   * Kept so unbind can still detach the listeners after the fragment's fields are nulled.
   */
  private View btnNewView;
  private View btnOldView;

  public ChangeFragment_ViewBinding(final ChangeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a layout
    // missing either button surfaces here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.btn_new, "field 'btnNew' and method 'onViewClicked'");
    target.btnNew = Utils.castView(view, R.id.btn_new, "field 'btnNew'", Button.class);
    btnNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_old, "field 'btnOld' and method 'onViewClicked'");
    target.btnOld = Utils.castView(view, R.id.btn_old, "field 'btnOld'", Button.class);
    btnOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNew = null;
    target.btnOld = null;

    btnNewView.setOnClickListener(null);
    btnNewView = null;
    btnOldView.setOnClickListener(null);
    btnOldView = null;
  }
}
