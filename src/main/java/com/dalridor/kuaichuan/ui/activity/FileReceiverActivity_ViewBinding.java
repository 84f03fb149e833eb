/*
 * Binds FileReceiverActivity's view fields to the views with the matching resource ids and sends
 * clicks on the back text view to the activity's onClick. Unbinding clears all of this. The
 * constructor looks up each view under the source root and casts it to the field's type. It keeps
 * the back view so that unbind can detach its listener. unbind works once per binding, and a
 * second call throws.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalridor.kuaichuan.R;

public class FileReceiverActivity_ViewBinding implements Unbinder {
  private FileReceiverActivity target;

  private View tvBackView;

  public FileReceiverActivity_ViewBinding(FileReceiverActivity target) {
    // With no source given, the lookups search the activity window's decor view, so the layout
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public FileReceiverActivity_ViewBinding(final FileReceiverActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    // The back view is kept here because unbind nulls the activity's fields and still needs this
    // view to remove its listener.
    tvBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.pb_total = Utils.findRequiredViewAsType(source, R.id.pb_total, "field 'pb_total'", ProgressBar.class);
    target.tv_value_storage = Utils.findRequiredViewAsType(source, R.id.tv_value_storage, "field 'tv_value_storage'", TextView.class);
    target.tv_unit_storage = Utils.findRequiredViewAsType(source, R.id.tv_unit_storage, "field 'tv_unit_storage'", TextView.class);
    target.tv_value_time = Utils.findRequiredViewAsType(source, R.id.tv_value_time, "field 'tv_value_time'", TextView.class);
    target.tv_unit_time = Utils.findRequiredViewAsType(source, R.id.tv_unit_time, "field 'tv_unit_time'", TextView.class);
    target.lv_result = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lv_result'", ListView.class);
  }

  @Override
  public void unbind() {
    FileReceiverActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.tv_title = null;
    target.pb_total = null;
    target.tv_value_storage = null;
    target.tv_unit_storage = null;
    target.tv_value_time = null;
    target.tv_unit_time = null;
    target.lv_result = null;

    // Clearing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps it reachable.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
