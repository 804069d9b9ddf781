/*
 * Encrypts text with CipherUtil under a 16-character key cut from DeviceInfo.digest of the app
 * key, so the result changes whenever the app key does.
 */
package cn.jiguang.api;

import cn.jiguang.core.thread.crypto.CipherUtil;
import cn.jiguang.store.AppInfo;
import cn.jiguang.util.DeviceInfo;

public final class BasePreferenceManager {

    private BasePreferenceManager() {
    }

    /** The text encrypted with a key made from the app key. */
    public static String getEncryptedString(String text) throws Exception {
        // substring(0, 16) needs a digest of at least 16 characters, or it throws.
        return CipherUtil.encrypt(text, DeviceInfo.digest(AppInfo.getAppKey("")).substring(0, 16));
    }
}
