/*
 * Supplies the layout for a screen with two buttons and sends both buttons' clicks to one handler,
 * which branches on the clicked view's id.
 */
package com.dalridor.kuaichuan.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalridor.kuaichuan.R;

public class ChangeFragment extends BaseFragment {


    @BindView(R.id.btn_new)
    Button btnNew;
    @BindView(R.id.btn_old)
    Button btnOld;
  @Override
  protected int initLayout() {
    return R.layout.fragment_change;
  }

  @Override
  protected void initView(View view) {

  }

  @Override
  protected void initData(Context context) {

  }

  /**
   * Both ids arrive here through the listeners the binding class attaches, so the switch tells the
   * buttons apart by view id.
   */
  @OnClick({R.id.btn_new, R.id.btn_old})
  public void onViewClicked(View view) {
      switch (view.getId()) {
          case R.id.btn_new:
              break;
          case R.id.btn_old:
              break;
      }
  }
}
