/*
 * Settings screen with rows for profile, password, contact, about and feedback, plus logout,
 * account cancellation and a version check. initView reads the installed version name and code and
 * the last known server version code from the shared store, and shows a red dot when the server
 * code is higher. Every click goes through onClick: most rows open another activity, contact asks
 * for the phone-call permission before dialing, and the version label starts an update check.
 * Logout sends a broadcast, empties the message table, resets the push alias, clears cached values
 * and closes the screen.
 */
package com.rentebex.activity.me;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.db.MessageDbHelper;
import com.rentebex.utils.StatusBarUtils;
import com.dou361.update.UpdateHelper;
import com.dou361.update.listener.UpdateListener;
import com.dou361.update.type.UpdateType;

import java.util.Set;

/**
 * 系统设置
 */

public class SettingActivity extends BaseActivity {

    /**
     * Each row is an included layout whose left_textView label is set in initView; clicks are
     * registered on the row view itself.
     */
    private View personalRow;
    private View modifyRow;
    private View contactRow;
    private View aboutRow;
    private View feedbackRow;
    private TextView versionText;
    private TextView personalLabel;
    private TextView modifyLabel;
    private TextView contactLabel;
    private TextView aboutLabel;
    private TextView feedbackLabel;
    private TextView quitText;
    private TextView cancelText;
    private String nowVersionName;
    /**
     * Kept as a string and parsed with Integer.valueOf only at the comparison.
     */
    private String netVersionCode;
    private int nowVersionCode;
    private View redDot;

    /**
     * Both are created only on logout; database is opened in onClick and closed by deleteTable.
     */
    private MessageDbHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.apply(this);
        initView();
        initListener();
        initTitle();
        initValue();
        mTitleMuddleText.setText("个人设置");
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        personalRow = findViewById(R.id.personal);
        modifyRow = findViewById(R.id.modify);
        contactRow = findViewById(R.id.contact);
        aboutRow = findViewById(R.id.about);
        feedbackRow = findViewById(R.id.feedback);
        personalLabel = personalRow.findViewById(R.id.left_textView);
        modifyLabel = modifyRow.findViewById(R.id.left_textView);
        contactLabel = contactRow.findViewById(R.id.left_textView);
        aboutLabel = aboutRow.findViewById(R.id.left_textView);
        feedbackLabel = feedbackRow.findViewById(R.id.left_textView);
        quitText = findViewById(R.id.quit_textView);
        cancelText = findViewById(R.id.cancel_textView);
        versionText = findViewById(R.id.versionName);
        redDot = findViewById(R.id.circle_red);

        personalLabel.setText("个人资料");
        modifyLabel.setText("修改密码");
        contactLabel.setText("联系我们");
        aboutLabel.setText("关于示例应用");
        feedbackLabel.setText("意见反馈");
        nowVersionName = (String) readObjectFromShared("nowVersionName");
        try {
            // A missing installed code throws here, before the version text is set; a non-numeric
            // server code throws after it. Either way the red dot stays hidden. With installed
            // code 12, a server code of "13" shows the dot and "12" does not.
            nowVersionCode = (Integer) readObjectFromShared("nowVersionCode");
            netVersionCode = (String) readObjectFromShared("netVersionCode");
            versionText.setText("示例应用v" + nowVersionName);
            if (nowVersionCode < Integer.valueOf(netVersionCode)) {
                redDot.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        personalRow.setOnClickListener(this);
        modifyRow.setOnClickListener(this);
        contactRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        quitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        versionText.setOnClickListener(this);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回按钮
                finish();
                break;
            case R.id.personal:
                launchActivity(MyInfoActivity.class);
                break;
            case R.id.modify:
                launchActivity(ModifyPasswordActivity.class);
                break;
            case R.id.contact:
                // requestPermission gets request code 1, an action that starts the call and an
                // action that shows a denial toast.
                requestPermission(1, Manifest.permission.CALL_PHONE, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly without opening the dialer, which
                        // is why CALL_PHONE is requested first.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:400-000-0000"));
                        SettingActivity.this.startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettingActivity.this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.about:
                launchActivity(AboutActivity.class);
                break;
            case R.id.feedback:
                launchActivity(FeedbackActivity.class);
                break;
            case R.id.quit_textView:
                Intent intent = new Intent();
                // The broadcast goes out before any local data is cleared.
                intent.setAction("com.refreshnologin");
                sendBroadcast(intent);
                dbHelper = new MessageDbHelper(this);
                // deleteTable empties the message table and closes this database; "note" appears
                // only in its log line.
                database = dbHelper.getReadableDatabase();
                deleteTable("note", "message");
                // 更新设备别名
                JPushInterface.setAlias(this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(getApplicationContext());
                    }
                });
                JPushInterface.init(getApplicationContext());// 初始化 JPush
                // QuestionLink and isShowDot are overwritten with empty strings and the cached
                // USER is cleared before the screen finishes.
                saveObjectToShared("", "QuestionLink");
                saveObjectToShared("", "isShowDot");
                clearCache("USER");
                finish();
                break;
            case R.id.cancel_textView:
                launchActivity(CancelUserActivity.class);
                break;
            case R.id.versionName:
                // Uses the checkupdate type. The listener only shows toasts for the no-update and
                // error cases, and every other outcome is left to UpdateHelper.
                UpdateHelper.getInstance().setUpdateType(UpdateType.checkupdate)
                        .setUpdateListener(new UpdateListener() {
                            @Override
                            public void noUpdate() {
                                Toast.makeText(mContext, "已经是最新版本了", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onCheckError(int code, String errorMessage) {
                                Toast.makeText(mContext, "检测更新失败：" + errorMessage, Toast.LENGTH_LONG).show();
                            }
                        })
                        .check(this);
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }

    //删除表格
    public boolean deleteTable(String tableName, String table) {
        // A null where-clause and null arguments delete every row. The database is closed right
        // after, so it cannot be used again without reopening.
        database.delete(table, null, null);
        closeDatabase(database);
        Log.e("DB", "had deleted table:" + tableName + "->" + table);
        // Returns false whatever happened, and the caller in onClick ignores the value.
        return false;
    }

    //关闭数据库
    public void closeDatabase(SQLiteDatabase db) {
        db.close();
    }
}
