/*
 * Shows a message with a close image in an AlertDialog. The layout is inflated and filled in
 * onCreate, and tapping the close image calls the CloseCallback, which decides whether to dismiss.
 */
package com.rentebex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.R;

/**
 * 温馨提示框
 */
public class ExplainDialog extends AlertDialog {
	private Context context;

	private String content;
	private CloseCallback notifyDialog;

	public ExplainDialog(Context context, String content) {
		super(context);
		this.context = context;
		this.content = content;

	}

	private void initViews() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_explain, null);
		// The views exist only after onCreate has run, on the first show.
		setContentView(rootView);
		ImageView imageView = rootView.findViewById(R.id.close_imageView);
		TextView textView = rootView.findViewById(R.id.content_textView);
		textView.setText(content);
		imageView.setOnClickListener(new CloseClickListener());
	}

	public void setNotifyDialog(CloseCallback notifyDialog) {
		this.notifyDialog = notifyDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		initViews();
	}

	private class CloseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.close_imageView:
				// The callback is called without a null check, so setNotifyDialog must be called
				// before the close image can be tapped; the dialog does not close itself.
				notifyDialog.onClose();
				break;
			}
		}
	}

	public interface CloseCallback {

		void onClose();

	}

}
