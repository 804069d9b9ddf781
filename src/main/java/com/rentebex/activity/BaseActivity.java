/*
 * Abstract base for the app's screens, built on an auto-layout activity, that gives subclasses
 * shared plumbing: a main-looper MessageHandler whose messages are forwarded to handler(Message),
 * two CacheStore instances holding Base64-encoded serialized objects, permission requests keyed by
 * request code, a lazily bound title bar and no-data view, dialogs, toasts, status-bar tinting and
 * slide transitions on every start and finish. onCreate must run before any storage helper, since
 * it sets up both stores; it also publishes this instance in the static mContext, which onResume
 * refreshes so it tracks the latest created or resumed screen. The user getters deserialize the
 * object stored under "USER" in the cache store and return fixed defaults when none is present.
 */
package com.rentebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.rentebex.R;
import com.rentebex.SizeRegistry;
import com.rentebex.bean.User;
import com.rentebex.utils.ActivityStack;
import com.rentebex.utils.CacheStore;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.MessageHandler;
import com.rentebex.utils.MessageListener;
import com.rentebex.utils.NetworkUtils;
import com.rentebex.utils.SharedPrefs;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.SystemBarTintManager;
import com.rentebex.utils.ToastUtils;
import com.rentebex.utils.VerifyCodeTimer;
import com.rentebex.utils.base.NetworkStateView;
import com.rentebex.view.LoadingDialog;
import com.rentebex.view.NotifyDialog;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AutoLayoutActivity implements View.OnClickListener, NetworkStateView.NetworkStateListener {

	/** 上下文 */
	public static BaseActivity mContext=null;
	/**通用标题栏*/
	protected View mTitleLayout;
	/**标题文字*/
	protected TextView mTitleMuddleText;
	/**左边按钮*/
	protected View mBack;
	/**右边帮助按钮*/
	protected View mExplain;
	protected TextView mRightText;
	/**
	 * Created in onCreate on the thread running it; separate from the handler field below, which
	 * dispatches to handler(Message).
	 */
	protected Handler mHandler = null;
	/**
	 * Default store, written when saving with cache=false; the one-argument save and read helpers
	 * use mCacheSP instead.
	 */
	protected CacheStore mSp;
	protected CacheStore mCacheSP;
	protected View mLoadingLayout;
	protected View mNodataLayout;
	/**
	 * One Toast per activity, reused by showToast(String).
	 */
	private Toast mToast;
	/**
	 * Set only by setSecondTime and read by getSecond.
	 */
	private VerifyCodeTimer mCountDownTimerUtils;
	/**
	 * Bound to the main looper at construction, so its messages run on the UI thread whatever
	 * thread sends them; setHandler in onCreate attaches the listener.
	 */
	protected MessageHandler handler = new MessageHandler(Looper.getMainLooper());
	private SystemBarTintManager tintManager;
	/**
	 * Replaced by a new dialog on each showAlertDialog call.
	 */
	protected NotifyDialog mAlertDialog;
	protected String mPageExplain;
	private LoadingDialog mIosLoading;
	/**
	 * Read by initSystemBar and setTranslucentStatus, so a change through setIsImmersive only
	 * takes effect if it comes before initSystemBar.
	 */
	private boolean isImmersive = true;
	private boolean mIsUseSwipeBack = true;
	/**
	 * Filled in onCreate from the display metrics, in pixels.
	 */
	protected int mWidthPixels;
	protected int mHeightPixels;

	/**
	 * 初始化界面
	 */
	public abstract void initView();

	/**
	 * 初始化数据
	 */
	public abstract void initValue();

	/**
	 * 初始化组件比如：监听器、adapter等
	 */
	public abstract void initAdapter();

	/**
	 * 初始化监听器
	 */
	public abstract void initListener();

	/**
	 * 初始化参数
	 */
	public abstract void initParam();

	public void onRefresh(){

	}
	/**
	 * Handler,用来参数回显和网络请求成功后调用，在基类的handleMessage()方法
	 * 里添加
	 */
	protected abstract void handler(Message msg);

	/**
	 * Requires setSecondTime to have run first, because the timer field stays null until then.
	 */
	protected int getSecond() {
		return mCountDownTimerUtils.getRemainingSeconds();
	}

	/**
	 * Each call builds a fresh timer on the current mContext and starts it; an earlier timer is
	 * not cancelled here, and only the new one is read by getSecond.
	 */
	protected void setSecondTime() {
		mCountDownTimerUtils = new VerifyCodeTimer(mContext, VerifyCodeTimer.SENDCODE, 5000, 1000);
		mCountDownTimerUtils.start();
	}

	protected String getIMEI() {
		return "0000000000";
	}

	protected String getCurrToken() {
		User user = (User) readObjectFromShared("USER");
		return "212121212121212";
	}
	/**
	 * Each getter decodes and deserializes the cached "USER" object afresh on every call, so
	 * calling one repeatedly repeats that work.
	 */
	protected String getUserName() {
		User user = (User) readObjectFromShared("USER");
		if (user != null) {
			return user.getUserName();
		}
		return "";
	}

	protected String getUserId_2() {
		User user = (User) readObjectFromShared("USER");
		if (user != null) {
			return user.getId();
		}
		return "";
	}
	protected String getCompanyId() {
		User user = (User) readObjectFromShared("USER");
		if (user != null) {
			return user.getCompanyId();
		}
		return "";
	}
	/**
	 * Falls back to 1 when no user is stored, whereas the other getters fall back to an empty
	 * string or 0.
	 */
	protected Integer getRoleId() {
		User user = (User) readObjectFromShared("USER");
		if (user != null) {
			return user.getRoleId();
		}
		return 1;
	}
	protected int getIsDepartDirector() {
		User user = (User) readObjectFromShared("USER");
		if (user != null) {
			return user.getIsDepartDirector();
		}
		return 0;
	}

	protected int getIsLiuChengDirector() {
		User user = (User) readObjectFromShared("USER");
		if (user != null) {
			return user.getIsLiuChengDirector();
		}
		return 0;
	}

	/**
	 * For a subclass Foo whose instance hash is 1234 logging onCreate, this writes Foo, tab, 1234,
	 * tab, onCreate under tag yyt; the hash tells two live instances of the same screen apart.
	 */
	protected void lcLog(String log) {
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getSimpleName()).append("\t").append(hashCode()).append("\t").append(log);
		Log.d("yyt", sb.toString());
	}

	/**
	 * Title-bar buttons and the no-data view register this activity as their listener; this
	 * default does nothing, so subclasses override it to react to those taps.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * The first call creates the Toast with mContext; later calls change its text and duration and
	 * show it again, so rapid calls replace the message instead of queueing several toasts.
	 */
	protected void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * This overload shows a fixed network-failure message through ToastUtils, not through the
	 * reused Toast.
	 */
	protected void showToast() {
		ToastUtils.showToast(mContext, "网络连接失败");
	}

	/**
	 * Looks the view up once and caches it; if the layout has no nodata_layout, both this and
	 * showNodataLayout do nothing.
	 */
	protected void closeNodataLayout() {
		if (mNodataLayout == null) {
			mNodataLayout = findViewById(R.id.nodata_layout);
		}
		if (mNodataLayout != null) {
			mNodataLayout.setVisibility(View.GONE);
		}
	}

	protected void showNodataLayout(String text) {
		if (mNodataLayout == null) {
			mNodataLayout = findViewById(R.id.nodata_layout);
		}
		if (mNodataLayout != null) {
			// Null or empty text keeps whatever tv_nodata already shows.
			if (StringUtils.isNotEmpty(text)) {
				((TextView) mNodataLayout.findViewById(R.id.tv_nodata)).setText(text);
			}
			mNodataLayout.setVisibility(View.VISIBLE);
			// Registers this activity as the click listener, so taps on the empty view reach
			// onClick.
			mNodataLayout.setOnClickListener(this);
		}
	}

	/**
	 * 初始化通用标题栏
	 */
	protected void initTitle(){
		// Binds only on the first call. The layout must contain title_layout with back, explain
		// and right_text, because those views are dereferenced without a null check.
		if (mTitleLayout == null){
			mTitleLayout = findViewById(R.id.title_layout);
			mTitleMuddleText = mTitleLayout.findViewById(R.id.title_muddle_text);
			mBack = mTitleLayout.findViewById(R.id.back);
			mExplain = mTitleLayout.findViewById(R.id.explain);
			mRightText = mTitleLayout.findViewById(R.id.right_text);

			mBack.setOnClickListener(this);
			mExplain.setOnClickListener(this);
			mRightText.setOnClickListener(this);
		}
	}

	/**
	 * Callbacks stay in these maps after use, keyed by request code; a later request with the same
	 * code overwrites the entry.
	 */
	private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();

	private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

	/**
	 *  请求权限
	 * @param permission   权限
	 * @param allowable   允许时
	 * @param disallowable  不允许时
	 */
	protected void requestPermission(int requestCode, String permission, Runnable allowable, Runnable disallowable){
		// The is_agreement flag defaults to false when it was never stored.
		boolean unAgreed = (boolean) SharedPrefs.getInstance(this)
				.get("is_agreement", false);
		// While that flag is false, allowable runs at once with no permission check, and the null
		// check below is never reached.
		if (!unAgreed){
			Log.v("TAG", "未同意隐私条款，不执行");
			allowable.run();
			return;
		}
		if (allowable == null){
			throw new IllegalArgumentException("allowableRunnable == null");
		}
		// Stored before the check so onRequestPermissionsResult can find it by requestCode.
		// disallowable is stored only when non-null, so one left from an earlier request with the
		// same code stays in place.
		allowablePermissionRunnables.put(requestCode, allowable);
		if (disallowable != null){
			disallowablePermissionRunnables.put(requestCode, disallowable);
		}
		// Below Android 6.0, permissions are granted at install time, so the flow skips straight
		// to allowable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			int checkPermission = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
			if (checkPermission != PackageManager.PERMISSION_GRANTED){
				// Returns here; the matching runnable runs later from onRequestPermissionsResult.
				ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
				return;
			}
		}
		allowable.run();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.v("TAG", "requestCode:" + requestCode);
		Runnable runnable;
		// a cancelled request delivers empty result arrays
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			runnable = allowablePermissionRunnables.get(requestCode);
		} else {
			runnable = disallowablePermissionRunnables.get(requestCode);
		}
		// No runnable exists for an unknown code, or for a denial made without a disallowable, so
		// the result is dropped.
		if (runnable == null){
			return;
		}
		runnable.run();
	}

	/**
	 * 保存一个(Object)对象到文件中
	 *
	 * @param object
	 *            要保存的(Object)对象
	 * @param key
	 *            SharedPreferences文件中要保存的key
	 */
	protected void saveObjectToShared(Object object,String key) {
		// Defaults to the cache store, the same one the one-argument reader uses.
		saveObjectToShared(object,key,true);
	}

	protected void saveObjectToShared(Object object,String key,boolean cache) {
		// 3000 is only the initial buffer capacity; the stream grows as needed.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
		try {
			ObjectOutputStream out = new ObjectOutputStream(baos);
			out.writeObject(object);
			// Records the byte count under the same key in the shared SizeRegistry map,
			// overwriting any earlier size for that key.
			SizeRegistry.sizes.put(key, baos.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored as Base64 text; the reader casts the stored value back to String before decoding
		// it.
		String productBase64Str = new String(
				Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
		// cache=true writes to the cache store and false to the default store; a read must pass
		// the same flag to find the value.
		if (cache)
			mCacheSP.put(key, productBase64Str);
		else
			mSp.put(key , productBase64Str);

	}

	/**
	 * 从文件中取出一个(Object)对象
	 *
	 * @param key
	 *            SharedPreferences文件中要保存的key
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected Object readObjectFromShared(String key) {
		return readObjectFromShared(key, true);
	}

	/**
	 * 从文件中取出一个(Object)对象
	 *
	 * @param key
	 *            SharedPreferences文件中要保存的key
	 * @param cache 是否缓存
	 */
	@SuppressWarnings("unchecked")
	protected Object readObjectFromShared(String key, boolean cache) {
		// A missing key yields the empty default, which the check below turns into null.
		String productBase64Str = (String) (cache ? mCacheSP : mSp).get(key, "");
		if (StringUtils.isNotEmpty(productBase64Str)) {
			Object productObject = null;
			try {
				// Decoding and deserializing share one try block, so any failure, including a
				// stored form that no longer matches the class, is printed and yields null, just
				// as a missing key does.
				byte[] base64 = Base64.decode(productBase64Str.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64);
				ObjectInputStream ois = new ObjectInputStream(bais);
				productObject = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return productObject;
		} else {

			return null;
		}
	}

	/**
	 * Removes the key only from the cache store; values saved with cache=false are not touched.
	 */
	protected void clearCache(String key){
		mCacheSP.remove(key);
	}

	/**
	 * Routes every message on the main-looper handler to the subclass's handler(Message).
	 */
	private void setHandler() {
		handler.setListener(new MessageListener() {
			@Override
			public void handleMessage(Message msg) {
				handler(msg);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published first, so helpers used during the rest of setup, such as setSecondTime or
		// showToast, see this instance.
		mContext = this;
		mHandler = new Handler();
		setHandler();
		// Pushes this onto ActivityStack; onDestroy passes it back through finishActivity.
		ActivityStack.getInstance().push(this);
		// Both stores are initialised on every onCreate: the default one with a null name and the
		// other with "cache". The save, read and clear helpers dereference them, so a subclass
		// must not call those helpers before super.onCreate.
		CacheStore.init(this, null);
		mSp = CacheStore.getInstance(null);
		CacheStore.init(this, "cache");
		mCacheSP = CacheStore.getInstance("cache");
		mWidthPixels = getResources().getDisplayMetrics().widthPixels;
		mHeightPixels = getResources().getDisplayMetrics().heightPixels;
		lcLog("onCreate");
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the destroyed activity no longer holds its loading
		// view.
		mLoadingLayout = null;
		super.onDestroy();
		ActivityStack.getInstance().finishActivity(this);
	}

	@Override
	protected void onResume() {
		// Refreshed before super.onResume, so after the user returns from another BaseActivity,
		// mContext points back at the visible screen.
		mContext = this;
		super.onResume();
	}

	/**
	 * 利用当前的ApplicationContext判断手机当前是否处于前台
	 */
	protected boolean appIsFront() {
		// Only an entry whose process name equals the package name and whose importance is
		// IMPORTANCE_FOREGROUND counts; a null process list is treated as background.
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null) {
			return false;
		}
		for (RunningAppProcessInfo process : list) {
			if (process.processName.equals(packageName)
					&& process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 弹出提示dialog
	 * @param msg  内容
	 * @param showcancel 是否显示取消按钮
	 * @param cancelMsg 取消提示语
	 * @param okMsg 确定提示语
	 * @param notitle  是否有Title
	 * @param title  Title内容
	 * @param cancelable 是否可cancel
	 * @param callback 回调
	 */
	protected void showAlertDialog(String msg, boolean showcancel,
								   String cancelMsg, String okMsg, boolean notitle, String title,
								   boolean cancelable,NotifyDialog.NotifyCallback callback) {

		// Delegates with pendingCancel set to false.
		showAlertDialog(msg, showcancel, cancelMsg, okMsg,notitle,title,cancelable,false,callback);

	}
	/**
	 * 弹出提示dialog---延迟关闭
	 * @param msg  内容
	 * @param showcancel 是否显示取消按钮
	 * @param cancelMsg 取消提示语
	 * @param okMsg 确定提示语
	 * @param notitle  是否有Title
	 * @param title  Title内容
	 * @param cancelable 是否可cancel
	 * @param pendingCancel 是否延迟关闭
	 * @param callback 回调
	 */
	protected void showAlertDialog(String msg, boolean showcancel,
								   String cancelMsg, String okMsg, boolean notitle, String title,
								   boolean cancelable,boolean pendingCancel,NotifyDialog.NotifyCallback callback) {
		try {
			// Each call builds a new NotifyDialog that replaces the field; a freshly built dialog
			// is not yet showing, so it is shown. Any exception from building or showing it is
			// printed and swallowed.
			mAlertDialog = new NotifyDialog(this, msg, showcancel, cancelMsg, okMsg,notitle,title,cancelable,pendingCancel,
					callback);
			if (!mAlertDialog.isShowing()) {
				mAlertDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 没有Title的有确定按钮跟取消的通用Dialog
	 * @param msg 该提示信息
	 * @param okMsg 确定按钮文字
	 * @param cancelMsg 取消按钮文字
	 * @param callback 回调
	 */
	protected void showNotitleCancelableAlertDialog(String msg,String okMsg,String cancelMsg,NotifyDialog.NotifyCallback callback){
		// cancelMsg is passed in the cancelMsg slot and okMsg in the okMsg slot.
		showAlertDialog(msg, true, cancelMsg, okMsg,false,null,true,callback);
	}



	// Activity切换动画
	@Override
	public void startActivity(Intent intent) {
		// Every start, including those from launchActivity, slides the new screen in from the
		// right.
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
	}

	// Activity退出动画
	@Override
	public void finish() {
		super.finish();
		// The 0 means no enter animation for the screen being revealed, while the closing screen
		// slides out to the right.
		overridePendingTransition(0, R.anim.out_to_right);
	}

	protected boolean checkNetState() {
		return NetworkUtils.isNetworkAvailable(this);
	}

	/**
	 * 沉浸式状态栏动画
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void setTranslucentStatus(Activity activity, boolean on) {
		Window win = activity.getWindow();
		ViewGroup contentView = activity.findViewById(android.R.id.content);
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Set on every version, then cleared again on Lollipop and later, where the status bar
		// colour is painted directly instead.
		win.addFlags(bits);


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Lets content lay out under the status and navigation bars; the colour is set only
			// when isImmersive is true.
			win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			if (isImmersive == true) {
				Log.v("TAG", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP");
				win.setStatusBarColor(activity.getResources().getColor(R.color.title_bg));
			}

		}else {
			Log.v("TAG", "Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP");
			// The on argument is used only on this pre-Lollipop path, where it sets or clears the
			// translucent flag on the window attributes before they are applied again.
			if (on) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
			}
			win.setAttributes(winParams);

		}
	}

	@SuppressLint({"InlinedApi","NewApi"})
	public void initSystemBar(Activity activity) {
		// Translucency is applied only on KitKat and later; the tint manager is created on all
		// versions, and its status tint starts out transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(activity, isImmersive);
		}
		// tintManager stays null until this point, so setTintColor must be called after
		// initSystemBar.
		tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.transparent);
	}

	public void setIsImmersive(boolean isImmersive) {
		this.isImmersive = isImmersive;
	}

	public void isUseSwipeBack(boolean mIsUseSwipeBack) {
		this.mIsUseSwipeBack = mIsUseSwipeBack;
	}


	@SuppressLint({"InlinedApi","NewApi"})
	public void setTintColor(int color) {
		// color is a colour resource id; it serves as the tint resource and, on Lollipop and
		// later, is resolved to the status bar colour.
		tintManager.setStatusBarTintResource(color);
		Window win = getWindow();
		Log.v("TAG", "setTintColor");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Log.v("TAG", "setTintColor    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP");
			win.setStatusBarColor(getResources().getColor(color));
		}
	}

	protected LoadingDialog showIosLoading() {
		// Only the latest dialog is kept, so a dialog from an earlier call can no longer be
		// reached by dismissIosLoading.
		mIosLoading = DialogUtils.showDialog(this);
		return mIosLoading;
	}

	protected void dismissIosLoading() {
		// Does nothing if showIosLoading was never called.
		if (mIosLoading != null) {
			mIosLoading.dismiss();
		}
	}

	/**
	 * 统一打开无参数的Activity
	 *
	 * @param className
	 *            Activity 的class
	 */
	public void launchActivity(Class<?> className) {
		launchActivity(className, null);
	}

	public void launchActivity(Class<?> className, Bundle data) {
		// Extras are copied only when data is non-null; the launch goes through the overridden
		// startActivity, so the slide transition applies.
		Intent intent = new Intent(BaseActivity.this, className);
		if (data != null) {
			intent.putExtras(data);
		}
		startActivity(intent);
	}

	/**
	 * 统一打开无参数的Activity（使用startActivityForResult方式）， 并且不finish()
	 *
	 * @param className
	 *            Activity 的class
	 * @param resultCode
	 *            请求码
	 */
	public void launchActivityForResult(Class<?> className, int resultCode) {
		launchActivityForResult(className, null, resultCode);
	}

	public void launchActivityForResult(Class<?> className, Bundle data,
                                        int resultCode) {
		Intent intent = new Intent(BaseActivity.this, className);
		if (data != null) {
			intent.putExtras(data);
		}
		// resultCode is passed to startActivityForResult as the request code, so it is the value
		// that comes back in onActivityResult.
		startActivityForResult(intent, resultCode);
	}
}
