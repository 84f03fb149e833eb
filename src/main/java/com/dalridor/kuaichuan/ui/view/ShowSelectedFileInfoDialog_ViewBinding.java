/*
 * Connects a ShowSelectedFileInfoDialog to views inside a source view. The constructor assigns the
 * dialog's button, title and list fields, and sends button clicks to the dialog's onClick. unbind
 * clears those fields and removes the click listener. It may run only once per binding.
 */
package com.dalridor.kuaichuan.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalridor.kuaichuan.R;

public class ShowSelectedFileInfoDialog_ViewBinding implements Unbinder {
  private ShowSelectedFileInfoDialog target;

  private View btnOperationView;

  public ShowSelectedFileInfoDialog_ViewBinding(ShowSelectedFileInfoDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if the layout lacks the id, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.btn_operation, "field 'btn_operation' and method 'onClick'");
    target.btn_operation = Utils.castView(view, R.id.btn_operation, "field 'btn_operation'", Button.class);
    // Kept separately so unbind can still detach the listener after the dialog's field is nulled.
    btnOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_result = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lv_result'", ListView.class);
  }

  @Override
  public void unbind() {
    ShowSelectedFileInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.btn_operation = null;
    target.tv_title = null;
    target.lv_result = null;

    btnOperationView.setOnClickListener(null);
    btnOperationView = null;
  }
}
