package cn.jiguang.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import cn.jiguang.api.BasePreferenceManager;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.core.state.ReportState;
import cn.jiguang.core.report.ReportSender;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.util.FileUtils;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.util.StringUtils;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;
import cn.jiguang.thread.SystemIdentity;
import cn.jiguang.core.thread.crypto.CipherUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerConfigFetcher extends Thread {

    private static final String[] strings;
    private static ExecutorService executor = null;
    private static Object lock = null;
    private static AtomicInteger runningCount = null;
    private static CookieManager cookieManager = null;
    private Context context = null;
    private String appKey;
    private String deviceId;
    private String packageName;
    private String baseUrl;
    private int retryCount = 0;

    private ServerConfigFetcher() {

    }

    static {
        String[] _strings = new String[126];
        int _i = -1;
        int _j = 0;
        String _key = "";
        decode:
        while (true) {
            // 每个字符按下标对5取余选择异或值
            char[] chars = _key.toCharArray();
            int index = 0;
            do {
                int mod = index % 5;
                chars[index] = (char) (chars[index] ^ (mod == 0 ? 54 : mod == 1 ? 96 : mod == 2 ? 50 : mod == 3 ? 126 : 40));
                index++;
            } while (index < chars.length);
            String value = new String(chars).intern();
            switch (_i) {
                case 0:
                    _strings[_j] = value;
                    _key = "";
                    _i = 1;
                    _j = 2;
                    break;
                case 1:
                    _strings[_j] = value;
                    _key = "";
                    _i = 2;
                    _j = 3;
                    break;
                case 2:
                    _strings[_j] = value;
                    _key = "";
                    _i = 3;
                    _j = 4;
                    break;
                case 3:
                    _strings[_j] = value;
                    _key = "";
                    _i = 4;
                    _j = 5;
                    break;
                case 4:
                    _strings[_j] = value;
                    _key = "";
                    _i = 5;
                    _j = 6;
                    break;
                case 5:
                    _strings[_j] = value;
                    _key = "";
                    _i = 6;
                    _j = 7;
                    break;
                case 6:
                    _strings[_j] = value;
                    _key = "";
                    _i = 7;
                    _j = 8;
                    break;
                case 7:
                    _strings[_j] = value;
                    _key = "";
                    _i = 8;
                    _j = 9;
                    break;
                case 8:
                    _strings[_j] = value;
                    _key = "";
                    _i = 9;
                    _j = 10;
                    break;
                case 9:
                    _strings[_j] = value;
                    _key = "";
                    _i = 10;
                    _j = 11;
                    break;
                case 10:
                    _strings[_j] = value;
                    _key = "";
                    _i = 11;
                    _j = 12;
                    break;
                case 11:
                    _strings[_j] = value;
                    _key = "";
                    _i = 12;
                    _j = 13;
                    break;
                case 12:
                    _strings[_j] = value;
                    _key = "";
                    _i = 13;
                    _j = 14;
                    break;
                case 13:
                    _strings[_j] = value;
                    _key = "";
                    _i = 14;
                    _j = 15;
                    break;
                case 14:
                    _strings[_j] = value;
                    _key = "";
                    _i = 15;
                    _j = 16;
                    break;
                case 15:
                    _strings[_j] = value;
                    _key = "";
                    _i = 16;
                    _j = 17;
                    break;
                case 16:
                    _strings[_j] = value;
                    _key = "";
                    _i = 17;
                    _j = 18;
                    break;
                case 17:
                    _strings[_j] = value;
                    _key = "";
                    _i = 18;
                    _j = 19;
                    break;
                case 18:
                    _strings[_j] = value;
                    _key = "";
                    _i = 19;
                    _j = 20;
                    break;
                case 19:
                    _strings[_j] = value;
                    _key = "";
                    _i = 20;
                    _j = 21;
                    break;
                case 20:
                    _strings[_j] = value;
                    _key = "";
                    _i = 21;
                    _j = 22;
                    break;
                case 21:
                    _strings[_j] = value;
                    _key = "";
                    _i = 22;
                    _j = 23;
                    break;
                case 22:
                    _strings[_j] = value;
                    _key = "";
                    _i = 23;
                    _j = 24;
                    break;
                case 23:
                    _strings[_j] = value;
                    _key = "";
                    _i = 24;
                    _j = 25;
                    break;
                case 24:
                    _strings[_j] = value;
                    _key = "";
                    _i = 25;
                    _j = 26;
                    break;
                case 25:
                    _strings[_j] = value;
                    _key = "";
                    _i = 26;
                    _j = 27;
                    break;
                case 26:
                    _strings[_j] = value;
                    _key = "";
                    _i = 27;
                    _j = 28;
                    break;
                case 27:
                    _strings[_j] = value;
                    _key = "";
                    _i = 28;
                    _j = 29;
                    break;
                case 28:
                    _strings[_j] = value;
                    _key = "";
                    _i = 29;
                    _j = 30;
                    break;
                case 29:
                    _strings[_j] = value;
                    _key = "";
                    _i = 30;
                    _j = 31;
                    break;
                case 30:
                    _strings[_j] = value;
                    _key = "";
                    _i = 31;
                    _j = 32;
                    break;
                case 31:
                    _strings[_j] = value;
                    _key = "";
                    _i = 32;
                    _j = 33;
                    break;
                case 32:
                    _strings[_j] = value;
                    _key = "";
                    _i = 33;
                    _j = 34;
                    break;
                case 33:
                    _strings[_j] = value;
                    _key = "";
                    _i = 34;
                    _j = 35;
                    break;
                case 34:
                    _strings[_j] = value;
                    _key = "";
                    _i = 35;
                    _j = 36;
                    break;
                case 35:
                    _strings[_j] = value;
                    _key = "";
                    _i = 36;
                    _j = 37;
                    break;
                case 36:
                    _strings[_j] = value;
                    _key = "";
                    _i = 37;
                    _j = 38;
                    break;
                case 37:
                    _strings[_j] = value;
                    _key = "";
                    _i = 38;
                    _j = 39;
                    break;
                case 38:
                    _strings[_j] = value;
                    _key = "";
                    _i = 39;
                    _j = 40;
                    break;
                case 39:
                    _strings[_j] = value;
                    _key = "";
                    _i = 40;
                    _j = 41;
                    break;
                case 40:
                    _strings[_j] = value;
                    _key = "";
                    _i = 41;
                    _j = 42;
                    break;
                case 41:
                    _strings[_j] = value;
                    _key = "";
                    _i = 42;
                    _j = 43;
                    break;
                case 42:
                    _strings[_j] = value;
                    _key = "";
                    _i = 43;
                    _j = 44;
                    break;
                case 43:
                    _strings[_j] = value;
                    _key = "";
                    _i = 44;
                    _j = 45;
                    break;
                case 44:
                    _strings[_j] = value;
                    _key = "";
                    _i = 45;
                    _j = 46;
                    break;
                case 45:
                    _strings[_j] = value;
                    _key = "";
                    _i = 46;
                    _j = 47;
                    break;
                case 46:
                    _strings[_j] = value;
                    _key = "";
                    _i = 47;
                    _j = 48;
                    break;
                case 47:
                    _strings[_j] = value;
                    _key = "";
                    _i = 48;
                    _j = 49;
                    break;
                case 48:
                    _strings[_j] = value;
                    _key = "";
                    _i = 49;
                    _j = 50;
                    break;
                case 49:
                    _strings[_j] = value;
                    _key = "";
                    _i = 50;
                    _j = 51;
                    break;
                case 50:
                    _strings[_j] = value;
                    _key = "";
                    _i = 51;
                    _j = 52;
                    break;
                case 51:
                    _strings[_j] = value;
                    _key = "";
                    _i = 52;
                    _j = 53;
                    break;
                case 52:
                    _strings[_j] = value;
                    _key = "";
                    _i = 53;
                    _j = 54;
                    break;
                case 53:
                    _strings[_j] = value;
                    _key = "";
                    _i = 54;
                    _j = 55;
                    break;
                case 54:
                    _strings[_j] = value;
                    _key = "";
                    _i = 55;
                    _j = 56;
                    break;
                case 55:
                    _strings[_j] = value;
                    _key = "";
                    _i = 56;
                    _j = 57;
                    break;
                case 56:
                    _strings[_j] = value;
                    _key = "";
                    _i = 57;
                    _j = 58;
                    break;
                case 57:
                    _strings[_j] = value;
                    _key = "";
                    _i = 58;
                    _j = 59;
                    break;
                case 58:
                    _strings[_j] = value;
                    _key = "";
                    _i = 59;
                    _j = 60;
                    break;
                case 59:
                    _strings[_j] = value;
                    _key = "";
                    _i = 60;
                    _j = 61;
                    break;
                case 60:
                    _strings[_j] = value;
                    _key = "";
                    _i = 61;
                    _j = 62;
                    break;
                case 61:
                    _strings[_j] = value;
                    _key = "";
                    _i = 62;
                    _j = 63;
                    break;
                case 62:
                    _strings[_j] = value;
                    _key = "";
                    _i = 63;
                    _j = 64;
                    break;
                case 63:
                    _strings[_j] = value;
                    _key = "";
                    _i = 64;
                    _j = 65;
                    break;
                case 64:
                    _strings[_j] = value;
                    _key = "";
                    _i = 65;
                    _j = 66;
                    break;
                case 65:
                    _strings[_j] = value;
                    _key = "";
                    _i = 66;
                    _j = 67;
                    break;
                case 66:
                    _strings[_j] = value;
                    _key = "";
                    _i = 67;
                    _j = 68;
                    break;
                case 67:
                    _strings[_j] = value;
                    _key = "";
                    _i = 68;
                    _j = 69;
                    break;
                case 68:
                    _strings[_j] = value;
                    _key = "";
                    _i = 69;
                    _j = 70;
                    break;
                case 69:
                    _strings[_j] = value;
                    _key = "";
                    _i = 70;
                    _j = 71;
                    break;
                case 70:
                    _strings[_j] = value;
                    _key = "";
                    _i = 71;
                    _j = 72;
                    break;
                case 71:
                    _strings[_j] = value;
                    _key = "";
                    _i = 72;
                    _j = 73;
                    break;
                case 72:
                    _strings[_j] = value;
                    _key = "";
                    _i = 73;
                    _j = 74;
                    break;
                case 73:
                    _strings[_j] = value;
                    _key = "";
                    _i = 74;
                    _j = 75;
                    break;
                case 74:
                    _strings[_j] = value;
                    _key = "";
                    _i = 75;
                    _j = 76;
                    break;
                case 75:
                    _strings[_j] = value;
                    _key = "";
                    _i = 76;
                    _j = 77;
                    break;
                case 76:
                    _strings[_j] = value;
                    _key = "";
                    _i = 77;
                    _j = 78;
                    break;
                case 77:
                    _strings[_j] = value;
                    _key = "";
                    _i = 78;
                    _j = 79;
                    break;
                case 78:
                    _strings[_j] = value;
                    _key = "";
                    _i = 79;
                    _j = 80;
                    break;
                case 79:
                    _strings[_j] = value;
                    _key = "";
                    _i = 80;
                    _j = 81;
                    break;
                case 80:
                    _strings[_j] = value;
                    _key = "";
                    _i = 81;
                    _j = 82;
                    break;
                case 81:
                    _strings[_j] = value;
                    _key = "";
                    _i = 82;
                    _j = 83;
                    break;
                case 82:
                    _strings[_j] = value;
                    _key = "";
                    _i = 83;
                    _j = 84;
                    break;
                case 83:
                    _strings[_j] = value;
                    _key = "";
                    _i = 84;
                    _j = 85;
                    break;
                case 84:
                    _strings[_j] = value;
                    _key = "";
                    _i = 85;
                    _j = 86;
                    break;
                case 85:
                    _strings[_j] = value;
                    _key = "";
                    _i = 86;
                    _j = 87;
                    break;
                case 86:
                    _strings[_j] = value;
                    _key = "";
                    _i = 87;
                    _j = 88;
                    break;
                case 87:
                    _strings[_j] = value;
                    _key = "";
                    _i = 88;
                    _j = 89;
                    break;
                case 88:
                    _strings[_j] = value;
                    _key = "";
                    _i = 89;
                    _j = 90;
                    break;
                case 89:
                    _strings[_j] = value;
                    _key = "";
                    _i = 90;
                    _j = 91;
                    break;
                case 90:
                    _strings[_j] = value;
                    _key = "";
                    _i = 91;
                    _j = 92;
                    break;
                case 91:
                    _strings[_j] = value;
                    _key = "";
                    _i = 92;
                    _j = 93;
                    break;
                case 92:
                    _strings[_j] = value;
                    _key = "";
                    _i = 93;
                    _j = 94;
                    break;
                case 93:
                    _strings[_j] = value;
                    _key = "";
                    _i = 94;
                    _j = 95;
                    break;
                case 94:
                    _strings[_j] = value;
                    _key = "";
                    _i = 95;
                    _j = 96;
                    break;
                case 95:
                    _strings[_j] = value;
                    _key = "";
                    _i = 96;
                    _j = 97;
                    break;
                case 96:
                    _strings[_j] = value;
                    _key = "";
                    _i = 97;
                    _j = 98;
                    break;
                case 97:
                    _strings[_j] = value;
                    _key = "";
                    _i = 98;
                    _j = 99;
                    break;
                case 98:
                    _strings[_j] = value;
                    _key = "";
                    _i = 99;
                    _j = 100;
                    break;
                case 99:
                    _strings[_j] = value;
                    _key = "";
                    _i = 100;
                    _j = 101;
                    break;
                case 100:
                    _strings[_j] = value;
                    _key = "";
                    _i = 101;
                    _j = 102;
                    break;
                case 101:
                    _strings[_j] = value;
                    _key = "";
                    _i = 102;
                    _j = 103;
                    break;
                case 102:
                    _strings[_j] = value;
                    _key = "";
                    _i = 103;
                    _j = 104;
                    break;
                case 103:
                    _strings[_j] = value;
                    _key = "";
                    _i = 104;
                    _j = 105;
                    break;
                case 104:
                    _strings[_j] = value;
                    _key = "";
                    _i = 105;
                    _j = 106;
                    break;
                case 105:
                    _strings[_j] = value;
                    _key = "";
                    _i = 106;
                    _j = 107;
                    break;
                case 106:
                    _strings[_j] = value;
                    _key = "";
                    _i = 107;
                    _j = 108;
                    break;
                case 107:
                    _strings[_j] = value;
                    _key = "";
                    _i = 108;
                    _j = 109;
                    break;
                case 108:
                    _strings[_j] = value;
                    _key = "";
                    _i = 109;
                    _j = 110;
                    break;
                case 109:
                    _strings[_j] = value;
                    _key = "";
                    _i = 110;
                    _j = 111;
                    break;
                case 110:
                    _strings[_j] = value;
                    _key = "";
                    _i = 111;
                    _j = 112;
                    break;
                case 111:
                    _strings[_j] = value;
                    _key = "";
                    _i = 112;
                    _j = 113;
                    break;
                case 112:
                    _strings[_j] = value;
                    _key = "";
                    _i = 113;
                    _j = 114;
                    break;
                case 113:
                    _strings[_j] = value;
                    _key = "";
                    _i = 114;
                    _j = 115;
                    break;
                case 114:
                    _strings[_j] = value;
                    _key = "";
                    _i = 115;
                    _j = 116;
                    break;
                case 115:
                    _strings[_j] = value;
                    _key = "";
                    _i = 116;
                    _j = 117;
                    break;
                case 116:
                    _strings[_j] = value;
                    _key = "";
                    _i = 117;
                    _j = 118;
                    break;
                case 117:
                    _strings[_j] = value;
                    _key = "";
                    _i = 118;
                    _j = 119;
                    break;
                case 118:
                    _strings[_j] = value;
                    _key = "";
                    _i = 119;
                    _j = 120;
                    break;
                case 119:
                    _strings[_j] = value;
                    _key = "";
                    _i = 120;
                    _j = 121;
                    break;
                case 120:
                    _strings[_j] = value;
                    _key = "";
                    _i = 121;
                    _j = 122;
                    break;
                case 121:
                    _strings[_j] = value;
                    _key = "";
                    _i = 122;
                    _j = 123;
                    break;
                case 122:
                    _strings[_j] = value;
                    _key = "";
                    _i = 123;
                    _j = 124;
                    break;
                case 123:
                    _strings[_j] = value;
                    _key = "";
                    _i = 124;
                    _j = 125;
                    break;
                case 124:
                    _strings[_j] = value;
                    break decode;
                default:
                    _strings[_j] = value;
                    _key = "";
                    _i = 0;
                    _j = 1;
                    break;
            }
        }
        strings = _strings;

        // init
        executor = Executors.newSingleThreadExecutor();
        lock = new Object();
        runningCount = new AtomicInteger();
    }

    //通过上下文读取三项设备信息，并初始化cookie管理
    private ServerConfigFetcher(Context context) {
        String appKey = DeviceInfo.getAppKey(context, this.appKey);
        String deviceId = DeviceInfo.getDeviceId(context, this.deviceId);
        String packageName = DeviceInfo.getPackageName(context, this.packageName);
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);

        this.context = context;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.packageName = packageName;
    }

    //根据字符串返回对应的类型，无法识别时返回-1
    public static int parseType(String packageName) {
        int type = -1;
        if (StringUtils.isEmpty(packageName)) {
            return type;
        } else if (packageName.equalsIgnoreCase(strings[85])) {
            type = 2;
        } else if (packageName.equalsIgnoreCase(strings[83])) {
            type = 0;
        } else if (packageName.equalsIgnoreCase(strings[84])) {
            type = 1;
        }
        return type;
    }

    /**
     * 发送http请求：
     * 1.设置超时时间、请求方式、字符编码、cookie以及是否跟随重定向
     * 2.file不为空时以multipart方式上传文件
     * 3.遇到302时按剩余次数请求新地址
     * 4.请求失败时按间隔时间重试，最多重试3次；404或网络不可用时返回null
     */

    private HttpResponse httpRequest(Context context, String url, int redirectsLeft, long timeOut, boolean followRedirects, File file, String fieldName) {
        Logger.debug(strings[1], strings[41]);
        Logger.debug(strings[1], new StringBuilder(strings[79]).append(url).append(strings[77]).append(file != null ? (Object) file.getAbsolutePath() : file).append(strings[44]).append(fieldName).append(strings[75]).append(file != null ? (Object) file.getName() : file).append(strings[56]).append(followRedirects).toString());

        long retryInterval;
        if (timeOut < 200 || timeOut > 60000) {
            retryInterval = 2000;
        } else {
            retryInterval = timeOut;
        }

        String uuidString = UUID.randomUUID().toString();
        String postPrefix = strings[73];
        String postSuffix = strings[71];
        String MULTIPART_FORM_DATA = strings[48];

        String body = null;
        int attempts = 0;
        int responseCode = -1;
        Map<String, List<String>> headerFields = null;
        HttpURLConnection httpURLConnection = null;
        InputStream httpInputStream = null;

        if (cookieManager == null) {
            cookieManager = new CookieManager();
        }

        while (true) {
            try {
                httpURLConnection = HttpUtils.getHttpURLConnectionWithProxy(context, url);
                httpURLConnection.setConnectTimeout(30 * 1000);
                httpURLConnection.setReadTimeout(30 * 1000);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod(strings[69]);
                httpURLConnection.setRequestProperty(strings[50], strings[80]);
                httpURLConnection.addRequestProperty(strings[42], strings[81]);
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(strings[53], strings[54]);
                }
                if (cookieManager.getCookieStore().getCookies().size() > 0) {
                    //google提供的辅助方法，如下代码，这个借口会解析存储在cookeiStore中的所有Cookie，
                    //并连接在一起用“”分隔，来初始化cookie-header key
                    httpURLConnection.setRequestProperty(strings[58],
                            TextUtils.join("", cookieManager.getCookieStore().getCookies()));
                }
                httpURLConnection.setInstanceFollowRedirects(followRedirects);
                Logger.debug(strings[1], new StringBuilder(strings[62]).append(file).toString());
                DataOutputStream dataOutputStream;
                StringBuffer stringBuffer = null;
                if (file != null) {
                    httpURLConnection.setRequestProperty(strings[47], MULTIPART_FORM_DATA + strings[59] + uuidString);
                    dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    stringBuffer = new StringBuffer();
                    stringBuffer.append(postPrefix + uuidString + postSuffix);
                    stringBuffer.append(strings[46] + fieldName + strings[45] + file.getName() + "" + postSuffix);
                    stringBuffer.append(strings[40] + postSuffix);
                    stringBuffer.append(postSuffix);
                    dataOutputStream.write(stringBuffer.toString().getBytes());
                    InputStream inputStream = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read != -1) {
                            dataOutputStream.write(buffer, 0, read);
                        } else {
                            inputStream.close();
                            dataOutputStream.write(postSuffix.getBytes());
                            dataOutputStream.write((postPrefix + uuidString + postPrefix + postSuffix).getBytes());
                            dataOutputStream.flush();
                            dataOutputStream.close();
                            break;
                        }
                    }
                }

                responseCode = httpURLConnection.getResponseCode();
                storeCookies(httpURLConnection.getHeaderFields());
                Logger.debug(strings[1], new StringBuilder(strings[68]).append(responseCode).toString());
                if (responseCode == 302) {
                    String newlocation = httpURLConnection.getHeaderField(strings[43]);
                    Logger.debug(strings[1], new StringBuilder(strings[64]).append(newlocation).toString());
                    if (redirectsLeft >= 0) {
                        return httpRequest(context, newlocation, redirectsLeft - 1, 0, followRedirects, null, null);
                    }
                    return null;
                }

                if (responseCode == 200) {
                    httpInputStream = httpURLConnection.getInputStream();
                    headerFields = httpURLConnection.getHeaderFields();
                    body = new String(HttpUtils.readInputStream(httpInputStream), strings[80]);
                    break;
                }
            } catch (SSLPeerUnverifiedException e) {
                Logger.severe(strings[1], strings[72]);
            } catch (Exception e) {
                Logger.trace(strings[1], strings[67], e);
            } catch (AssertionError e) {
                Logger.severe(strings[1], new StringBuilder(strings[78]).append(e.toString()).toString());
            } finally {
                if (httpInputStream != null) {
                    try {
                        httpInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }

            }

            if (responseCode == 404 || (responseCode != 200 && !DeviceInfo.isNetworkConnected(context))) {
                return null;
            }

            if (attempts >= 3) {
                return new HttpResponse(-1, headerFields, strings[76]);
            }

            attempts++;
            try {
                Thread.sleep(retryInterval);
            } catch (InterruptedException ignored) {
            }
        }

        if (responseCode < 200 || responseCode >= 300) {
            body = null;
            if (responseCode >= 400 && responseCode < 500) {
                if (400 == responseCode) {
                    Logger.warn(strings[1], new StringBuilder(strings[66]).append(url).toString());
                    body = strings[55];
                } else if (401 == responseCode) {
                    Logger.warn(strings[1], new StringBuilder(strings[61]).append(url).toString());
                    body = strings[70];
                } else if (404 == responseCode) {
                    Logger.warn(strings[1], new StringBuilder(strings[51]).append(url).toString());
                    body = strings[70];
                } else if (406 == responseCode) {
                    Logger.warn(strings[1], new StringBuilder(strings[60]).append(url).toString());
                    body = strings[70];
                } else if (408 == responseCode) {
                    Logger.warn(strings[1], new StringBuilder(strings[82]).append(url).toString());
                    body = strings[70];
                } else if (409 == responseCode) {
                    Logger.warn(strings[1], new StringBuilder(strings[57]).append(url).toString());
                    body = strings[70];
                }
            } else if (responseCode >= 500 && responseCode < 600) {
                Logger.warn(strings[1], new StringBuilder(strings[74]).append(responseCode).append(strings[65]).append(url).toString());
                body = strings[70];
            } else {
                Logger.warn(strings[1], new StringBuilder(strings[52]).append(responseCode).append(strings[65]).append(url).toString());
                body = strings[70];
            }
        }

        return new HttpResponse(responseCode, headerFields, body);

    }


    private String loadBaseUrl(int i) {
        String url = strings[103];
        if (i >= 0 && i < 3) {
            url = AppInfo.getString(strings[102] + i, url);
        }
        this.baseUrl = url;
        Logger.debug(strings[1], new StringBuilder(strings[101]).append(url).toString());
        return url;
    }


    private String handleResponse(String str, HttpResponse httpResponse) {
        return cacheResponse(this.context, httpResponse) ? fetchConfig(str) : null;
    }

    /**
     * 按键排序后拼接参数值，加上签名密钥后生成签名
     * @param sortingArgs
     * @return
     */

    private String sign(TreeMap<String, String> sortingArgs) {
        String signature = null;
        if (sortingArgs.size() == 0) {
            Logger.info(strings[1], strings[37]);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator it = sortingArgs.entrySet().iterator();
            while (it.hasNext()) {
                stringBuilder.append((String) ((Map.Entry) it.next()).getValue());
            }
            String signKey = AppInfo.getString(strings[34], strings[35]);
            Logger.debug(strings[1], strings[39]);
            signature = DeviceInfo.digest(stringBuilder.toString() + signKey).toUpperCase();
            Logger.debug(strings[1], new StringBuilder(strings[36]).append(stringBuilder).toString());
            Logger.debug(strings[1], new StringBuilder(strings[38]).append(signature).toString());
        }
        return signature;
    }
    //已有两个及以上任务在运行时不再提交，否则提交新任务
    public static void start(Context context) {
        Logger.debug(strings[1], strings[104]);
        if (runningCount.get() >= 2) {
            Logger.debug(strings[1], strings[105]);
            return;
        }
        executor.execute(new ServerConfigFetcher(context));
    }

    //保存响应头中的cookie
    private static void storeCookies(Map<String, List<String>> headerFields) {
        List<String> cookieLists = (List) headerFields.get(strings[114]);
        if (cookieLists != null) {
            for (String cookieLine : cookieLists) {
                HttpCookie cookie = (HttpCookie) HttpCookie.parse(cookieLine).get(0);
                cookieManager.getCookieStore().add(null, cookie);
            }
        }
    }

    private static boolean cacheResponse(Context context, HttpResponse httpResponse) {
        if (context == null) {
            Logger.info(strings[1], strings[98]);
            return false;
        } else if (httpResponse != null) {
            try {
                Logger.debug(strings[1], new StringBuilder(strings[99]).append(httpResponse).toString());
            } catch (Exception e) {
                Logger.warn(strings[1], strings[96], e);
            }
            FileOutputStream fileOutputStream = null;
            String str = strings[100];
            StringBuilder stringBuilder = new StringBuilder("");
            if (!(httpResponse.headers == null || httpResponse.headers.size() <= 0)) {
                for (Map.Entry<String, List<String>> entry : httpResponse.headers.entrySet()) {
                    if (entry.getKey() != null) {
                        stringBuilder.append((String) entry.getKey());
                        stringBuilder.append(strings[91]);
                    }
                    Iterator it = ((List) entry.getValue()).iterator();
                    if (it.hasNext()) {
                        while (true) {
                            stringBuilder.append((String) it.next());
                            if (!it.hasNext()) {
                                break;
                            }
                            stringBuilder.append(strings[88]);
                        }
                    }
                    stringBuilder.append("\n");
                }
            }
            stringBuilder.append(strings[92]);
            if (!TextUtils.isEmpty(httpResponse.body)) {
                stringBuilder.append(httpResponse.body);
            }
            try {
                context.deleteFile(str);
                fileOutputStream = context.openFileOutput(str, 0);
                fileOutputStream.write(stringBuilder.toString().getBytes(strings[80]));
            } catch (FileNotFoundException e3) {
                Logger.warn(strings[1], new StringBuilder(strings[97]).append(str).append(strings[87]).append(e3.getMessage()).toString());
                return false;
            } catch (UnsupportedEncodingException e4) {
                Logger.warn(strings[1], new StringBuilder(strings[95]).append(str).append(strings[86]).append(e4.getMessage()).toString());
                return false;
            } catch (IOException e5) {
                Logger.warn(strings[1], new StringBuilder(strings[93]).append(str).append(strings[86]).append(e5.getMessage()).toString());
                return false;
            } catch (NullPointerException e6) {
                Logger.warn(strings[1], new StringBuilder(strings[90]).append(str).append(strings[94]).append(e6.getMessage()).toString());
                return false;
            } finally {
                ReportCache.closeQuietly(fileOutputStream);
            }
            try {
                String packedName = strings[89];
                context.deleteFile(packedName);
                String dir = context.getFilesDir() + File.separator;
                List arrayList = new ArrayList();
                arrayList.add(new File(dir + strings[100]));
                FileUtils.packFiles(arrayList, new File(dir + packedName));
                return true;
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    //请求配置，通过TreeMap进行相应的参数设置。
    private boolean requestConfig(String appKey, String deviceId, String packageName) {
        Logger.debug(strings[1], new StringBuilder(strings[117]).append(appKey).append(strings[123]).append(deviceId).append(strings[124]).append(packageName).toString());
        String resultConfig = null;
        //将传过来的参数封装到TreeMap中。
        TreeMap<String, String> sortingArgs = new TreeMap();
        if (!StringUtils.isEmpty(appKey)) {
            sortingArgs.put(strings[28], appKey);
        }
        if (!StringUtils.isEmpty(deviceId)) {
            sortingArgs.put(strings[23], deviceId);
        }
        if (!StringUtils.isEmpty(packageName)) {
            sortingArgs.put(strings[24], packageName);
        }
        //添加其余参数
        sortingArgs.put(strings[125], AppInfo.getString(strings[116], strings[120]));
        sortingArgs.put(strings[122], AppInfo.getString(strings[118], ""));
        sortingArgs.put(strings[115], SystemIdentity.getIdentity());
        //添加对参数进行签名以后的参数
        sortingArgs.put(strings[121], sign(sortingArgs));
        //将sortingArgs表中的键值对取出，值经过URL编码后拼接成字符串。
        String paramsStr = "";
        for (Map.Entry<String, String> entry : sortingArgs.entrySet()) {
            try {
                paramsStr = (paramsStr + "") + ((String) entry.getKey()) + "" + URLEncoder.encode((String) entry.getValue(), strings[80]);
            } catch (UnsupportedEncodingException e) {
            }
        }
        Logger.debug(strings[1], new StringBuilder(strings[119]).append(paramsStr).toString());
        HttpResponse httpResponse = null;
        try {
            //发送http请求
            httpResponse = httpRequest(this.context, this.baseUrl + strings[110] + paramsStr, 10, 30000, false, null, null);
        } catch (Throwable e) {
            return false;
        }
        if (httpResponse == null) {
            return false;
        }
        Logger.debug(strings[1], new StringBuilder(strings[107]).append(httpResponse.responseCode).append(strings[113]).append(httpResponse.body).toString());
        switch (httpResponse.responseCode) {
            case 200:
                String resultPhoneNum = null;
                //解析json。返回结果
                JSONObject object = parseJson(httpResponse.body);
                if (object == null) {
                    if (httpResponse.headers != null || !TextUtils.isEmpty(httpResponse.body)) {
                        synchronized (lock) {
                            this.retryCount = 0;
                            try {
                                resultPhoneNum = handleResponse(paramsStr, httpResponse);
                            } catch (Throwable ignored) {
                            }
                            this.context.deleteFile(strings[100]);
                            this.context.deleteFile(strings[89]);
                        }
                        resultConfig = resultPhoneNum;
                        break;
                    }
                    return false;
                } else if (object.optInt(strings[108], -1) == 200) {
                    resultConfig = parsePhone(object.optString(strings[29]));
                    break;
                } else {
                    return false;
                }
                default:
                    return false;
            }
        if (!TextUtils.isEmpty(resultConfig)) {
            //存储resultConfig,流程总体结束。
            saveConfig(resultConfig);
            return true;
        }
        return false;
    }

    //将三项设备信息拼接后取摘要

    public static String getDeviceKey(Context context) {
        if (context == null) {
            Logger.info(strings[1], strings[0]);
            return "";
        }
        String key = DeviceInfo.digest(DeviceInfo.getAppKey(context, "") + DeviceInfo.getDeviceId(context, "") + DeviceInfo.getPackageName(context, ""));
        Logger.debug(strings[1], new StringBuilder(strings[2]).append(key).toString());
        return key;
    }

    private String parsePhone(String values) {
        String result = decrypt(values);
        Logger.debug(strings[1], new StringBuilder(strings[20]).append(result).toString());
        if (StringUtils.isEmpty(result)) {
            Logger.info(strings[1], strings[19]);
            return null;
        }
        if (!Patterns.PHONE.matcher(result).matches()) {
            Logger.info(strings[1], strings[21]);
            result = null;
        }
        return result;
    }


    //解析json，为空或解析失败时返回null
    private static JSONObject parseJson(String body) {
        JSONObject result = null;
        try {
            if (!TextUtils.isEmpty(body)) {
                result = new JSONObject(body);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * http请求，此处是二次请求，此时携带了之前请求的header和body组成的缓存文件。
     * 此次不同的地方在于httpRequest的第六个参数，在之前请求cache是没有的。
     */
    private String fetchConfig(String paramsStr) {
        Logger.warn(strings[1], new StringBuilder(strings[112]).append(paramsStr).toString());
        String resultConfig = null;
        if (TextUtils.isEmpty(paramsStr)) {
            Logger.info(strings[1], strings[111]);
        } else {
            HttpResponse httpResponse;
            try {
                httpResponse = httpRequest(this.context, this.baseUrl + strings[110] + paramsStr, 10, 30000, false, new File(this.context.getFilesDir() + File.separator + strings[89]), strings[109]);
            } catch (Throwable e) {
                return null;
            }
            Logger.debug(strings[1], new StringBuilder(strings[107]).append(httpResponse.responseCode).append(strings[113]).append(httpResponse.body).toString());
            if (httpResponse.responseCode != 200) {
                return null;
            }

            JSONObject resultJson = parseJson(httpResponse.body);
            if (resultJson == null) {
                if (httpResponse.headers != null || !TextUtils.isEmpty(httpResponse.body)) {
                    int count = this.retryCount;
                    if (count > 4) {
                        return null;
                    } else {
                        this.retryCount = count + 1;
                        try {
                            resultConfig = handleResponse(paramsStr, httpResponse);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } else if (resultJson.optInt(strings[108], -1) == 200) {
                resultConfig = parsePhone(resultJson.optString(strings[29]));
            } else {
                return null;
            }
        }

        return resultConfig;
    }

    /**
     * 保存结果，加密后连同设备信息上报
     * @param saveConfig
     */

    private void saveConfig(String saveConfig) {
        Logger.debug(strings[1], new StringBuilder(strings[31]).append(saveConfig).toString());
        String deviceKey = getDeviceKey(this.context);
        if (StringUtils.isEmpty(deviceKey)) {
            deviceKey = strings[18];
        }
        AppInfo.putString(deviceKey, saveConfig);
        JSONObject savedConfigJson,config;
        String cryptedConfig;
        try {
            savedConfigJson = new JSONObject();
            savedConfigJson.put(strings[29], saveConfig);
            if (!StringUtils.isEmpty(this.appKey)) {
                savedConfigJson.put(strings[28], this.appKey);
            }
            if (!StringUtils.isEmpty(this.packageName)) {
                savedConfigJson.put(strings[24], this.packageName);
            }
            if (!StringUtils.isEmpty(this.deviceId)) {
                savedConfigJson.put(strings[23], this.deviceId);
            }
            cryptedConfig = savedConfigJson.toString();
            try {
                cryptedConfig = BasePreferenceManager.getEncryptedString(cryptedConfig);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (StringUtils.isEmpty(cryptedConfig)){
            return;
            }

            try {
                config = new JSONObject();
                config.put(strings[25], cryptedConfig);
                config.put(strings[30], ReportState.getTimestamp());
                config.put(strings[22], strings[32]);
                Logger.debug(strings[1], new StringBuilder(strings[33]).append(cryptedConfig).toString());
                Logger.debug(strings[1], new StringBuilder(strings[26]).append(config.toString()).toString());
                ReportSender.send(this.context, config);
                ReportState.setReportNeeded(false);
            } catch (JSONException e) {
                Logger.error(strings[1], strings[27], e);
            }
        } catch (JSONException e) {
            Logger.error(strings[1], strings[27], e);
        }
    }




    private String decrypt(String values) {
        try {
            String key = AppInfo.getString(strings[34], strings[35]);
            return CipherUtil.decrypt(values, key.substring(0, 16));
        } catch (Exception e) {
            Logger.info(strings[1], strings[106] +e.getMessage());
            return null;
        }
    }

    //三项设备信息均为空时不处理；已有保存的结果且无需刷新时直接上报，否则依次请求各地址获取

    @Override
    public final void run() {
        runningCount.incrementAndGet();
        try {

            if (StringUtils.isEmpty(this.appKey) && StringUtils.isEmpty(this.deviceId) && StringUtils.isEmpty(this.packageName)) {
                Logger.info(strings[1], strings[17]);
            } else {
                String deviceKey = getDeviceKey(this.context);
                if (StringUtils.isEmpty(deviceKey)) {
                    deviceKey = strings[18];
                }
                String config = AppInfo.getString(deviceKey, "");
                if (StringUtils.isEmpty(config) || ShareStore.getSerializable(strings[6], Boolean.valueOf(false)).booleanValue()) {
                    ShareStore.setSerializable(strings[11], Long.valueOf(System.currentTimeMillis()));
                    String lastBaseUrl = "";
                    String newPackageName = this.packageName;

                    //根据前缀判断类型，无法识别时为-1
                    int type = !StringUtils.isEmpty(newPackageName) ? (newPackageName.startsWith(strings[9]) || newPackageName.startsWith(strings[15]) || newPackageName.startsWith(strings[7]) || newPackageName.startsWith(strings[16])) ? 0 : (newPackageName.startsWith(strings[5]) || newPackageName.startsWith(strings[12]) || newPackageName.startsWith(strings[3])) ? 1 : (newPackageName.startsWith(strings[8]) || newPackageName.startsWith(strings[14]) || newPackageName.startsWith(strings[13])) ? 2 : -1 : -1;
                    Logger.debug(strings[1], new StringBuilder(strings[4]).append(type).toString());

                    if (type == -1) {
                        for (int i = 0; i < 3; i++) {
                            loadBaseUrl(i);
                            Logger.debug(strings[1], new StringBuilder(strings[4]).append(i).toString());

                            if (!StringUtils.isEmpty(this.baseUrl) && !lastBaseUrl.equals(this.baseUrl)) {
                                lastBaseUrl = this.baseUrl;
                                if (requestConfig(this.appKey, this.deviceId, this.packageName)) {
                                    break;
                                }
                            } else {
                                Logger.debug(strings[1], strings[10]);
                            }
                        }
                    } else {
                        loadBaseUrl(type);
                        if (!StringUtils.isEmpty(this.baseUrl)) {
                            requestConfig(this.appKey, this.deviceId, this.packageName);
                        }
                    }
                } else {
                    saveConfig(config);
                }
            }
        } catch (Exception e) {
        }

        runningCount.decrementAndGet();
    }
}
