/*
 * Builds a general confirm prompt from constructor arguments: an optional title, a message, and
 * either a two-button layout with cancel and sure or a single-button layout with sure only. Button
 * taps report to the NotifyCallback and dismiss the dialog when it is cancelable. A pendingCancel
 * flag makes any other dismissal report cancel as well. The constructor inflates and fills the
 * views, while onCreate applies the window settings and attaches the content.
 */
package com.rentebex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.utils.StringUtils;

/**
 * 
 * Description:通用提示框
 */
public class NotifyDialog extends AlertDialog {

    private Activity activity;
    private View rootView;
    private View cancelableLayout;
    private View uncancelableLayout;


    private View titleLayout;

    private Button sureButton;
    private Button cancelButton;

    private TextView titleText;
    private TextView contentText;


    public interface NotifyCallback {
        void onSure();

        void cancel();
    }

    NotifyCallback callback;

    boolean cancelable = true;


    boolean hasTitle = false;

    boolean showCancel = true;

    /**
     * When true, dismiss reports cancel to the callback; both buttons clear it first, so a button
     * tap reports only its own event.
     */
    boolean pendingCancel = false;

    String title;


    String content = "";

    /**
     * 取消按钮所显示的文本
     */
    String cancelText;

    /**
     * 确认按钮所显示的文本内容
     */
    String sureText;

    public NotifyDialog(Activity activity, String alertContent, boolean cancelFlag, String cancelText, String sureText, boolean addTitle, String title, boolean showCancelButton, boolean cancel, NotifyCallback callBack) {

        super(activity, R.style.alert_dialog_style);
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.notify_dialog_layout, null);

        this.cancelable = cancelFlag;
        this.showCancel = showCancelButton;
        this.pendingCancel = cancel;
        content = alertContent;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.title = title;
        this.hasTitle = addTitle;
        this.callback = callBack;
        initViews();
    }

    private void initViews() {
        titleLayout = rootView.findViewById(R.id.alert_dialog_title_layout);
        if (hasTitle && StringUtils.isNotEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText = rootView.findViewById(R.id.tv_alert_dialog_title);
            titleText.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        cancelableLayout = rootView.findViewById(R.id.alert_dialog_cancelable_layout);
        uncancelableLayout = rootView.findViewById(R.id.alert_dialog_uncancelable_layout);
        // The cancel button always comes from the two-button layout, even when that layout is
        // hidden.
        cancelButton = rootView.findViewById(R.id.bt_cancelable_cancel);
        contentText = rootView.findViewById(R.id.tv_alert_dialog_content);
        contentText.setText(content);

        // Decides which layout is visible and which sure button gets the listener.
        if (showCancel) {
            cancelableLayout.setVisibility(View.VISIBLE);
            uncancelableLayout.setVisibility(View.GONE);
            sureButton = rootView.findViewById(R.id.bt_cancelable_sure);
        } else {
            cancelableLayout.setVisibility(View.GONE);
            uncancelableLayout.setVisibility(View.VISIBLE);
            sureButton = rootView.findViewById(R.id.bt_uncancelable_sure);
        }

        // Labels are applied only when StringUtils.isNotEmpty accepts them; otherwise the layout's
        // own text stays.
        if (StringUtils.isNotEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (StringUtils.isNotEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel();
                }
                pendingCancel = false;
                // A non-cancelable dialog stays open after cancel, leaving closing to the caller.
                if (cancelable) {
                    dismiss();
                }
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSure();
                }
                pendingCancel = false;
                if (cancelable) {
                    dismiss();
                } else {
                    // If the dialog is not cancelable it stays open and the sure button is
                    // disabled, so the callback cannot fire a second time.
                    sureButton.setEnabled(false);
                }
            }
        });
    }

    @Override public void dismiss() {
        if (callback != null) {
            // For example, if the dialog is built with cancel set to true and closed by anything
            // other than its two buttons, the callback gets cancel before the window closes.
            if (pendingCancel) {
                callback.cancel();
            }
        }
        super.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dim amount is set on the activity's window attributes; if that window or its
        // attributes are null, the method returns before setCancelable and setContentView.
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);

        setCancelable(cancelable);
        setContentView(rootView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return super.onKeyDown(keyCode, event);

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

}
