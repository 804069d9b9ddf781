/*
 * Asks for a reason in a text field with confirm and cancel texts. The layout is inflated in
 * onCreate, and taps are passed to a ReasonCallback, which can read the entered text through
 * getReason.
 */
package com.rentebex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.R;

/**
 *
 * Description:
 * 输入理由记录框
 */
public class ReasonDialog extends AlertDialog{
    private EditText reasonInput;
    private ReasonCallback callback;
    private Context context;


    public ReasonDialog(Context context) {
        super(context);
        this.context = context;

    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt,null);
        setContentView(rootView);
        reasonInput = rootView.findViewById(R.id.reason_editText);
        TextView cancelText = rootView.findViewById(R.id.cancel_textView);
        TextView confirmText = rootView.findViewById(R.id.confirm_textView);
        // One listener class serves both texts and dispatches on the view id.
        cancelText.setOnClickListener(new ButtonClickListener());
        confirmText.setOnClickListener(new ButtonClickListener());
    }

    public String getReason(){
        // Valid only after onCreate has run, because reasonInput is assigned there; the dialog
        // does not dismiss itself on either tap.
        return reasonInput.getText().toString();
    }

    public void setCallback(ReasonCallback callback){
        this.callback = callback;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        initViews();
    }


    private class ButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            switch (resId){
                case R.id.confirm_textView:
                    // The callback is called without a null check, so setCallback must come before
                    // the dialog is shown and tapped.
                    callback.onConfirm();
                    break;
                case R.id.cancel_textView:
                    callback.onCancel();
                    break;
            }
        }
    }


    public interface ReasonCallback{
        void onConfirm();

        void onCancel();
    }
}
