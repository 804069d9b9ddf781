/*
 * Abstract base for support-library fragments that supplies shared plumbing: a main-looper
 * MessageHandler whose messages are forwarded to the subclass's handleMessageResult, activity
 * launches with a right-slide transition, a loading dialog and a countdown timer. onAttach stores
 * the activity and onCreate opens two CacheStore instances, one default and one named "cache", so
 * the launch and cache helpers need those callbacks to have run first. Objects are cached by
 * Java-serializing them, Base64-encoding the bytes and storing the string, and readCache reverses
 * this. The company, post, role, token and user id getters read the cached User under key "USER"
 * and return fixed defaults when none is stored.
 */
package com.rentebex.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.SizeRegistry;
import com.rentebex.bean.User;
import com.rentebex.utils.CacheStore;
import com.rentebex.utils.DialogUtils;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.MessageHandler;
import com.rentebex.utils.MessageListener;
import com.rentebex.utils.SharedPrefs;
import com.rentebex.utils.StringUtils;
import com.rentebex.utils.ToastUtils;
import com.rentebex.utils.VerifyCodeTimer;
import com.rentebex.view.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class BaseFragment extends Fragment implements OnClickListener
{
    protected Activity activity;
    /**
     * Created with the main looper; registerHandler later attaches the listener that forwards
     * messages to handleMessageResult.
     */
    protected MessageHandler handler = new MessageHandler(Looper.getMainLooper());
    protected TextView titleText;
    protected View backButton;
    protected View titleLayout;

    protected CacheStore defaultStore;
    protected CacheStore cacheStore;
    /**
     * Holds only the dialog from the latest createLoadingDialog call, and dismissLoadingDialog
     * closes just that one.
     */
    private LoadingDialog loadingDialog;

    private VerifyCodeTimer countdownTimer;
    private String imei;

    /**
     * Called from each onCreateView with a fresh listener that delegates to the subclass's
     * handleMessageResult.
     */
    private void registerHandler()
    {
        this.handler.setListener(new MessageListener()
        {

            @Override
            public void handleMessage(Message message)
            {
                BaseFragment.this.handleMessageResult(message);
            }
        });
    }

    protected LoadingDialog createLoadingDialog()
    {
        this.loadingDialog = DialogUtils.showDialog(this.activity);
        return this.loadingDialog;
    }

    protected void showNetworkError()
    {
        ToastUtils.showToast(this.activity, "网络连接失败");
    }

    /**
     * Subclasses implement this to react to messages delivered through handler.
     */
    protected abstract void handleMessageResult(Message message);

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Stored before super so that later dialogs, intents and cache stores have a context to
        // use.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each store is initialised before its getInstance call; the null name gives the default
        // store and "cache" gives the store that getCachedObject and putCachedObject use.
        CacheStore.init(activity, null);
        this.defaultStore = CacheStore.getInstance(null);

        CacheStore.init(activity, "cache");
        this.cacheStore = CacheStore.getInstance("cache");

        int i = getResources().getDisplayMetrics().widthPixels;
        int j = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        registerHandler();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    protected void initTitleBar(View view)
    {
        // Views are looked up only once, so later calls keep the first references even when a
        // different view is passed.
        if (this.titleLayout == null)
        {
            this.titleLayout = view.findViewById(R.id.title_layout);
            this.titleText = ((TextView) this.titleLayout.findViewById(R.id.title_muddle_text));
            this.backButton = this.titleLayout.findViewById(R.id.back);
            this.titleLayout.findViewById(R.id.explain);
        }
    }

    public void openActivity(Class<?> cc)
    {
        openActivity(cc, null);
    }

    public void openActivity(Class<?> cc, Bundle bundle)
    {
        Intent intent = new Intent(this.activity, cc);
        // A null bundle launches the activity with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cc, int requestCode)
    {
        openActivityForResult(cc, null, requestCode);
    }

    public void openActivityForResult(Class<?> cc, Bundle bundle, int requestCode)
    {
        Intent intent = new Intent(this.activity, cc);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        // Every launch from this fragment gets this transition, including the openActivity
        // helpers, because they all route through this override.
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // The same slide transition is applied to launches that expect a result.
        super.startActivityForResult(intent, requestCode);
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_right);
    }

    protected void dismissLoadingDialog()
    {
        // Does nothing if createLoadingDialog was never called.
        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();
    }

    protected String getCompanyId()
    {
        // An empty string is returned when no User is cached.
        User user = (User) getCachedObject("USER");
        if (user != null)
            return user.getCompanyId();
        return "";
    }

    protected String getDeviceCode()
    {
        User user = (User) getCachedObject("USER");
        return "212121212121212";
    }

    protected String getDeviceId()
    {
        Context context = getActivity();
        if (context != null)
        {
            // Defaults to true when the preference is absent; when it is false the permission
            // check is skipped and the fixed fallback string below is returned.
            boolean isAgreement = (Boolean) SharedPrefs.getInstance(this.activity).get("is_agreement", Boolean.TRUE);
            if (isAgreement)
            {
                /*获取手机 授权*/
                boolean result = false;
                // From API 23 (M) the runtime permission is checked with ContextCompat; older
                // versions use PermissionChecker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                } else {
                    result = android.support.v4.content.PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                }


                if (result) {
                    TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    LogUtils.log("授权获取 TELEPHONY_SERVICE");
                    // The value is also kept in the imei field.
                    imei = tm.getDeviceId();
                    return imei;
                }
                LogUtils.log("未授权获取 TELEPHONY_SERVICE");
                return "0000000000";
            }
        }
        // Reached when the fragment has no activity (getActivity() is null) or the agreement flag
        // is false.
        LogUtils.log("未授权获取 TELEPHONY_SERVICE");
        return "0000000000";
    }

    protected String getPost()
    {
        User user = (User) getCachedObject("USER");
        if (user != null)
            return user.getPost();
        // Unlike the other getters, this one falls back to null, so callers must handle a null
        // post.
        return null;
    }

    protected Integer getRoleId()
    {
        User user = (User) getCachedObject("USER");
        if (user != null)
            return user.getRoleId();
        // Role 1 is used when no User is cached.
        return 1;
    }

    protected int getRemainingSeconds()
    {
        // startCountdown must have run first; until then countdownTimer is null.
        return this.countdownTimer.getRemainingSeconds();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    protected String getToken()
    {
        User user = (User) getCachedObject("USER");
        if (user != null)
            return user.getToken();
        return "";
    }

    protected String getUserId2()
    {
        User user = (User) getCachedObject("USER");
        // An empty string is returned when no User is cached.
        if (user != null)
            return user.getId();

        return "";
    }

    protected Object getCachedObject(String key)
    {
        return readCache(key, true);
    }

    // Reads a Base64-encoded serialized object from the "cache" store (flag) or the default store
    protected Object readCache(String key, boolean flag)
    {
        // A true flag reads the "cache" store and false reads the default store; an absent key
        // yields an empty string, so the method returns null.
        String cache = (String) (flag ? cacheStore.get(key, "") : defaultStore.get(key, ""));

        if (StringUtils.isNotEmpty(cache))
        {
            try
            {
                // Flag 0 is Base64.DEFAULT, the same flag writeCache uses to encode.
                byte[] data = Base64.decode(cache.getBytes(), 0);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                ObjectInputStream objectIn = new ObjectInputStream(byteArrayInputStream);
                return objectIn.readObject();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void putCachedObject(Object value, String key)
    {
        writeCache(value, key, true);
    }

    protected void writeCache(Object value, String key, boolean flag)
    {
        // 3000 is only the starting buffer capacity; the stream grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        try
        {
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(value);
            // Records the serialized size in bytes, stream header included, under the same key.
            SizeRegistry.sizes.put(key, baos.size());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Flag 0 (Base64.DEFAULT) matches the decoding in readCache.
        String encode = new String(Base64.encodeToString(baos.toByteArray(), 0));

        if (flag)
        {
            cacheStore.put(key, encode);
        } else
        {
            defaultStore.put(key, encode);
        }
    }

    protected void startCountdown()
    {
        // Each call replaces any earlier timer with a new instance and starts it;
        // getRemainingSeconds reads from this instance.
        this.countdownTimer = new VerifyCodeTimer(this.activity, VerifyCodeTimer.SENDCODE, 5000L, 1000L);
        this.countdownTimer.start();
    }
}
