/*
 * Shows a non-cancelable-by-outside-touch consent dialog whose body mixes plain text with four
 * clickable spans, and reports the user's choices to one caller-supplied listener. onCreate
 * inflates the layout, then initView builds the spanned text, then initEvent wires the two bottom
 * buttons; both need the views found first, so that order matters. The two agreement spans and
 * both buttons only forward to the listener and do nothing when it is null, while the two link
 * spans open a browser through the stored context on their own.
 */
package com.dalridor.kuaichuan.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalridor.kuaichuan.R;

public class CommonDialog extends Dialog {

    /**
     * Kept so the link spans can start ACTION_VIEW activities; the dialog holds it for its whole
     * lifetime.
     */
    Context mContext;
    TextView tvContent, tvRefuse, tvAgree;
    /**
     * Read at click time rather than when the spans are built, so setting it after show() still
     * takes effect.
     */
    public OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        // Outside taps no longer dismiss, so the user is steered to a button; this call leaves
        // back-key cancellation as it was.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvRefuse = findViewById(R.id.tv_refuse);
        tvAgree = findViewById(R.id.tv_agree);
        // 创建一个 SpannableString对象
        SpannableString userAgreement = new SpannableString("《用户协议》");
        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        //创建一个超链接
        SpannableString adNetLink = new SpannableString("https://adnet.qq.com/");
        SpannableString sdkPrivacyLink = new SpannableString("https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html");

        // 使用clickableSpan设置点击监听器
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 在这里执行点击事件
                Log.d("点击策", "用户协议");
                if (onClickBottomListener != null) {
                    onClickBottomListener.onXieyiClick();
                }
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 在这里执行点击事件
                Log.d("点击策", "隐私政策");
                if (onClickBottomListener != null) {
                    onClickBottomListener.onYinsiClick();
                }
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        adNetLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Parses the same literal again instead of reading the span's text, so both
                // strings must be changed together.
                Uri uri = Uri.parse("https://adnet.qq.com/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(it);
            }
        }, 0, adNetLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sdkPrivacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(it);
            }
        }, 0, sdkPrivacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText clears anything earlier, so every append below builds on a fresh start and keeps
        // each span's click handler attached.
        tvContent.setText("请您在使用我们提供的各项产品/服务前，仔细阅读并充分理解本");
        tvContent.append(userAgreement);
        tvContent.append("和");
        tvContent.append(privacyPolicy);
        tvContent.append("并作出相应选择。一旦您使用或继续使用我们的产品/服务时，即意味着您同意我们按照本隐私政策处理您的相关信息。本隐私政策仅适用于我们所收集的您的个人信息，并不适用于任何第三方对您的个人信息的收集，以及任何第三方提供的服务或第三方的信息使用规则，我们对任何第三方收集、储存和使用的您个人信息的行为在法律允许的范围内亦不承担任何责任。\n" +
                "为保障软件相关功能的实现与应用安全稳定的运行，我们可能会接入由第三方提供 的软件开发包（ SDK ）实现相关目的，本app仅加入了腾讯广告sdk，属于第三方，具体说明如下：\n" +
                "共享个人信息字段：设备 MAC 地址、唯一设备识别码、位置信息\n" +
                "SDK 服务提供商安全能力描述：在合理的安全水平内使用各种安全保护措施以保障信息的安全。例如，使用加密技术（例如，TLS、SSL）、匿名化处理等手段来保护个人信息\n" +
                "官网链接：");
        tvContent.append(adNetLink);
        tvContent.append("\n《优量汇 SDK 隐私保护声明》\n" +
                "链接：");
        tvContent.append(sdkPrivacyLink);


// 使 TextView支持点击事件
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initEvent() {
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * Returns this for chaining, e.g. new CommonDialog(ctx).setOnClickBottomListener(l).show().
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * No handler here calls dismiss(), so an implementation must close the dialog itself;
     * onXieyiClick fires from the first span and onYinsiClick from the second.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onXieyiClick();

        void onYinsiClick();
    }
}
