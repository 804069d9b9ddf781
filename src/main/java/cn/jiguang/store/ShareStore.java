/*
 * Exposes a fixed set of keyed values through static getters and setters over a single
 * BaseShareStore instance. init must run first: it creates the instance over the store named
 * str[11] and registers it, and every accessor dereferences that instance. Each accessor passes a
 * key from str, plus 2 or 3 as the last argument, to the base store. The record setters also push
 * the stored session key to AppInfo. isLoggedIn combines the record time with the device id.
 */
package cn.jiguang.store;

import android.content.Context;

import cn.jiguang.android.ShareValues;
import cn.jiguang.core.connection.ConnectionState;
import cn.jiguang.core.connection.NetworkConnection;
import cn.jiguang.util.StringUtils;
import cn.jiguang.util.share.BaseShareStore;
import cn.jiguang.util.share.ServiceMonitor;

import java.io.Serializable;

public final class ShareStore extends BaseShareStore {
    /**
     * Set by init and replaced on each call. Every accessor throws NullPointerException if init
     * has not run.
     */
    private static ShareStore instance;

    private static final String[] str;
    static {
        // Fills thirteen strings. step starts at -1, whose default branch stores index 0. Cases 0
        // through 10 then store indexes 1 to 11, and case 11 stores index 12 and assigns the
        // array. Each character is XORed with one of five key values chosen by its index modulo 5.
        String[] decoded = new String[13];
        String next = "";
        int step = -1;
        int index = 0;
        label:
        while (true) {
            char[] cs = next.toCharArray();
            int length = cs.length;
            int pos = 0;
            int decode;
            if (length <= 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int k = pos;
                    while (true) {
                        char ch = cs[pos];
                        int mod = k % 5;
                        cs[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 95 : 58 : 72 : 51 : 121));
                        k++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = k;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String res = new String(cs).intern();
                    switch (step) {
                        case 0:
                            decoded[index] = res;
                            next = "";
                            step = 1;
                            index = 2;
                            continue label;
                        case 1:
                            decoded[index] = res;
                            next = "";
                            step = 2;
                            index = 3;
                            continue label;
                        case 2:
                            decoded[index] = res;
                            next = "";
                            step = 3;
                            index = 4;
                            continue label;
                        case 3:
                            decoded[index] = res;
                            next = "";
                            step = 4;
                            index = 5;
                            continue label;
                        case 4:
                            decoded[index] = res;
                            next = "";
                            step = 5;
                            index = 6;
                            continue label;
                        case 5:
                            decoded[index] = res;
                            next = "";
                            step = 6;
                            index = 7;
                            continue label;
                        case 6:
                            decoded[index] = res;
                            next = "";
                            step = 7;
                            index = 8;
                            continue label;
                        case 7:
                            decoded[index] = res;
                            next = "";
                            step = 8;
                            index = 9;
                            continue label;
                        case 8:
                            decoded[index] = res;
                            next = "";
                            step = 9;
                            index = 10;
                            continue label;
                        case 9:
                            decoded[index] = res;
                            next = "";
                            step = 10;
                            index = 11;
                            continue label;
                        case 10:
                            decoded[index] = res;
                            index = 12;
                            next = "";
                            step = 11;
                            continue label;
                        case 11:
                            decoded[index] = res;
                            str = decoded;
                            break label;
                        default:
                            decoded[index] = res;
                            next = "";
                            step = 0;
                            index = 1;
                            continue label;
                    }
                }
                decode = 1;
            }
        }
    }

    private ShareStore(Context context) {
        // str[11] names the underlying store.
        super(context, str[11]);
    }

    public static String getDeviceId() {
        // Returns an empty string when nothing is stored under str[1].
        return instance.get(str[1], "", 3);
    }

    public static void setCount(int value) {
        instance.put(str[6], Integer.valueOf(value), 3);
    }

    public static void setTimestamp(long value) {
        instance.put(str[7], Long.valueOf(value), 2);
    }

    /**
     * Record time and key are written together in one putValues call. saveRecord does not write
     * str[0], so AppInfo receives whatever session key was already stored.
     */
    public static void saveRecord(long recordTime, String recordKey) {
        ShareValues sv = new ShareValues()
                .put(str[3], Long.valueOf(recordTime))
                .putString(str[4], recordKey);
        instance.putValues(sv, 3);

        AppInfo.updateSessionKey(getSessionKey());
    }

    public static void saveFullRecord(long recordTime, String recordKey, String deviceId, String userName) {
        ShareValues sv = new ShareValues()
                .put(str[3], Long.valueOf(recordTime))
                .putString(str[4], recordKey)
                .putString(str[1], deviceId);
        // When StringUtils.isEmpty reports the name empty, the stored user name is left unchanged
        // rather than cleared.
        if (!StringUtils.isEmpty(userName)) {
            sv.putString(str[2], userName);
        }
        instance.putValues(sv, 3);

        AppInfo.updateSessionKey(getSessionKey());
    }

    public static void init(Context context) {
        // Each call builds a new instance and registers it. Any earlier instance is simply
        // replaced in the field.
        instance = new ShareStore(context);
        BaseShareStore.register(instance);
    }

    public static void saveValues(ShareValues values) {
        instance.putValues(values, 2);
    }

    public static void setState(ConnectionState state) {
        instance.put(str[10], state.name(), 2);
    }

    /**
     * The caller's key is used as is, unlike setValueByKey, which adds a prefix.
     */
    public static <T extends Serializable> void setSerializable(String key, T data) {
        instance.put(key, data, 2);
    }

    public static void setValueByKey(String key, String data) {
        // Prefixed with str[12]. getValueByKey uses the same prefix, so values written here must
        // be read back through it.
        instance.put(str[12] + key, data, 2);
    }

    /**
     * Writes five values in one call with 3. Note that alias and state are written here with 3,
     * while setAlias, getAlias, setState and getState use 2.
     */
    public static void saveExtras(String deviceId, String userName, String sessionKey, String alias, String stateName) {
        ShareValues values = new ShareValues()
                .put(str[1], deviceId)
                .put(str[2], userName)
                .put(str[0], sessionKey)
                .put(str[9], alias)
                .put(str[10], stateName);
        instance.putValues(values, 3);
    }

    public static void setEnabled(boolean value) {
        instance.put(str[5], Boolean.valueOf(value), 2);
    }

    public static boolean setUserName(String userName) {
        // Returns the base store's boolean result for the put.
        return instance.put(str[2], userName, 3);
    }

    public static ShareValues loadValues(ShareValues values) {
        // Passes the given ShareValues to the base store and returns its result.
        return instance.getValues(values, 2);
    }

    public static <T extends Serializable> T getSerializable(String key, T defaultValue) {
        return instance.get(key, defaultValue, 2);
    }

    public static String getUserName() {
        return instance.get(str[2], "", 3);
    }

    public static void attach(Context context) {
        // Hands a new context to the existing instance; init must already have run.
        instance.updateContext(context);
    }

    public static void setSessionKey(String value) {
        instance.put(str[0], value, 3);
    }

    public static void setVerified(boolean verified) {
        instance.put(str[8], Boolean.valueOf(verified), 3);
    }

    public static long getRecordTime() {
        // Defaults to 0 when no record exists, which isLoggedIn treats as logged out.
        return instance.get(str[3], Long.valueOf(0), 3);
    }

    public static void setAlias(String alias) {
        instance.put(str[9], alias, 2);
    }

    public static String getValueByKey(String key) {
        return instance.get(str[12] + key, "", 2);
    }

    /**
     * True only when the record time is positive and the device id is non-empty. After clearRecord
     * the time is 0, so this returns false.
     */
    public static boolean isLoggedIn() {
        long recordTime = getRecordTime();
        String deviceId = getDeviceId();
        return recordTime > 0 && !StringUtils.isEmpty(deviceId);
    }

    public static String getRecordKey() {
        return instance.get(str[4], "", 3);
    }

    public static void clearRecord() {
        // Writes time 0 and empty strings for the record key, device id and user name. The stored
        // session key under str[0] is not touched, but AppInfo is given null.
        ShareValues sv = new ShareValues()
                .put(str[3], Long.valueOf(0))
                .putString(str[4], "")
                .putString(str[1], "")
                .putString(str[2], "");
        instance.putValues(sv, 3);

        AppInfo.updateSessionKey(null);
    }

    public static String getSessionKey() {
        return instance.get(str[0], "", 3);
    }

    public static int getCount() {
        // 0 when no count is stored.
        return instance.get(str[6], 0, 3);
    }

    public static boolean isEnabled() {
        // Defaults to true when nothing is stored, unlike isVerified, which defaults to false.
        return instance.get(str[5], Boolean.TRUE, 2);
    }

    public static String getAlias() {
        return instance.get(str[9], "", 2);
    }

    public static ConnectionState getState() {
        // Stored as the enum constant's name, and DEFAULT is used when nothing is stored.
        // Enum.valueOf throws IllegalArgumentException if the stored text names no constant.
        return ConnectionState.valueOf(instance.get(str[10], ConnectionState.DEFAULT.name(), 2));
    }

    public static boolean isVerified() {
        return instance.get(str[8], Boolean.FALSE, 3);
    }

    public static long getTimestamp() {
        // -1 when no timestamp has been set.
        return instance.get(str[7], Long.valueOf(-1L), 2);
    }

    /**
     * 检查服务是否存在
     *
     * @return 是否存在
     */
    public static boolean isServiceReady() {
        // Prefers the monitor's isRunning. If the monitor is absent or isRunning throws, the
        // result falls back to testing NetworkConnection.handle against 0.
        if (ServiceMonitor.getInstance() != null) {
            try {
                return ServiceMonitor.getInstance().isRunning();
            } catch (Exception ex) {
                return NetworkConnection.handle.get() != 0;
            }
        }
        return NetworkConnection.handle.get() != 0;
    }
}
