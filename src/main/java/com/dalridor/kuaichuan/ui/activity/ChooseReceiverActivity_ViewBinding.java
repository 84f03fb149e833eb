/*
 * Binds views from the ChooseReceiverActivity layout into its fields and sends clicks on the back
 * text and the radar view to the activity's onClick. unbind later clears all of these references
 * and listeners, and it may run only once.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.ui.view.RadarScanView;

public class ChooseReceiverActivity_ViewBinding implements Unbinder {
  private ChooseReceiverActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity field has been cleared.
   */
  private View tvBackView;

  private View radarView;

  public ChooseReceiverActivity_ViewBinding(ChooseReceiverActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseReceiverActivity_ViewBinding(final ChooseReceiverActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_back is missing; the description names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radarView, "field 'radarScanView' and method 'onClick'");
    target.radarScanView = Utils.castView(view, R.id.radarView, "field 'radarScanView'", RadarScanView.class);
    radarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_result = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lv_result'", ListView.class);
    target.containerAD = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerAD'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChooseReceiverActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.radarScanView = null;
    target.lv_result = null;
    target.containerAD = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    radarView.setOnClickListener(null);
    radarView = null;
  }
}
