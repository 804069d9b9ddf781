/*
 * Runs the app's main screen. A bottom RadioGroup of five tabs swaps five fragments through a
 * FragmentSwitcher, and every tab except home needs a user stored under "USER"; without one, the
 * login screen opens. onCreate sets the layout, registers a receiver and starts an update check.
 * It then runs initView, which may show the privacy dialog on first start, and initListener, and
 * starts the push service only once the stored agreement flag is true. A WebView built in code
 * loads a page whose script can call back through JsBridge to put a red dot on the consult tab
 * icon. currentUser is reloaded from shared storage at several points, and most tab decisions read
 * it.
 */
package com.rentebex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rentebex.ApiUrls;
import com.rentebex.R;
import com.rentebex.bean.DownAppBeen;
import com.rentebex.bean.User;
import com.rentebex.fragment.ConsultRoomFragment;
import com.rentebex.fragment.FragmentSwitcher;
import com.rentebex.fragment.HomeFragment;
import com.rentebex.fragment.MeFragment;
import com.rentebex.fragment.ServiceFragment;
import com.rentebex.fragment.VideoFragment;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.SharedPrefs;
import com.rentebex.utils.SoftKeyboardFixer;
import com.rentebex.utils.ToastUtils;
import com.dou361.update.UpdateHelper;
import com.dou361.update.type.UpdateType;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own tab-group listener, so onCheckedChanged serves both as the RadioGroup
 * callback and as a method that initListener and onNewIntent call directly for the consult tab.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Created in initView for R.id.fragment_container; initListener, onResume and the tab handlers
     * use it, so initView must run first.
     */
    public FragmentSwitcher fragmentSwitcher;

    public HomeFragment homeFragment;

    private ServiceFragment serviceFragment;

    private VideoFragment videoFragment;

    private ConsultRoomFragment consultRoomFragment;

    private MeFragment meFragment;

    private RadioGroup mainTabGroup;

    private RadioButton homeTab, serviceTab, videoTab, consultTab, meTab;

    /**
     * Numbers match switchTab: 1 home, 2 service, 3 video, 5 me. onCheckedChanged never stores 4;
     * its consult branch reads this value to re-check the previous tab when access is refused.
     */
    private int currentTab = 1;                //当前选中的标签

    /**
     * Null means no stored user. initView, uploadAppInfo, setJPushAlias and onResume reload it, so
     * between reloads it can hold an older value.
     */
    private User currentUser;           //用户信息

    /**
     * Read from the "mainType" intent extra with a default of -1; 4 requests the consult tab, and
     * the value is reset to -1 once that request is handled.
     */
    private int mainType;

    private Intent serviceNumIntent;

    private RefreshReceiver refreshReceiver;

    /**
     * Filled by uploadAppInfo from PackageInfo; it keeps its previous value, 0 at first, if the
     * package lookup fails.
     */
    private int versionCode;

    /**
     * Holds the last response parsed by fetchAppVersion.
     */
    private DownAppBeen appInfo;
    private String versionName;

    /**
     * Sends a GET with type=1, parses the reply with Gson and stores the server's version and
     * version name under "netVersionCode" and "netVersionName". Errors are ignored, so any values
     * stored earlier remain.
     */
    private void fetchAppVersion() {
        OkHttpUtils.get()
                .url(ApiUrls.appPackageUrl)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.debug("getAppPackage++++++++" + response);
                        appInfo = new Gson().fromJson(response, DownAppBeen.class);
                        saveObjectToShared(appInfo.getData().getVersion(), "netVersionCode");
                        saveObjectToShared(appInfo.getData().getVersionName(), "netVersionName");

                    }
                });

    }

    //    删除图标的角标
    private void resetBadge() {
        // Asks a launcher badge content provider to set this activity's badge count to 0; any
        // exception, such as no provider matching the URI, is caught and printed.
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.rentebex");
            bunlde.putString("class", "com.rentebex.activity.MainActivity");
            bunlde.putInt("badgenumber", 0);
            this.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initWebView and used to run page script and receive JsBridge calls.
     */
    private WebView webView;


    /**
     * Turns on JavaScript, starts loading putianListUrl, exposes a JsBridge as "OCModel" and sets
     * a client whose onPageFinished pushes user data into the page.
     */
    private void initWebView() {
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(ApiUrls.putianListUrl);
        webView.addJavascriptInterface(new JsBridge(), "OCModel");
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {


                super.onPageFinished(view, url);
                //获取user

                JSONObject jsonObject = new JSONObject();

                // On a JSONException the object may be partly filled; the script calls below run
                // anyway.
                try {
                    jsonObject.put("id", getUserId_2());
                    jsonObject.put("roleId", getRoleId());

                    LogUtils.debug("jsonObject+++++++" + jsonObject);
                    LogUtils.debug("jsonObject++++String+++" + jsonObject.toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // getUrl receives the user data before xiangjiAndroid is called, so the order
                // matters if the second function relies on the first.
                webView.loadUrl("javascript:getUrl('" + jsonObject + "')");
                webView.loadUrl("javascript:xiangjiAndroid()");
                LogUtils.debug("jsonObject+++99999999999999999++++");

            }
        };
        webView.setWebViewClient(webViewClient);

    }

    public class JsBridge {
        @JavascriptInterface
        public void addRedPoint(String bean) {
            LogUtils.debug("initValue++++initValue+++11111111++");
            String id = bean.split(",")[0];
            int num = Integer.parseInt(bean.split(",")[1]);
            LogUtils.debug("initValue++++initValue++id+++" + id);
            LogUtils.debug("initValue++++initValue++getUserId+++" + getUserId_2());
            LogUtils.debug("initValue++++initValue+++num++" + num);
            if (id.equals(getUserId_2())){
                LogUtils.debug("initValue++++initValue+222222222++");
                if (num == 1) {
                    initValue();
                    LogUtils.debug("initValue++++initValue++33333333333+");
                }
            }
        }
    }

    /**
     * The switch has no cases, so every message is ignored.
     */
    @Override
    protected void handler(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    public void initAdapter() {

    }

    /**
     * When mainType is 4 and a user exists, this runs the consult branch directly, marks the
     * consult button and clears mainType; when mainType is 4 without a user, no fragment is shown
     * here. The listener is attached last, so the check call during onCreate does not re-enter
     * onCheckedChanged.
     */
    @Override
    public void initListener() {

        if (mainType == 4) {
            if (currentUser != null) {
                onCheckedChanged(mainTabGroup, R.id.rb_consult_tab);
                mainTabGroup.check(R.id.rb_consult_tab);
                mainType = -1;
            }
        } else {
            fragmentSwitcher.showFragment(homeFragment, "homeFragment", false);
        }


        mainTabGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void initParam() {

    }

    /**
     * Runs only with a stored user. It stores this app's own version under "nowVersionCode" and
     * "nowVersionName", then reports brand, model, OS release, versionCode and user id with
     * source=1. The reply is only logged and errors are ignored.
     */
    public void uploadAppInfo() {
        LogUtils.debug("获取应用安装列表");

        currentUser = (User) readObjectFromShared("USER");
        if (currentUser != null) {
            Log.e("1", "getPackageManager3");
            PackageManager pm = getPackageManager();
            try {
                PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);


                versionCode = packInfo.versionCode;
                 versionName = packInfo.versionName;


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            saveObjectToShared(versionCode,"nowVersionCode");
            saveObjectToShared(versionName,"nowVersionName");

            String currentBrand = android.os.Build.BRAND;
            String currentModel = android.os.Build.MODEL;
            String currentapiVersion = android.os.Build.VERSION.RELEASE;
            LogUtils.debug("currentapiVersion+currentapiVersion+++" + currentapiVersion);
            OkHttpUtils.get()
                    .url(ApiUrls.addUserDeviceUrl)
                    .addParams("brand", currentBrand)
                    .addParams("phoneType", currentModel)
                    .addParams("systemVersion", currentapiVersion + "")
                    .addParams("appVersion", versionCode + "")
                    .addParams("userId", getUserId_2())
                    .addParams("source", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            LogUtils.debug("response++++" + response);


                        }
                    });
        }

    }

    /**
     * Posts the user id, machine code and token. Any successful reply, whatever its content,
     * switches the consult tab's top icon to the red variant; onCheckedChanged switches it back
     * when the consult tab opens.
     */
    @Override
    public void initValue() {

        OkHttpUtils.post()
                .url(ApiUrls.queryZiXunUrl)
                .addParams("id", getUserId_2())
                .addParams("machine_code",getIMEI())
                .addParams("token",getCurrToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.debug("MainActivity++++baseResponse++++" + response);


                        Drawable draw = getResources().getDrawable(R.drawable.rb_consult_red);
                        // setCompoundDrawables draws with the drawable's existing bounds, so the
                        // bounds are set to its minimum size first.
                        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                        consultTab.setCompoundDrawables(null, draw, null, null);
                    }
                });

    }

    /**
     * Creates all five fragments and the switcher once, then binds the tab views. "is_first_start"
     * defaults to true, so a fresh install shows the privacy dialog read from assets/privacy.txt.
     */
    @Override
    public void initView() {


        currentUser = (User) readObjectFromShared("USER");

        homeFragment = new HomeFragment();
        serviceFragment = new ServiceFragment();
        videoFragment = new VideoFragment();
        consultRoomFragment = new ConsultRoomFragment();
        meFragment = new MeFragment();

        fragmentSwitcher = new FragmentSwitcher(this, R.id.fragment_container);

        mainTabGroup = findViewById(R.id.main_rg);
        homeTab = findViewById(R.id.rb_home_tab);
        serviceTab = findViewById(R.id.rb_service_tab);
        videoTab = findViewById(R.id.rb_video_tab);
        consultTab = findViewById(R.id.rb_consult_tab);
        meTab = findViewById(R.id.rb_me_tab);


        boolean isFirstStart = (boolean) SharedPrefs.getInstance(MainActivity.this).get("is_first_start", true);

        if (isFirstStart) {
            LogUtils.info("TAG123", "第一次安装app跳转到首页");
            showPrivacyDialog("privacy.txt");
        } else {
            LogUtils.info("TAG123", "不是第一次安装app跳转到首页");
        }

    }

    /**
     * Set by showPrivacyDialog; onClickAgree and onClickDisagree dismiss it and expect it to
     * exist.
     */
    Dialog privacyDialog;


    /**
     * Sets the push alias to the user id when a user is stored, otherwise to an empty string; in
     * that case the callback calls init again. init is also called right after, in both cases.
     */
    public void setJPushAlias() {
        LogUtils.debug("getjp 得到广播中得到的数据");
        currentUser = (User) readObjectFromShared("USER");
        if (currentUser != null) {
            JPushInterface.setAlias(MainActivity.this, currentUser.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        } else {
            JPushInterface.setAlias(MainActivity.this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                    JPushInterface.init(getApplicationContext());
                }
            });
        }

        JPushInterface.init(getApplicationContext());
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public String readAssetText(String fileName) {
        String content = null;
        AssetManager manager = getAssets();


        try {

            InputStream stream = manager.open(fileName);

            content = readStream(stream);

        } catch (IOException e) {
            e.printStackTrace();
        }


        return content;
    }

    /**
     * Decodes UTF-8 line by line and ends each line with "\n", so "a\r\nb" becomes "a\nb\n": line
     * endings are normalised and a final newline is always added. A read error returns the text
     * gathered so far.
     */
    public static String readStream(InputStream is) {
        InputStreamReader isr;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            isr = null;
        }
        BufferedReader br = new BufferedReader(isr);
        String line = "";
        StringBuffer buffer = new StringBuffer("");
        try {
            while ((line = br.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Initialises push, registers a custom notification layout as builder 2 and as the default,
     * then initialises again. It broadcasts "serviceNum" and sets the alias. onCreate calls this
     * only after agreement, and onClickAgree calls it on agreement.
     */
    private void initJPush() {


        LogUtils.debug("jpushAgreemtn");


        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplicationContext());
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(getApplicationContext(),
                R.layout.customer_notitfication_layout,
                R.id.icon, R.id.title, R.id.text);

        // statusBarDrawable is the small status-bar icon; layoutIconDrawable fills R.id.icon in
        // the custom layout.
        builder.statusBarDrawable = R.drawable.logo16; // 状态栏图标
        builder.layoutIconDrawable = R.mipmap.tubiao57;// 通知消息栏图标
        JPushInterface.setPushNotificationBuilder(2, builder);
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        JPushInterface.init(getApplicationContext());


        LogUtils.debug("notifiNum++++3333333333+main++" + readObjectFromShared("notification"));
        serviceNumIntent = new Intent();

        serviceNumIntent.setAction("serviceNum");
        sendBroadcast(serviceNumIntent);



       setJPushAlias();

    }

    /**
     * Requires two presses within 2000 ms to exit. A press at 10000 ms shows the toast; a second
     * press at 11500 ms gives a gap of 1500, so the app finishes and the process exits, while a
     * press at 12500 ms would toast again. lastBackPressTime starts at 0, so the first press
     * always toasts.
     */
    @Override
    public void onBackPressed() {

        /**
         *
         * 点击返回键退出程序
         */
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastBackPressTime > 2000) {
            lastBackPressTime = nowTime;
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_LONG).show();
        } else {
            finish();
            System.exit(0);
        }

    }

    private long lastBackPressTime;


    //显示隐私政策的dialog
    public void showPrivacyDialog(String title) {

        String content = readAssetText(title);

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.dialog_privacy_show, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvTitle.setText("隐私政策");
        tvContent.setText(content);
        // Size and background are changed after show() because the dialog's window attributes are
        // applied here to the shown window.
        privacyDialog = new AlertDialog.Builder(this)
                .setView(contentView)
                .show();

        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = privacyDialog.getWindow().getAttributes();
        // The multiply runs before the integer divide: on a 1080 x 2340 screen the dialog is 864
        // wide and 1170 high.
        params.width = (int) (d.widthPixels * 4 / 5); //宽度为屏幕宽度的五分之四
        params.height = (int) (d.heightPixels * 1 / 2);
        privacyDialog.getWindow().setAttributes(params);
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


    }

    /**
     * Takes the same numbers as currentTab; without a user, or for any other number, it does
     * nothing. setChecked also fires onCheckedChanged once the listener is attached, which shows
     * the fragment again and updates currentTab.
     */
    public void switchTab(int tabIndex) {

        switch (tabIndex) {
            case 1:
                if (currentUser == null) {
                    return;
                } else {
                    fragmentSwitcher.showFragment(homeFragment, "homeFragment", false);
                    homeTab.setChecked(true);
                }
                break;

            case 2:
                if (currentUser == null) {
                    return;
                } else {
                    fragmentSwitcher.showFragment(serviceFragment, "serviceFragment", false);
                    serviceTab.setChecked(true);
                }
                break;

            case 3:
                if (currentUser == null) {
                    return;
                } else {
                    fragmentSwitcher.showFragment(videoFragment, "videoFragment", false);
                    videoTab.setChecked(true);
                }
                break;

            case 4:
                if (currentUser == null) {
                    return;
                } else {
                    fragmentSwitcher.showFragment(consultRoomFragment, "consultRoomFragment", false);
                    consultTab.setChecked(true);
                }
                break;

            case 5:
                if (currentUser == null) {
                    return;
                } else {
                    fragmentSwitcher.showFragment(meFragment, "meFragment", false);
                    meTab.setChecked(true);
                }
                break;

        }
    }


    /**
     * 隐私政策书籍
     *
     * @param v
     */

    public void onClickPrivacy(View v) {

        // Opens PrivacyActivity for the full text and leaves the dialog open.
        launchActivity(PrivacyActivity.class);

    }


    /**
     * 同意政策
     *
     * @param v
     */
    public void onClickAgree(View v) {
        // Stores both flags before dismissing, so the dialog does not return on the next launch.
        // It then clears the badge, uploads device info and starts push, as onCreate does for
        // users who already agreed.
        LogUtils.debug("同意政策");

        SharedPrefs prefs = SharedPrefs.getInstance(MainActivity.this);
        prefs.put("is_first_start", false);
        prefs.put("is_agreement", true);

        privacyDialog.dismiss();
        resetBadge();
        uploadAppInfo();
        initJPush();


    }

    /**
     * 拒绝政策
     *
     * @param v
     */
    public void onClickDisagree(View v) {
        // Sets "is_first_start" to false so the dialog will not show again, and "is_agreement" to
        // false so onCreate never starts push; then ends the process.
        LogUtils.debug("放弃退出");

        SharedPrefs prefs = SharedPrefs.getInstance(MainActivity.this);
        prefs.put("is_first_start", false);
        prefs.put("is_agreement", false);
        privacyDialog.dismiss();
        finish();
        System.exit(0);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_home_tab:
                fragmentSwitcher.showFragment(homeFragment, "homeFragment", false);
                currentTab = 1;
                return;

            case R.id.rb_consult_tab:
                // Roles 7, 8 and 9 are refused: the previously chosen tab is re-checked from
                // currentTab, and if no tab matches, the group is left as it is.
                if (getRoleId()==7||getRoleId()==8||getRoleId()==9){
                    ToastUtils.showToast(MainActivity.this,"无此权限");
                    int checkTabId = 0;
                    switch (currentTab){
                        case 1:
                            checkTabId = R.id.rb_home_tab;
                            break;
                        case 2:
                            checkTabId = R.id.rb_service_tab;
                            break;
                        case 3:
                            checkTabId = R.id.rb_video_tab;
                            break;
                        case 5:
                            checkTabId = R.id.rb_me_tab;
                            break;
                        default:
                            return;
                    }
                    // Checking another button re-enters onCheckedChanged for that tab, which shows
                    // its fragment again.
                    group.check(checkTabId);
                    return;
                }
                if (currentUser != null) {
                    fragmentSwitcher.showFragment(consultRoomFragment, "consultRoomFragment", false);
                    // Opening the consult tab restores the normal icon, clearing any red dot set
                    // by initValue.
                    Drawable drawable = getResources().getDrawable(R.drawable.rb_consult_tab);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    consultTab.setCompoundDrawables(null, drawable, null, null);
                    return;
                }
                break;

            case R.id.rb_service_tab:
                currentTab = 2;
                if (currentUser != null) {
                    fragmentSwitcher.showFragment(serviceFragment, "serviceFragment", false);
                    return;
                }
                break;

            case R.id.rb_video_tab:
                currentTab = 3;
                if (currentUser != null) {
                    fragmentSwitcher.showFragment(videoFragment, "videoFragment", false);
                    return;
                }
                break;

            case R.id.rb_me_tab:
                currentTab = 5;
                if (currentUser != null) {

                    fragmentSwitcher.showFragment(meFragment, "meFragment", false);
                    return;
                }
                break;

            default:
                return;
        }

        // Reached only when the chosen tab needs a user and none is stored; re-checking home also
        // re-enters this method and shows the home fragment.
        launchActivity(LoginActivity.class);
        homeTab.setChecked(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the keyboard hidden on entry and resizes the layout when it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The content view must be set before initView looks up the tab views.
        setContentView(R.layout.activity_main);
        SoftKeyboardFixer.install(this);

        // mainType must be read before initListener, which acts on the value 4.
        mainType = getIntent().getIntExtra("mainType", -1);

        refreshReceiver = new RefreshReceiver();
        IntentFilter refreshIntentFilter = new IntentFilter();
        refreshIntentFilter.addAction("com.refresh");
        registerReceiver(refreshReceiver, refreshIntentFilter);


        // Starts an automatic update check from the update library.
        UpdateHelper.getInstance().setUpdateType(UpdateType.autoupdate).check(this);


        initView();
        initListener();

        fetchAppVersion();
        // Defaults to false, so badge clearing and push start only after the user has agreed in
        // the dialog.
        boolean b = (boolean) SharedPrefs.getInstance(MainActivity.this).get("is_agreement", false);

        if (b == true) {
            resetBadge();
            initJPush();


        }


        initWebView();

    }


    /**
     * Registered for "com.refresh" in onCreate; it only logs.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtils.debug("Application++++77777777777777777777777777+++++");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the user on every resume; if the user has logged out, this forces the home tab
        // and fragment.
        currentUser = (User) readObjectFromShared("USER");

        LogUtils.debug("user+++++12121+++++" + currentUser);

        if (currentUser == null) {
            LogUtils.debug("user+++1111111111++++" + currentUser);
            fragmentSwitcher.showFragment(homeFragment, "homeFragment", false);
            homeTab.setChecked(true);
        }


        LogUtils.debug("notifiNum++++3333333333+main++" + readObjectFromShared("notification"));
        // Clears the badge and broadcasts "serviceNum" on every resume, whether or not the user
        // has agreed.
        resetBadge();

        serviceNumIntent = new Intent();

        serviceNumIntent.setAction("serviceNum");
        sendBroadcast(serviceNumIntent);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("onDestroy++++onDestroy++++onDestroy++++");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);

        mainType = intent.getIntExtra("mainType", -1);
        LogUtils.debug("MainActivity90+++++mainType+++mainType++++++" + mainType);
        if (mainType == 4) {
            // currentUser still holds the value loaded before this intent arrived, because
            // onResume reloads it only after onNewIntent. With the listener already attached, the
            // check call can fire onCheckedChanged a second time.
            if (currentUser != null) {
                onCheckedChanged(mainTabGroup, R.id.rb_consult_tab);
                mainTabGroup.check(R.id.rb_consult_tab);
                mainType = -1;
            }
        }


        mainTabGroup.setOnCheckedChangeListener(this);

    }
}
