// Stand-in for XPopup's confirm popup (com.lxj.xpopup, not served): a dialog made from the bound
// layout, whose views tv_title, tv_content, tv_cancel and tv_confirm get the given texts. Confirm
// calls its listener and closes; cancel calls its listener, if any, and closes.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {
    private final Dialog dialog;
    private final CharSequence[] texts;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;
    private int layoutId;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        this.dialog = new Dialog(context);
        this.texts = new CharSequence[]{title, content, cancelText, confirmText};
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    public ConfirmPopupView bindLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public ConfirmPopupView show() {
        // Without bindLayout the id is 0 and this stub has no layout to fall back on, unlike
        // XPopup, whose confirm popup then uses its own default layout.
        dialog.setContentView(layoutId);
        String[] ids = {"tv_title", "tv_content", "tv_cancel", "tv_confirm"};
        for (int i = 0; i < ids.length; i++) {
            TextView view = find(ids[i]);
            view.setText(texts[i]);
            view.setVisibility(texts[i] == null || (i == 2 && isHideCancel) ? View.GONE : View.VISIBLE);
        }
        find("tv_cancel").setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dialog.dismiss();
        });
        find("tv_confirm").setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dialog.dismiss();
        });
        dialog.show();
        return this;
    }

    private TextView find(String name) {
        Context context = dialog.getContext();
        return dialog.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }
}
