/*
 * Callback through which a tag/alias call reports its result code, together with the alias and
 * tags it sent.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code is 0 on success, else an error code (JPushInterface.ErrorCode). */
    void gotResult(int code, String alias, Set<String> tags);
}
