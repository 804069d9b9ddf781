// Stand-in for jjdxm-update 1.0.x (com.dou361.update.UpdateHelper), written for this project:
// fetches the check URL off the main thread, runs the app's parser, compares the version code with
// the installed one, shows the update dialog from the given layout (with the ids of
// com.dou361.update.R), downloads the APK through DownloadManager and opens the installer.
package com.dou361.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dou361.update.bean.Update;
import com.dou361.update.listener.UpdateListener;
import com.dou361.update.type.RequestType;
import com.dou361.update.type.UpdateType;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateHelper {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final String KEY_IGNORED = "ignored_version";
    private static UpdateHelper instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private RequestType method = RequestType.get;
    private String checkUrl;
    private int dialogLayout = R.layout.jjdxm_update_dialog;
    private ParseData parser;
    private UpdateType updateType = UpdateType.checkupdate;
    private UpdateListener listener;

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    public UpdateHelper setMethod(RequestType method) {
        this.method = method;
        return this;
    }

    public UpdateHelper setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
        return this;
    }

    /** Back to the library's own dialog layout. */
    public UpdateHelper setClearCustomLayoutSetting() {
        dialogLayout = R.layout.jjdxm_update_dialog;
        return this;
    }

    public UpdateHelper setDialogLayout(int layoutId) {
        dialogLayout = layoutId;
        return this;
    }

    public UpdateHelper setCheckJsonParser(ParseData parser) {
        this.parser = parser;
        return this;
    }

    public UpdateHelper setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
        return this;
    }

    public UpdateHelper setUpdateListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void check(final Activity activity) {
        final UpdateType type = updateType;
        Request.Builder request = new Request.Builder().url(checkUrl);
        if (method == RequestType.post) {
            request.post(new FormBody.Builder().build());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(response.code(), response.message());
                        return;
                    }
                    final Update update = parser.parse(response.body().string());
                    mainHandler.post(() -> onChecked(activity, update, type));
                } catch (Exception e) {
                    sendError(-1, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final int code, final String message) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onCheckError(code, message);
            }
        });
    }

    private void onChecked(Activity activity, Update update, UpdateType type) {
        int installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        if (update != null && update.getVersionCode() > installed) {
            boolean ignored = type == UpdateType.autoupdate
                    && preferences().getInt(KEY_IGNORED, 0) == update.getVersionCode();
            if (!ignored && !activity.isFinishing()) {
                showDialog(activity, update, type);
            }
        } else if (listener != null) {
            listener.noUpdate();
        }
    }

    private void showDialog(Activity activity, final Update update, UpdateType type) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(!update.isForce());
        TextView content = dialog.findViewById(R.id.jjdxm_update_content);
        content.setText(update.getVersionName() + " (" + Formatter.formatFileSize(activity, update.getApkSize()) + ")\n\n"
                + update.getUpdateContent());
        final CheckBox ignore = dialog.findViewById(R.id.jjdxm_update_id_check);
        if (ignore != null) {
            ignore.setVisibility(type == UpdateType.autoupdate && !update.isForce() ? View.VISIBLE : View.GONE);
        }
        View wifiIndicator = dialog.findViewById(R.id.jjdxm_update_wifi_indicator);
        if (wifiIndicator != null) {
            wifiIndicator.setVisibility(onWifi() ? View.GONE : View.VISIBLE);
        }
        dialog.findViewById(R.id.jjdxm_update_id_ok).setOnClickListener(v -> {
            dialog.dismiss();
            download(update);
        });
        View cancel = dialog.findViewById(R.id.jjdxm_update_id_cancel);
        cancel.setVisibility(update.isForce() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (ignore != null && ignore.isChecked()) {
                preferences().edit().putInt(KEY_IGNORED, update.getVersionCode()).apply();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    private boolean onWifi() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("jjdxm_update", Context.MODE_PRIVATE);
    }

    /** DownloadManager shows the progress notification; the installer opens when the file is there. */
    private void download(Update update) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.getUpdateUrl()));
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update-" + update.getVersionCode() + ".apk");
        final long downloadId = manager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_TYPE)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
