/*
 * Looks up the grid and the progress bar in the given layout and stores them in a
 * FileInfoFragment's fields. unbind nulls those fields and throws if it is called again after the
 * binding was cleared.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalridor.kuaichuan.R;

public class FileInfoFragment_ViewBinding implements Unbinder {
  private FileInfoFragment target;

  public FileInfoFragment_ViewBinding(FileInfoFragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so it fails on a missing id or on a mismatched
    // view type.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FileInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.pb = null;
  }
}
