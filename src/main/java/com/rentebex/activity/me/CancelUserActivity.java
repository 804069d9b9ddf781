/*
 * Deregisters the current account after an SMS code check. initView shows the saved user's user
 * name as the phone number. The get-code button posts that number to the send-code endpoint and,
 * on success, starts a two-minute countdown on the button. The confirm button posts the number and
 * the typed code to the cancel endpoint and stays disabled until the request ends. On success the
 * screen broadcasts com.refreshnologin, deletes the message table, stores empty strings under two
 * preference keys, calls clearCache for USER, and opens the login screen.
 */
package com.rentebex.activity.me;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.LoginActivity;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.User;
import com.rentebex.db.MessageDbHelper;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.utils.VerifyCodeTimer;
import com.google.gson.Gson;

/**
 * 注销账户
 */
public class CancelUserActivity extends BaseActivity {
	private TextView phoneText;
	private EditText codeEdit;
	private TextView getCodeButton;
	private TextView amendButton;
	/**
	 * Opened only in the success path of submitCancel, just before deleteTable, which needs
	 * database to be set.
	 */
	private MessageDbHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Read again from phoneText on each button tap instead of being kept from initView.
	 */
	private String phone;
	private String authCode;


	/**
	 * Posts only the phone number; a success reply starts the countdown on getCodeButton.
	 */
	private void sendCode() {
		com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = com.zhy.http.okhttp.OkHttpUtils.post();
		builder.url(ApiUrls.sendCodeCancelUserUrl);
		com.zhy.http.okhttp.builder.PostFormBuilder formBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) builder;
		formBuilder.addParams("phone", phone);
		formBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onError(okhttp3.Call call, Exception e, int i) {
				showToast();
			}

			@Override
			public void onResponse(String s, int i) {
				Gson gson = new Gson();
				BaseResponse result = gson.fromJson(s.toString(), BaseResponse.class);
				LogUtils.log("注销账户发送验证码：" + result.getMsg());
				if (result.isSuccess()) {
					ToastUtils.showToast(CancelUserActivity.this, "验证码已发送");
					// 2 * 60 * 1000 gives 120000 ms in 1000 ms ticks, so the countdown lasts 120
					// ticks.
					new VerifyCodeTimer(getCodeButton, VerifyCodeTimer.CODEOR, 2 * 60 * 1000, 1000).start();
				} else {
					ToastUtils.showToast(CancelUserActivity.this, result.getMsg());
				}
			}
		});
	}

	/**
	 * Sends the phone number and typed code. onClick disables amendButton before calling this
	 * method.
	 */
	private void submitCancel() {
		com.zhy.http.okhttp.builder.OkHttpRequestBuilder builder = com.zhy.http.okhttp.OkHttpUtils.post();
		builder.url(ApiUrls.cancelUserUrl);
		com.zhy.http.okhttp.builder.PostFormBuilder formBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) builder;
		formBuilder.addParams("phone", phone);
		formBuilder.addParams("code", authCode);
		formBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onAfter(int id) {
				// onAfter runs once the request has finished and re-enables the button onClick
				// disabled, so a failed attempt can be retried.
				super.onAfter(id);
				amendButton.setEnabled(true);
			}


			@Override
			public void onError(okhttp3.Call call, Exception e, int i) {
				showToast();
				// A network failure shows the base toast and then a second, explicit
				// connection-failure message.
				ToastUtils.showToast(mContext, "网络连接失败");
			}

			@Override
			public void onResponse(String s, int i) {
				Gson gson = new Gson();
				BaseResponse result = gson.fromJson(s.toString(), BaseResponse.class);
				LogUtils.log("注销账户结果：" + result.getMsg());
				if (result.isSuccess()) {
					ToastUtils.showToast(CancelUserActivity.this, "已注销");
					Intent intent = new Intent();
					// The broadcast is sent before local data is cleared and the login screen
					// opens.
					intent.setAction("com.refreshnologin");
					sendBroadcast(intent);

					dbHelper = new MessageDbHelper(CancelUserActivity.this);
					database = dbHelper.getReadableDatabase();
					// Removes every row from "message"; "note" appears only in the log line, and
					// the database is closed afterwards.
					deleteTable("note", "message");
					saveObjectToShared("", "QuestionLink");
					saveObjectToShared("", "isShowDot");
					clearCache("USER");
					// The login screen is started and this one finished, so the cancelled
					// session's screen does not stay on the back stack.
					launchActivity(LoginActivity.class);
					finish();

				} else {
					ToastUtils.showToast(CancelUserActivity.this, result.getMsg());
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_user);
		System.out.println("启动 CancelUserActivity");
		StatusBarUtils.setStatusBar(this);
		initView();
		initListener();
		initTitle();
		mTitleMuddleText.setText("注销账户");
	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void initView() {
		// Expects a User object saved under "USER", whose user name is displayed as the phone
		// number.
		User user = (User) readObjectFromShared("USER");
		phoneText = findViewById(R.id.telephone_TextView);
		codeEdit = findViewById(R.id.code_editText);
		getCodeButton = findViewById(R.id.get_textView);
		amendButton = findViewById(R.id.amend_textView);
		phoneText.setText(user.getUserName());
	}

	@Override
	public void initListener() {
		getCodeButton.setOnClickListener(this);
		amendButton.setOnClickListener(this);
	}

	@Override
	public void initAdapter() {
	}

	@Override
	public void initParam() {

	}

	@Override
	public void initValue() {
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase(SQLiteDatabase db) {
		db.close();
	}

	/**
	 * 删除所有信息
	 *
	 * @param tableInfo 日志中显示的表说明
	 * @param tableName 表的名字
	 * @return 始终为 false
	 */
	public boolean deleteTable(String tableInfo, String tableName) {
		// A null where clause deletes all rows, and the database is closed right after, so
		// database cannot be used again without reopening it.
		database.delete(tableName, null, null);
		closeDatabase(database);
		Log.e("DB", "had deleted table:" + tableInfo + "->" + tableName);
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.get_textView:
				// The phone number comes from the displayed text, not from an editable field.
				String editPhone = phoneText.getText().toString();
				phone = editPhone;
				if (editPhone != null && editPhone.length() != 0) {
					sendCode();
				} else {
					ToastUtils.showToast(this, "电话号码不能为空");
				}
				break;
			case R.id.amend_textView:
				System.out.println("注销账户");
				authCode = codeEdit.getText().toString();
				String inputPhone = phoneText.getText().toString();
				phone = inputPhone;
				// The code is checked before the phone number, and only the first failing check is
				// reported.
				if (authCode == null || authCode.length() == 0) {
					System.out.println("验证码不能为空");
					ToastUtils.showToast(this, "验证码不能为空");
				} else if (phone == null || phone.length() == 0) {
					ToastUtils.showToast(this, "手机号码不能为空");
				} else {
					// Disabling before the request blocks repeat taps while it runs; onAfter turns
					// the button back on.
					amendButton.setEnabled(false);
					submitCancel();
				}
				break;
		}
	}
}
